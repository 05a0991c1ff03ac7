/*
 * Wrapper exposing one KSerializer as a final public field through JvmField, set once by the
 * constructor.
 */
package app.serialization;

import kotlin.jvm.JvmField;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder<T> {
    @JvmField
    public final KSerializer<T> serializer;

    public SerializerHolder(KSerializer<T> kSerializer) {
        this.serializer = kSerializer;
    }

}
