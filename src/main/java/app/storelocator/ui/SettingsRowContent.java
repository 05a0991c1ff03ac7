/*
 * Defers a call to StoreItemKt.StoreItem with the captured ResultItem, modifier and click handler.
 * invoke adds the composer and K0_2.a of the stored mask with bit 0 set, so a mask of 6 is passed
 * as K0_2.a(7). flags must be an Integer.
 */
package app.storelocator.ui;

import results.ResultItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class SettingsRowContent implements Function2 {
   public final ResultItem $data;
   public final K0.k.a_2 $modifier;
   public final Function1 $onClick;
   public final int $$changed;

   public SettingsRowContent(ResultItem data, K0.k.a_2 modifier, Function1 onClick, int changed) {
      this.$data = data;
      this.$modifier = modifier;
      this.$onClick = onClick;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerObject, Object flags) {
      y0.k composer = (y0.k)composerObject;
      ((Integer)flags).intValue();
      StoreItemKt.StoreItem(this.$data, this.$modifier, this.$onClick, composer, K0_2.a(this.$$changed | 1));
      return Unit.INSTANCE;
   }
}
