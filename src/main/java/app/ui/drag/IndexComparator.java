/*
 * Orders Positioned objects by ascending getIndex(); an element that is not Positioned causes a
 * ClassCastException.
 */
package app.ui.drag;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class IndexComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((Positioned) a).getIndex(), ((Positioned) b).getIndex());
    }
}
