/*
 * Bundles the save, cancel, value-change, text, submit and modifier arguments for
 * StoreLocatorScreens.LocationSearchSection. invoke forwards them, with the composer and
 * K0_2.a(1), in the constructor's order. flags must be an Integer.
 */
package app.storelocator.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class TextFieldContent implements Function2 {
   public final Function1 $onSubmit;
   public final Function0 $onCancel;
   public final Function1 $onValueChange;
   public final String $text;
   public final Function0 $onSave;
   public final K0.k.a_2 $modifier;

   /**
    * invoke forwards the values in this parameter order, while the fields are declared in a
    * different order, so match them by name when adding or moving an argument.
    */
   public TextFieldContent(Function0 onSave, Function0 onCancel, Function1 onValueChange, String text, Function1 onSubmit, K0.k.a_2 modifier, int changed) {
      this.$onSave = onSave;
      this.$onCancel = onCancel;
      this.$onValueChange = onValueChange;
      this.$text = text;
      this.$onSubmit = onSubmit;
      this.$modifier = modifier;
   }

   @Override
   public final Object invoke(Object composerObject, Object flags) {
      y0.k composer = (y0.k)composerObject;
      ((Integer)flags).intValue();
      StoreLocatorScreens.LocationSearchSection(this.$onSave, this.$onCancel, this.$onValueChange, this.$text, this.$onSubmit, this.$modifier, composer, K0_2.a(1));
      return Unit.INSTANCE;
   }
}
