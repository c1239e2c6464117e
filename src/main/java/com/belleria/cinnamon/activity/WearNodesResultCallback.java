/*
 * Receives the connected-nodes result requested on connect. onResult casts the generic result and
 * passes it to handleNodes, which acts only when at least one node is present.
 */
package com.belleria.cinnamon.activity;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.belleria.cinnamon.util.CalendarUtils;

import java.util.List;

// Saves the time a connected node was found and raises the activity's flag
class WearNodesResultCallback implements ResultCallback {

    final WearConnectionCallbacks owner;

    WearNodesResultCallback(final WearConnectionCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Result result) {
        // The cast holds because this callback is only set on the getConnectedNodes result.
        handleNodes((NodeApi.GetConnectedNodesResult) result);
    }

    public void handleNodes(NodeApi.GetConnectedNodesResult result) {
        List<Node> nodes = result.getNodes();
        // With no nodes, neither the time nor the flag is touched, so an earlier true flag and
        // stored time stay as they were.
        if (nodes.size() > 0) {
            Log.i("ListPagerActivity", nodes.size() + " connected nodes found");
            owner.activity.preferences.edit().putLong("prefLastConnectedNodeDetectedTime",
                    CalendarUtils.getNetworkAdjustedTimeMillis()).apply();
            owner.activity.wearNodeConnected = true;
        }
    }
}
