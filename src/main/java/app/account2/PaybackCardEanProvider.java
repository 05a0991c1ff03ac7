/*
 * Returns a new J_2 on each invoke, filled through k with the account value under paybackCardEan.
 */
package app.account2;

import androidx.lifecycle.J_2;

import kotlin.jvm.functions.Function0;

public final class PaybackCardEanProvider implements Function0 {
    public final AccountSessionManager source;

    public PaybackCardEanProvider(AccountSessionManager accountSessionManager) {
        this.source = accountSessionManager;
    }

    @Override
    public final Object invoke() {
        J_2 liveData = new J_2<>();
        AccountSessionManager accountSessionManager = this.source;
        // The paybackMainCardEan lookup is the outer call's second argument, so it always runs
        // first, because Java evaluates arguments before the call.
        liveData.k(accountSessionManager.getAccountValue("paybackCardEan", accountSessionManager.getAccountValue("paybackMainCardEan", "")));
        return liveData;
    }
}
