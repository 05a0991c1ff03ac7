package app.login;

import flow.MutableStateFlowFactory;

import kotlin.jvm.functions.Function0;

public final class DefaultServiceProvider implements Function0 {
    @Override
    public final Object invoke() {
        AuthViewModel.Companion companion = AuthViewModel.Companion;
        // Each call creates a new flow seeded with LoginViewModelState().
        return MutableStateFlowFactory.create(new LoginViewModelState());
    }
}
