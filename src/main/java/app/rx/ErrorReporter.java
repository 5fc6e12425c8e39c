/*
 * Routes errors that no subscriber took to RxJava's global handler, falling back to the coroutine
 * context's exception handler.
 */
package app.rx;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.CancellationException;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public abstract class ErrorReporter {
   public static final void reportError(Throwable error, CoroutineContext context) {
      // Cancellation is the normal result of disposal, so it is dropped without reporting.
      if (!(error instanceof CancellationException)) {
         try {
            RxJavaPlugins.onError(error);
         } catch (Throwable failure) {
            ExceptionsKt.addSuppressed(error, failure);
            CoroutineExceptionHandlerKt.handleCoroutineException(context, error);
         }
      }
   }
}
