/*
 * Fixed table of four TCF purposes. PURPOSES lists them in order, and PURPOSE_INDEXES maps each
 * purpose to its position in that list.
 */
package app.tcf;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class TcfPurposes {
    public static final Companion Companion = new Companion();
    public static final Map<Purpose, Integer> PURPOSE_INDEXES;
    public static final List<Purpose> PURPOSES;

    static {
        List<Purpose> listOf = CollectionsKt.listOf(Purpose.CORE, Purpose.VENDORS_DISCLOSED, Purpose.VENDORS_ALLOWED, Purpose.PUBLISHER_TC);
        PURPOSES = listOf;
        // The indexes are written by hand and must match the list order. For example,
        // VENDORS_ALLOWED is item 2 of PURPOSES and maps to 2, so adding a purpose means updating
        // both.
        PURPOSE_INDEXES = MapsKt.mapOf(
                TuplesKt.to(Purpose.CORE, 0),
                TuplesKt.to(Purpose.VENDORS_DISCLOSED, 1),
                TuplesKt.to(Purpose.VENDORS_ALLOWED, 2),
                TuplesKt.to(Purpose.PUBLISHER_TC, 3));
    }

    public static final class Companion {
    }
}
