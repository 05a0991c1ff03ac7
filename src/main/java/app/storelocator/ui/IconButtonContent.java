/*
 * Defers a call to StoreLocatorScreens.LocationPermissionGate. It keeps the click action, enabled
 * flag, icon and changed mask. invoke passes them with the composer and K0_2.a of the mask with
 * bit 0 set; for example, a mask of 2 becomes K0_2.a(3).
 */
package app.storelocator.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import S8.e_2;

import y0.K0_2;

public final class IconButtonContent implements Function2 {
   public final Function0 $onClick;
   public final boolean $enabled;
   public final e_2 $icon;
   public final int $$changed;

   public IconButtonContent(Function0 onClick, boolean enabled, e_2 icon, int changed) {
      this.$onClick = onClick;
      this.$enabled = enabled;
      this.$icon = icon;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerObject, Object flags) {
      y0.k composer = (y0.k)composerObject;
      ((Integer)flags).intValue();
      StoreLocatorScreens.LocationPermissionGate(this.$onClick, this.$enabled, this.$icon, composer, K0_2.a(this.$$changed | 1));
      return Unit.INSTANCE;
   }
}
