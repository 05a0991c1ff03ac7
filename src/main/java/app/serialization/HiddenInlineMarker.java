/*
 * Empty class carrying a Kotlin deprecation at HIDDEN level; it has no members or behavior.
 */
package app.serialization;

import kotlin.DeprecationLevel;

@kotlin.Deprecated(
        level = DeprecationLevel.HIDDEN,
        message = "Inserted into generated code and should not be used directly"
)
public final class HiddenInlineMarker {}
