/*
 * Full-screen host whose only content is a new CloudFragment, created by the base activity.
 */
package com.belleria.cinnamon.activity;

import android.support.v4.app.Fragment;

import com.belleria.cinnamon.base.FullscreenFragmentActivity;
import com.belleria.cinnamon.bundle.CloudFragment;

public class CloudActivity extends FullscreenFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new CloudFragment();
    }

}
