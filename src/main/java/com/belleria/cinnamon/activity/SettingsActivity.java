/*
 * Shows SettingsFragment under a toolbar with an up arrow. Back returns to ListPagerActivity
 * instead of to whatever screen lies below.
 */
package com.belleria.cinnamon.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.base.LocalizedActivity;
import com.belleria.cinnamon.bundle.SettingsFragment;

public class SettingsActivity extends LocalizedActivity {

    Toolbar toolbar;
    View toolbarShadow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        FragmentManager fm = getFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragmentContainer);
        // After a restore the fragment manager already holds the fragment, so a new one is added
        // only when none is found.
        if(fragment == null) {
            fragment = new SettingsFragment();
            fm.beginTransaction().add(R.id.fragmentContainer, fragment).commit();
        }

        toolbar = (Toolbar) findViewById(R.id.settingsToolbar);
        toolbarShadow = findViewById(R.id.toolbar_Shadow);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.settings);

        // From Lollipop the status bar is set to grey and the separate shadow view is hidden.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey));
            toolbarShadow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // After finishing, ListPagerActivity is started with CLEAR_TOP. A running instance in the
        // task is reused, and anything above it is closed.
        super.onBackPressed();
        finish();
        startActivity(new Intent(this, ListPagerActivity.class).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
