/*
 * Throws NullPointerException with the given message when obj is null, and otherwise returns
 * without effect.
 */
package app.di;

public final class Preconditions2 {
    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }
}
