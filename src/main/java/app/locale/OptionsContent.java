/*
 * Re-invokes SupportedLocaleItem.showSupportedLocale with the locale, click callback, modifier and
 * confirm-button flag captured earlier, so the runtime can run that item again on its own. The
 * changed and default flags stored from the original call are reused on every invoke.
 */
package app.locale;

import app.tenant2.TenantConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ui.Modifier;

import runtime.Composer;
import runtime.ComposerUtils;

public final class OptionsContent implements Function2 {
   public final TenantConfig locale;
   public final Function1 onItemClick;
   public final Modifier.ModifierCompanion modifier;
   public final boolean showConfirmButton;
   public final int changedFlags;
   public final int defaultFlags;

   public OptionsContent(TenantConfig locale, Function1 onItemClick, Modifier.ModifierCompanion modifier, boolean showConfirmButton, int changedFlags, int defaultFlags) {
      this.locale = locale;
      this.onItemClick = onItemClick;
      this.modifier = modifier;
      this.showConfirmButton = showConfirmButton;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // Bit 0 is set on the captured changed flags before they pass through updateChangedFlags.
      // The incoming changedArg is not used, and defaultFlags are forwarded unchanged.
      int updatedFlags = ComposerUtils.updateChangedFlags(this.changedFlags | 1);
      SupportedLocaleItem.showSupportedLocale(this.locale, this.onItemClick, this.modifier, this.showConfirmButton, composer, updatedFlags, this.defaultFlags);
      return Unit.INSTANCE;
   }
}
