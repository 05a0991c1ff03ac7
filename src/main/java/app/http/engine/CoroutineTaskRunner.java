/*
 * Zero-argument callback that wraps the stored source in a ResponseSourceLambda. It passes that
 * lambda, the m0_2.a dispatcher, the stored coroutine context and 2 to y_2.d, and returns field a
 * of the result.
 */
package app.http.engine;

import fi.m0_2;

import io.ktor.utils.io.y_2;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

public final class CoroutineTaskRunner implements Function0 {

    public final Lh.d_2 source;

    public final CoroutineContext context;

    public CoroutineTaskRunner(Lh.d_2 source, CoroutineContext coroutineContext) {
        this.context = coroutineContext;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        m0_2 ioDispatcher = m0_2.a;
        // A fresh lambda with a null second argument is built on each invoke, so no lambda
        // instance is shared between calls.
        BodyConversion.ResponseSourceLambda responseSourceLambda = new BodyConversion.ResponseSourceLambda(source, null);
        return y_2.d(ioDispatcher, this.context, responseSourceLambda, 2).a;
    }
}
