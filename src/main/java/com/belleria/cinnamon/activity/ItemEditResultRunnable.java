package com.belleria.cinnamon.activity;

import android.app.Activity;
import android.content.Intent;

import com.belleria.cinnamon.bundle.ItemEditFragment;

// Returns the edited item to the caller and closes the activity
class ItemEditResultRunnable implements Runnable {

    final ItemEditActivity activity;
    final ItemEditFragment item;

    ItemEditResultRunnable(final ItemEditActivity activity, final ItemEditFragment item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        // The launching intent is reused as the result, so its existing extras go back to the
        // caller as well.
        Intent resultIntent = activity.getIntent();
        resultIntent.putExtra("item", item.getItem());
        // The modified flag is added for a changed or deleted item; otherwise the extra is absent.
        if (item.isItemChanged() || item.isItemDeleted()) resultIntent.putExtra("itemWasModified", true);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
        // The system transition is removed after finish() has been called.
        activity.overridePendingTransition(0, 0);
    }
}
