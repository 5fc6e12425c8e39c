package app.rx;

import B4.E_2;

import Y2.g_2;

import java.util.concurrent.CancellationException;

public abstract class ErrorReporter {
   public static final void reportError(Throwable error, g_2 context) {
      // Cancellation is normal shutdown and is never reported.
      if (!(error instanceof CancellationException)) {
         try {
            w2.a_2.o(error);
         } catch (Throwable failure) {
            // If reporting itself fails, that failure is attached as suppressed, and the error
            // goes to the context's handler instead.
            U2.a_2.a(error, failure);
            E_2.a(context, error);
         }
      }
   }
}
