/*
 * No-argument function that returns a new, empty, insertion-ordered LinkedHashMap on every call.
 */
package app.flow.state;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

public final class LinkedHashMapFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new LinkedHashMap();
    }
}
