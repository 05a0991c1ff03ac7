/*
 * Starts AccountRefreshAction as a coroutine in the account registration view model's scope. It
 * returns Unit at once, without waiting for the refresh.
 */
package app.quavezo;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import de.dm.meindm.android.mydm.MyDmFragment;

import welmeto.ui.AccountRefreshAction;
import welmeto.ui.AccountRegistrationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RefreshOnStartFunction implements Function0<Unit> {
    public final MyDmFragment fragment;

    public RefreshOnStartFunction(MyDmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        AccountRegistrationViewModel accountViewModel = this.fragment.getAccountViewModel();
        // getClass() throws a NullPointerException here if the view model is null, before the
        // scope is looked up.
        accountViewModel.getClass();
        // Launching in the view model's scope ties the refresh to that view model's lifetime.
        // CoroutineStart.DEFAULT schedules it immediately.
        BuildersKt.launch(ViewModelKt.getViewModelScope(accountViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AccountRefreshAction(accountViewModel));
        return Unit.INSTANCE;
    }
}
