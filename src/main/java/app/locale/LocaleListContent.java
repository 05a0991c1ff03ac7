/*
 * Composable body for the locale list screen. It keeps one SnackbarHostState across recompositions
 * and reads the current state from the supported-locales flow of the fragment's view model. It
 * then builds five callbacks and hands them, with that state, to LocaleSettingsScreen. Each
 * remembered object sits in its own replace group, so the start and end calls must stay balanced
 * and run in the same order on every pass. The four view-model callbacks are rebuilt only when the
 * view model instance changes, and the cancel callback only when the fragment changes.
 */
package app.locale;

import de.dm.meindm.android.countryselection.ui.countrylist.LocaleListFragment;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LocaleListContent implements Function2 {
   public final LocaleListFragment fragment;

   public LocaleListContent(LocaleListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // When the low two bits of changedArg equal 2 and the composer reports it may skip, the
      // whole body is bypassed with skipToGroupEnd instead of being recomposed.
      if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         // The fixed group key ties the remembered host state to this call site. Comparing with
         // the empty sentinel detects the first composition, which is the only time a new
         // SnackbarHostState is created.
         composer.startReplaceGroup(-2030766107);
         Object rememberedHostState = composer.rememberedValue();
         Object empty = Composer.Companion.getEmpty();
         if (rememberedHostState == empty) {
            rememberedHostState = new SnackbarHostState();
            composer.updateRememberedValue(rememberedHostState);
         }
         SnackbarHostState snackbarHostState = (SnackbarHostState) rememberedHostState;
         composer.endReplaceGroup();
         LocaleListFragment fragment = this.fragment;
         // collectAsState subscribes to supportedLocales, so each new value triggers another pass
         // through this body.
         UiState selectionResult = SnapshotStateKt.collectAsState(fragment.getViewModel().getSupportedLocales(), null, composer, 0, 1).getValue();

         // Die Callbacks werden je ViewModel gemerkt und nur bei dessen Wechsel neu angelegt.
         LocaleListViewModel dismissViewModel = fragment.getViewModel();
         // changed is called on every pass, before rememberedValue, so that each pass reads and
         // updates the same slots in the same order; it also records the current view model for
         // the next comparison.
         composer.startReplaceGroup(-2030756543);
         boolean dismissViewModelChanged = composer.changed(dismissViewModel);
         Object onSnackbarDismiss = composer.rememberedValue();
         if (dismissViewModelChanged || onSnackbarDismiss == empty) {
            onSnackbarDismiss = new StateUpdateFunctionReference(dismissViewModel);
            composer.updateRememberedValue(onSnackbarDismiss);
         }
         composer.endReplaceGroup();
         Function0 onSnackbarDismissCallback = (Function0) onSnackbarDismiss;

         LocaleListViewModel selectViewModel = fragment.getViewModel();
         composer.startReplaceGroup(-2030754266);
         boolean selectViewModelChanged = composer.changed(selectViewModel);
         Object onSupportedLocaleClick = composer.rememberedValue();
         if (selectViewModelChanged || onSupportedLocaleClick == empty) {
            onSupportedLocaleClick = new LocaleSelectedFunctionReference(selectViewModel);
            composer.updateRememberedValue(onSupportedLocaleClick);
         }
         composer.endReplaceGroup();
         Function1 onSupportedLocaleClickCallback = (Function1) onSupportedLocaleClick;

         LocaleListViewModel confirmViewModel = fragment.getViewModel();
         composer.startReplaceGroup(-2030751609);
         boolean confirmViewModelChanged = composer.changed(confirmViewModel);
         Object onConfirm = composer.rememberedValue();
         if (confirmViewModelChanged || onConfirm == empty) {
            onConfirm = new LocaleChangeFunctionReference(confirmViewModel);
            composer.updateRememberedValue(onConfirm);
         }
         composer.endReplaceGroup();
         Function1 onConfirmCallback = (Function1) onConfirm;

         LocaleListViewModel undoViewModel = fragment.getViewModel();
         composer.startReplaceGroup(-2030748926);
         boolean undoViewModelChanged = composer.changed(undoViewModel);
         Object onUndo = composer.rememberedValue();
         if (undoViewModelChanged || onUndo == empty) {
            onUndo = new LogoutFunctionReference(undoViewModel);
            composer.updateRememberedValue(onUndo);
         }
         composer.endReplaceGroup();
         Function0 onUndoCallback = (Function0) onUndo;

         // This callback is keyed on the fragment rather than the view model, because
         // LocaleListActionHandler wraps the fragment itself.
         composer.startReplaceGroup(-2030746807);
         boolean fragmentChanged = composer.changed(fragment);
         Object onCancel = composer.rememberedValue();
         if (fragmentChanged || onCancel == empty) {
            onCancel = new LocaleListActionHandler(fragment);
            composer.updateRememberedValue(onCancel);
         }
         Function0 onCancelCallback = (Function0) onCancel;
         composer.endReplaceGroup();
         // Bit 7 of the defaults mask leaves the modifier at its default.
         LocaleSettingsScreenKt.LocaleSettingsScreen(selectionResult, snackbarHostState, onSnackbarDismissCallback, onSupportedLocaleClickCallback, onConfirmCallback, onUndoCallback, onCancelCallback, null, composer, 48, 128);
      }
      return Unit.INSTANCE;
   }
}
