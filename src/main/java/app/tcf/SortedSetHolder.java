/*
 * Holds a TreeSet kept in natural order, so elements that compare equal are stored once.
 */
package app.tcf;

import java.util.TreeSet;


public final class SortedSetHolder<T extends Comparable<? super T>> {
    public final TreeSet<T> items = new TreeSet<>();
}
