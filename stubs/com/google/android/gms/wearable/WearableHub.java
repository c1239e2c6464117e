// Stand-in for Google Play services Wearable: the process-wide in-memory data layer that joins the
// phone side and the watch side when both run in one process. A client built from a
// WearableActivity is on the watch node, any other client on the phone node. putDataItem stores
// the item under wear://<node><path>; a put that changes it is delivered to every DataListener of
// a connected client and to the manifest's WearableListenerServices. sendMessage reaches the
// MessageListeners on the target node (and the listener services when the target is the phone).
// getConnectedNodes gives the other side. Events are delivered on the main looper.
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class WearableHub implements DataApi, MessageApi, NodeApi {
    static final WearableHub INSTANCE = new WearableHub();

    static final String PHONE_NODE = "phone";
    static final String WATCH_NODE = "watch";
    private static final String BIND_LISTENER = "com.google.android.gms.wearable.BIND_LISTENER";
    private static final int TARGET_NODE_NOT_CONNECTED = 4000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, StoredItem> items = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private List<WearableListenerService> services;

    static final class StoredItem implements DataItem {
        final Uri uri;
        final DataMap dataMap;

        StoredItem(Uri uri, DataMap dataMap) {
            this.uri = uri;
            this.dataMap = dataMap;
        }

        @Override
        public Uri getUri() {
            return uri;
        }
    }

    private static final class Registration {
        final GoogleApiClient client;
        final Object connection;
        final String node;
        final Object listener;

        Registration(GoogleApiClient client, Object listener) {
            this.client = client;
            this.connection = client.getConnection();
            this.node = nodeOf(client);
            this.listener = listener;
        }

        // A client's listeners go away when it disconnects, as with the real API.
        boolean isLive() {
            return connection != null && client.getConnection() == connection;
        }
    }

    private static final class SimpleNode implements Node {
        final String id;

        SimpleNode(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return "Node{" + id + "}";
        }
    }

    private static String nodeOf(GoogleApiClient client) {
        return client.getContext() instanceof WearableActivity ? WATCH_NODE : PHONE_NODE;
    }

    @Override
    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        // The client need not be connected here, while the real API refuses calls on a client that
        // is not connected yet.
        final Uri uri = new Uri.Builder().scheme("wear").authority(nodeOf(client)).path(request.path).build();
        final StoredItem item = new StoredItem(uri, request.dataMap.copy());
        final Context context = client.getContext();
        boolean changed;
        synchronized (this) {
            StoredItem old = items.get(uri.toString());
            changed = old == null || !old.dataMap.equals(item.dataMap);
            items.put(uri.toString(), item);
        }
        if (changed) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    List<DataEvent> events = new ArrayList<>();
                    events.add(new DataEvent() {
                        @Override
                        public int getType() {
                            return TYPE_CHANGED;
                        }

                        @Override
                        public DataItem getDataItem() {
                            return item;
                        }
                    });
                    DataEventBuffer buffer = new DataEventBuffer(Collections.unmodifiableList(events));
                    for (Registration registration : liveRegistrations(DataListener.class, null)) {
                        ((DataListener) registration.listener).onDataChanged(buffer);
                    }
                    for (WearableListenerService service : services(context)) {
                        service.onDataChanged(buffer);
                    }
                }
            });
        }
        return new PendingResult<DataItemResult>(new DataItemResult() {
            @Override
            public DataItem getDataItem() {
                return item;
            }

            @Override
            public Status getStatus() {
                return new Status(0);
            }
        });
    }

    @Override
    public PendingResult<Status> addListener(GoogleApiClient client, DataListener listener) {
        return register(client, listener);
    }

    @Override
    public PendingResult<Status> addListener(GoogleApiClient client, MessageListener listener) {
        return register(client, listener);
    }

    private PendingResult<Status> register(GoogleApiClient client, Object listener) {
        synchronized (this) {
            registrations.add(new Registration(client, listener));
        }
        return new PendingResult<Status>(new Status(0));
    }

    @Override
    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, final String nodeId,
                                                        final String path, byte[] data) {
        final Context context = client.getContext();
        final boolean known = PHONE_NODE.equals(nodeId) || WATCH_NODE.equals(nodeId);
        if (known) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the path reaches listeners and the data argument is dropped, while a
                    // real MessageEvent also carries the payload and the sender node.
                    MessageEvent event = new MessageEvent() {
                        @Override
                        public String getPath() {
                            return path;
                        }
                    };
                    for (Registration registration : liveRegistrations(MessageListener.class, nodeId)) {
                        ((MessageListener) registration.listener).onMessageReceived(event);
                    }
                    if (PHONE_NODE.equals(nodeId)) {
                        for (WearableListenerService service : services(context)) {
                            service.onMessageReceived(event);
                        }
                    }
                }
            });
        }
        final Status status = new Status(known ? 0 : TARGET_NODE_NOT_CONNECTED);
        return new PendingResult<SendMessageResult>(new SendMessageResult() {
            @Override
            public Status getStatus() {
                return status;
            }
        });
    }

    @Override
    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        final List<Node> nodes = new ArrayList<>();
        // The other side is always reported as connected, even when no client runs there, unlike
        // the real API, which lists only reachable nodes.
        nodes.add(new SimpleNode(PHONE_NODE.equals(nodeOf(client)) ? WATCH_NODE : PHONE_NODE));
        return new PendingResult<GetConnectedNodesResult>(new GetConnectedNodesResult() {
            @Override
            public List<Node> getNodes() {
                return nodes;
            }

            @Override
            public Status getStatus() {
                return new Status(0);
            }
        });
    }

    private synchronized List<Registration> liveRegistrations(Class<?> type, String node) {
        List<Registration> live = new ArrayList<>();
        for (Registration registration : new ArrayList<>(registrations)) {
            if (!registration.isLive()) {
                registrations.remove(registration);
            } else if (type.isInstance(registration.listener) && (node == null || node.equals(registration.node))) {
                live.add(registration);
            }
        }
        return live;
    }

    // Creates, once and on the main thread, the listener services the manifest declares; they are
    // on the phone node.
    private List<WearableListenerService> services(Context context) {
        if (services == null) {
            services = new ArrayList<>();
            Context app = context.getApplicationContext();
            Intent intent = new Intent(BIND_LISTENER).setPackage(app.getPackageName());
            for (ResolveInfo info : app.getPackageManager().queryIntentServices(intent, 0)) {
                try {
                    // Services built here get onCreate but are never bound or destroyed, whereas
                    // the system binds a real listener service and later destroys it.
                    WearableListenerService service = (WearableListenerService) Class
                            .forName(info.serviceInfo.name, true, app.getClassLoader()).newInstance();
                    service.attachForHub(app);
                    services.add(service);
                } catch (ReflectiveOperationException | ClassCastException e) {
                    Log.w("WearableHub", "Cannot create listener service " + info.serviceInfo.name, e);
                }
            }
        }
        return services;
    }
}
