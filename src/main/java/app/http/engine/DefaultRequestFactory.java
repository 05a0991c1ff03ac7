/*
 * Each invoke builds a new default A_2.a_2 builder and returns a new A_2 made from it.
 */
package app.http.engine;

import Hi.A_2;

import kotlin.jvm.functions.Function0;

public final class DefaultRequestFactory implements Function0 {

    @Override
    public final Object invoke() {
        A_2.a_2 builder = new A_2.a_2();
        return new A_2(builder);
    }
}
