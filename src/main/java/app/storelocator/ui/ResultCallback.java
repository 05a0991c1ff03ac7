/*
 * Callback that passes the captured ResultItem's value field to onValue. With a null item it does
 * nothing, but a null value is still passed through.
 */
package app.storelocator.ui;

import results.ResultItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ResultCallback implements Function0 {
   public final ResultItem $data;
   public final Function1 $onValue;

   public ResultCallback(ResultItem data, Function1 onValue) {
      this.$data = data;
      this.$onValue = onValue;
   }

   @Override
   public final Object invoke() {
      ResultItem data = this.$data;
      if (data != null) {
         String value = data.value;
         this.$onValue.invoke(value);
      }

      return Unit.INSTANCE;
   }
}
