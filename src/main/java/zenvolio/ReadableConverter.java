/*
 * Recursively converts React Native ReadableArray and ReadableMap values into ArrayList and
 * HashMap; toList and toMap call each other, so nested arrays and maps become nested Java
 * collections. Numbers become Double, booleans Boolean, strings String, and null entries stay
 * null. A null input yields an empty collection rather than null, and any type outside the handled
 * cases raises IllegalArgumentException naming the index or key.
 */
package zenvolio;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.ArrayList;
import java.util.HashMap;


/**
 * Converts React Native readable arrays and maps into untyped Java lists and maps.
 */
public final class ReadableConverter {
    public static final ReadableConverter INSTANCE = new ReadableConverter();

    public static ArrayList toList(ReadableArray readableArray) {
        if (readableArray == null) {
            return new ArrayList();
        } else {
            // add(index, value) below appends, because index always equals the list's current
            // size, e.g. the third element (index 2) is inserted when the list holds two.
            ArrayList arrayList = new ArrayList(readableArray.size());
            int index = 0;
            for (int size = readableArray.size(); index < size; index++) {
                ReadableType type = readableArray.getType(index);
                switch (type) {
                    case Null:
                        arrayList.add(index, (Object) null);
                        break;
                    case Boolean:
                        arrayList.add(index, Boolean.valueOf(readableArray.getBoolean(index)));
                        break;
                    case Number:
                        // Every number is read as a double, so an integer 3 from JavaScript comes
                        // out as 3.0.
                        arrayList.add(index, Double.valueOf(readableArray.getDouble(index)));
                        break;
                    case String:
                        arrayList.add(index, readableArray.getString(index));
                        break;
                    case Map:
                        arrayList.add(index, toMap(readableArray.getMap(index)));
                        break;
                    case Array:
                        arrayList.add(index, toList(readableArray.getArray(index)));
                        break;
                    default:
                        throw new IllegalArgumentException("Could not convert object at index " + index + ".");
                }
            }
            return arrayList;
        }
    }

    public static HashMap<String, Object> toMap(ReadableMap readableMap) {
        if (readableMap == null) {
            return new HashMap();
        } else {
            ReadableMapKeySetIterator keySetIterator = readableMap.keySetIterator();
            // HashMap keeps no defined iteration order, so the key order of the source map is not
            // preserved.
            HashMap hashMap = new HashMap();

            while(keySetIterator.hasNextKey()) {
                String key = keySetIterator.nextKey();
                ReadableType type = readableMap.getType(key);
                switch (type) {
                    case Boolean:
                        // Values are autoboxed, giving the same Boolean and Double types as
                        // toList.
                        hashMap.put(key, readableMap.getBoolean(key));
                        break;
                    case Number:
                        hashMap.put(key, readableMap.getDouble(key));
                        break;
                    case String:
                        hashMap.put(key, readableMap.getString(key));
                        break;
                    case Map:
                        hashMap.put(key, toMap(readableMap.getMap(key)));
                        break;
                    case Array:
                        hashMap.put(key, toList(readableMap.getArray(key)));
                        break;
                    case Null:
                        // The key is still stored with a null value, so containsKey reports true
                        // for it.
                        hashMap.put(key, null);
                        break;
                    default:
                        throw new IllegalArgumentException("Could not convert object with key: " + key + ".");
                }
            }

            return hashMap;
        }
    }
}
