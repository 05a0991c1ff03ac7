/*
 * ArrayList subclass that only adds a constructor taking the initial capacity.
 */
package utilities;

import java.util.ArrayList;

public final class SizedArrayList<E> extends ArrayList<E> {
    public SizedArrayList(int initialCapacity) {
        super(initialCapacity);
    }
}
