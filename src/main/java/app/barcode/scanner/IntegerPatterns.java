/*
 * Anchored pattern for an optional minus sign followed by digits: "-42" matches, while "+42" and
 * "" do not.
 */
package app.barcode.scanner;

import kotlin.text.Regex;

public final class IntegerPatterns {
    public static final Regex integerPattern;

    static {
        integerPattern = new Regex("^-?\\d+$");
    }
}
