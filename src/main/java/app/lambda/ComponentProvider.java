/*
 * Zero-argument callback that, when invoked, passes its captured Container and core.Config to
 * Factories.createComponent and returns that result unchanged.
 */
package app.lambda;

import kotlin.jvm.functions.Function0;

class ComponentProvider implements Function0 {
   private final Container component;
   private final core.Config config;

   public ComponentProvider(Container component, core.Config config) {
      this.component = component;
      this.config = config;
   }

   @Override
   public Object invoke() {
      return Factories.createComponent(this.component, this.config);
   }
}
