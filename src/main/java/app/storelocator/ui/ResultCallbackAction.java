/*
 * Unlike ResultCallback, this calls onValue only when both the captured ResultItem and its value
 * field are non-null. Otherwise invoke just returns Unit.
 */
package app.storelocator.ui;

import results.ResultItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ResultCallbackAction implements Function0 {
   public final ResultItem $data;
   public final Function1 $onValue;

   public ResultCallbackAction(ResultItem data, Function1 onValue) {
      this.$data = data;
      this.$onValue = onValue;
   }

   @Override
   public final Object invoke() {
      ResultItem data = this.$data;
      if (data != null) {
         String value = data.value;
         // A null value is dropped here, so onValue never receives null from this callback.
         if (value != null) {
            this.$onValue.invoke(value);
         }
      }

      return Unit.INSTANCE;
   }
}
