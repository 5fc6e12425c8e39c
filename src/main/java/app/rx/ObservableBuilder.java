/*
 * Mirrors CompletableBuilder for i_2: createObservable throws when context.d(m0_2.c) is non-null,
 * and otherwise wraps an emitter callback that builds an ObservableSubscriber per subscription,
 * hands it to emitter.g inside a DisposableAdapter, and then calls S0 on it with H_2.DEFAULT.
 */
package app.rx;

import B4.B_2;
import B4.F_2;
import B4.H_2;
import B4.f0_2;
import B4.m0_2;

import Y2.g_2;

import f2.i_2;
import f2.j_2;

import kotlin.jvm.functions.Function2;

public abstract class ObservableBuilder {
   public static final i_2 createObservable(g_2 context, Function2 block) {
      if (context.d(m0_2.c) != null) {
         throw new IllegalArgumentException(("Observable context cannot contain job in it.Its lifecycle should be managed via Disposable handle. Had " + context).toString());
      } else {
         return startObservable(f0_2.o, context, block);
      }
   }

   public static i_2 createObservable$default(g_2 context, Function2 block, int mask, Object marker) {
      // Bit 0 of the mask means the caller left out the context.
      if ((mask & 1) != 0) {
         // The substituted Y2.h_2.o still passes through the check in createObservable.
         context = Y2.h_2.o;
      }

      return createObservable(context, block);
   }

   private static final i_2 startObservable(F_2 scope, g_2 context, Function2 block) {
      return i_2.g(emitter -> subscribeObservable(scope, context, block, emitter));
   }

   private static final void subscribeObservable(F_2 scope, g_2 context, Function2 block, j_2 emitter) {
      context = B_2.d(scope, context);
      B4.a_2 coroutine = new ObservableSubscriber(context, emitter);
      // Registered before S0 so a dispose during start already reaches the coroutine.
      emitter.g(new DisposableAdapter(coroutine));
      coroutine.S0(H_2.DEFAULT, coroutine, block);
   }
}
