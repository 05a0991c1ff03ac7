/*
 * Reads the manager's hasPaybackLiveData through getValue on each invoke, casts it to P_2 and
 * returns it wrapped by i0_2.a; a non-null value of another type throws ClassCastException.
 */
package app.account2;

import com.horcrux.svg.i0_2;

import ii.P_2;

import kotlin.jvm.functions.Function0;

public final class PaybackMainCardProvider implements Function0 {
    public final AccountSessionManager source;

    public PaybackMainCardProvider(AccountSessionManager accountSessionManager) {
        this.source = accountSessionManager;
    }

    @Override
    public final Object invoke() {
        return i0_2.a((P_2) this.source.hasPaybackLiveData.getValue());
    }
}
