/*
 * Shows the cart, which is backed by a FavoriteItemList, with rows handled by ItemClickHandler.
 * Binding decides whether amount and weight are shown and whether a price appears. Adds set the
 * item's status before the base insert and post CartItemAddedEvent with the new index. Removals
 * post CartItemsRemovedEvent. getSideList and getBuyListAdapter cast the context to
 * ListPagerActivity to reach the other adapters.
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
import com.belleria.cinnamon.base.ShoppingListManager;
import com.belleria.cinnamon.base.ItemGestureHandler;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.Unit;
import com.belleria.cinnamon.lists.FavoriteItemList;
import com.belleria.cinnamon.model.CartItemsRemovedEvent;
import com.belleria.cinnamon.model.CartItemAddedEvent;
import com.belleria.cinnamon.util.NumberFormatter;
import com.belleria.cinnamon.view.CartViewHolder;
import com.belleria.cinnamon.view.ItemViewHolder;

import java.util.List;

public class CartAdapter extends BaseEntryAdapter {
    FavoriteItemList cartManager;
    ItemGestureHandler callback;
    /**
     * The true initializer is always overwritten in the constructor by the preference, which
     * defaults to false.
     */
    boolean nextTimeEnabled = true;

    public FavoriteItemList getCartManager() {
        return cartManager;
    }

    @Override
    public ShoppingListManager getManager() {
        return getCartManager();
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createCartViewHolder(parent, viewType);
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        super.bindItemViewHolder(holder, position);

        ListItem item = cartManager.getItem(position);
        // All four tests must hold to hide the amount: Unit.NONE, an amount of at most 0 or
        // exactly 1.00001, and zero unit and weight prices. For example, NONE with amount 0 and no
        // prices hides it; amount 2 shows it.
        if (item.getUnit() == Unit.NONE && (item.getAmount() <= 0 || item.getAmount() == 1.00001) && NumberFormatter.isZero(Double.valueOf(item.getUnitPrice())) && NumberFormatter.isZero(Double.valueOf(item.getWeightPrice()))) {
            // GONE also removes both views from the layout.
            holder.amountText.setVisibility(View.GONE);
            holder.weightTextView.setVisibility(View.GONE);
        } else {
            holder.amountText.setVisibility(View.VISIBLE);
            holder.weightTextView.setVisibility(View.VISIBLE);
            // The whole description goes into amountText; the weight line stays empty and unitText
            // is hidden.
            holder.amountText.setText(item.describe(context));
            holder.weightTextView.setText("");
            holder.unitText.setVisibility(View.GONE);
        }
        // INVISIBLE hides the price but keeps its space, unlike the GONE views above.
        if (!NumberFormatter.isZero(Double.valueOf(item.computePrice()))) {
            ((CartViewHolder) holder).amountView.setVisibility(View.VISIBLE);
            ((CartViewHolder) holder).amountView.setText(NumberFormatter.formatPrice(context, item.computePrice()));
        } else {
            ((CartViewHolder) holder).amountView.setVisibility(View.INVISIBLE);
        }
    }

    public CartAdapter(Context context, ItemGestureHandler callback) {
        super(context);
        cartManager = new FavoriteItemList(context);
        this.callback = callback;
        // Reads the preferences field of the base class, not a field of its own.
        nextTimeEnabled = preferences.getBoolean("prefNextTimeEnabled", false);
    }

    public CartViewHolder createCartViewHolder(ViewGroup parent, int viewType) {
        super.createItemViewHolder(parent, viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cartlist_item_layout, parent, false);
        CartViewHolder viewHolder = new CartViewHolder(itemView);
        // Cart rows get ItemClickHandler, not the buy list's swipe listener.
        viewHolder.bind(new ItemClickHandler(this, viewHolder));
        return viewHolder;
    }


    /**
     * Adds an entry at the top of the list
     */
    @Override
    public void addEntry(ListItem item) {
        // New cart entries go to the top, index 0.
        addEntryAt(item, 0);
    }

    /**
     * Adds an entry at the given position of the list
     */
    @Override
    public void addEntryAt(ListItem item, int index) {
        // The status is set before the base insert, so the item is stored with it.
        item.setStatus(3);
        super.addEntryAt(item, index);
        // The event carries the index that the manager reports after the insert.
        EventBus.getDefault().post(new CartItemAddedEvent(getCartManager().indexOf(item)));
    }

    @Override
    public void removeEntry(ListItem item) {
        super.removeEntry(item);
        EventBus.getDefault().post(new CartItemsRemovedEvent());
    }

    @Override
    public void removeEntries(List<ListItem> items) {
        super.removeEntries(items);
        // One event is posted for the whole batch, not one per item.
        EventBus.getDefault().post(new CartItemsRemovedEvent());
    }

    public NextListAdapter getSideList() {
        // Throws ClassCastException if the context is not a ListPagerActivity.
        return ((ListPagerActivity) context).getNextListAdapter();
    }

    public BuyListAdapter getBuyListAdapter() {
        return ((ListPagerActivity) context).getBuyListAdapter();
    }
}
