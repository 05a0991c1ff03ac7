/*
 * Supplier that returns a new, empty SerializerCache on each invoke.
 */
package app.serialization;

import kotlin.jvm.functions.Function0;

public final class ResultCacheFactory implements Function0<Object> {
    @Override
    public final Object invoke() {
        return new SerializerCache<>();
    }
}
