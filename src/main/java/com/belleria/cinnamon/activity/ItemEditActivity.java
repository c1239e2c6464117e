/*
 * Transparent, full-screen host for ItemEditFragment. createFragment passes on the intent's item,
 * status, ids, the tap position and the image bounds. Back plays the fragment's exit animation
 * before ItemEditResultRunnable delivers the result. finish suppresses the window transition, so
 * only the fragment's own animation is seen. The theme follows the dark-mode and large-text
 * preferences.
 */
package com.belleria.cinnamon.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.base.FullscreenFragmentActivity;
import com.belleria.cinnamon.bundle.ItemEditFragment;

public class ItemEditActivity extends FullscreenFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // Missing extras fall back to defaults: itemStatus 2, and -1 for each tap coordinate and
        // image bound.
        int type = getIntent().getIntExtra("itemStatus", 2);
        String itemId = getIntent().getStringExtra("itemId");
        String bundleName = getIntent().getStringExtra("bundleName");
        Object item = getIntent().getSerializableExtra("item");
        int x = getIntent().getIntExtra("clickX", -1);
        int y = getIntent().getIntExtra("clickY", -1);
        int l = getIntent().getIntExtra("imageLeftPosition", -1);
        int t = getIntent().getIntExtra("imageTopPosition", -1);
        int w = getIntent().getIntExtra("imageWidth", -1);
        int h = getIntent().getIntExtra("imageHeight", -1);
        return ItemEditFragment.newInstance(item, type, itemId, bundleName, x, y, l, t, w, h);
    }

    @Override
    public void onBackPressed() {
        ItemEditFragment fragment = (ItemEditFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The keep-open flag is set before the animation starts. A second back press during the
        // exit is therefore ignored and cannot start the animation again.
        if(!fragment.isKeepOpen()) {
            fragment.setKeepOpen(true);
            ItemEditResultRunnable resultRunnable = new ItemEditResultRunnable(this, fragment);
            fragment.animateExit(resultRunnable);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that no default close animation plays over the fragment's
        // own exit.
        overridePendingTransition(0, 0);
    }

    @Override
    public void applyTheme() {
        // One of four themes is picked: dark or light, each with medium or large text.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if(prefs.getBoolean("prefIsDarkMode", false)) {
            if(!prefs.getBoolean("prefIsLargeTextMode", false)) {
                setTheme(R.style.Transparent_Activity_Dark_Text_Medium);
            } else {
                setTheme(R.style.Transparent_Activity_Dark_Text_Large);
            }
        } else {
            if(!prefs.getBoolean("prefIsLargeTextMode", false)) {
                setTheme(R.style.Transparent_Activity_Light_Text_Medium);
            } else {
                setTheme(R.style.Transparent_Activity_Light_Text_Large);
            }
        }
    }
}
