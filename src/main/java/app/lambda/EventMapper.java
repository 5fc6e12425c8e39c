/*
 * Binds an EventProcessor to EventProcessor.mapEvent as a one-argument callback; arguments that
 * are not api.Event throw ClassCastException.
 */
package app.lambda;

import kotlin.jvm.functions.Function1;

class EventMapper implements Function1 {
   private final EventProcessor owner;

   public EventMapper(EventProcessor owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke(Object value) {
      return EventProcessor.mapEvent(this.owner, (api.Event)value);
   }
}
