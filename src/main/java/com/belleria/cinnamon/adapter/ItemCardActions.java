/*
 * Turns the gestures reported for one suggestion card into calls on the owning ItemDropdownAdapter
 * and its ListActionListener. Each instance is fixed at creation to one position, view holder,
 * item and pair of colours, so it only ever speaks for that card. A tap selects by the stored
 * position. A swipe first disables the holder's send-up control and reports a colour; the matching
 * finish callback then reads the text, removes the item, re-enables the control and reports the
 * text.
 */
package com.belleria.cinnamon.adapter;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.items.CategoryInfo;
import com.belleria.cinnamon.view.SwipeListener;

/**
 * Gestures on one dropdown card, reported by SwipeDismissTouchListener. A tap selects the item.
 * A swipe tells the listener the colour of the side it revealed as the row starts to collapse;
 * once the row is restored, the item leaves the dropdown and its text goes to the listener, as
 * with DropdownItemClickListener's send-up.
 */
class ItemCardActions implements SwipeListener {
    final ItemDropdownAdapter owner;
    /**
     * Captured at construction and passed unchanged to selectItem on a tap.
     */
    final int position;
    final DropdownItemViewHolder holder;
    final CategoryInfo item;
    /**
     * color is reported on a right swipe and color2 on a left swipe.
     */
    final int color;
    final int color2;

    ItemCardActions(ItemDropdownAdapter owner, int position, DropdownItemViewHolder holder, CategoryInfo item, int color, int color2) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
        this.item = item;
        this.color = color;
        this.color2 = color2;
    }

    @Override
    public void onSingleTap(int x, int y) {
        owner.selectItem(position);
    }

    @Override
    public void onLongPress() {
        // A long press on a suggestion does nothing.
    }

    @Override
    public void onDismissLeft() {
        // A left swipe shows the right reveal, which carries color2. The send-up control stays
        // off until the row is back, so it cannot start a second collapse.
        holder.sendUpImageViewContainer.setEnabled(false);
        owner.listener.onHighlightChange(color2);
    }

    @Override
    public void onDismissLeftFinished() {
        // The text is built before the item is removed. Removal goes through the item object, not
        // the stored position.
        String text = getText();
        owner.removeItem(item);
        holder.sendUpImageViewContainer.setEnabled(true);
        owner.listener.onItemUnchecked(text);
    }

    @Override
    public void onDismissRight() {
        // A right swipe shows the left reveal, which carries color.
        holder.sendUpImageViewContainer.setEnabled(false);
        owner.listener.onHighlightEnd(color);
    }

    @Override
    public void onDismissRightFinished() {
        String text = getText();
        owner.removeItem(item);
        holder.sendUpImageViewContainer.setEnabled(true);
        owner.listener.onItemChecked(text);
    }

    /**
     * Bundle names take the current priceText, as in DropdownItemClickListener.
     */
    String getText() {
        // For example, if the bundle string were "Bundle", the name "Bundle: Picnic" contains
        // "Bundle:" and comes back with priceText appended, while "Milk" comes back unchanged.
        // Because the test is contains, the label can sit anywhere in the name.
        return item.getName().contains(owner.context.getString(R.string.bundle) + ":") ? item.getName() + owner.priceText : item.getName();
    }
}
