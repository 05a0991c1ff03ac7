/*
 * Replays the LocaleSettingsContent composable with the arguments captured at construction, so the
 * composition runtime can call it again as a function of composer and change flags. The fields are
 * assigned only in the constructor, and each invoke passes them on unchanged, in the same order,
 * together with the composer it receives.
 */
package app.locale;

import app.snackbar.SnackbarDelegate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerUtils;

import ui.Modifier;

public final class ContentLambda2 implements Function2 {
   public final SelectionResult selectionResult;
   public final Function1 onLocaleItemClick;
   public final Function1 onDismissRequest;
   public final Function0 undoLocaleChangeCallback;
   public final SnackbarDelegate theme;
   public final Function0 onConfirmLocaleChangeCallback;
   public final Function0 navigateBackCallback;
   public final Modifier modifier;

   /**
    * The changed argument is accepted but not stored; invoke takes its flags from a constant
    * instead.
    */
   public ContentLambda2(SelectionResult selectionResult, Function1 onLocaleItemClick, Function1 onDismissRequest, Function0 undoLocaleChangeCallback, SnackbarDelegate theme, Function0 onConfirmLocaleChangeCallback, Function0 navigateBackCallback, Modifier modifier, int changed) {
      this.selectionResult = selectionResult;
      this.onLocaleItemClick = onLocaleItemClick;
      this.onDismissRequest = onDismissRequest;
      this.undoLocaleChangeCallback = undoLocaleChangeCallback;
      this.theme = theme;
      this.onConfirmLocaleChangeCallback = onConfirmLocaleChangeCallback;
      this.navigateBackCallback = navigateBackCallback;
      this.modifier = modifier;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // The flags come from a fixed constant run through updateChangedFlags, and the incoming
      // changedArg is not consulted.
      int changedFlags = ComposerUtils.updateChangedFlags(32769);
      LocaleSettingsContentKt.LocaleSettingsContent(this.selectionResult, this.onLocaleItemClick, this.onDismissRequest, this.undoLocaleChangeCallback, this.theme, this.onConfirmLocaleChangeCallback, this.navigateBackCallback, this.modifier, composer, changedFlags);
      return Unit.INSTANCE;
   }
}
