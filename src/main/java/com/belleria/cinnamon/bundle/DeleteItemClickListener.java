/*
 * Delete action for the item editor. It sets both the fragment's itemDeleted flag and the item's
 * deleted mark before going back, so either can be checked once the editor closes.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

/**
 * Marks the item deleted and closes the editor the same way as Back; the opener then drops it.
 */
class DeleteItemClickListener implements View.OnClickListener {

    final ItemEditFragment owner;

    DeleteItemClickListener(ItemEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.itemDeleted = true;
        owner.item.setDeleted(true);
        owner.getActivity().onBackPressed();
    }
}
