/*
 * Marker interface with one shared instance that adds no members.
 */
package app.image;

import kotlin.jvm.JvmField;

public interface Defaults {
    @JvmField
    Defaults empty = new Defaults() {};
}
