/*
 * Identifies a bound value by its class plus a qualifier annotation type. of() fills in
 * Unqualified when no qualifier is given. Both parts take part in equality, so the same class
 * under different qualifiers gives distinct keys.
 */
package app.di;

import java.lang.annotation.Annotation;

public final class Key<T> {
    public final Class<? extends Annotation> annotationType;
    public final Class<T> valueType;

    public Key(Class<? extends Annotation> annotationType, Class<T> valueType) {
        this.annotationType = annotationType;
        this.valueType = valueType;
    }

    public static <T> Key<T> of(Class<T> type) {
        return new Key<>(Unqualified.class, type);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Key.class != obj.getClass()) {
            return false;
        }
        Key key = (Key) obj;
        if (!valueType.equals(key.valueType)) {
            return false;
        }
        return annotationType.equals(key.annotationType);
    }

    @Override
    public final int hashCode() {
        // Combines both fields, as equals does: the annotation type's hash plus 31 times the value
        // type's hash.
        return this.annotationType.hashCode() + (this.valueType.hashCode() * 31);
    }

    @Override
    public final String toString() {
        Class<T> type = this.valueType;
        Class qualifier = this.annotationType;
        // An unqualified key prints only the class name, such as "java.lang.String". A qualified
        // key adds "@", the qualifier name and a space in front.
        if (qualifier == Unqualified.class) {
            return type.getName();
        }
        return "@" + qualifier.getName() + " " + type.getName();
    }

    public @interface Unqualified {
    }
}
