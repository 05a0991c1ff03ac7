package headers;

import java.util.Iterator;
import java.util.Map;

/**
 * Exposes a given map as Headers. Iteration walks that map's own entry-set view, so later changes
 * to the map are seen.
 */
public final class MapHeaders implements Headers {

    public final Map<String, String> map;

    public MapHeaders(final Map<String, String> map) {
        this.map = map;
    }

    @Override
    public final Iterator<Map.Entry<String, String>> iterator() {
        return this.map.entrySet().iterator();
    }
}
