package app.rx;

import io.reactivex.rxjava3.functions.Cancellable;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

/**
 * Exposes a job as a disposable handle, so disposing it cancels the job.
 */
public final class DisposableAdapter implements Cancellable {
   private final Job job;

   public DisposableAdapter(Job job) {
      this.job = job;
   }

   @Override
   public void cancel() {
      // A null cause leaves the cancel cause unset, as the default-argument form does.
      this.job.cancel((CancellationException) null);
   }
}
