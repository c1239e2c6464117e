package com.belleria.cinnamon.util;

import android.content.Context;
import android.graphics.Typeface;

import com.belleria.cinnamon.R;

public class SnackbarFactory {

    public static com.f.a.n createSnackbar(Context context, String message) {
        // The font is read from assets each time a snackbar is built.
        return com.f.a.n.a(context)
                .a(message)
                .a(2000L)
                .c(context.getResources().getColor(R.color.primary))
                .a(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
    }

    /**
     * Same chain as createSnackbar, with the undo string added.
     */
    public static com.f.a.n createUndoSnackbar(Context context, String message) {
        return com.f.a.n.a(context)
                .a(message)
                .a(2000L)
                .b(context.getResources().getString(R.string.undo))
                .c(context.getResources().getColor(R.color.primary))
                .a(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
    }

    /**
     * ShowEventCallback posts a Score and an ErrorEvent on the event bus.
     */
    public static com.f.a.n createUndoSnackbarWithShowCallback(Context context, String message) {
        return createUndoSnackbar(context, message)
                .a(new ShowEventCallback());
    }

    /**
     * UndoEventCallback posts a Quantity and a CatalogChangedEvent on the event bus.
     */
    public static com.f.a.n createUndoSnackbarWithUndoCallback(Context context, String message) {
        return createUndoSnackbar(context, message)
                .a(new UndoEventCallback());
    }

    /**
     * Uses 5000L where the other factories use 2000L. Attaches both DismissOnActionCallback and
     * ListPagerSnackbarCallback.
     */
    public static com.f.a.n createDragReorderTip(Context context) {
        return com.f.a.n.a(context)
                .a(R.string.drag_icons_up_and_down_to_reorder)
                .a(5000L)
                .b(R.string.got_it)
                .c(context.getResources().getColor(R.color.primary))
                .a(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"))
                .a(new DismissOnActionCallback())
                .a(new ListPagerSnackbarCallback(context));
    }

}
