/*
 * draw opens with p(1911820410) and either calls x() or shows ErrorIllustration.ShowIllustration
 * with a fixed image id and two string resources. Afterwards, if V() returns a scope, it stores in
 * that scope's d field an IconPanelContent, which calls draw again.
 */
package app.storelocator.ui;

import app.error.ui.ErrorIllustration;

import resources.StringResources;

import y0.I0_2;

public final class IconPanel {
   public static final void draw(K0.k.a_2 modifier, y0.k composer, int changed) {
      y0.l_2 restartComposer = composer.p(1911820410);
      // (changed | 6) & 3 is 2 only when bit 0 of changed is clear: changed 0 gives 6 & 3 = 2,
      // while changed 1 gives 7 & 3 = 3 and always draws.
      if (((changed | 6) & 3) == 2 && restartComposer.t()) {
         restartComposer.x();
      } else {
         // The incoming modifier is replaced by K0.k.a_2.a here, and that replaced value is what
         // the stored IconPanelContent later receives.
         modifier = K0.k.a_2.a;
         K0.k fillModifier = androidx.compose.foundation.layout.f_2.c(modifier, 1.0F);
         ErrorIllustration.ShowIllustration(1.0F, false, o1.d_2.a(2131230925, restartComposer, 0), StringResources.getString(restartComposer, 2132083387), fillModifier, 8, StringResources.getString(restartComposer, 2132083386), null, restartComposer, 196662, 128);
      }

      I0_2 scope = restartComposer.V();
      if (scope != null) {
         scope.d = new IconPanelContent(modifier, changed);
      }
   }
}
