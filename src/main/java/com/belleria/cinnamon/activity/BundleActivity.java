/*
 * Hosts a BundleFragment for the bundle named by the intent extra "bundle_name" and runs its
 * multi-select mode. Starting or ending selection switches the fragment's mode and the status-bar
 * color. The delete action opens a confirm dialog whose BundleConfirmCallback does the deletion.
 * Results for request code 5 refresh the adapter with the edited item. Back first closes add mode,
 * then selection, and only then the activity.
 */
package com.belleria.cinnamon.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.ActionMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.base.SingleFragmentActivity;
import com.belleria.cinnamon.bundle.BundleFragment;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.util.ColorUtils;
import com.belleria.cinnamon.util.DialogFactory;

import java.util.HashMap;

public class BundleActivity extends SingleFragmentActivity {

    /**
     * Assigned only in createFragment; onBackPressed and onActivityResult check it for null.
     */
    BundleFragment fragment;

    /**
     * Static and refreshed on each onCreate; used to restore the status bar when selection ends.
     */
    private static int bundlesColor;

    @Override
    protected Fragment createFragment() {
        String bundleName = getIntent().getStringExtra("bundle_name");
        fragment = BundleFragment.newInstance(bundleName);
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundlesColor = getResources().getColor(R.color.bundles);
    }

    @Override
    public void onBackPressed() {
        // Back steps out of one state at a time: add mode, then the action mode, then the activity
        // itself.
        if(fragment != null && fragment.isAddMode()) {
            fragment.setAddMode(false);
        } else if(isActionModeActive()) {
            finishSelection();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSelectionStarted() {
        fragment.enterSelectionMode();
        // setStatusBarColor exists only from Lollipop (API 21), so older devices keep their bar
        // color.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ColorUtils.darkenColor(getResources().
                    getColor(R.color.actionModeBackground), 0.75f));
        }
    }

    @Override
    public void onSelectionEnded() {
        fragment.exitSelectionMode();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ColorUtils.darkenColor(bundlesColor, 0.75f));
        }
    }

    @Override
    public HashMap getSectionMap() {
        // Maps section key 5 to the bundle adapter; 5 is also the request code handled in
        // onActivityResult.
        HashMap map = new HashMap();
        map.put(5, fragment.getBundleItemAdapter());
        return map;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Returning true lets the action mode start with the delete menu.
        actionMode.getMenuInflater().inflate(R.menu.menu_actionmode_delete, menu);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Only the delete item counts as handled; any other id returns false.
        boolean handled = true;

        switch(item.getItemId()) {
            case R.id.actionMode_delete: {
                // Nothing is deleted here. The dialog's BundleConfirmCallback receives the action
                // mode and acts only if the user confirms.
                DialogFactory.createThemedDialog(this)
                        .content(getString(R.string.delete) + "?")
                        .positiveText(getString(R.string.confirm))
                        .neutralText(getString(R.string.cancel))
                        .callback(new BundleConfirmCallback(this, mode))
                        .show();
                break;
            }
            default: {
                handled = false;
                break;
            }
        }

        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are only logged and never passed to super.
        if(resultCode == RESULT_OK) {
            switch(requestCode) {
                case 5: {
                    if(fragment != null) {
                        // The adapter is reloaded and leaves selection mode before the returned
                        // item is applied on top of it.
                        fragment.getBundleItemAdapter().getCheckIcon().setVisibility(View.VISIBLE);
                        fragment.getBundleItemAdapter().reload();
                        fragment.getBundleItemAdapter().setSelectionMode(false);

                        // The edited item replaces its old entry. For example, an item returned
                        // with uuid "a1" and not deleted: "a1" is removed and then re-added. If it
                        // is marked deleted, it is only removed.
                        boolean itemWasModified = data.getBooleanExtra("itemWasModified", false);
                        if(itemWasModified) {
                            ListItem item = ListItem.fromMap((HashMap) data.getSerializableExtra("item"));
                            fragment.getBundleItemAdapter().deleteEntryByUuid(item.getUuid());
                            if(!item.isDeleted()) {
                                fragment.getBundleItemAdapter().addNewEntry(item);
                            }
                        }
                    } else {
                        // With no fragment the result is dropped, and only a Crashlytics log line
                        // records it.
                        com.crashlytics.android.Crashlytics.log("BundleActivity onActivityResult() mFragment is null");
                    }
                    break;
                }
                default: {
                    // Other request codes go to the base class.
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
                }
            }
        } else {
            Log.e("BundleActivity", "onActivityResult() resultCode was not RESULT_OK, " +
                    "resultCode was " + resultCode);
        }
    }
}
