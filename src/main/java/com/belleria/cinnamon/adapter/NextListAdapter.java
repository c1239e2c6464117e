/*
 * Adapter for the next list. It owns a DefaultItemList that BaseEntryAdapter reaches through
 * getManager, and it builds rows from the list_item layout, each with its own ListItemListener.
 * addEntryAt is overridden to stamp status 1 and announce the new index on the default EventBus.
 * The buy list and cart adapters are reached through the hosting ListPagerActivity.
 */
package com.belleria.cinnamon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.base.BaseEntryAdapter;
import com.belleria.cinnamon.base.ItemGestureHandler;
import com.belleria.cinnamon.base.ShoppingListManager;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.lists.DefaultItemList;
import com.belleria.cinnamon.model.NextListItemAddedEvent;
import com.belleria.cinnamon.view.ItemViewHolder;

/**
 * Adapter for the next list, the items kept for a later shop; every item entering it gets
 * status 1.
 */
public class NextListAdapter extends BaseEntryAdapter {
    /**
     * Created once in the constructor and returned by getManager, so the base class works on this
     * list.
     */
    DefaultItemList nextListHelper;
    ItemGestureHandler listener;

    public DefaultItemList getNextListHelper() {
        return nextListHelper;
    }

    @Override
    public ShoppingListManager getManager() {
        return getNextListHelper();
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createNextListViewHolder(parent, viewType);
    }

    public NextListAdapter(Context context, ItemGestureHandler listener) {
        super(context);
        // The helper is built from the same context that is handed to the base adapter.
        nextListHelper = new DefaultItemList(context);
        this.listener = listener;
    }

    public ItemViewHolder createNextListViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(itemView);
        // Each holder gets its own ListItemListener, which keeps a reference to this adapter and
        // to that holder.
        viewHolder.bind(new ListItemListener(this, viewHolder));
        return viewHolder;
    }

    /**
     * Adds an entry at the given position of the list
     */
    @Override
    public void addEntryAt(ListItem item, int index) {
        // Status 1 is set on every item entering the next list; BuyListAdapter uses 2.
        item.setStatus(1);
        super.addEntryAt(item, index);
        // The index is read only after super.addEntryAt has placed the item.
        EventBus.getDefault().post(new NextListItemAddedEvent(getNextListHelper().indexOf(item)));
    }

    public BuyListAdapter getBuyListAdapter() {
        // Both lookups cast the context, so this adapter must be created with a ListPagerActivity.
        return ((ListPagerActivity) context).getBuyListAdapter();
    }

    public CartAdapter getCartAdapter() {
        // Uses the same cast as getBuyListAdapter, so any other kind of context throws
        // ClassCastException.
        return ((ListPagerActivity) context).getCartAdapter();
    }
}
