/*
 * Converts parsed org.json trees into React Native bridge values. toWritableMap and
 * toWritableArray call each other for every nested object or array, so one call turns a whole tree
 * into nested WritableMap and WritableArray instances. Booleans, Ints, Doubles and Strings keep
 * their type, JSONObject.NULL is dropped, and any other value is passed on as its toString text.
 */
package app.json

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object JsonConverter {

  /**
   * @param jsonArray JSONArray to convert
   * @return WritableArray
   * @throws JSONException on conversion error
   */
  @Throws(JSONException::class)
  fun toWritableArray(jsonArray: JSONArray): WritableArray {
    val args: WritableArray = Arguments.createArray()

    // Elements are read by index in order. Because NULL entries push nothing, the result can be
    // shorter than the input: [1, null, 2] becomes [1, 2].
    for (index: Int in 0 until jsonArray.length()) {
      val item: Any = jsonArray.get(index)
      if (item is JSONObject) {
        args.pushMap(toWritableMap(item))
      } else if (item is JSONArray) {
        args.pushArray(toWritableArray(item))
      } else if (item is Boolean) {
        args.pushBoolean(item)
      } else if (item is Int) {
        args.pushInt(item)
      } else if (item is Double) {
        args.pushDouble(item)
      } else if (item is String) {
        args.pushString(item)
      } else { // JSONObject.NULL entries are skipped
        if (!JSONObject.NULL.equals(item)) args.pushString(item.toString()) // use default
      }
    }
    return args
  }

  /**
   * @param jsonObject JSONObject to convert
   * @return WritableMap
   * @throws JSONException on conversion error
   */
  @Throws(JSONException::class)
  fun toWritableMap(jsonObject: JSONObject): WritableMap {
    val writableMap: WritableMap = Arguments.createMap()

    for (key: String in jsonObject.keys()) {
      val value: Any = jsonObject.get(key)
      when (value) {
        is JSONObject -> writableMap.putMap(key, toWritableMap(value))
        is JSONArray -> writableMap.putArray(key, toWritableArray(value))
        is Boolean -> writableMap.putBoolean(key, value)
        is Int -> writableMap.putInt(key, value)
        is Double -> writableMap.putDouble(key, value)
        is String -> writableMap.putString(key, value)
        // A NULL value leaves the key out of the map rather than storing a null entry. Any
        // unmatched value, such as a Long from a large number, is stored as its decimal text.
        JSONObject.NULL -> { // JSONObject.NULL entries are skipped
        }
        else -> writableMap.putString(key, value.toString()) // use default
      }

    }
    return writableMap
  }
}
