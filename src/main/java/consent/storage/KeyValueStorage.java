/*
 * Declares a string-keyed store for strings, string sets, ints and bulk maps. It also offers
 * lookups, removal of one or several keys, and a full dump as a LinkedHashMap.
 */
package consent.storage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface KeyValueStorage {

    public void putString(String key, String value);

    public void putStringSet(String key, Set<String> values);

    public void putValues(Map<String, ? extends Object> values);

    public LinkedHashMap getAll();

    /**
     * readInt takes only a default value and no key. putInt takes the value before the key, the
     * reverse of putString's order.
     */
    public int readInt(int defaultValue);

    public void remove(String key);

    public void putInt(int value, String key);

    public String getString(String key, String defaultValue);

    public void deleteKeys(List<String> keys);

    public boolean hasKey(String key);
}
