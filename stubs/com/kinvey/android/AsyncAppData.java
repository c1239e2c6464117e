// Stand-in for the Kinvey SDK collection access (com.kinvey.android.AsyncAppData): one collection
// of the local cloud (appdata/NAME.json). get() returns the logged-in user's entities that match the
// query, as an array of the entity class; save() inserts or replaces an entity by "_id" (making an
// id when it has none), stamps "_kmd.lmt" (and "_kmd.ect" on insert) with the current ISO time,
// records the creator in "_acl", and returns the stored entity. As with the service's default
// permissions, only the creator sees an entity, and saving over another user's entity fails with
// "InsufficientCredentials".
package com.kinvey.android;

import com.kinvey.android.callback.KinveyListCallback;
import com.kinvey.java.Query;
import com.kinvey.java.core.KinveyClientCallback;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AsyncAppData<T> {

    private final Client client;
    private final String collection;
    private final Class<T> entityClass;

    AsyncAppData(Client client, String collection, Class<T> entityClass) {
        this.client = client;
        this.collection = collection;
        this.entityClass = entityClass;
    }

    private String userId() throws LocalCloud.CloudException {
        String id = client.user().getId();
        if (id == null) {
            throw new LocalCloud.CloudException("InsufficientCredentials", "No user is logged in");
        }
        return id;
    }

    public void get(Query query, KinveyListCallback<T> callback) {
        try {
            List<T> found = new ArrayList<T>();
            synchronized (LocalCloud.LOCK) {
                String userId = userId();
                JSONObject entities = LocalCloud.readObject(LocalCloud.collectionFile(client.getContext(), collection));
                for (Iterator<String> it = entities.keys(); it.hasNext(); ) {
                    JSONObject entity = entities.getJSONObject(it.next());
                    JSONObject acl = entity.optJSONObject("_acl");
                    if (acl != null && userId.equals(acl.optString("creator"))
                            && (query == null || query.matches(entity))) {
                        found.add(LocalCloud.fromJson(entity, entityClass));
                    }
                }
            }
            LocalCloud.succeed(callback, LocalCloud.newArray(entityClass, found));
        } catch (Exception e) {
            LocalCloud.fail(callback, e);
        }
    }

    @SuppressWarnings("unchecked")
    public void save(T entity, KinveyClientCallback<T> callback) {
        try {
            T saved;
            synchronized (LocalCloud.LOCK) {
                String userId = userId();
                File file = LocalCloud.collectionFile(client.getContext(), collection);
                JSONObject entities = LocalCloud.readObject(file);
                JSONObject json = LocalCloud.toJson((Map<String, Object>) entity);
                String id = json.optString("_id", "");
                if (id.length() == 0) {
                    id = LocalCloud.newId();
                    json.put("_id", id);
                }
                JSONObject existing = entities.optJSONObject(id);
                String time = LocalCloud.now();
                String created = time;
                if (existing != null) {
                    JSONObject acl = existing.optJSONObject("_acl");
                    if (acl == null || !userId.equals(acl.optString("creator"))) {
                        throw new LocalCloud.CloudException("InsufficientCredentials",
                                "The credentials used to authenticate this request are not authorized to run this operation");
                    }
                    JSONObject kmd = existing.optJSONObject("_kmd");
                    if (kmd != null) created = kmd.optString("ect", time);
                }
                json.put("_kmd", new JSONObject().put("lmt", time).put("ect", created));
                // Any _acl the entity carries is replaced by the creator alone, so the reader and
                // writer lists the real service honours are dropped.
                json.put("_acl", new JSONObject().put("creator", userId));
                entities.put(id, json);
                LocalCloud.write(file, entities);
                saved = LocalCloud.fromJson(json, entityClass);
            }
            LocalCloud.succeed(callback, saved);
        } catch (Exception e) {
            LocalCloud.fail(callback, e);
        }
    }
}
