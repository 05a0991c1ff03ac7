/*
 * Builds a fresh value on each invoke from the session manager's login-state flow and its lazily
 * held session.
 */
package app.account2;

import com.horcrux.svg.i0_2;

import ii.L_2;
import ii.a0_2;
import ii.e0_2;

import kotlin.jvm.functions.Function0;

public final class CardFlowProvider implements Function0 {
    public final AccountSessionManager source;

    public CardFlowProvider(AccountSessionManager accountSessionManager) {
        this.source = accountSessionManager;
    }

    @Override
    public final Object invoke() {
        AccountSessionManager accountSessionManager = this.source;
        // The session value is cast to e0_2, so a non-null value of another type throws
        // ClassCastException; a new LoggedInCheckCoroutine is created on every call.
        return i0_2.i(new L_2(accountSessionManager.getLoginStateFlow(), (e0_2) accountSessionManager.sessionLazy.getValue(), new LoggedInCheckCoroutine(3, null)), De.a_2.a, a0_2.a_2.a, Boolean.FALSE);
    }
}
