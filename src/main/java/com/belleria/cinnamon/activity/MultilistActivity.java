/*
 * Full-screen host whose only content is a new MultiListFragment, created by the base activity.
 */
package com.belleria.cinnamon.activity;

import android.support.v4.app.Fragment;

import com.belleria.cinnamon.base.FullscreenFragmentActivity;
import com.belleria.cinnamon.bundle.MultiListFragment;

public class MultilistActivity extends FullscreenFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new MultiListFragment();
    }

}
