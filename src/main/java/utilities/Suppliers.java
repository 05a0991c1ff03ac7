/*
 * Two shared constant suppliers. On every call to get, one returns Boolean.TRUE and the other
 * returns Boolean.FALSE.
 */
package utilities;

public final class Suppliers {
    public static final Supplier TRUE_SUPPLIER = new Supplier() {
        @Override
        public final Object get() {
            return Boolean.TRUE;
        }
    };
    public static final Supplier FALSE_SUPPLIER = new Supplier() {
        @Override
        public final Object get() {
            return Boolean.FALSE;
        }
    };
}
