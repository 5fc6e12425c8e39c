/*
 * Zero-argument callback holding a Container and settings.Settings; each invoke hands both to
 * Factories.createRepository and returns whatever it produces.
 */
package app.lambda;

import kotlin.jvm.functions.Function0;

class RepositoryProvider implements Function0 {
   private final Container repository;
   private final settings.Settings settings;

   public RepositoryProvider(Container repository, settings.Settings settings) {
      this.repository = repository;
      this.settings = settings;
   }

   @Override
   public Object invoke() {
      return Factories.createRepository(this.repository, this.settings);
   }
}
