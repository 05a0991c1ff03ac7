/*
 * When invoked, this checks whether the view model's customer account service reports LOGGED_IN.
 * If it does, it launches a WrongRefreshTokenRequest in the view model's coroutine scope and shows
 * a toast naming the current account. Otherwise it shows a "No user logged in" toast. Both
 * branches return Unit.INSTANCE.
 */
package app.auth2;

import android.content.Context;

import androidx.lifecycle.ViewModelKt;

import app.account2.AccountRepository;
import app.account2.LoginState;
import app.debugsettings.DebugSettingsViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AccessTokenKillAction implements Function0<Unit> {
   public final DebugSettingsViewModel $viewModel;
   public final Context $context;

   public AccessTokenKillAction(DebugSettingsViewModel viewModel, Context context) {
      this.$viewModel = viewModel;
      this.$context = context;
   }

   @Override
   public final Unit invoke() {
      if (this.$viewModel.getCustomerAccountService().getLoginState() == LoginState.LOGGED_IN) {
         DebugSettingsViewModel viewModel = this.$viewModel;
         // Runs the request in the view model's coroutine scope
         BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WrongRefreshTokenRequest(viewModel));
         AccountRepository accountSessionManager = viewModel.getCustomerAccountService();
         // The account name is looked up for the service's current account type; a null name
         // becomes an empty string, leaving just "Access token killed for ".
         String userName = accountSessionManager.getAccountStore().getAccountName(accountSessionManager.getAccountType());

         DebugSettingsScreen.showToast(this.$context, "Access token killed for ".concat(userName == null ? "" : userName));
      } else {
         DebugSettingsScreen.showToast(this.$context, "No user logged in");
      }

      return Unit.INSTANCE;
   }
}
