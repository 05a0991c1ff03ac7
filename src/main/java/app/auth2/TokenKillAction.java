/*
 * Runs the same flow as AccessTokenKillAction but launches a WrongTokenRequest and reports "Tokens
 * killed for " plus the account name. The request is only launched while the account service
 * reports LOGGED_IN; otherwise only the "No user logged in" toast appears. It always returns
 * Unit.INSTANCE.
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

public final class TokenKillAction implements Function0<Unit> {
   public final DebugSettingsViewModel $viewModel;
   public final Context $context;

   public TokenKillAction(DebugSettingsViewModel viewModel, Context context) {
      this.$viewModel = viewModel;
      this.$context = context;
   }

   @Override
   public final Unit invoke() {
      if (this.$viewModel.getCustomerAccountService().getLoginState() == LoginState.LOGGED_IN) {
         DebugSettingsViewModel viewModel = this.$viewModel;
         // Runs the request in the view model's coroutine scope
         BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WrongTokenRequest(viewModel));
         AccountRepository accountSessionManager = viewModel.getCustomerAccountService();
         // A null account name for the current account type is replaced by an empty string below,
         // so the toast never shows the text "null".
         String userName = accountSessionManager.getAccountStore().getAccountName(accountSessionManager.getAccountType());

         DebugSettingsScreen.showToast(this.$context, "Tokens killed for ".concat(userName == null ? "" : userName));
      } else {
         DebugSettingsScreen.showToast(this.$context, "No user logged in");
      }

      return Unit.INSTANCE;
   }
}
