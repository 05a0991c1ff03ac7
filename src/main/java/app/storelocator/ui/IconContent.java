/*
 * Two-argument content lambda. It calls P0_2.b with the result of o1.h_2.b for a fixed id and the
 * captured style's a field, unless the flag check leads to x() instead.
 */
package app.storelocator.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v0.P0_2;
import v0.v0_2;

public final class IconContent implements Function2 {
   public final v0_2 $style;

   public IconContent(v0_2 style) {
      this.$style = style;
   }

   @Override
   public final Object invoke(Object composerObject, Object flags) {
      y0.k composer = (y0.k)composerObject;
      // Skip when the inputs are unchanged and the composer allows skipping
      if ((((Number)flags).intValue() & 3) == 2 && composer.t()) {
         composer.x();
      } else {
         // For flags 6, 6 & 3 is 2, so t() decides whether this runs. For flags 3 or 0 the check
         // fails and this call always runs.
         P0_2.b(o1.h_2.b(composer, 2131231030), null, null, this.$style.a, composer, 48, 4);
      }

      return Unit.INSTANCE;
   }
}
