/*
 * toJson walks a bean's public fields through toObject and write, recursing into nested beans and
 * lists, and rethrows any failure as IllegalArgumentException. fromJson parses the text and hands
 * it to read, which picks the conversion from the target Class. read uses the declared generic
 * type to find list item types and builds beans with their no-argument constructor. Failures on
 * the reading side surface as JSONException.
 */
package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import selnevik.JsonKey;

/**
 * Maps beans to and from JSON by their @JsonKey names: numbers, booleans, strings, nested beans
 * and lists of them. Fields without @JsonKey are left out.
 */
public class JsonMapper {

    public String toJson(Object bean) {
        try {
            return toObject(bean).toString();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public Object fromJson(Class clazz, String json) throws JSONException {
        return read(clazz, clazz, new JSONObject(json));
    }

    JSONObject toObject(Object bean) throws Exception {
        JSONObject object = new JSONObject();
        // getFields gives public fields only, inherited ones included, so non-public fields are
        // never written.
        for (Field field : bean.getClass().getFields()) {
            JsonKey key = field.getAnnotation(JsonKey.class);
            if (key != null && !Modifier.isStatic(field.getModifiers())) {
                object.put(key.value(), write(field.get(bean)));
            }
        }
        return object;
    }

    Object write(Object value) throws Exception {
        if (value == null) {
            // null becomes JSONObject.NULL, so the key is still written.
            return JSONObject.NULL;
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof String) {
            return value;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List) value) {
                array.put(write(item));
            }
            return array;
        }
        // Any other value is treated as a bean and written field by field.
        return toObject(value);
    }

    Object read(Class type, Type generic, Object json) throws JSONException {
        if (json == null || json == JSONObject.NULL) {
            // A missing value for a primitive reads as 0: an int gets 0, and a boolean parses "0"
            // as false.
            return type.isPrimitive() ? read(type, type, 0) : null;
        }
        if (type == int.class || type == Integer.class) {
            // A value that is not a number goes through number first, so "7.9" becomes 7.9 and
            // then 7.
            return ((Number) number(json)).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) number(json)).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) number(json)).doubleValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            // Any value that is not a Boolean is parsed from its text, so only "true" in any
            // letter case gives true.
            return json instanceof Boolean ? json : Boolean.parseBoolean(json.toString());
        }
        if (type == String.class) {
            return json.toString();
        }
        if (List.class.isAssignableFrom(type)) {
            Type item = ((ParameterizedType) generic).getActualTypeArguments()[0];
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(read((Class) item, item, array.get(i)));
            }
            return list;
        }
        JSONObject object = (JSONObject) json;
        try {
            Object bean = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getFields()) {
                JsonKey key = field.getAnnotation(JsonKey.class);
                // Keys absent from the JSON leave the field as the constructor set it.
                if (key != null && !Modifier.isStatic(field.getModifiers()) && object.has(key.value())) {
                    field.set(bean, read(field.getType(), field.getGenericType(), object.get(key.value())));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible no-argument constructor ends up as a JSONException.
            throw new JSONException("cannot map " + type.getName() + ": " + e);
        }
    }

    static Object number(Object json) {
        return json instanceof Number ? json : Double.valueOf(json.toString());
    }
}
