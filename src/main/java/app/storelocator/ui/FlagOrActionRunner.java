/*
 * Runs the stored callback according to kind. Kind 0 calls it as a Function1 with Boolean.FALSE;
 * any other kind calls it as a Function0 and skips the call when it is null. Both paths return
 * Unit.
 */
package app.storelocator.ui;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FlagOrActionRunner implements Function0 {
   // Selects which of the two callback variants this instance runs
   public final int kind;
   public final Function $onConfirm;

   public FlagOrActionRunner(Function onConfirm, int kind) {
      this.kind = kind;
      this.$onConfirm = onConfirm;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            Boolean flag = Boolean.FALSE;
            ((Function1)this.$onConfirm).invoke(flag);
            return Unit.INSTANCE;
         default:
            Function0 action = (Function0)this.$onConfirm;
            // Only this branch checks for null; with kind 0 a null callback throws
            // NullPointerException when invoked.
            if (action != null) {
               action.invoke();
            }

            return Unit.INSTANCE;
      }
   }
}
