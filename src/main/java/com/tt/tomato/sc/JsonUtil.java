/*
 * Wraps outgoing strings in a {"data": ...} object, rewrites incoming responses by passing their
 * string data field through SecurityUtil.ad and embedding the result as a nested JSON object or
 * array, and flattens a JSON object into a key-sorted query string. All three methods are
 * synchronized on the class, so calls from different threads run one at a time. Each one catches
 * JSONException and returns an empty string instead.
 */
package com.tt.tomato.sc;

import android.text.TextUtils;

import com.tt.tomato.MainApplication;

import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * For example, input abc yields {"data":"abc"}; the text is stored as a JSON string value, so
     * any JSON inside it is escaped rather than parsed.
     */
    public synchronized static String wrapData(String data) {
        JSONObject json = new JSONObject();
        try {
            json.put("data", data);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the input unchanged when the data field is missing, JSON null or empty. Returns an
     * empty string when the input is not a JSON object.
     */
    public synchronized static String unwrapData(String responseText) {
        JSONObject json;
        try {
            json = new JSONObject(responseText);
            if (json.isNull("data")) {
                return responseText;
            }

            String data = json.optString("data");
            if (TextUtils.isEmpty(data)) {
                return responseText;
            }
            // The first character of the result decides the output shape: a leading { becomes a
            // nested object and a leading [ becomes a nested array. Anything else, including
            // leading whitespace, gives an empty string.
            data = SecurityUtil.ad(MainApplication.getInstance(), data);
            if (data.startsWith("{")) {
                JSONObject dataJson = new JSONObject(data);
                json.remove("data");
                json.put("data", dataJson);
                return json.toString();
            } else if (data.startsWith("[")) {
                JSONArray dataJson = new JSONArray(data);
                json.remove("data");
                json.put("data", dataJson);
                return json.toString();
            } else {
                return "";
            }
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Builds key=value& pairs in ascending String order, so uppercase keys sort before lowercase
     * ones, and skips the params key. For example, {"b":2,"a":"x","params":{}} gives a=x&b=2&.
     * Every pair ends with &, including the last, and nested values are appended through their
     * toString.
     */
    public synchronized static String buildSortedQuery(String data) {
        try {
            TreeMap<String, Object> treeMap = new TreeMap<>();
            StringBuilder sb = new StringBuilder();
            JSONObject json = new JSONObject(data);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equals("params")) {
                    continue;
                }
                Object object = json.get(key);
                treeMap.put(key, object);
            }

            for (String key : treeMap.keySet()) {
                sb.append(key);
                sb.append("=");
                sb.append(treeMap.get(key));
                sb.append("&");
            }
            return sb.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

}
