/*
 * Shows the bundles held by BundleManager in a RecyclerView. The adapter keeps no copy of its own,
 * so every count, bind and id reads that shared list at call time. Each row gets a title, a letter
 * badge and two listeners: tapping the row opens the bundle, and the overflow opens its menu.
 * moveItem reorders the shared list for drag moves, and clearAndRefresh reloads the list through
 * BundleManager before redrawing every row.
 */
package com.belleria.cinnamon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.items.ItemBundle;
import com.belleria.cinnamon.lists.BundleManager;
import com.belleria.cinnamon.util.AppUtils;

public class BundleAdapter extends RecyclerView.Adapter {

    Context context;

    public BundleAdapter(Context context) {
        this.context = context;
        // Stable ids let RecyclerView match rows across notify calls, using the values from
        // getItemId.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBundleViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ListItemViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the bundle object at this position, not from the position number
        // itself.
        return ((ItemBundle) BundleManager.getBundles().get(position)).hashCode();
    }

    public ListItemViewHolder createBundleViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bundle_list_item, parent, false);
        return new ListItemViewHolder(view);
    }

    public void bindViewHolder(ListItemViewHolder holder, int position) {
        ItemBundle bundle = (ItemBundle) BundleManager.getBundles().get(position);

        holder.titleTextView.setText(bundle.getBundleName());
        // The listener keeps the position as it was when bound and looks the bundle up only when
        // clicked.
        holder.touchSurface.setOnClickListener(new BundleClickListener(this, position));
        holder.iconImageView.setImageResource(R.drawable.my_flat_circle_blue_5777c0);
        holder.iconLetterTextView.setTypeface(AppUtils.getTypeface(context));

        // An empty name gets "?" because substring(0, 1) would throw on it; "pasta" gives "P".
        if (bundle.getBundleName().length() > 0) {
            holder.iconLetterTextView.setText(bundle.getBundleName().substring(0, 1).toUpperCase());
        } else {
            holder.iconLetterTextView.setText("?");
        }
        // Unlike the click listener, the menu listener holds the bundle object itself rather than
        // a position.
        holder.overflowContainer.setOnClickListener(new BundleMenuClickListener(this, bundle));
    }

    @Override
    public int getItemCount() {
        return BundleManager.getBundles().size();
    }

    public void moveItem(int from, int to) {
        ItemBundle item = (ItemBundle) BundleManager.getBundles().get(from);
        // Removing by object shifts later bundles down one before the insert at the target index.
        BundleManager.getBundles().remove(item);
        BundleManager.insertBundle(item, to);
        // notifyItemMoved animates the move without rebinding the rows in between.
        notifyItemMoved(from, to);
    }

    public void clearAndRefresh() {
        BundleManager.loadBundles();
        notifyDataSetChanged();
    }
}
