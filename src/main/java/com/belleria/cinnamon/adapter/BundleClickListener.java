/*
 * Opens BundleActivity for a tapped bundle row, reading the bundle at the stored position from
 * BundleManager when the click happens.
 */
package com.belleria.cinnamon.adapter;

import android.content.Intent;
import android.view.View;

import com.belleria.cinnamon.activity.BundleActivity;
import com.belleria.cinnamon.items.ItemBundle;
import com.belleria.cinnamon.lists.BundleManager;

class BundleClickListener implements View.OnClickListener {
    final BundleAdapter parent;
    final int position;

    BundleClickListener(BundleAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.context, BundleActivity.class);
        // The extra keyed "bundle_name" carries the bundle's uuid, so the stored position must
        // still index the intended bundle.
        intent.putExtra("bundle_name", ((ItemBundle) BundleManager.getBundles().get(position)).getUuid());
        parent.context.startActivity(intent);
    }
}
