/*
 * Hosts a single fragment in activity_fragment inside a SelectionModeController, with no
 * fullscreen window flags. createFragment is called only when the container is empty, so a
 * fragment restored after recreation is kept and not duplicated.
 */
package com.belleria.cinnamon.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.view.SelectionModeController;

public abstract class SingleFragmentActivity extends SelectionModeController {

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentById(R.id.fragmentContainer);
        if (f == null) {
            f = createFragment();
            fm.beginTransaction().add(R.id.fragmentContainer, f).commit();
        }

    }
}
