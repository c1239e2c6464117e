/*
 * RecyclerView adapter for the options popup. Each element of items is shown as a row with the
 * NamedIcon's name and icon. onCreateViewHolder inflates a row into an OptionViewHolder, and
 * onBindViewHolder fills it and attaches an OptionClickListener carrying that row's position.
 * Clicks go to the OptionSelectListener last given to setOnItemClickListener.
 */
package com.belleria.cinnamon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.items.NamedIcon;

import java.util.ArrayList;

public class OptionsPopupAdapter extends RecyclerView.Adapter {

    /**
     * Raw list. bindViewHolder casts each element to NamedIcon, so every element must be one.
     */
    private ArrayList items;
    /**
     * Package-private so OptionClickListener reads it at click time. A listener set after binding
     * still receives clicks.
     */
    OptionSelectListener clickListener;

    public OptionsPopupAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindViewHolder((OptionViewHolder) holder, i);
    }

    public OptionViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.options_popup_window_item, parent, false);
        OptionViewHolder vh = new OptionViewHolder(v);
        return vh;
    }

    public void bindViewHolder(OptionViewHolder holder, final int position) {
        holder.nameView.setText(((NamedIcon) items.get(position)).getName());
        holder.iconView.setImageDrawable(((NamedIcon) items.get(position)).getIcon());
        holder.itemView.setOnClickListener(new OptionClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OptionSelectListener listener) {
        this.clickListener = listener;
    }

}
