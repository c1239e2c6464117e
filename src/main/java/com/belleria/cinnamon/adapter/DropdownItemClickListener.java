/*
 * Starts deleting a dropdown row when its send-up control is clicked. Both controls are disabled
 * and the text to report is fixed at that moment. A 150 ms ValueAnimator then shrinks the height
 * of the card's parent view from the item-height dimension to zero. HeightAnimatorUpdateListener
 * applies each frame's height, and DropdownCollapseListener completes the removal at the end.
 */
package com.belleria.cinnamon.adapter;

import android.animation.ValueAnimator;
import android.view.View;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.items.CategoryInfo;
import com.belleria.cinnamon.util.ViewAnimations;

class DropdownItemClickListener implements View.OnClickListener {
    final DropdownItemViewHolder holder;
    final CategoryInfo item;
    final ItemDropdownAdapter owner;
    final int tintColor;

    DropdownItemClickListener(ItemDropdownAdapter itemDropdownAdapter, DropdownItemViewHolder itemCardViewHolder, CategoryInfo categoryInfo, int i) {
        this.owner = itemDropdownAdapter;
        this.holder = itemCardViewHolder;
        this.item = categoryInfo;
        this.tintColor = i;
    }

    @Override
    public void onClick(View view) {
        // Disabling both controls stops a second click or swipe from starting another collapse on
        // the same row; DropdownCollapseRunnable enables them again.
        this.holder.sendUpImageViewContainer.setEnabled(false);
        this.holder.cardTouchSurface.setEnabled(false);
        // Names containing the bundle string followed by a colon get the adapter's current
        // priceText appended, matching what selectItem reports for such rows.
        String text = this.item.getName().contains(this.owner.context.getString(R.string.bundle) + ":") ? this.item.getName() + this.owner.priceText : this.item.getName();
        // The card surface's parent is the view whose height is animated and later restored.
        View parentView = (View) this.holder.cardSurface.getParent();
        int dimensionPixelSize = this.owner.context.getResources().getDimensionPixelSize(R.dimen.item_dropdown_item_height);
        ValueAnimator animator = ValueAnimator.ofInt(dimensionPixelSize, 0);
        animator.addUpdateListener(new HeightAnimatorUpdateListener(this, parentView));
        animator.setDuration(150);
        animator.setInterpolator(ViewAnimations.accelerateInterpolator);
        // The start height is passed on so the row can be reset to it once the item is gone.
        animator.addListener(new DropdownCollapseListener(this, parentView, dimensionPixelSize, text));
        animator.start();
    }
}
