/*
 * Shows the buy list, which is backed by a RecentItemList, and builds each row with a
 * BuyListItemListener that handles its gestures. Binding fills in the price and an optional
 * bundle-name suffix, and clears both when they don't apply. Every add or remove goes through the
 * base adapter and then posts an EventBus event. The next-time preference is read once, in the
 * constructor, and sets the look of the left swipe. getSideList and getCartAdapter cast the
 * context, so the context must be a ListPagerActivity.
 */
package com.belleria.cinnamon.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.base.BaseEntryAdapter;
import com.belleria.cinnamon.base.ShoppingListManager;
import com.belleria.cinnamon.base.ItemGestureHandler;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.lists.RecentItemList;
import com.belleria.cinnamon.model.BuyListItemsRemovedEvent;
import com.belleria.cinnamon.model.BuyListItemAddedEvent;
import com.belleria.cinnamon.util.NumberFormatter;
import com.belleria.cinnamon.view.BuyListViewHolder;
import com.belleria.cinnamon.view.ItemViewHolder;

import java.util.List;

public class BuyListAdapter extends BaseEntryAdapter {
    RecentItemList buyListManager;
    ItemGestureHandler callback;
    SharedPreferences preferences2;
    /**
     * Only the constructor sets this value, so a later change to the preference is not seen by an
     * adapter that already exists.
     */
    boolean nextTimeEnabled = false;

    public RecentItemList getBuyListManager() {
        return buyListManager;
    }

    @Override
    public ShoppingListManager getManager() {
        // Hands the RecentItemList to the base adapter, so its shared list operations act on the
        // buy list.
        return getBuyListManager();
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createBuyListViewHolder(parent, viewType);
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        super.bindItemViewHolder(holder, position);
        // The item is looked up by position in the manager, so the position must be within the
        // manager's size.
        ListItem item = buyListManager.getItem(position);
        // Holders are recycled, so the zero case sets empty text to clear any price left over from
        // an earlier item.
        if (!NumberFormatter.isZero(Double.valueOf(item.computePrice()))) {
            ((BuyListViewHolder) holder).revealPriceTextView.setText(NumberFormatter.formatPrice(context, item.computePrice()));
        } else {
            ((BuyListViewHolder) holder).revealPriceTextView.setText("");
        }

        // The preference defaults to true. The suffix is added only when nameExtra is non-null and
        // not blank: a nameExtra of "x" becomes " (x)".
        if (preferences2.getBoolean("prefShowBundleNameAfterTitle", true) && item.getNameExtra() != null && !item.getNameExtra().trim().isEmpty()) {
            ((BuyListViewHolder) holder).titleExtraTextView.setText(" (" + item.getNameExtra() + ")");
        } else {
            ((BuyListViewHolder) holder).titleExtraTextView.setText("");
        }
    }

    public BuyListAdapter(Context context, ItemGestureHandler callback) {
        super(context);
        buyListManager = new RecentItemList(context);
        preferences2 = PreferenceManager.getDefaultSharedPreferences(context);
        this.callback = callback;
        // Read after preferences2 is assigned, because that field is the source of the value.
        nextTimeEnabled = preferences2.getBoolean("prefNextTimeEnabled", false);
    }

    public BuyListViewHolder createBuyListViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.buylist_item_layout, parent, false);
        BuyListViewHolder viewHolder = new BuyListViewHolder(itemView);
        // With next-time off, a left swipe removes the item (see onLeftCollapseEnd), so the
        // revealed background and icon are switched to the delete look.
        if (!nextTimeEnabled) {
            viewHolder.rightActionView.setBackgroundColor(context.getResources().getColor(R.color.revealDelete));
            viewHolder.deleteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.my_delete_icon_white));
        }
        // Each holder gets its own listener, tied to this adapter and to that holder.
        viewHolder.bind(new BuyListItemListener(this, viewHolder));
        return viewHolder;
    }

    /**
     * Adds an entry at the top of the list
     */
    @Override
    public void addEntry(ListItem item) {
        addEntryAt(item, 0);
    }

    /**
     * Adds an entry at the given position of the list
     */
    @Override
    public void addEntryAt(ListItem item, int index) {
        // The status is set before the base insert, so the item is stored with it.
        item.setStatus(2);
        super.addEntryAt(item, index);
        // The event carries the index that the manager reports after the insert.
        EventBus.getDefault().post(new BuyListItemAddedEvent(getBuyListManager().indexOf(item)));
    }

    @Override
    public void removeEntry(ListItem item) {
        super.removeEntry(item);
        EventBus.getDefault().post(new BuyListItemsRemovedEvent());
    }

    @Override
    public void removeEntries(List<ListItem> items) {
        super.removeEntries(items);
        EventBus.getDefault().post(new BuyListItemsRemovedEvent());
    }

    public NextListAdapter getSideList() {
        // Throws ClassCastException if the context is not a ListPagerActivity; getCartAdapter does
        // the same.
        return ((ListPagerActivity) context).getNextListAdapter();
    }

    public CartAdapter getCartAdapter() {
        return ((ListPagerActivity) context).getCartAdapter();
    }
}
