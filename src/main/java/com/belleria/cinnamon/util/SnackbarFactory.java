/*
 * Builds snackbars that share a bold Roboto font loaded from assets and the primary color for
 * actions. createSnackbar is the plain two-second message, and createUndoSnackbar adds an undo
 * label. The pantry and bundle variants add event callbacks on top of createUndoSnackbar.
 * createDragReorderTip is a five-second tip whose "got it" action dismisses it and whose events
 * let a ListPagerActivity make room.
 */
package com.belleria.cinnamon.util;

import android.content.Context;
import android.graphics.Typeface;

import com.belleria.cinnamon.R;
import com.nispok.snackbar.Snackbar;

public class SnackbarFactory {

    /**
     * Only builds the snackbar; nothing here shows it. createFromAsset reads the font file again
     * on each call.
     */
    public static Snackbar createSnackbar(Context context, String message) {
        return Snackbar.with(context)
                .text(message)
                .duration(2000L)
                .actionColor(context.getResources().getColor(R.color.primary))
                .textTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
    }

    /**
     * Sets the undo label but no action listener, so what undo does is left to the caller.
     */
    public static Snackbar createUndoSnackbar(Context context, String message) {
        return Snackbar.with(context)
                .text(message)
                .duration(2000L)
                .actionLabel(context.getResources().getString(R.string.undo))
                .actionColor(context.getResources().getColor(R.color.primary))
                .textTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
    }

    /**
     * PantrySnackbarEventCallback posts a PantrySnackbarShownEvent and a PantrySnackbarDismissedEvent
     * on the event bus.
     */
    public static Snackbar createPantryUndoSnackbar(Context context, String message) {
        // Keeps the two-second duration, undo label and styling of createUndoSnackbar.
        return createUndoSnackbar(context, message)
                .eventListener(new PantrySnackbarEventCallback());
    }

    /**
     * BundleSnackbarEventCallback posts a BundleSnackbarShownEvent and a BundleSnackbarDismissedEvent
     * on the event bus.
     */
    public static Snackbar createBundleUndoSnackbar(Context context, String message) {
        return createUndoSnackbar(context, message)
                .eventListener(new BundleSnackbarEventCallback());
    }

    /**
     * The text and the action label come from string resources, not from caller arguments.
     */
    public static Snackbar createDragReorderTip(Context context) {
        return Snackbar.with(context)
                .text(R.string.drag_icons_up_and_down_to_reorder)
                .duration(5000L)
                .actionLabel(R.string.got_it)
                .actionColor(context.getResources().getColor(R.color.primary))
                .textTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"))
                .actionListener(new DismissOnActionCallback())
                .eventListener(new ListPagerSnackbarCallback(context));
    }

}
