package app.rx;

import B4.m0_2;

import i2.d_2;

/**
 * Exposes a job as a disposable handle, so disposing it cancels the job.
 */
public final class DisposableAdapter implements d_2 {
   private final m0_2 job;

   public DisposableAdapter(m0_2 job) {
      this.job = job;
   }

   @Override
   public void cancel() {
      // The default-argument form with mask 1 leaves the cancel cause unset.
      m0_2.a_2.a(this.job, null, 1, null);
   }
}
