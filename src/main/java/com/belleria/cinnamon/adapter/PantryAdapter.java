/*
 * Adapter for the pantry, backed by a PantryList store that it creates and hands to
 * BaseEntryAdapter as its manager. Each row is an AgeViewHolder driven by a PantryItemListener.
 * That listener calls removeEntry and restoreItem for deletes and undos. To send an item to a
 * shopping list, it calls resetItem and then containsEntry on a copy. The shopping-list names are
 * read once in the constructor for the send-to-list dialog. Removals and restores update the rows,
 * the local database through DatabaseHelper and the remote store through KinveyHelper.
 */
package com.belleria.cinnamon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.base.BaseEntryAdapter;
import com.belleria.cinnamon.base.ItemGestureHandler;
import com.belleria.cinnamon.base.ShoppingListManager;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.items.ShoppingList;
import com.belleria.cinnamon.util.CalendarUtils;
import com.belleria.cinnamon.view.AgeViewHolder;
import com.belleria.cinnamon.view.ItemViewHolder;

import java.util.ArrayList;

/**
 * Displays pantry items in a RecyclerView.
 */
public class PantryAdapter extends BaseEntryAdapter {

    private com.belleria.cinnamon.lists.PantryList store;
    /**
     * Shopping-list names in getSortedLists order. PantryItemListener's right swipe checks whether
     * there is exactly one.
     */
    ArrayList listNames;
    /**
     * The same names as an array, used as the dialog rows. ListSelectCallback looks up the picked
     * name with ListManager.findByName.
     */
    String[] listNameArray;
    /**
     * Gets the first say on taps and long presses from PantryItemListener.
     */
    ItemGestureHandler actionHandler;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createPantryViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because both creation paths return the AgeViewHolder built by
        // createPantryViewHolder.
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createPantryViewHolder(parent, viewType);
    }

    @Override
    public ShoppingListManager getManager() {
        return getStore();
    }

    public com.belleria.cinnamon.lists.PantryList getStore() {
        return store;
    }

    public PantryAdapter(Context context, ItemGestureHandler actionHandler) {
        super(context);
        store = new com.belleria.cinnamon.lists.PantryList(context);
        listNames = new ArrayList();
        for (ShoppingList s : (ArrayList<ShoppingList>) com.belleria.cinnamon.lists.ListManager.getSortedLists()) {
            listNames.add(s.getListName());
        }
        // toArray fills the sized array and returns it, so the cast to String[] matches.
        listNameArray = (String[]) listNames.toArray(new String[listNames.size()]);
        this.actionHandler = actionHandler;
    }

    /**
     * Each new holder gets its own PantryItemListener. The listener keeps the holder so the tap
     * handler and the hide and show runnables reach its image and letter views.
     */
    public AgeViewHolder createPantryViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View theItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pantry_item_layout, parent, false);
        AgeViewHolder viewHolder = new AgeViewHolder(theItem);
        viewHolder.bind(new PantryItemListener(this, viewHolder));
        return viewHolder;
    }

    /**
     * Stores a copy sent to a shopping list. With prefCombineSameGroceryItems on (the default is
     * true), DatabaseHelper.mergeItem handles it and no KinveyHelper call is made here. With it
     * off, the copy is inserted locally and saved remotely.
     */
    final void containsEntry(com.belleria.cinnamon.items.ListItem theItem) {
        if (preferences.getBoolean("prefCombineSameGroceryItems", true)) {
            DatabaseHelper.mergeItem(theItem);
        } else {
            DatabaseHelper.insertItem(theItem);
            KinveyHelper.saveListItem(theItem);
        }
    }

    /**
     * Prepares a copy for its new list. It gets a new uuid, so it is a separate record from the
     * pantry row. It also gets status 2, fresh modified and last-moved times from the
     * network-adjusted clock, a cleared name extra and checked flag, server time 0 and deleted 0.
     * The list id is left as the caller set it.
     */
    final void resetItem(com.belleria.cinnamon.items.ListItem theItem) {
        // set the uuid to a new value
        theItem.regenerateUuid();
        theItem.touchModified();
        theItem.setStatus(2);
        theItem.setLastMovedMs(
                CalendarUtils.getNetworkAdjustedTimeMillis());
        theItem.setNameExtra("");
        theItem.setChecked(false);
        theItem.setServerModifiedMs(0L);
        theItem.setDeleted(0);
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        super.bindItemViewHolder(holder, position);
        // The age text has two lines: the last_added string, then the relative time of the item's
        // pantry timestamp followed by the ago string.
        com.belleria.cinnamon.items.ListItem theItem = getStore().getItem(position);
        ((AgeViewHolder) holder).ageView
                .setText(context.getString(R.string.last_added)
                        + "\n" + CalendarUtils.formatRelativeTime(context, theItem.getPantryMs())
                        + " " + context.getString(R.string.ago));
    }

    @Override
    public void addEntryAt(com.belleria.cinnamon.items.ListItem theItem, int position) {
        // Stamps the pantry time before restoring. Calling restoreItem directly, as the undo
        // actions do, keeps the item's existing pantry time.
        theItem.setPantryMs(
                CalendarUtils.getNetworkAdjustedTimeMillis());
        restoreItem(theItem, position);
    }

    @Override
    public void removeEntry(com.belleria.cinnamon.items.ListItem theItem) {
        // Removes the row first, then flags the same object deleted with a new modified time and
        // stores that locally and remotely. The object itself stays usable, so an undo can hand it
        // back to restoreItem.
        getEntries().remove(theItem);
        theItem.touchModified();
        theItem.setDeleted(1);
        DatabaseHelper.markPantryItemDeleted(theItem);
        KinveyHelper.saveListItem(theItem);
        notifyDataSetChanged();
    }

    /**
     * Inserts the item at position. The PantryItemRestoredEvent is built from indexOf after the insert,
     * so it uses the index where the item actually ended up.
     */
    public void restoreItem(com.belleria.cinnamon.items.ListItem theItem, int position) {
        getStore().addItem(theItem, position);
        notifyDataSetChanged();
        de.greenrobot.event.EventBus.getDefault().post(new com.belleria.cinnamon.model.PantryItemRestoredEvent(getStore().indexOf(theItem)));
        KinveyHelper.saveListItem(theItem);
    }

}
