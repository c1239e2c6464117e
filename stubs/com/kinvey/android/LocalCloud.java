// Part of the stand-in for the Kinvey SDK (not an SDK class): the local cloud behind Client. It
// keeps everything as JSON files in one folder, so that several app instances (or a test) can share
// it:
//   users.json            username -> account (id, salted password hash, attributes, _kmd)
//   password_resets.json  every password reset request, in order
//   appdata/NAME.json     entity _id -> entity (with "_acl": {"creator": user id} and "_kmd")
// The folder is the app's default SharedPreferences string "cloudDir", else the system property
// "cloudDir", else <files dir>/kinvey_cloud. Entities are turned into JSON and back over their
// @Key fields (google-http-client's GenericData map and ClassInfo/FieldInfo), since no JsonFactory
// is on the class path. Results reach callbacks on the main thread, like the SDK.
package com.kinvey.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.api.client.util.ClassInfo;
import com.google.api.client.util.Data;
import com.google.api.client.util.FieldInfo;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Types;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

final class LocalCloud {

    /** One lock for every app instance in this process, so reads and writes never interleave. */
    static final Object LOCK = new Object();

    private LocalCloud() {
    }

    /** A failed request; the message starts with the Kinvey error name, e.g. "InvalidCredentials". */
    static final class CloudException extends Exception {
        CloudException(String error, String description) {
            super(error + ": " + description);
        }
    }

    static File folder(Context context) {
        String dir = PreferenceManager.getDefaultSharedPreferences(context).getString("cloudDir", null);
        if (dir == null || dir.length() == 0) {
            dir = System.getProperty("cloudDir");
        }
        File folder = (dir == null || dir.length() == 0)
                ? new File(context.getFilesDir(), "kinvey_cloud") : new File(dir);
        folder.mkdirs();
        return folder;
    }

    static File collectionFile(Context context, String collection) {
        File appdata = new File(folder(context), "appdata");
        appdata.mkdirs();
        return new File(appdata, collection + ".json");
    }

    static JSONObject readObject(File file) throws IOException, JSONException {
        String text = readText(file);
        return text == null ? new JSONObject() : new JSONObject(text);
    }

    static JSONArray readArray(File file) throws IOException, JSONException {
        String text = readText(file);
        return text == null ? new JSONArray() : new JSONArray(text);
    }

    private static String readText(File file) throws IOException {
        if (!file.exists()) return null;
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            String text = new String(data, 0, read, "UTF-8").trim();
            return text.length() == 0 ? null : text;
        } finally {
            in.close();
        }
    }

    /** Writes to a temporary file first, so a reader never sees half a file. */
    static void write(File file, Object json) throws IOException {
        File tmp = new File(file.getPath() + ".tmp");
        OutputStream out = new FileOutputStream(tmp);
        try {
            out.write(json.toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            if (!tmp.renameTo(file)) throw new IOException("cannot write " + file);
        }
    }

    /** The current time in the service's format, e.g. 2016-03-01T17:04:05.123Z. */
    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** A new 24-hex-digit id, the shape of the service's generated ids. */
    static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    // --- JSON <-> entities ---

    static JSONObject toJson(Map<String, Object> data) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = toJsonValue(entry.getValue());
            if (value != null) json.put(entry.getKey(), value);
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    private static Object toJsonValue(Object value) throws JSONException {
        if (value == null || Data.isNull(value)) return null;
        if (value instanceof Map) return toJson((Map<String, Object>) value);
        if (value instanceof Collection || value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (Object element : Types.iterableOf(value)) {
                Object v = toJsonValue(element);
                array.put(v == null ? JSONObject.NULL : v);
            }
            return array;
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof String) return value;
        if (value instanceof Enum) return ((Enum<?>) value).name();
        return String.valueOf(value);
    }

    /** A new instance of the class (a GenericData, e.g. GenericJson) filled from the JSON. */
    static <T> T fromJson(JSONObject json, Class<T> type) {
        T object = Types.newInstance(type);
        fill((GenericData) object, json);
        return object;
    }

    /** Sets each JSON key on the object: its @Key field if it has one, else an unknown key. */
    static void fill(GenericData object, JSONObject json) {
        GenericData data = object;
        ClassInfo classInfo = object.getClassInfo();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value == null || value == JSONObject.NULL) continue;
            FieldInfo field = classInfo.getFieldInfo(key);
            if (field != null) {
                field.setValue(object, convert(value, field.getType()));
            } else {
                data.set(key, plain(value));
            }
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value instanceof JSONObject) {
            if (GenericData.class.isAssignableFrom(type)) return fromJson((JSONObject) value, type);
            return plain(value);
        }
        if (value instanceof JSONArray) return plain(value);
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
            if (type == short.class || type == Short.class) return n.shortValue();
            if (type == byte.class || type == Byte.class) return n.byteValue();
        }
        if (type == Object.class) return value;
        return Data.parsePrimitiveValue(type, String.valueOf(value));
    }

    /** Nested JSON as plain maps and lists. */
    private static Object plain(Object value) {
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object v = json.opt(key);
                map.put(key, v == JSONObject.NULL ? null : plain(v));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                Object v = array.opt(i);
                list.add(v == JSONObject.NULL ? null : plain(v));
            }
            return list;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static <T> T[] newArray(Class<T> type, List<T> items) {
        T[] array = (T[]) Array.newInstance(type, items.size());
        return items.toArray(array);
    }

    // --- delivery ---

    static <T> void succeed(final com.kinvey.java.core.KinveyClientCallback<T> callback, final T result) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    static void fail(final com.kinvey.java.core.KinveyClientCallback<?> callback, final Throwable error) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error);
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
