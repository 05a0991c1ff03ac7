/*
 * Mutable holder whose value starts as null. The int constructor ignores its argument.
 */
package content;

public final class StringHolder {
    public String value = null;

    public StringHolder() {
        this(0);
    }

    public StringHolder(int i) {
    }
}
