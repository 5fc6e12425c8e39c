/*
 * One-argument callback that casts its argument to api.Result and forwards it, with the captured
 * ResultProcessor, to ResultProcessor.mapResult.
 */
package app.lambda;

import api.Result;

import kotlin.jvm.functions.Function1;

class ResultMapper implements Function1 {
   private final ResultProcessor owner;

   public ResultMapper(ResultProcessor owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke(Object value) {
      return ResultProcessor.mapResult(this.owner, (Result)value);
   }
}
