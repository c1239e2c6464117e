package com.belleria.cinnamon.util;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;

/**
 * Used by createDragReorderTip; onActionClicked dismisses the snackbar it is given.
 */
final class DismissOnActionCallback implements ActionClickListener {

    @Override
    public void onActionClicked(Snackbar snackbar) {
        snackbar.dismiss();
    }

}
