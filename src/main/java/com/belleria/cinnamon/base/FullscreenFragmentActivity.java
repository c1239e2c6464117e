/*
 * Hosts a single fragment in the fragmentContainer of activity_fragment, drawn edge to edge. The
 * subclass's createFragment is called only when no fragment is already attached, so a fragment
 * that Android restores after the activity is recreated is reused. On Lollipop and later the
 * layout-stable and layout-fullscreen flags let content extend behind the status bar.
 */
package com.belleria.cinnamon.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.belleria.cinnamon.R;

public abstract class FullscreenFragmentActivity extends LocalizedActivity {

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            // The new flags are OR'd onto the current visibility so flags that are already set
            // stay on.
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentById(R.id.fragmentContainer);
        if (f == null) {
            f = createFragment();
            fm.beginTransaction().add(R.id.fragmentContainer, f).commit();
        }

    }
}
