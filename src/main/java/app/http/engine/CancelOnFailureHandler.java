/*
 * Callback that ignores its throwable argument, cancels the held job, and returns Unit.
 */
package app.http.engine;

import Li.e_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancelOnFailureHandler implements Function1 {

    public final e_2 job;

    public CancelOnFailureHandler(e_2 cancellableJob) {
        this.job = cancellableJob;
    }

    @Override
    public final Object invoke(Object throwable) {
        this.job.cancel();
        return Unit.INSTANCE;
    }
}
