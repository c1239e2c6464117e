// Stand-in for the Kinvey SDK query (com.kinvey.java.Query): a list of conditions on entity fields,
// joined with AND. A field name may be a dotted path into nested objects ("_kmd.lmt"). Numbers are
// compared as numbers and everything else as text (the ISO timestamps in "_kmd.lmt" compare
// correctly as text). An empty query matches every entity. matches() is used by the local cloud.
package com.kinvey.java;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Query {

    /**
     * Only ==, != and >= exist here; the SDK's Query offers many more operators, sorting and
     * limits, and is sent to the service as a MongoDB-style query instead of being matched
     * locally.
     */
    private final List<Object[]> conditions = new ArrayList<Object[]>();

    public Query greaterThanEqualTo(String key, Object value) {
        conditions.add(new Object[] {key, ">=", value});
        return this;
    }

    public Query notEqual(String key, Object value) {
        conditions.add(new Object[] {key, "!=", value});
        return this;
    }

    public Query equals(String key, Object value) {
        conditions.add(new Object[] {key, "==", value});
        return this;
    }

    /**
     * Whether a stored entity meets every condition. A missing field is not equal to any value
     * and is never greater or equal.
     */
    public boolean matches(JSONObject entity) {
        for (Object[] condition : conditions) {
            Object actual = valueAt(entity, (String) condition[0]);
            String op = (String) condition[1];
            Object wanted = condition[2];
            boolean equal = actual != null && compare(actual, wanted) == 0;
            if (op.equals("==") && !equal) return false;
            if (op.equals("!=") && equal) return false;
            if (op.equals(">=") && (actual == null || compare(actual, wanted) < 0)) return false;
        }
        return true;
    }

    private static Object valueAt(JSONObject entity, String path) {
        Object current = entity;
        for (String part : path.split("\\.")) {
            if (!(current instanceof JSONObject)) return null;
            current = ((JSONObject) current).opt(part);
        }
        return current == JSONObject.NULL ? null : current;
    }

    private static int compare(Object actual, Object wanted) {
        if (wanted == null) return 1;
        if (actual instanceof Number && wanted instanceof Number) {
            return Double.compare(((Number) actual).doubleValue(), ((Number) wanted).doubleValue());
        }
        if (actual instanceof Boolean || wanted instanceof Boolean) {
            return String.valueOf(actual).equals(String.valueOf(wanted)) ? 0 : 1;
        }
        return String.valueOf(actual).compareTo(String.valueOf(wanted));
    }
}
