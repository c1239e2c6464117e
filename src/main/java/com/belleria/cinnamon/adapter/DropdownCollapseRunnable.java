/*
 * Finishes deleting a dropdown row after its collapse animation. It restores the row's height and
 * card offset and removes the item from the adapter. It then re-enables the two controls that were
 * disabled on click and reports the deleted text to the listener.
 */
package com.belleria.cinnamon.adapter;

class DropdownCollapseRunnable implements Runnable {
    final DropdownCollapseListener owner;

    DropdownCollapseRunnable(DropdownCollapseListener dropdownCollapseListener) {
        this.owner = dropdownCollapseListener;
    }

    @Override
    public void run() {
        // The height is restored before notifyDataSetChanged, so the rebound row lays out at full
        // size instead of the collapsed zero height.
        this.owner.parentView.getLayoutParams().height = this.owner.startHeight;
        this.owner.owner.holder.cardSurface.setTranslationX(0.0f);
        this.owner.owner.owner.removeItem(this.owner.owner.item);
        this.owner.owner.owner.notifyDataSetChanged();
        this.owner.owner.holder.sendUpImageViewContainer.setEnabled(true);
        this.owner.owner.holder.cardTouchSurface.setEnabled(true);
        this.owner.owner.owner.listener.onItemDeleted(this.owner.text);
    }
}
