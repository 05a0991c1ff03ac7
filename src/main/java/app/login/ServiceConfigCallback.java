package app.login;

import androidx.lifecycle.h0_2;

import coroutines.CoroutineBuilders;

import net.openid.appauth.AuthorizationException;

public final class ServiceConfigCallback {
   public final AuthViewModel viewModel;

   public ServiceConfigCallback(AuthViewModel authViewModel) {
      this.viewModel = authViewModel;
   }

   public final void onServiceConfigFetched(net.openid.appauth.b_2 serviceConfig, AuthorizationException exception) {
      AuthViewModel.Companion companion = AuthViewModel.Companion;
      // A null config counts as failure even when exception is null. When present, the exception
      // is reported rather than a generic error.
      if (serviceConfig == null) {
         this.viewModel.handleError(exception != null ? (Exception)exception : (Exception)(new Exception("Failed to fetch service configuration from discovery endpoint.")));
      } else if (exception != null) {
         this.viewModel.handleError((Exception)exception);
      } else {
         CoroutineBuilders.launch(h0_2.a(this.viewModel), null, null, new LoadEndpointsAction(this.viewModel, serviceConfig, null), 3);
      }
   }
}
