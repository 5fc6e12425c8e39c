/*
 * Deferred resolution: captures a Scope and an api.Request at construction and calls
 * Scope.resolveRequest with both only when invoke runs.
 */
package app.lambda;

import api.Request;

import kotlin.jvm.functions.Function0;

class ScopeProvider implements Function0 {
   private final Scope scope;
   private final Request request;

   public ScopeProvider(Scope scope, Request request) {
      this.scope = scope;
      this.request = request;
   }

   @Override
   public Object invoke() {
      return Scope.resolveRequest(this.scope, this.request);
   }
}
