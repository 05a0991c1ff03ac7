/*
 * One-argument callback that ignores the Boolean it receives and always sets the captured state to
 * TRUE. A non-Boolean argument fails the cast with ClassCastException.
 */
package app.storelocator.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import y0.p0_2;

public final class SetTrueCallback implements Function1 {
   public final p0_2 $state$delegate;

   public SetTrueCallback(p0_2 state) {
      this.$state$delegate = state;
   }

   @Override
   public final Object invoke(Object value) {
      ((Boolean)value).booleanValue();
      Boolean newValue = Boolean.TRUE;
      this.$state$delegate.setValue(newValue);
      return Unit.INSTANCE;
   }
}
