/*
 * Wraps a call to DebugSettingsScreen.SettingsContent as a two-argument function. invoke casts the
 * first argument to y0.k, requires the second to be an Integer, and calls SettingsContent with the
 * stored modifier and view model and K0_2.a(1).
 */
package app.auth2;

import K0.k;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class AccessTokenStateAction implements Function2 {
   public final k $modifier;
   public final DebugSettingsViewModel $viewModel;

   public AccessTokenStateAction(k modifier, DebugSettingsViewModel viewModel, int changed) {
      this.$modifier = modifier;
      this.$viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object composerObject, Object flags) {
      y0.k composer = (y0.k)composerObject;
      ((Integer)flags).intValue();
      DebugSettingsScreen.SettingsContent(this.$modifier, this.$viewModel, composer, K0_2.a(1));
      return Unit.INSTANCE;
   }
}
