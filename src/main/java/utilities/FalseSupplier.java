/*
 * Supplier that returns Boolean.FALSE on every call.
 */
package utilities;

public final class FalseSupplier implements Supplier<Object> {
    @Override
    public final Object get() {
        return Boolean.FALSE;
    }
}
