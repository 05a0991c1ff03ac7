// Stand-in for the marketing SDK's JsonHandler (com.ralnoro.mkt.mobile.sdk, not served):
// turns maps, lists and plain values into JSON text with org.json.
package com.ralnoro.mkt.mobile.sdk;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHandler {

    /** Maps become JSON objects, collections JSON arrays, anything else its JSON value. */
    public String toJson(Object value) throws JSONException {
        if (value instanceof Map) {
            return new JSONObject((Map<?, ?>) value).toString();
        }
        if (value instanceof Collection) {
            return new JSONArray((Collection<?>) value).toString();
        }
        Object wrapped = JSONObject.wrap(value);
        if (wrapped == null) {
            throw new JSONException("Not convertible to JSON: " + value);
        }
        return wrapped instanceof String ? JSONObject.quote((String) wrapped) : String.valueOf(wrapped);
    }
}
