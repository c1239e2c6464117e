/*
 * Backs a bundle list by wrapping a BundleList built from the status string, and keeps the names
 * of the sorted shopping lists as both a list and an array. Adding an entry posts a
 * BundleItemAddedEvent on the default EventBus with the item's index in the store. addEntry also
 * stamps the bundle id on the item, while addEntryAt does not. Deleting an entry records the
 * item's uuid in selectedNames, and adding it back through addNewEntry removes that uuid again.
 */
package com.belleria.cinnamon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.base.BaseEntryAdapter;
import com.belleria.cinnamon.base.ShoppingListManager;
import com.belleria.cinnamon.base.ItemGestureHandler;
import com.belleria.cinnamon.model.BundleItemAddedEvent;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.ShoppingList;
import com.belleria.cinnamon.lists.BundleList;
import com.belleria.cinnamon.lists.ListManager;
import com.belleria.cinnamon.view.ItemViewHolder;

import java.util.ArrayList;

public class BundleItemAdapter extends BaseEntryAdapter {

    private BundleList store;
    String listId;
    /**
     * Holds the uuids of items removed through deleteEntry. A uuid is appended on every delete, so
     * the list can hold the same one more than once, and addNewEntry removes only one occurrence.
     */
    private ArrayList<String> selectedNames = new ArrayList<>();

    /**
     * Both the list and the array are filled once in the constructor, in the order given by
     * ListManager.getSortedLists. Lists added or renamed later are not reflected here.
     */
    ArrayList<String> categoryNames;
    String[] categoryNameArray;
    ItemGestureHandler listener;

    @Override
    public ShoppingListManager getManager() {
        return getStore();
    }



    public BundleItemAdapter(Context context, String status, ItemGestureHandler listener) {
        super(context);
        // The status string is passed to BundleList and also kept as listId, which addEntry later
        // writes onto each item as its bundle id.
        this.store = new BundleList(context, status);
        this.listId = status;

        categoryNames = new ArrayList<>();
        int count = 0;

        // The raw cast assumes every element is a ShoppingList. count ends equal to
        // categoryNames.size(), so three lists give an array of length 3.
        for (ShoppingList list : (ArrayList<ShoppingList>) ListManager.getSortedLists()) {
            categoryNames.add(list.getListName());
            count++;
        }

        categoryNameArray = categoryNames.toArray(new String[count]);

        this.listener = listener;
    }

    public BundleList getStore() {
        return store;
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.bundle_item_layout, parent, false));

        // Each holder gets its own ItemActionHandler, which ties that holder back to this adapter.
        ItemActionHandler handler = new ItemActionHandler(this, holder);
        holder.bind(handler);

        return holder;
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        super.bindItemViewHolder(holder, position);

        getStore().getItem(position);
    }

    @Override
    public void addEntry(ListItem item) {
        super.addEntry(item);

        // The bundle id is set after the superclass has added the item, so the store already holds
        // it when the id is written.
        item.setBundleId(listId);

        // indexOf is called after the insert, so the event carries the item's position in the
        // store.
        de.greenrobot.event.EventBus.getDefault().post(new BundleItemAddedEvent(getStore().indexOf(item)));
    }

    @Override
    public void addEntryAt(ListItem item, int position) {
        super.addEntryAt(item, position);

        de.greenrobot.event.EventBus.getDefault().post(new BundleItemAddedEvent(getStore().indexOf(item)));
    }

    @Override
    public void addNewEntry(ListItem item) {
        super.addNewEntry(item);

        // The removal inside the for-each is followed at once by break, so the iterator never
        // advances after the list changes. Only the first matching uuid is dropped.
        for(String uuid : selectedNames) {
            if(uuid.equals(item.getUuid())) {
                selectedNames.remove(uuid);
                break;
            }
        }
    }

    @Override
    public void deleteEntry(ListItem item) {
        super.deleteEntry(item);

        // The uuid is recorded only after the superclass removal has run.
        selectedNames.add(item.getUuid());
    }

    public ArrayList<String> getSelectedNames() {
        return selectedNames;
    }
}
