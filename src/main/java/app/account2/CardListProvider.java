/*
 * Returns, on each invoke, the session manager's login-state LiveData passed through i0_2.a; the
 * provider itself keeps no result between calls.
 */
package app.account2;

import com.horcrux.svg.i0_2;

import kotlin.jvm.functions.Function0;

public final class CardListProvider implements Function0 {
    public final AccountSessionManager source;

    public CardListProvider(AccountSessionManager accountSessionManager) {
        this.source = accountSessionManager;
    }

    @Override
    public final Object invoke() {
        return i0_2.a(this.source.getLoginStateLiveData());
    }
}
