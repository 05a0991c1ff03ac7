/*
 * Holds only an empty nested companion, exposed as one static instance.
 */
package de.dm.meindm.android.mydm.welmeto;

public final class WelmeToConstants {
    public static final WelmeToCompanion Companion = new WelmeToCompanion();

    public static final class WelmeToCompanion {
    }
}
