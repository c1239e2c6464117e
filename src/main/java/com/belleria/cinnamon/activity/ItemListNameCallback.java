package com.belleria.cinnamon.activity;

import android.widget.EditText;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.items.ShoppingList;
import com.belleria.cinnamon.lists.ListManager;

import java.util.UUID;

// Button callback of the dialog that creates a new list
class ItemListNameCallback extends com.afollestad.materialdialogs.n {

    final ListSpinnerSelectionListener owner;
    final int position;

    ItemListNameCallback(final ListSpinnerSelectionListener owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void b(com.afollestad.materialdialogs.h dialog) {
        super.b(dialog);
        EditText textBox = (EditText) dialog.h().findViewById(R.id.editTextDialog_EditText);
        String typedName = textBox.getText().toString();

        // A user id is generated only while the preference still holds its placeholder default, so
        // creating later lists keeps the same id.
        if (owner.parent.activity.prefs.getString("prefUserId", "NO USER ID SET").equals("NO USER ID SET")) {
            owner.parent.activity.prefs.edit().putString("prefUserId", UUID.randomUUID().toString()).apply();
        }

        ShoppingList newList = new ShoppingList();
        // The name is stored trimmed, so spaces typed around it in the dialog are dropped.
        newList.setListName(typedName.trim());
        newList.touchModified();
        ListManager.addList(newList);

        // Select the new list in the spinner, save its name to preferences and rebuild the tabs
        owner.parent.activity.refreshPager();
        // position is the spinner index the caller passed in, selected once the list has been
        // added.
        owner.parent.activity.listSpinner.setSelection(position);
        owner.parent.activity.prefs.edit().putString("prefItemListName", newList.getListName()).apply();
        owner.parent.activity.updateTabs();

        // The pager is moved only when it is not already on the list page.
        if (owner.parent.activity.pager.getCurrentItem() != owner.parent.activity.listPageIndex) {
            owner.parent.activity.pager.setCurrentItem(owner.parent.activity.listPageIndex);
        }

        owner.parent.activity.reloadAll();
        owner.parent.activity.refreshPager();
        // getCurrentPage may return null, so the refresh is guarded.
        if (owner.parent.activity.getCurrentPage() != null) owner.parent.activity.getCurrentPage().refresh();
        com.f.a.aa.a();
    }

    @Override
    public void c(com.afollestad.materialdialogs.h dialog) {
        super.c(dialog);
        // The spinner goes back to the list saved in preferences, or "Main List" when none is
        // saved.
        owner.parent.activity.listSpinner.setSelection(
                ListManager.indexOfList(
                        owner.parent.activity.prefs.getString("prefItemListName", "Main List")));
    }
}
