/*
 * Coroutine that relays its end state to a CompletableEmitter: normal completion calls onComplete,
 * cancellation or failure goes through tryOnError, and anything the emitter cannot take is sent to
 * ErrorReporter.
 */
package app.rx;

import io.reactivex.rxjava3.core.CompletableEmitter;

import kotlin.ExceptionsKt;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.AbstractCoroutine;

final class CompletableSubscriber extends AbstractCoroutine {
   private final CompletableEmitter handler;

   public CompletableSubscriber(CoroutineContext context, CompletableEmitter handler) {
      // No parent job is attached (false) and the coroutine starts active (true).
      super(context, false, true);
      this.handler = handler;
   }

   @Override
   protected void onCancelled(Throwable cause, boolean handled) {
      try {
         // If tryOnError returns true, the emitter accepted the error, so no separate reporting is needed.
         if (this.handler.tryOnError(cause)) {
            return;
         }
      } catch (Throwable failure) {
         // A throw from tryOnError is kept as suppressed on the cause, and the cause is still
         // reported below.
         ExceptionsKt.addSuppressed(cause, failure);
      }

      ErrorReporter.reportError(cause, this.getContext());
   }

   @Override
   public void onCompleted(Object value) {
      this.invokeBlock((Unit)value);
   }

   protected void invokeBlock(Unit value) {
      try {
         this.handler.onComplete();
      } catch (Throwable error) {
         ErrorReporter.reportError(error, this.getContext());
      }
   }
}
