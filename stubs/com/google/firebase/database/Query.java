// Stand-in for Firebase Realtime Database: ordered range queries over cities.json, answered on the
// main thread in Firebase order (missing/null, booleans, numbers, strings; ties by key).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Query {
    private static JSONObject cities;

    private final String orderBy;
    private final String startAt;
    private final String endAt;
    private final int limit;
    private final List<ValueEventListener> listeners = new ArrayList<>();

    Query(String orderBy, String startAt, String endAt, int limit) {
        this.orderBy = orderBy;
        this.startAt = startAt;
        this.endAt = endAt;
        this.limit = limit;
    }

    /**
     * Replaces any earlier ordering, whereas Firebase throws when a query is given a second
     * orderBy call.
     */
    public Query orderByChild(String child) {
        return new Query(child, startAt, endAt, limit);
    }

    public Query startAt(String value) {
        return new Query(orderBy, value, endAt, limit);
    }

    public Query endAt(String value) {
        return new Query(orderBy, startAt, value, limit);
    }

    /**
     * Accepts any limit and replaces an earlier one, unlike Firebase, which rejects a limit under
     * 1 or a second limit call.
     */
    public Query limitToFirst(int limit) {
        return new Query(orderBy, startAt, endAt, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        // Answers once with the file's data; Firebase instead keeps the listener and calls it
        // again on each later change.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!listeners.contains(listener)) {
                return;
            }
            DataSnapshot snapshot;
            try {
                snapshot = new DataSnapshot(null, null, run());
            } catch (IOException | JSONException e) {
                listener.onCancelled(new DatabaseError(e.toString()));
                return;
            }
            listener.onDataChange(snapshot);
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private List<DataSnapshot> run() throws IOException, JSONException {
        JSONObject all = cities();
        List<DataSnapshot> children = new ArrayList<>();
        for (Iterator<String> keys = all.keys(); keys.hasNext(); ) {
            String key = keys.next();
            children.add(new DataSnapshot(key, all.get(key), null));
        }
        children.sort((a, b) -> {
            int byValue = compareValues(orderValue(a), orderValue(b));
            return byValue != 0 ? byValue : compareKeys(a.key, b.key);
        });
        children.removeIf(child -> startAt != null && compareValues(orderValue(child), startAt) < 0
                || endAt != null && compareValues(orderValue(child), endAt) > 0);
        return new ArrayList<>(children.subList(0, Math.min(limit, children.size())));
    }

    private Object orderValue(DataSnapshot child) {
        if (orderBy == null || !(child.value instanceof JSONObject)) {
            return null;
        }
        Object value = ((JSONObject) child.value).opt(orderBy);
        return value == JSONObject.NULL ? null : value;
    }

    private static int compareValues(Object a, Object b) {
        int byType = Integer.compare(rank(a), rank(b));
        if (byType != 0) {
            return byType;
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        if (value instanceof String) {
            return 3;
        }
        return 4;
    }

    // Keys that are integers come first, in numeric order, then the others as strings.
    private static int compareKeys(String a, String b) {
        Integer x = asInt(a);
        Integer y = asInt(b);
        if (x != null && y != null) {
            return Integer.compare(x, y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Integer asInt(String key) {
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static synchronized JSONObject cities() throws IOException, JSONException {
        if (cities == null) {
            try (InputStream in = Query.class.getResourceAsStream("cities.json")) {
                cities = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return cities;
    }
}
