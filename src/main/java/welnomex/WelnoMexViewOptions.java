/*
 * Immutable value holder for two boolean view options. Equality, hashing and text form all depend
 * on both fields.
 */
package welnomex;

import text.StringHelpers;

public final class WelnoMexViewOptions {
    public final boolean versionChangeRequiresReshow;
    public final boolean manualResurface;

    public WelnoMexViewOptions(boolean versionChangeRequiresReshow, boolean manualResurface) {
        this.versionChangeRequiresReshow = versionChangeRequiresReshow;
        this.manualResurface = manualResurface;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof WelnoMexViewOptions)) {
            return false;
        } else {
            WelnoMexViewOptions options = (WelnoMexViewOptions)other;
            if (this.versionChangeRequiresReshow != options.versionChangeRequiresReshow) {
                return false;
            } else {
                // Two options are equal only when both flags match; the flags are compared in
                // declaration order.
                return this.manualResurface == options.manualResurface;
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(this.versionChangeRequiresReshow);
        // Boolean.hashCode gives 1231 for true and 1237 for false. For example, (true, false)
        // gives 1231 * 31 + 1237 = 39398.
        return result * 31 + Boolean.hashCode(this.manualResurface);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("WelnoMexViewOptions(versionChangeRequiresReshow=");
        builder.append(this.versionChangeRequiresReshow);
        builder.append(", manualResurface=");
        // The builder is passed to StringHelpers.appendAndClose with manualResurface and ')' to
        // finish the text.
        return StringHelpers.appendAndClose(builder, this.manualResurface, ')');
    }
}
