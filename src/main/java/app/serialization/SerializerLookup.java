/*
 * Contract that returns a KSerializer of T for a given KClass.
 */
package app.serialization;

import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;

public interface SerializerLookup<T> {
    KSerializer<T> serializerFor(KClass<Object> kClass);
}
