package app.quavezo;

import androidx.lifecycle.h0_2;

import de.dm.meindm.android.mydm.MyDmFragment;

import welmeto.ui.AccountRefreshAction;
import welmeto.ui.AccountViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Each call builds a fresh AccountRefreshAction for the current account view model.
 */
public final class RefreshOnStartFunction implements Function0 {
    public final MyDmFragment fragment;

    public RefreshOnStartFunction(MyDmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        MyDmFragment.Companion companion = MyDmFragment.Companion;
        AccountViewModel accountViewModel = (AccountViewModel) this.fragment.accountViewModel.getValue();
        // getClass() throws on a null view model before AccountRefreshAction is created.
        accountViewModel.getClass();
        fi.e_2.c(h0_2.a(accountViewModel), null, null, new AccountRefreshAction(accountViewModel, null), 3);
        return Unit.INSTANCE;
    }
}
