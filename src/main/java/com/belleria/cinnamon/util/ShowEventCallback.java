package com.belleria.cinnamon.util;

import com.belleria.cinnamon.model.ErrorEvent;
import com.belleria.cinnamon.model.Score;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.EventListener;

import de.greenrobot.event.EventBus;

/**
 * onShow posts a Score built from the snackbar height, and onDismiss posts an ErrorEvent. The remaining
 * callbacks do nothing.
 */
final class ShowEventCallback implements EventListener {

    @Override
    public void onShow(Snackbar snackbar) {
        EventBus.getDefault().post(new Score(snackbar.getHeight()));
    }

    @Override
    public void onShown(Snackbar snackbar) {

    }

    @Override
    public void onDismiss(Snackbar snackbar) {
        EventBus.getDefault().post(new ErrorEvent());
    }

    @Override
    public void onDismissed(Snackbar snackbar) {

    }

    @Override
    public void onShowByReplace(Snackbar snackbar) {

    }

    @Override
    public void onDismissByReplace(Snackbar snackbar) {

    }

}
