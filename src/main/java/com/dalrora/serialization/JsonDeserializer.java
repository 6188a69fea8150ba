package com.dalrora.serialization;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 把JSON转为对象: a JSONObject becomes a new instance of the class (public no-arg constructor)
 * whose public fields take the values of the keys with the same names; keys without a field and
 * fields without a key are skipped. A JSONArray becomes an ArrayList whose items are of the given
 * class. Texts of dates go through the date parser.
 */
public class JsonDeserializer {

    private IDateParser dateParser;

    public JsonDeserializer(IDateParser dateParser) {
        this.dateParser = dateParser;
    }

    /**
     * @param json a JSONObject, a JSONArray or a plain JSON value
     * @param type the class of the object, or of each item when json is a JSONArray
     */
    public Object convertFromJson(Object json, Class<?> type) throws Exception {
        if (json == null || json == JSONObject.NULL) {
            return null;
        } else if (json instanceof JSONArray && !type.isArray() && !List.class.isAssignableFrom(type)) {
            JSONArray array = (JSONArray) json;
            ArrayList<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convertFromJson(array.get(i), type));
            }
            return list;
        } else {
            return convertValue(json, type, type);
        }
    }

    private Object convertObject(JSONObject json, Class<?> type) throws Exception {
        Object obj = type.getConstructor().newInstance();
        for (Field field : type.getFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || !json.has(field.getName())) continue;

            Object value = convertValue(json.get(field.getName()), field.getType(), field.getGenericType());
            // JSON null leaves a primitive field at its default
            if (value != null || !field.getType().isPrimitive()) {
                field.set(obj, value);
            }
        }
        return obj;
    }

    private Object convertValue(Object value, Class<?> type, Type genericType) throws Exception {
        if (value == null || value == JSONObject.NULL) {
            return null;
        } else if (type == Object.class || type.isInstance(value)) {
            return value;
        } else if (type == String.class) {
            return value.toString();
        } else if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString().trim());
        } else if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString().trim());
        } else if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(value.toString().trim());
        } else if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.valueOf(value.toString().trim());
        } else if (type == short.class || type == Short.class) {
            return value instanceof Number ? ((Number) value).shortValue() : Short.valueOf(value.toString().trim());
        } else if (type == byte.class || type == Byte.class) {
            return value instanceof Number ? ((Number) value).byteValue() : Byte.valueOf(value.toString().trim());
        } else if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.valueOf(value.toString().trim());
        } else if (type == char.class || type == Character.class) {
            return value.toString().charAt(0);
        } else if (type == Date.class) {
            return value instanceof Number ? new Date(((Number) value).longValue()) : dateParser.parse(value.toString());
        } else if (type.isEnum()) {
            return enumValue(type, value.toString());
        } else if (type.isArray()) {
            JSONArray array = (JSONArray) value;
            Object result = Array.newInstance(type.getComponentType(), array.length());
            for (int i = 0; i < array.length(); i++) {
                Array.set(result, i, convertValue(array.get(i), type.getComponentType(), type.getComponentType()));
            }
            return result;
        } else if (List.class.isAssignableFrom(type)) {
            Class<?> itemType = Object.class;
            if (genericType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) genericType).getActualTypeArguments()[0];
                if (argument instanceof Class) itemType = (Class<?>) argument;
            }
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convertValue(array.get(i), itemType, itemType));
            }
            return list;
        } else {
            return convertObject((JSONObject) value, type);
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object enumValue(Class<?> type, String name) {
        return Enum.valueOf((Class<Enum>) type, name);
    }
}
