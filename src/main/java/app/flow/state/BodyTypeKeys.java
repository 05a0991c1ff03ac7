/*
 * Builds one shared attribute key, named "BodyTypeAttributeKey", whose type information describes
 * TypeInfo itself; it is created once, when the class is initialized.
 */
package app.flow.state;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;

import io.ktor.util.AttributeKey;

import io.ktor.util.reflect.TypeInfo;

public final class BodyTypeKeys {
    public static final AttributeKey<TypeInfo> BODY_TYPE_KEY;

    static {
        KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(TypeInfo.class);
        KType typeOf;
        try {
            typeOf = Reflection.typeOf(TypeInfo.class);
        } catch (Throwable ignored) {
            typeOf = null;
        }

        BODY_TYPE_KEY = new AttributeKey<>(
                "BodyTypeAttributeKey",
                new TypeInfo(orCreateKotlinClass, typeOf));
    }
}
