/*
 * Holds one shared zero-length KSerializer array, exposed as a plain static field through
 * JvmField.
 */
package app.serialization;

import kotlin.jvm.JvmField;

import kotlinx.serialization.KSerializer;

public final class EmptySerializerHolder {
    @JvmField
    public static final KSerializer<?>[] emptySerializers = new KSerializer[0];
}
