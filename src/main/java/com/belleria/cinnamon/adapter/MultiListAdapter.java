/*
 * Binds every shopping list as a card. Count, bind and id lookups all read
 * ListManager.getSortedLists() instead of keeping a copy, so the cards follow the manager's
 * current order. Stable ids come from each list's id hash, which lets RecyclerView track cards
 * across moves. moveItem changes the manager's lists first and only then sends the move
 * notification.
 */
package com.belleria.cinnamon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.items.ShoppingList;
import com.belleria.cinnamon.lists.ListManager;
import com.belleria.cinnamon.util.AppUtils;

/**
 * The shopping lists as cards, read live from ListManager.getSortedLists() like BundleAdapter reads
 * its bundles; moveItem reorders them through ListManager.addList.
 */
public class MultiListAdapter extends RecyclerView.Adapter {

    Context context;

    public MultiListAdapter(Context context) {
        this.context = context;
        // Stable ids must be turned on before the adapter is attached; getItemId supplies them.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bundle_list_item, parent, false);
        return new ListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ListItemViewHolder holder = (ListItemViewHolder) viewHolder;
        ShoppingList list = (ShoppingList) ListManager.getSortedLists().get(position);

        holder.titleTextView.setText(list.getListName());
        holder.iconImageView.setImageResource(R.drawable.my_flat_circle_grey);
        holder.iconLetterTextView.setTypeface(AppUtils.getTypeface(context));
        // An empty name shows "?", and any other name shows its first character upper-cased, so
        // "groceries" shows "G".
        holder.iconLetterTextView.setText(list.getListName().length() > 0
                ? list.getListName().substring(0, 1).toUpperCase() : "?");
        // The shared bundle_list_item layout has an overflow area, which lists do not use here.
        holder.overflowContainer.setVisibility(View.GONE);
    }

    @Override
    public long getItemId(int position) {
        // The id is reduced to its hashCode, so stable ids are distinct only as far as those hash
        // codes differ.
        return ((ShoppingList) ListManager.getSortedLists().get(position)).getId().hashCode();
    }

    @Override
    public int getItemCount() {
        return ListManager.getSortedLists().size();
    }

    public void moveItem(int from, int to) {
        ShoppingList list = (ShoppingList) ListManager.getSortedLists().get(from);
        // The list is taken out before addList puts it at index to, so it is present exactly once
        // after the move.
        ListManager.getLists().remove(list);
        ListManager.addList(list, to);
        notifyItemMoved(from, to);
    }
}
