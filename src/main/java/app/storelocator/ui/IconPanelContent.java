/*
 * Re-entry point for IconPanel.draw. invoke requires an Integer flags value and calls draw with
 * the stored modifier, the composer and K0_2.a(1).
 */
package app.storelocator.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class IconPanelContent implements Function2 {
   public final K0.k.a_2 $modifier;

   public IconPanelContent(K0.k.a_2 modifier, int changed) {
      this.$modifier = modifier;
   }

   @Override
   public final Object invoke(Object composerObject, Object flags) {
      y0.k composer = (y0.k)composerObject;
      ((Integer)flags).intValue();
      IconPanel.draw(this.$modifier, composer, K0_2.a(1));
      return Unit.INSTANCE;
   }
}
