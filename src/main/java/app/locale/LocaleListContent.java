package app.locale;

import de.dm.meindm.android.countryselection.ui.countrylist.LocaleListFragment;

import flows.FlowStates;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

import material.SnackbarHostState;

import runtime.Composer;

/**
 * Screen content for the fragment: collects ViewModel state, keeps stable callbacks and hands them
 * to LocaleSettingsScreen.
 */
public final class LocaleListContent implements Function2 {
   public final LocaleListFragment fragment;

   public LocaleListContent(LocaleListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // When the low two bits of changedArg equal 2 and the composer allows skipping, the previous
      // output is kept.
      if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         composer.startReplaceGroup(-2030766107);
         Object rememberedHostState = composer.rememberedValue();
         Object empty = Composer.ComposerCompanion.EMPTY;
         // Created only while the slot is still empty, so the same SnackbarHostState survives
         // recompositions.
         if (rememberedHostState == empty) {
            rememberedHostState = new SnackbarHostState();
            composer.updateRememberedValue(rememberedHostState);
         }
         SnackbarHostState snackbarHostState = (SnackbarHostState) rememberedHostState;
         composer.endReplaceGroup();
         KProperty<Object>[] properties = LocaleListFragment.delegatedProperties;
         LocaleListFragment fragment = this.fragment;
         // collectAsState subscribes to stateFlow, so each new value triggers another pass through
         // this body.
         SelectionResult selectionResult = (SelectionResult) FlowStates.collectAsState(fragment.getViewModel().stateFlow, composer).getValue();

         // Die Callbacks werden je ViewModel gemerkt und nur bei dessen Wechsel neu angelegt.
         LocaleListViewModel dismissViewModel = fragment.getViewModel();
         // Every start has a matching end and its own key; remembered values are read by position,
         // so the group order must stay as is.
         composer.startReplaceGroup(-2030756543);
         boolean dismissViewModelChanged = composer.changed(dismissViewModel);
         Object onSnackbarDismiss = composer.rememberedValue();
         if (dismissViewModelChanged || onSnackbarDismiss == empty) {
            onSnackbarDismiss = new StateUpdateFunctionReference(0, dismissViewModel, LocaleListViewModel.class, "onSnackbarDismiss", "onSnackbarDismiss$country_selection_release()V", 0, 0);
            composer.updateRememberedValue(onSnackbarDismiss);
         }
         composer.endReplaceGroup();
         Function0 onSnackbarDismissCallback = (Function0) onSnackbarDismiss;

         LocaleListViewModel selectViewModel = fragment.getViewModel();
         composer.startReplaceGroup(-2030754266);
         boolean selectViewModelChanged = composer.changed(selectViewModel);
         Object onSupportedLocaleClick = composer.rememberedValue();
         if (selectViewModelChanged || onSupportedLocaleClick == empty) {
            onSupportedLocaleClick = new LocaleSelectedFunctionReference(1, selectViewModel, LocaleListViewModel.class, "onSupportedLocaleClick", "onSupportedLocaleClick$country_selection_release(Lde/dm/meindm/android/core/tenants/supportedlocals/SupportedLocale;)V", 0);
            composer.updateRememberedValue(onSupportedLocaleClick);
         }
         composer.endReplaceGroup();
         Function1 onSupportedLocaleClickCallback = (Function1) onSupportedLocaleClick;

         LocaleListViewModel confirmViewModel = fragment.getViewModel();
         composer.startReplaceGroup(-2030751609);
         boolean confirmViewModelChanged = composer.changed(confirmViewModel);
         Object onConfirm = composer.rememberedValue();
         if (confirmViewModelChanged || onConfirm == empty) {
            onConfirm = new LocaleChangeFunctionReference(1, confirmViewModel, LocaleListViewModel.class, "onConfirmLanguageChange", "onConfirmLanguageChange$country_selection_release(Lde/dm/meindm/android/core/tenants/supportedlocals/SupportedLocale;)V", 0);
            composer.updateRememberedValue(onConfirm);
         }
         composer.endReplaceGroup();
         Function1 onConfirmCallback = (Function1) onConfirm;

         LocaleListViewModel undoViewModel = fragment.getViewModel();
         composer.startReplaceGroup(-2030748926);
         boolean undoViewModelChanged = composer.changed(undoViewModel);
         Object onUndo = composer.rememberedValue();
         if (undoViewModelChanged || onUndo == empty) {
            onUndo = new LogoutFunctionReference(0, undoViewModel, LocaleListViewModel.class, "undoLanguageChange", "undoLanguageChange$country_selection_release()V", 0, 0);
            composer.updateRememberedValue(onUndo);
         }
         composer.endReplaceGroup();
         Function0 onUndoCallback = (Function0) onUndo;

         composer.startReplaceGroup(-2030746807);
         // Unlike the other callbacks, this one is keyed on the fragment, not the ViewModel.
         boolean fragmentChanged = composer.changed(fragment);
         Object onCancel = composer.rememberedValue();
         if (fragmentChanged || onCancel == empty) {
            onCancel = new LocaleListActionHandler(fragment, 0);
            composer.updateRememberedValue(onCancel);
         }
         Function0 onCancelCallback = (Function0) onCancel;
         composer.endReplaceGroup();
         LocaleSettingsScreenKt.LocaleSettingsScreen(selectionResult, snackbarHostState, onSnackbarDismissCallback, onSupportedLocaleClickCallback, onConfirmCallback, onUndoCallback, onCancelCallback, null, composer, 48);
      }
      return Unit.INSTANCE;
   }
}
