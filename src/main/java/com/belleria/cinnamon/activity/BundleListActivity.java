/*
 * Full-screen host whose only content is a new BundleListFragment, created by the base activity.
 */
package com.belleria.cinnamon.activity;

import android.support.v4.app.Fragment;

import com.belleria.cinnamon.base.FullscreenFragmentActivity;
import com.belleria.cinnamon.bundle.BundleListFragment;

public class BundleListActivity extends FullscreenFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new BundleListFragment();
    }

}
