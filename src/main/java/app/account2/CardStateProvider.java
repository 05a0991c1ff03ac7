/*
 * Wraps the manager's login-state LiveData, together with the manager itself, in a new
 * MappedLoginFlow on each invoke, then hands it to i0_2.i with De.a_2.a, a0_2.a_2.a and null.
 */
package app.account2;

import com.horcrux.svg.i0_2;

import ii.a0_2;

import kotlin.jvm.functions.Function0;

public final class CardStateProvider implements Function0 {
    public final AccountSessionManager source;

    public CardStateProvider(AccountSessionManager accountSessionManager) {
        this.source = accountSessionManager;
    }

    @Override
    public final Object invoke() {
        AccountSessionManager accountSessionManager = this.source;
        return i0_2.i(new MappedLoginFlow(accountSessionManager.getLoginStateLiveData(), accountSessionManager), De.a_2.a, a0_2.a_2.a, null);
    }
}
