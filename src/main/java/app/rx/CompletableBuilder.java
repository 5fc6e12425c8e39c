package app.rx;

import B4.B_2;
import B4.F_2;
import B4.H_2;
import B4.f0_2;
import B4.m0_2;

import Y2.g_2;

import kotlin.jvm.functions.Function2;

public abstract class CompletableBuilder {
   public static final f2.a_2 createCompletable(g_2 context, Function2 block) {
      // Lifecycle comes only from the disposable, so a context that already carries a job is
      // rejected.
      if (context.d(m0_2.c) != null) {
         throw new IllegalArgumentException(("Completable context cannot contain job in it.Its lifecycle should be managed via Disposable handle. Had " + context).toString());
      } else {
         return startCompletable(f0_2.o, context, block);
      }
   }

   public static f2.a_2 createCompletable$default(g_2 context, Function2 block, int mask, Object marker) {
      // Bit 0 of the mask means the caller left out the context.
      if ((mask & 1) != 0) {
         context = Y2.h_2.o;
      }

      return createCompletable(context, block);
   }

   private static final f2.a_2 startCompletable(F_2 scope, g_2 context, Function2 block) {
      // Work starts per subscription. Each subscriber runs its own coroutine.
      return f2.a_2.c(emitter -> subscribeCompletable(scope, context, block, emitter));
   }

   private static final void subscribeCompletable(F_2 scope, g_2 context, Function2 block, f2.b_2 emitter) {
      context = B_2.d(scope, context);
      // The handle is set on the emitter before the coroutine starts. This way a dispose that
      // arrives during startup can still cancel it.
      B4.a_2 coroutine = new CompletableSubscriber(context, emitter);
      emitter.g(new DisposableAdapter(coroutine));
      // The coroutine is started in default mode, with itself as the receiver of the block.
      coroutine.S0(H_2.DEFAULT, coroutine, block);
   }
}
