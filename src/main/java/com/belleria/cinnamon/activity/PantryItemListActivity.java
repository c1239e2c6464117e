/*
 * Hosts a PantryItemListFragment and runs its multi-select mode. Starting or ending selection
 * switches the fragment's mode and the status-bar color. The delete action opens a confirm dialog
 * whose PantryConfirmCallback does the deletion. Results for request code 4 refresh the pantry
 * adapter with the edited item. Back first closes the add-item widget, then selection, and only
 * then the activity.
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
import com.belleria.cinnamon.bundle.PantryItemListFragment;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.util.ColorUtils;
import com.belleria.cinnamon.util.DialogFactory;

import java.util.HashMap;

public class PantryItemListActivity extends SingleFragmentActivity {

    /**
     * Assigned only in createFragment; onBackPressed and onActivityResult check it for null.
     */
    PantryItemListFragment fragment;

    /**
     * Static and refreshed on each onCreate; used to restore the status bar when selection ends.
     */
    private static int pantryColor;

    @Override
    protected Fragment createFragment() {
        fragment = new PantryItemListFragment();
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pantryColor = getResources().getColor(R.color.pantry);
    }

    @Override
    public void onBackPressed() {
        // Back steps out of one state at a time: the add-item widget, then the action mode, then
        // the activity.
        if(fragment != null && fragment.isAddItemOpen()) {
            fragment.toggleAddItemWidget(false);
        } else if(isActionModeActive()) {
            finishSelection();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSelectionStarted() {
        fragment.enterSelectMode();
        // setStatusBarColor exists only from Lollipop (API 21), so older devices keep their bar
        // color.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ColorUtils.darkenColor(
                    getResources().getColor(R.color.actionModeBackground), 0.75f));
        }
    }

    @Override
    public void onSelectionEnded() {
        fragment.exitSelectMode();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ColorUtils.darkenColor(pantryColor, 0.75f));
        }
    }

    @Override
    public HashMap getSectionMap() {
        // Maps section key 4 to the pantry adapter; 4 is also the request code handled in
        // onActivityResult.
        HashMap map = new HashMap();
        map.put(4, fragment.getPantryAdapter());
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
                // Nothing is deleted here. PantryConfirmCallback receives the action mode and acts
                // only if the user confirms.
                DialogFactory.createThemedDialog(this)
                        .content(getString(R.string.delete) + "?")
                        .positiveText(getString(R.string.confirm))
                        .neutralText(getString(R.string.cancel))
                        .callback(new PantryConfirmCallback(this, mode))
                        .show();
                break;
            } default: {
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
                case 4: {
                    if(fragment != null) {
                        // The adapter is reloaded and leaves selection mode before the returned
                        // item is applied on top of it.
                        fragment.getPantryAdapter().getCheckIcon().setVisibility(View.VISIBLE);
                        fragment.getPantryAdapter().reload();
                        fragment.getPantryAdapter().setSelectionMode(false);

                        // The edited item replaces its old entry by uuid. For example, an item
                        // returned with uuid "b2" and marked deleted is only removed; if it is not
                        // deleted, it is removed and then re-added.
                        boolean itemWasModified = data.getBooleanExtra("itemWasModified", false);
                        if(itemWasModified) {
                            ListItem item = ListItem.fromMap((HashMap) data.getSerializableExtra("item"));
                            fragment.getPantryAdapter().deleteEntryByUuid(item.getUuid());
                            if(!item.isDeleted()) {
                                fragment.getPantryAdapter().addNewEntry(item);
                            }
                        }
                    } else {
                        // With no fragment the result is dropped, and only a Crashlytics log line
                        // records it.
                        com.crashlytics.android.Crashlytics.log("PantryItemListActivity onActivityResult() mFragment is null");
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
            Log.e("PantryItemListActivity", "onActivityResult() resultCode was not RESULT_OK, " +
                    "resultCode was " + resultCode);
        }
    }
}
