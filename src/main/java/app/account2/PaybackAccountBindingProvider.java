/*
 * Creates a new J_2 on each invoke whose constructor receives the account value under the key
 * paybackAccountBinding, with an empty string as the lookup's second argument.
 */
package app.account2;

import androidx.lifecycle.J_2;

import kotlin.jvm.functions.Function0;

public final class PaybackAccountBindingProvider implements Function0 {
    public final AccountSessionManager source;

    public PaybackAccountBindingProvider(AccountSessionManager accountSessionManager) {
        this.source = accountSessionManager;
    }

    @Override
    public final Object invoke() {
        return new J_2<>(this.source.getAccountValue("paybackAccountBinding", ""));
    }
}
