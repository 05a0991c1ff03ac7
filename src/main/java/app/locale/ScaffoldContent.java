/*
 * Holds every argument of one LocaleSettingsScreen call and replays that call when invoked with a
 * composer, so the runtime can run the screen again without its caller. It stores the selection
 * state, the snackbar host state, five callbacks and the modifier as given. Each invoke passes
 * them in the same order with a fixed flag value.
 */
package app.locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import material.SnackbarHostState;

import ui.Modifier;

import runtime.Composer;
import runtime.ComposerUtils;

public final class ScaffoldContent implements Function2 {
   public final SelectionResult selectionState;
   public final SnackbarHostState snackbarState;
   public final Function0 onSnackbarDismiss;
   public final Function1 onSupportedLocaleClick;
   public final Function1 onConfirmClick;
   public final Function0 onUndo;
   public final Function0 onCancel;
   public final Modifier.ModifierCompanion modifier;

   /**
    * The changed argument is accepted but not kept; the flag value used later is the constant in
    * invoke.
    */
   public ScaffoldContent(SelectionResult selectionState, SnackbarHostState snackbarState, Function0 onSnackbarDismiss, Function1 onSupportedLocaleClick, Function1 onConfirmClick, Function0 onUndo, Function0 onCancel, Modifier.ModifierCompanion modifier, int changed) {
      this.selectionState = selectionState;
      this.snackbarState = snackbarState;
      this.onSnackbarDismiss = onSnackbarDismiss;
      this.onSupportedLocaleClick = onSupportedLocaleClick;
      this.onConfirmClick = onConfirmClick;
      this.onUndo = onUndo;
      this.onCancel = onCancel;
      this.modifier = modifier;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // The flags are derived from the constant 49 through updateChangedFlags, independent of the
      // changedArg the runtime supplies.
      int changedFlags = ComposerUtils.updateChangedFlags(49);
      LocaleSettingsScreenKt.LocaleSettingsScreen(this.selectionState, this.snackbarState, this.onSnackbarDismiss, this.onSupportedLocaleClick, this.onConfirmClick, this.onUndo, this.onCancel, this.modifier, composer, changedFlags);
      return Unit.INSTANCE;
   }
}
