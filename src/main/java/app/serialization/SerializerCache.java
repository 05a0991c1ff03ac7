/*
 * Holds a concurrent map from a list of TypeKey values to a Result, which holds either a
 * serializer or a failure.
 */
package app.serialization;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Result;

import kotlinx.serialization.KSerializer;

public final class SerializerCache<T> {
    public final ConcurrentHashMap<List<TypeKey>, Result<KSerializer<T>>> cache = new ConcurrentHashMap<>();
}
