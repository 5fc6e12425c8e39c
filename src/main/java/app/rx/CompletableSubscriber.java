package app.rx;

import Y2.g_2;

import kotlin.Unit;

/**
 * The coroutine that feeds a completable emitter. It turns success into completion and failure
 * into an emitter error.
 */
final class CompletableSubscriber extends B4.a_2 {
   private final f2.b_2 handler;

   public CompletableSubscriber(g_2 context, f2.b_2 handler) {
      super(context, false, true);
      this.handler = handler;
   }

   @Override
   protected void Q0(Throwable cause, boolean handled) {
      try {
         // If h returns true, the emitter accepted the error, so no separate reporting is needed.
         if (this.handler.h(cause)) {
            return;
         }
      } catch (Throwable failure) {
         // When the emitter throws, that throw is kept as suppressed on the cause, and the cause
         // is still reported below.
         U2.a_2.a(cause, failure);
      }

      ErrorReporter.reportError(cause, this.c());
   }

   @Override
   public void R0(Object value) {
      this.invokeBlock((Unit)value);
   }

   /**
    * Errors thrown by the completion callback are reported rather than rethrown into the
    * coroutine.
    */
   protected void invokeBlock(Unit value) {
      try {
         this.handler.b();
      } catch (Throwable error) {
         ErrorReporter.reportError(error, this.c());
      }
   }
}
