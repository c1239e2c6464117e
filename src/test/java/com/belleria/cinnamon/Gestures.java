/*
 * Static helpers that act out user gestures on views: raw MotionEvents for taps, presses, swipes
 * and drags, and performClick or performItemClick for snackbar, dialog and popup choices. Each one
 * waits with Settle.forMillis for a span fitting the gesture, so the caller can assert on what it
 * left behind.
 */
package com.belleria.cinnamon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nispok.snackbar.SnackbarManager;

import org.robolectric.RuntimeEnvironment;

/** A finger's gestures on the app's card lists: tap, long press, swipe, undo, a dialog's choice, overflow popup, drag by the icon. */
public final class Gestures {

    /**
     * Only static helpers, so no instance is ever made.
     */
    private Gestures() {
    }

    public static void tap(View view) {
        // Touches at the view's horizontal centre, 10 pixels from its top, in the view's own
        // coordinates.
        float x = view.getWidth() / 2F;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, 10, 0));
        Settle.forMillis(300);
    }

    public static void longPress(View view) {
        float x = view.getWidth() / 2F;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Holding 700 ms passes the platform's default long-press timeout of 500 ms before the
        // finger lifts.
        Settle.forMillis(700);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, x, 10, 0));
        Settle.forMillis(600);
    }

    /** Drags a row's card a half width to the right (+1) or left (-1) and lets go. */
    public static void swipe(RecyclerView list, int position, int direction) {
        // getChildAt counts attached rows, so position is counted from the first row on screen.
        View card = list.getChildAt(position).findViewById(R.id.cardTouchSurface);
        float x = card.getWidth() / 2F;
        // Travels 0.45 of the card width; on a 1000-pixel card it goes from 500 to 950 for +1 or
        // to 50 for -1.
        float to = x + direction * card.getWidth() * 0.45F;
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Five moves 10 ms apart in equal steps, so the swipe handler sees a steady drag and not a
        // jump.
        for (int i = 1; i <= 5; i++) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + (to - x) * i / 5, 10, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, 10, 0));
        Settle.forMillis(1000);
    }

    /** Taps Undo on the snackbar that is shown. */
    public static void undo() {
        // Fails with an exception if no snackbar is currently shown.
        SnackbarManager.getCurrentSnackbar().findViewById(R.id.sb__action).performClick();
        Settle.forMillis(1000);
    }

    /** Taps the dialog's list row with this label. */
    public static void choose(MaterialDialog dialog, String label) {
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Rows are matched by their item's toString, exactly.
            if (items.getAdapter().getItem(i).toString().equals(label)) {
                // The row view is built fresh from the adapter, since the click handler is given a
                // view to work with.
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                Settle.forMillis(100);
                return;
            }
        }
        // A missing label fails the test instead of silently choosing nothing.
        throw new AssertionError("no choice " + label);
    }

    /** The first view under this one that shows the text, for a button to tap. */
    public static View buttonWithText(View view, String text) {
        // Depth-first in child order, so with duplicate texts the first one found wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = buttonWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a row's overflow button and then one option of the popup. */
    public static void popupOption(RecyclerView rows, int row, int option) {
        rows.getChildAt(row).findViewById(R.id.overflow_Container).performClick();
        Settle.forMillis(100);
        // The popup's list has never been laid out under the test, so it is measured and placed by
        // hand at 400 by 600 before its rows can be clicked.
        RecyclerView options = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        options.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 400, 600);
        options.getChildAt(option).performClick();
        Settle.forMillis(300);
    }

    /** Drags a row by its card icon onto another row's place. */
    public static void dragRow(Activity activity, RecyclerView rows, int from, int to) {
        View handle = rows.getChildAt(from).findViewById(R.id.cardIcon_ImageView);
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        // The icon's centre in window coordinates, since the events go to the window's decor view.
        float x = at[0] + handle.getWidth() / 2f;
        float y = at[1] + handle.getHeight() / 2f;
        // The vertical gap between the two rows' tops; the drag moves half of it, then all of it,
        // before lifting.
        float dy = rows.getChildAt(to).getTop() - rows.getChildAt(from).getTop();
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
        Settle.forMillis(500);
    }
}
