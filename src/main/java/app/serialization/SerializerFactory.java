/*
 * Contract that produces a serializer object from a KClass and an ArrayList.
 */
package app.serialization;

import java.util.ArrayList;

import kotlin.reflect.KClass;

public interface SerializerFactory<T> {
    Object createSerializer(KClass kClass, ArrayList arrayList);
}
