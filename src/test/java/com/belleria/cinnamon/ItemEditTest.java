/*
 * Drives the item editor end to end under Robolectric. Setup puts one parsed "Milk" item on the
 * buy list. openEditor taps that row and builds the editor from the intent the tap started, and
 * each test then works the editor's dialogs. closeEditor presses Back and passes the editor's
 * result intent back to the pager by hand. The fields carry state between these steps, so
 * openEditor must run before click or closeEditor, and every step ends with idle so queued
 * main-looper work has run before anything is read.
 */
package com.belleria.cinnamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.activity.ItemEditActivity;
import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.items.Country;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.lists.CategoryHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J9: the item editor opened from the buy list, and its result applied to the list. */
@RunWith(RobolectricTestRunner.class)
public class ItemEditTest {

    private ListPagerActivity pager;
    /**
     * Kept from openEditor so closeEditor can hand the result back against the same intent.
     */
    private ShadowActivity.IntentForResult started;
    private ItemEditActivity editor;

    @Before
    public void startWithMilkOnTheBuyList() {
        pager = Robolectric.buildActivity(ListPagerActivity.class).setup().get();
        // Uses the same preference key and "Main List" default that listId reads in the other
        // tests, so the item joins the list the buy list shows.
        String list = PreferenceManager.getDefaultSharedPreferences(pager).getString("prefItemListName", "Main List");
        pager.getBuyListAdapter().addEntry(ListItem.parseItem("Milk", list));
        // Runs the adapter's queued updates so row 0 exists before a test taps it.
        idle(0);
    }

    @Test
    public void editedNameAmountAndCategoryShowOnTheList() {
        openEditor();
        // The name row opens a dialog whose text field takes the new name; the positive button
        // confirms it.
        click(R.id.itemEdit_Name_TextView);
        MaterialDialog nameDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.getCustomView().findViewById(R.id.editTextDialog_EditText)).setText("Oat milk");
        nameDialog.getActionButton(DialogAction.POSITIVE).performClick();

        click(R.id.itemEdit_Amount_TextView);
        // The amount row opens a number picker shown as a dialog fragment tagged "number_dialog";
        // its decor view holds the keypad and the set button.
        View picker = ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("number_dialog"))
                .getDialog().getWindow().getDecorView();
        Gestures.buttonWithText(picker, "3").performClick();
        picker.findViewById(com.doomonafireball.betterpickers.R.id.set_button).performClick();

        Country before = pager.getBuyListAdapter().getManager().getItem(0).getCountry();
        // Picks an index other than the item's current category: if Milk sits at index 0 the test
        // clicks 1, otherwise 0, so the change always shows.
        int other = CategoryHolder.indexOfCategory(before) == 0 ? 1 : 0;
        click(R.id.itemEdit_Category_TextView);
        ListView categories = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // The position is also passed as the item id.
        categories.performItemClick(categories.getAdapter().getView(other, null, categories), other, other);
        // Read from the same sorted list the dialog shows, so index other names the clicked row.
        Country chosen = (Country) CategoryHolder.getSortedCategories().get(other);

        Intent result = closeEditor();
        assertTrue(result.getBooleanExtra("itemWasModified", false));
        assertEquals("Oat milk", rowText(R.id.title_TextView));
        assertEquals("3", rowText(R.id.amount_TextView));
        assertEquals(chosen.getCountryName(), pager.getBuyListAdapter().getManager().getItem(0).getCountry().getCountryName());
    }

    @Test
    public void deleteRemovesTheItemFromTheList() {
        openEditor();
        click(R.id.itemEdit_Delete_TextView);
        closeEditor();
        assertEquals(0, pager.getBuyListAdapter().getItemCount());
    }

    @Test
    public void sameNameWithSpacesChangesNothing() {
        openEditor();
        click(R.id.itemEdit_Name_TextView);
        MaterialDialog nameDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.getCustomView().findViewById(R.id.editTextDialog_EditText)).setText("  Milk ");
        nameDialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent result = closeEditor();
        // The flag must be absent, not merely false.
        assertFalse(result.hasExtra("itemWasModified"));
        assertEquals("Milk", rowText(R.id.title_TextView));
    }

    /** Taps the buy list's first row and starts the editor with the intent the row sent. */
    private void openEditor() {
        View row = buyList().getChildAt(0).findViewById(R.id.cardTouchSurface);
        // Touches the middle of the row, 10 px from its top; down and up are only 20 ms apart so
        // the touch counts as a tap.
        float x = row.getWidth() / 2F;
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, 10, 0));
        // Lets the tap's click run so the start request is recorded.
        idle(100);
        started = shadowOf(pager).getNextStartedActivityForResult();
        // Building from the captured intent gives the editor the same extras a real launch would.
        editor = Robolectric.buildActivity(ItemEditActivity.class, started.intent).setup().get();
        idle(1000);
    }

    /** Presses Back on the editor, waits for its exit animation and hands its result to the list. */
    private Intent closeEditor() {
        editor.onBackPressed();
        // Advances the clock far enough for delayed finish work to run before isFinishing and the
        // result are checked.
        idle(2000);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        // Robolectric does not route one activity's result to another, so the pager gets it here,
        // matched on the intent it started.
        shadowOf(pager).receiveResult(started.intent, Activity.RESULT_OK, result);
        // Lets the list apply the result before rows are read.
        idle(2000);
        return result;
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        idle(0);
    }

    private RecyclerView buyList() {
        return pager.getCurrentListFragment().getRecyclerView();
    }

    private String rowText(int id) {
        return ((TextView) buyList().getChildAt(0).findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        // idleFor advances the main looper's clock by ms and runs the tasks that fall due, then
        // idle runs whatever is still due now; idle(0) runs only pending tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
