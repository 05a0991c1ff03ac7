/*
 * HashSet subclass built as a copy of a given collection; it also declares a constant defaultSize
 * of zero.
 */
package utilities;

import java.util.Collection;
import java.util.HashSet;

public final class SizedHashSet<E> extends HashSet<E> {
    public static final int defaultSize = 0;

    public SizedHashSet(Collection collection) {
        super(collection);
    }
}
