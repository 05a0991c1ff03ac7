/*
 * Zero-argument lambda that reads the repository's login state on each call. It returns Boolean
 * true only when that state equals LOGGED_IN.
 */
package app.main;

import app.account2.AccountRepository;
import app.account2.LoginState;
import kotlin.jvm.functions.Function0;

public final class LoggedInCheck implements Function0 {
    public final AccountRepository session;

    public LoggedInCheck(AccountRepository session) {
        this.session = session;
    }

    @Override
    public final Object invoke() {
        return Boolean.valueOf(this.session.getLoginState() == LoginState.LOGGED_IN);
    }

}
