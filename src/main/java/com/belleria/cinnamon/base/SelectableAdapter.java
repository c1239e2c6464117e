/*
 * Base RecyclerView adapter that keeps a list of selected ListItem objects beside the data.
 * Creating and binding rows is delegated to createItemViewHolder and bindItemViewHolder, which
 * subclasses override. toggleSelection and clearSelection each call notifyDataSetChanged, so every
 * visible row rebinds and can query isSelected to draw its state.
 */
package com.belleria.cinnamon.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.view.ItemViewHolder;

import java.util.ArrayList;

/**
 * Adapter base class that keeps track of a set of selected items.
 */
public abstract class SelectableAdapter extends RecyclerView.Adapter {

    /**
     * Membership tests use ListItem.equals and a linear scan, so each check costs time in
     * proportion to the selection size.
     */
    private ArrayList selectedItems = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Assumes every holder was built by createItemViewHolder as an ItemViewHolder.
        bindItemViewHolder((ItemViewHolder) viewHolder, position);
    }

    protected SelectableAdapter() {
    }

    /**
     * Returns the field itself, so callers that change it alter the selection without notifying
     * the adapter.
     */
    public ArrayList getSelectedItems() {
        return selectedItems;
    }

    public boolean isSelected(ListItem id) {
        return getSelectedItems().contains(id);
    }

    /**
     * Adds the item if absent and removes it if present, so calling this twice with the same item
     * leaves the selection unchanged.
     */
    public void toggleSelection(ListItem id) {
        if (selectedItems.contains(id)) {
            selectedItems.remove(id);
        } else {
            selectedItems.add(id);
        }
        // A full rebind is requested because the adapter does not track which position the item
        // occupies.
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public ItemViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        return null; // to be overridden
    }

    public void bindItemViewHolder(ItemViewHolder viewHolder, int position) {
        // to be overridden
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
