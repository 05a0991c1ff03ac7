/*
 * Routes the result of a token request into AuthViewModel. A missing response becomes an error,
 * and a present response starts account creation in a coroutine on the view model's scope.
 */
package app.login;

import androidx.lifecycle.h0_2;

import coroutines.CoroutineBuilders;

import net.openid.appauth.AuthorizationException;

public final class TokenResponseCallback {
   public final AuthViewModel viewModel;

   public TokenResponseCallback(AuthViewModel authViewModel) {
      this.viewModel = authViewModel;
   }

   public final void onTokenResponse(net.openid.appauth.e_2 response, AuthorizationException exception) {
      AuthViewModel.Companion companion = AuthViewModel.Companion;
      // A null response is always an error. The exception is reported if present; otherwise a
      // fixed message is used.
      if (response == null) {
         if (exception == null) {
            this.viewModel.handleError((Exception)(new Exception("Response and exception are null for authService.performTokenRequest")));
         } else {
            this.viewModel.handleError((Exception)exception);
         }
      } else {
         // The response is used even if an exception is also present, because exception is checked
         // only when response is null.
         CoroutineBuilders.launch(h0_2.a(this.viewModel), null, null, new CreateAccountCoroutine(this.viewModel, response, null), 3);
      }
   }
}
