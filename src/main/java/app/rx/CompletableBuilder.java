/*
 * Turns a suspending block into an RxJava Completable whose coroutine starts from GlobalScope with
 * the caller's context on every subscribe. CompletableSubscriber carries the coroutine's outcome
 * to the emitter, and disposing the subscription cancels the coroutine through DisposableAdapter.
 */
package app.rx;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import kotlin.jvm.functions.Function2;

public abstract class CompletableBuilder {
   public static final Completable createCompletable(CoroutineContext context, Function2 block) {
      // Checked when the Completable is built, not on subscribe, so a context holding a Job fails
      // fast; the Disposable must be the only handle on the coroutine's lifecycle.
      if (context.get(Job.Key) != null) {
         throw new IllegalArgumentException(("Completable context cannot contain job in it.Its lifecycle should be managed via Disposable handle. Had " + context).toString());
      } else {
         return startCompletable(GlobalScope.INSTANCE, context, block);
      }
   }

   public static Completable createCompletable$default(CoroutineContext context, Function2 block, int mask, Object marker) {
      // Bit 0 of the mask means the caller left out the context.
      if ((mask & 1) != 0) {
         context = EmptyCoroutineContext.INSTANCE;
      }

      return createCompletable(context, block);
   }

   private static final Completable startCompletable(CoroutineScope scope, CoroutineContext context, Function2 block) {
      // Nothing runs yet: Completable.create calls this lambda once per subscriber, so two
      // subscribers start two separate coroutines.
      return Completable.create(emitter -> subscribeCompletable(scope, context, block, emitter));
   }

   private static final void subscribeCompletable(CoroutineScope scope, CoroutineContext context, Function2 block, CompletableEmitter emitter) {
      context = CoroutineContextKt.newCoroutineContext(scope, context);
      AbstractCoroutine coroutine = new CompletableSubscriber(context, emitter);
      // Set before start so a dispose that arrives while the block is starting still cancels the
      // job.
      emitter.setCancellable(new DisposableAdapter(coroutine));
      coroutine.start(CoroutineStart.DEFAULT, coroutine, block);
   }
}
