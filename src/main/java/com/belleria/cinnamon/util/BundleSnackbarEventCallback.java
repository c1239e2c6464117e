/*
 * Snackbar event listener that turns the bundle snackbar's show and dismiss steps into posts on
 * the default EventBus, so subscribers learn when it appears and when it goes away.
 */
package com.belleria.cinnamon.util;

import com.belleria.cinnamon.model.BundleSnackbarDismissedEvent;
import com.belleria.cinnamon.model.BundleSnackbarShownEvent;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.EventListener;

import de.greenrobot.event.EventBus;

/**
 * onShow posts a BundleSnackbarShownEvent built from the snackbar height, and onDismiss posts a
 * BundleSnackbarDismissedEvent. The remaining callbacks do nothing.
 */
final class BundleSnackbarEventCallback implements EventListener {

    @Override
    public void onShow(Snackbar snackbar) {
        // Posted as showing begins, with the snackbar's height as the event value.
        EventBus.getDefault().post(new BundleSnackbarShownEvent(snackbar.getHeight()));
    }

    @Override
    public void onShown(Snackbar snackbar) {

    }

    @Override
    public void onDismiss(Snackbar snackbar) {
        // Posted when dismissal begins, not after it ends; onDismissed adds nothing.
        EventBus.getDefault().post(new BundleSnackbarDismissedEvent());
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
