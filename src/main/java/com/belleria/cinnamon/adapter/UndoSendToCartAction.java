package com.belleria.cinnamon.adapter;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.belleria.cinnamon.items.ListItem;

/**
 * Undo for sending to the cart. It works like UndoBuyListRemoveAction but reverts the cart, and does so
 * whether or not next-time mode is on.
 */
class UndoSendToCartAction implements ActionClickListener {
   final BuyListItemListener owner;
   final boolean wasReserved;
   final ListItem item;
   final ListItem replacement;
   final ListItem replacementTarget;
   final int position;

   UndoSendToCartAction(BuyListItemListener owner, boolean wasReserved, ListItem item, ListItem replacement, ListItem replacementTarget, int position) {
      this.owner = owner;
      this.wasReserved = wasReserved;
      this.item = item;
      this.replacement = replacement;
      this.replacementTarget = replacementTarget;
      this.position = position;
   }

   // Puts the item back into the buy list and reverts the cart
   @Override
   public void onActionClicked(Snackbar snackbar) {
      int selectedCount;
      // The side list's selection counts only when next-time mode is on.
      if(this.owner.adapter.nextTimeEnabled) {
         selectedCount = this.owner.adapter.getCartAdapter().getSelectedCount() + this.owner.adapter.getSideList().getSelectedCount();
         selectedCount += this.owner.adapter.getSelectedCount();
      } else {
         selectedCount = this.owner.adapter.getCartAdapter().getSelectedCount();
         selectedCount += this.owner.adapter.getSelectedCount();
      }

      // Reselected only when some list still has a selection; a total of 0 leaves it unselected.
      if(this.wasReserved && selectedCount > 0) {
         this.owner.adapter.getSelectedItems().add(this.item);
      }

      if(this.replacement == null) {
         this.owner.adapter.getCartAdapter().deleteEntry(this.item);
      } else {
         this.owner.adapter.getCartAdapter().deleteEntry(this.replacement);
         this.owner.adapter.getCartAdapter().addEntry(this.replacementTarget);
      }

      // addEntryAt resets the status to 2 and restores the old position.
      this.owner.adapter.addEntryAt(this.item, this.position);
   }
}
