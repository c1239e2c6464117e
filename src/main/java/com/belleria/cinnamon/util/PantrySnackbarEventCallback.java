/*
 * Snackbar event listener that turns the pantry snackbar's show and dismiss steps into posts on
 * the default EventBus, so subscribers learn when it appears and when it goes away.
 */
package com.belleria.cinnamon.util;

import com.belleria.cinnamon.model.PantrySnackbarDismissedEvent;
import com.belleria.cinnamon.model.PantrySnackbarShownEvent;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.EventListener;

import de.greenrobot.event.EventBus;

/**
 * onShow posts a PantrySnackbarShownEvent built from the snackbar height, and onDismiss posts a
 * PantrySnackbarDismissedEvent. The remaining callbacks do nothing.
 */
final class PantrySnackbarEventCallback implements EventListener {

    @Override
    public void onShow(Snackbar snackbar) {
        // Posted as showing begins, with the snackbar's height as the event value.
        EventBus.getDefault().post(new PantrySnackbarShownEvent(snackbar.getHeight()));
    }

    @Override
    public void onShown(Snackbar snackbar) {

    }

    @Override
    public void onDismiss(Snackbar snackbar) {
        // Posted when dismissal begins, not after it ends; onDismissed adds nothing.
        EventBus.getDefault().post(new PantrySnackbarDismissedEvent());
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
