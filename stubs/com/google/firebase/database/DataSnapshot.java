// Stand-in for Firebase Realtime Database: a node of the data; getValue fills a bean through its
// setters ("set" + capitalised key).
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    final String key;
    final Object value;
    private final List<DataSnapshot> children;

    // children is null when they are to be read from the value.
    DataSnapshot(String key, Object value, List<DataSnapshot> children) {
        this.key = key;
        this.value = value;
        this.children = children;
    }

    public Iterable<DataSnapshot> getChildren() {
        if (children != null) {
            return children;
        }
        List<DataSnapshot> list = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String childKey = keys.next();
                list.add(new DataSnapshot(childKey, object.opt(childKey), null));
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (!(value instanceof JSONObject)) {
            return (T) convert(value, type);
        }
        JSONObject object = (JSONObject) value;
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String field = keys.next();
                // Only setters are tried, and a key with no matching one-argument setter is
                // skipped; public fields are never set, unlike Firebase, which also fills public
                // fields.
                Method setter = setter(type, "set" + Character.toUpperCase(field.charAt(0)) + field.substring(1));
                if (setter != null) {
                    setter.invoke(bean, convert(object.get(field), setter.getParameterTypes()[0]));
                }
            }
            return bean;
        } catch (ReflectiveOperationException | JSONException e) {
            // Firebase itself reports such conversion failures as DatabaseException rather than
            // IllegalStateException.
            throw new IllegalStateException("Cannot convert " + key + " to " + type.getName(), e);
        }
    }

    private static Method setter(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 1) {
                return method;
            }
        }
        return null;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == long.class || type == Long.class) {
                return number.longValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            }
            if (type == String.class) {
                return number.toString();
            }
        }
        return value;
    }
}
