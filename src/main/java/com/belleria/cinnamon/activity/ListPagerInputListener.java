/*
 * Connects the add-item input to the pager activity. Added text becomes either a bundle request or
 * a new buy-list entry. Deletes, checks and unchecks all go to finalizeItem, and every highlight
 * event pulses the status bar and background. New entries get the list id stored under
 * prefItemListName, or "Main List" when none is stored.
 */
package com.belleria.cinnamon.activity;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.adapter.ListActionListener;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.util.ColorUtils;
import com.belleria.cinnamon.util.ViewAnimations;

// Adds entered items to the current list and tints the window bars while highlighting
class ListPagerInputListener implements ListActionListener {

    final ListPagerActivity activity;

    ListPagerInputListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAdded(String itemName) {
        // Text containing the localized bundle word followed by a colon goes to addBundleOrItem
        // instead of becoming an item.
        if (itemName.contains(activity.getString(R.string.bundle) + ":")) {
            activity.addBundleOrItem(itemName);
        } else {
            // The raw input text is read separately from itemName, because parseItem works on what
            // was typed while the final name comes from itemName.
            String typedText = activity.addItemInput.getText().toString();
            ListItem newItem;
            // Names that contain this marker string skip parsing: the marker is removed, and only
            // the name and list id are set.
            if (itemName.contains("%^*%#")) {
                newItem = new ListItem();
                newItem.setName(itemName.replace("%^*%#", ""));
                newItem.setListId(
                        activity.preferences.getString("prefItemListName", "Main List"));
            } else {
                // parseItem builds the item from the typed text, and its name is then replaced
                // with itemName.
                newItem = ListItem.parseItem(typedText,
                        activity.preferences.getString("prefItemListName", "Main List"));
                newItem.setName(itemName);
            }
            activity.getBuyListAdapter().addEntry(newItem);
        }

        // Unless the keep-open preference is set, edit mode ends after each add; the default is to
        // close the dropdown.
        if (!activity.preferences.getBoolean("prefKeepDropdownOpenOnItemAdd", false)) {
            activity.setEditMode(false);
        }
    }

    @Override
    public void onHighlightStart(int color) {
        // Start, change and end all run the same pulse, from the default status bar color to the
        // highlight color passed through darkenColor with 0.75, using a duration argument of 400.
        ViewAnimations.pulseBarAndBackgroundColor(activity.getWindow(), activity.statusBarView,
                ListPagerActivity.defaultStatusBarColor, ColorUtils.darkenColor(color, 0.75f),
                400);
    }

    @Override
    public void onItemDeleted(String itemName) {
        activity.finalizeItem(itemName);
    }

    @Override
    public void onHighlightEnd(int color) {
        ViewAnimations.pulseBarAndBackgroundColor(activity.getWindow(), activity.statusBarView,
                ListPagerActivity.defaultStatusBarColor, ColorUtils.darkenColor(color, 0.75f),
                400);
    }

    @Override
    public void onItemChecked(String itemName) {
        activity.finalizeItem(itemName);
    }

    @Override
    public void onHighlightChange(int color) {
        ViewAnimations.pulseBarAndBackgroundColor(activity.getWindow(), activity.statusBarView,
                ListPagerActivity.defaultStatusBarColor, ColorUtils.darkenColor(color, 0.75f),
                400);
    }

    @Override
    public void onItemUnchecked(String itemName) {
        activity.finalizeItem(itemName);
    }
}
