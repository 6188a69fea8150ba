package com.dalrora.serialization;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * 把对象转为JSON: an object becomes a JSONObject of its public fields (inherited ones included),
 * a Map a JSONObject, a collection or array a JSONArray; strings, numbers and booleans stay as
 * they are, a Date becomes "/Date(milliseconds)/", an enum its name and null JSONObject.NULL.
 */
public class JsonSerializer {

    public Object convertToJson(Object obj) throws JSONException {
        if (obj == null) {
            return JSONObject.NULL;
        } else if (obj instanceof String || obj instanceof Number || obj instanceof Boolean
                || obj instanceof JSONObject || obj instanceof JSONArray) {
            return obj;
        } else if (obj instanceof Character) {
            return obj.toString();
        } else if (obj instanceof Date) {
            return String.format("/Date(%d)/", ((Date) obj).getTime());
        } else if (obj instanceof Enum) {
            return ((Enum<?>) obj).name();
        } else if (obj instanceof Map) {
            JSONObject json = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
                json.put(String.valueOf(entry.getKey()), convertToJson(entry.getValue()));
            }
            return json;
        } else if (obj instanceof Collection) {
            JSONArray json = new JSONArray();
            for (Object item : (Collection<?>) obj) {
                json.put(convertToJson(item));
            }
            return json;
        } else if (obj.getClass().isArray()) {
            JSONArray json = new JSONArray();
            for (int i = 0; i < Array.getLength(obj); i++) {
                json.put(convertToJson(Array.get(obj, i)));
            }
            return json;
        } else {
            JSONObject json = new JSONObject();
            for (Field field : obj.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                try {
                    json.put(field.getName(), convertToJson(field.get(obj)));
                } catch (IllegalAccessException e) {
                    throw new JSONException(e.getMessage());
                }
            }
            return json;
        }
    }
}
