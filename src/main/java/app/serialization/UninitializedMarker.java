/*
 * Holds one unique sentinel object that matches nothing but itself by identity.
 */
package app.serialization;

public final class UninitializedMarker {
    public static final Object Uninitialized = new Object();
}
