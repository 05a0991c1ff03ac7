/*
 * Replays LocaleMessageView.showMessage with a captured int and modifier whenever the runtime
 * invokes it with a composer. The constructor's changed argument is dropped, and invoke always
 * passes updateChangedFlags(1) instead.
 */
package app.locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ui.Modifier;

import runtime.Composer;
import runtime.ComposerUtils;

public final class SectionContent implements Function2 {
   public final int supportedLocales;
   public final Modifier.ModifierCompanion modifier;

   public SectionContent(int supportedLocales, Modifier.ModifierCompanion modifier, int changed) {
      this.supportedLocales = supportedLocales;
      this.modifier = modifier;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      int changedFlags = ComposerUtils.updateChangedFlags(1);
      LocaleMessageView.showMessage(this.supportedLocales, this.modifier, composer, changedFlags);
      return Unit.INSTANCE;
   }
}
