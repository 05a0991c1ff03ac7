/*
 * Sorts handlers with G set before those without it, then handlers with H set before those
 * without; all others compare equal.
 */
package gesture;

import com.swmansion.gesturehandler.core.GestureHandler;

import java.util.Comparator;

public final class GestureHandlerComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        GestureHandler ha = (GestureHandler) a;
        GestureHandler hb = (GestureHandler) b;
        if ((ha.G && hb.G) || (ha.H && hb.H)) {
            // When both handlers share G or both share H, the larger F sorts first. For example, F
            // values 3 and 5 give signum(5-3) = 1, so the handler with F 5 goes ahead.
            return Integer.signum(hb.F - ha.F);
        }

        if (ha.G) {
            return -1;
        }
        if (hb.G) {
            return 1;
        }
        if (ha.H) {
            return -1;
        }
        if (hb.H) {
            return 1;
        }
        return 0;
    }
}
