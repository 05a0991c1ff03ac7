/*
 * HashMap subclass with a copy constructor, plus two factories that build one- or two-entry string
 * maps and return them wrapped as unmodifiable.
 */
package utilities;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImmutableMap<K, V> extends HashMap<K, V> {
    public ImmutableMap(Map map) {
        super(map);
    }

    public static Map singletonMap(String key, String value) {
        Map map = new HashMap(1);
        map.put(key, value);
        return Collections.unmodifiableMap(map);
    }

    public static Map pairMap(String key1, String value1, String key2, String value2) {
        Map map = new HashMap(2);
        map.put(key1, value1);
        map.put(key2, value2);
        // If key1 equals key2, the second put replaces the first, leaving a single entry with
        // value2.
        return Collections.unmodifiableMap(map);
    }
}
