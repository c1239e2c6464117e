/*
 * Reacts to gestures on a bundle item row reported through PositionListener. A single tap opens
 * ItemEditActivity for the item, along with the on-screen geometry of its image. A left swipe
 * offers an undo snackbar and then removes the entry. A right swipe copies the item onto a buy
 * list, directly when BundleItemAdapter holds exactly one category name and through a destination
 * dialog otherwise. Every handler checks the index against the store size and the item for null
 * before using it.
 */
package com.belleria.cinnamon.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.activity.ItemEditActivity;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.lists.ListManager;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.util.CalendarUtils;
import com.belleria.cinnamon.util.DialogFactory;
import com.belleria.cinnamon.util.SnackbarFactory;
import com.belleria.cinnamon.view.ItemViewHolder;
import com.belleria.cinnamon.view.PositionListener;

class ItemActionHandler implements PositionListener {
    final BundleItemAdapter host;
    final ItemViewHolder viewHolder;

    ItemActionHandler(BundleItemAdapter bundleItemAdapter, ItemViewHolder itemViewHolder) {
        this.host = bundleItemAdapter;
        this.viewHolder = itemViewHolder;
    }

    @Override
    public void onSingleTap(int i, int clickX, int clickY) {
        // The editor opens only when selection mode is off, the adapter's listener did not consume
        // the tap, and the index is in range. selectionMode is set before launching, so later taps
        // are ignored until it is cleared.
        if (!this.host.isSelectionMode() && !this.host.listener.onTap(i) && i < this.host.getStore().size()) {
            this.host.selectionMode = true;
            ListItem itemAt = this.host.getStore().getItem(i);
            if (itemAt != null) {
                // The image's screen position from getLocationOnScreen, its width and height, and
                // the tap point all go into the intent as extras; the store's list id is the
                // request code.
                int[] iArr = new int[2];
                this.viewHolder.imageView.getLocationOnScreen(iArr);
                Intent intent = new Intent(this.host.context, ItemEditActivity.class);
                intent.putExtra("item", itemAt);
                intent.putExtra("itemId", itemAt.getUuid());
                intent.putExtra("itemStatus", 5);
                intent.putExtra("bundleName", this.host.listId);
                intent.putExtra("clickX", clickX);
                intent.putExtra("clickY", clickY);
                intent.putExtra("imageLeftPosition", iArr[0]);
                intent.putExtra("imageTopPosition", iArr[1]);
                intent.putExtra("imageWidth", this.viewHolder.imageView.getWidth());
                intent.putExtra("imageHeight", this.viewHolder.imageView.getHeight());
                ((Activity) this.host.context).startActivityForResult(intent, this.host.getStore().getListId());
                ((Activity) this.host.context).overridePendingTransition(0, 0);
                Handler handler = new Handler();
                // Two delayed posts follow the launch: a hide runnable at 100 ms and a show
                // runnable at 1250 ms.
                handler.postDelayed(new BundleItemHideRunnable(this), 100);
                handler.postDelayed(new BundleItemShowRunnable(this), 1250);
            }
        }
    }

    @Override
    public void onLongPress(int i) {
        // Forwards the index to the listener's onLongPress.
        this.host.listener.onLongPress(i);
    }

    @Override
    public void onLeftCollapseStart(int i) {
        if (i < this.host.getStore().size()) {
            ListItem itemAt = this.host.getStore().getItem(i);
            if (itemAt != null) {
                com.nispok.snackbar.SnackbarManager.show(SnackbarFactory.createUndoSnackbar(this.host.context, itemAt.getName() + " " + this.host.resources.getString(R.string.deleted))
                        .actionListener(new UndoBundleItemDeleteAction(this, itemAt, i)));
            }
        }
    }

    @Override
    public void onLeftCollapseEnd(int i) {
        if (i < this.host.getStore().size()) {
            ListItem itemAt = this.host.getStore().getItem(i);
            if (itemAt != null) {
                this.host.removeEntry(itemAt);
            }
        }
    }

    @Override
    public void onRightCollapseStart(int i) {
        // The sent-to-buy-list snackbar appears only with exactly one category name, matching the
        // direct send in onRightCollapseEnd; with other counts the dialog handles it.
        if (i < this.host.getStore().size()) {
            ListItem itemAt = this.host.getStore().getItem(i);
            if (itemAt != null && this.host.categoryNames.size() == 1) {
                com.nispok.snackbar.SnackbarManager.show(SnackbarFactory.createUndoSnackbar(this.host.context, this.host.resources.getString(R.string.S_sent_to_buy_list, itemAt.getName()))
                        .actionListener(new UndoBundleItemSendAction(this, itemAt, i)));
            }
        }
    }

    @Override
    public void onRightCollapseEnd(int i) {
        if (i < this.host.getStore().size()) {
            ListItem itemAt = this.host.getStore().getItem(i);
            if (itemAt != null) {
                // The bundle name is read from listId while the item still belongs to the bundle,
                // then stored as the copy's name extra.
                String bundleName = DatabaseHelper.getBundleName(this.host.listId);
                if (this.host.categoryNames.size() == 1) {
                    // The entry is deleted from the bundle first. The same object then becomes a
                    // new buy-list record: status 2, a fresh UUID so it does not reuse the bundle
                    // entry's id, the list id of the only category, a new modified time and a
                    // cleared deleted flag.
                    this.host.deleteEntry(itemAt);
                    itemAt.setStatus(2);
                    itemAt.regenerateUuid();
                    itemAt.setListId(ListManager.findByName(this.host.categoryNames.get(0)).getId());
                    itemAt.setNameExtra(bundleName);
                    itemAt.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
                    itemAt.setDeleted(0);
                    DatabaseHelper.insertItem(itemAt);
                    KinveyHelper.saveListItem(itemAt);
                    // Returning here skips the destination dialog.
                    return;
                }
                // With zero or several category names, a themed single-choice dialog with nothing
                // preselected (-1) lists categoryNameArray. AddToBuyListDialogCallback handles the
                // pick and ItemDismissListener handles the dismissal.
                DialogFactory.createThemedDialog(this.host.context).title(R.string.select_list_destination).negativeText(R.string.cancel).items(this.host.categoryNameArray).itemsCallbackSingleChoice(-1, new AddToBuyListDialogCallback(this, itemAt, bundleName, i)).dismissListener(new ItemDismissListener(this)).show();
            }
        }
    }
}
