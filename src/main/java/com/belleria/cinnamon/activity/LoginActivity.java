/*
 * Full-screen host for LoginFragment. Its theme is always the light one, whatever the dark-mode
 * and large-text preferences say.
 */
package com.belleria.cinnamon.activity;

import android.support.v4.app.Fragment;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.base.FullscreenFragmentActivity;
import com.belleria.cinnamon.bundle.LoginFragment;

public class LoginActivity extends FullscreenFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new LoginFragment();
    }

    @Override
    public void applyTheme() {
        setTheme(R.style.Theme_Cinnamon_Light);
    }
}
