/*
 * Exercises the main screen's selection actions, sorting and list switching under Robolectric,
 * driving it with simulated taps, long presses and drags. A fresh ListPagerActivity is built
 * before every test. Helpers add items through the buy list adapter, read rows back as names, pick
 * entries in the latest MaterialDialog and read the sticky headers. Results are checked both on
 * screen and in DatabaseHelper, ListManager, BundleManager and the default SharedPreferences. Most
 * helpers wait a fixed settle time after acting, so each assertion sees the screen after the
 * action has run.
 */
package com.belleria.cinnamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.activity.MultilistActivity;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.items.ItemBundle;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.ShoppingList;
import com.belleria.cinnamon.lists.BundleManager;
import com.belleria.cinnamon.lists.ListManager;
import com.eowise.recyclerview.stickyheaders.HeaderStore;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * From the main screen: J6 the selected items (move to another list, new bundle, delete) and
 * sharing the list; J7 sort methods, sticky headers and manual drag order; J8 switching, creating
 * and reordering the shopping lists.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectionSortListsTest {

    /**
     * Milliseconds in one day, used to backdate the time an item was added.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Kept so a test can pause, stop, restart and resume the same activity.
     */
    private ActivityController<ListPagerActivity> controller;
    private ListPagerActivity pager;
    private SharedPreferences prefs;

    /**
     * The prefs field reads the same default SharedPreferences the activity uses, so stored
     * settings such as the current list can be checked directly.
     */
    @Before
    public void startMainScreen() {
        controller = Robolectric.buildActivity(ListPagerActivity.class).setup();
        pager = controller.get();
        prefs = PreferenceManager.getDefaultSharedPreferences(pager);
        Settle.forMillis(500);
    }

    // J6

    @Test
    public void selectedItemMovesToAnotherList() {
        // Created through ListManager rather than the UI, so it exists before the buy list is
        // touched.
        ShoppingList party = addList("Party");
        addToBuyList("Milk", "Bread");

        longPress("Bread");
        assertNotNull(pager.getActionMode());
        openOptions();
        // Entry 0 of the selection options opens the destination list. It holds 1 entry because
        // Party is the only list besides the current one.
        pick(dialog(), 0);
        MaterialDialog destinations = dialog();
        assertEquals(1, destinations.getListView().getAdapter().getCount());
        pick(destinations, 0);

        assertEquals("[Milk]", buyListNames().toString());
        // The moved item is looked up under Party's id, with the same status value the delete test
        // uses for the current list.
        List<ListItem> moved = DatabaseHelper.getListItemsWithStatus(party.getId(), 2);
        assertEquals(1, moved.size());
        assertEquals("Bread", moved.get(0).getName());
        // Moving the items also ends selection mode.
        assertNull(pager.getActionMode());
    }

    @Test
    public void selectedItemsBecomeANewBundle() {
        addToBuyList("Milk", "Bread");
        longPress("Milk");
        // Once a long press has started selection, a tap toggles another row into it rather than
        // opening that row.
        tap("Bread");
        assertEquals(2, pager.getBuyListAdapter().getSelectedCount());
        openOptions();
        // Entry 5 of the selection options opens the name dialog for a new bundle.
        pick(dialog(), 5);

        MaterialDialog nameDialog = dialog();
        EditText name = nameDialog.getCustomView().findViewById(R.id.editTextDialog_EditText);
        // Confirm stays disabled while the name is empty.
        assertFalse(nameDialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        name.setText("Breakfast2");
        // Of "Breakfast2" only "Breakfast" is kept, so the field drops the digit as it is entered.
        assertEquals("Breakfast", name.getText().toString());
        nameDialog.getActionButton(DialogAction.POSITIVE).performClick();
        Settle.forMillis(300);

        // The new bundle is taken to be the last one in BundleManager's list.
        ItemBundle bundle = (ItemBundle) BundleManager.getBundles().get(BundleManager.getBundles().size() - 1);
        assertEquals("Breakfast", bundle.getBundleName());
        List<String> items = new ArrayList<>();
        for (ListItem item : (List<ListItem>) DatabaseHelper.getBundleItems(bundle.getUuid())) {
            items.add(item.getName());
        }
        // The list itself is the failure message, so a mismatch shows what the bundle really
        // holds.
        assertTrue(items.toString(), items.contains("Milk") && items.contains("Bread") && items.size() == 2);
    }

    @Test
    public void deleteConfirmationDeletesOnlyTheSelectedItems() {
        addToBuyList("Milk", "Bread");
        longPress("Milk");
        // Looked up from the decor view, where the action-mode bar and its delete button are laid
        // out.
        pager.getWindow().getDecorView().findViewById(R.id.actionMode_delete).performClick();
        Settle.forMillis(300);
        MaterialDialog confirm = dialog();
        assertEquals("Delete?", confirm.getTitleView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        Settle.forMillis(300);

        assertEquals("[Bread]", buyListNames().toString());
        // One row is left in the database too, not just on screen.
        assertEquals(1, DatabaseHelper.getListItemsWithStatus(currentListId(), 2).size());
        assertNull(pager.getActionMode());
    }

    @Test
    public void unselectingTheLastItemEndsSelection() {
        addToBuyList("Milk");
        longPress("Milk");
        assertEquals(1, pager.getBuyListAdapter().getSelectedCount());
        // Tapping the only selected row unselects it. With nothing left selected, action mode
        // ends.
        tap("Milk");
        assertNull(pager.getActionMode());
        assertEquals(0, pager.getBuyListAdapter().getSelectedCount());
        // The tap only unselected the row; it opened no editor.
        assertNull(shadowOf(pager).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheBuyListToTheShareIntent() {
        addToBuyList("Milk");
        // a tab, held, opens the same options
        ((View) ((TabLayout) pager.findViewById(R.id.tabs_Layout)).getTabAt(0).getCustomView().getParent()).performLongClick();
        Settle.forMillis(300);
        pick(dialog(), 1);
        MaterialDialog preview = dialog();
        assertEquals("Main List", preview.getTitleView().getText().toString());
        preview.getActionButton(DialogAction.POSITIVE).performClick();
        Settle.forMillis(300);

        // A chooser that wraps a SEND intent. Its body is each buy-list name followed by a
        // newline, so "Milk\n" for one item.
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Cinnamon Grocery List: Main List", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Milk\n", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    // J7

    @Test
    public void sortMethodsOrderTheRowsUnderTheirHeaders() {
        // Items are added 40 days ago, 3 days ago and now. Under the default sort the headers are
        // their categories.
        long now = System.currentTimeMillis();
        addToBuyList(now - 40 * DAY, "Bread");
        addToBuyList(now - 3 * DAY, "Milk");
        addToBuyList(now, "Apples");
        assertEquals("[Fruits & Vegetables, Bread & Pastries, Refrigerated & Frozen]", headers().toString());

        // Sort entry 3 is stored as 3 in "prefSortMethod" and orders the rows by name under
        // first-letter headers.
        chooseSort(3);
        assertEquals(3, prefs.getInt("prefSortMethod", -1));
        assertEquals("[Apples, Bread, Milk]", buyListNames().toString());
        assertEquals("[A, B, M]", headers().toString());

        // Entry 1 orders the rows newest first: Apples (now) under Today, Milk (3 days) under Last
        // 7 days and Bread (40 days) under A while ago.
        chooseSort(1);
        assertEquals("[Apples, Milk, Bread]", buyListNames().toString());
        assertEquals("[Today, Last 7 days, A while ago]", headers().toString());

        // Entry 2 gives the reverse order, oldest first.
        chooseSort(2);
        assertEquals("[Bread, Milk, Apples]", buyListNames().toString());
    }

    @Test
    public void manualOrderFollowsTheDragAndIsKept() {
        addToBuyList("Milk", "Bread", "Apples");
        // Entry 4 is the manual order, which shows no headers.
        chooseSort(4);
        assertEquals(4, prefs.getInt("prefSortMethod", -1));
        assertTrue(headers().isEmpty());
        List<String> before = buyListNames();

        // Dragging the first row down two rows moves it to the end, so [A, B, C] becomes [B, C,
        // A].
        dragFirstRowDown(pager.getCurrentListFragment().getRecyclerView(), 2);

        List<String> expected = new ArrayList<>(before.subList(1, 3));
        expected.add(before.get(0));
        assertEquals(expected, buyListNames());
        // After the manager reloads, the dragged order is still there, so it was stored and not
        // only drawn.
        pager.getBuyListAdapter().getManager().reload();
        assertEquals(expected, buyListNames());
    }

    // J8

    @Test
    public void spinnerSwitchesBetweenListsAndBack() {
        addToBuyList("Milk", "Bread");
        ShoppingList party = addList("Party");
        // The stop and restart cycle lets the spinner pick up Party, which was added straight
        // through ListManager. The 3 entries are the two lists plus the last entry, which creates
        // a new list.
        controller.pause().stop().restart().start().resume();
        Settle.forMillis(300);
        Spinner spinner = pager.findViewById(R.id.lists_Spinner);
        assertEquals(3, spinner.getAdapter().getCount());

        // Remembers the main list's position so the test can switch back to it.
        int main = spinner.getSelectedItemPosition();
        spinner.setSelection(ListManager.indexOfList(party.getId()));
        Settle.forMillis(300);
        assertEquals(party.getId(), currentListId());
        assertEquals(0, pager.getBuyListAdapter().getItemCount());
        // Cake goes into Party and must not show up once the main list is selected again.
        addToBuyList("Cake");

        spinner.setSelection(main);
        Settle.forMillis(300);
        // Sorted before comparing, so the check does not depend on the current sort method.
        assertEquals("[Bread, Milk]", sorted(buyListNames()));
        assertEquals("Main List", spinnerText(spinner));
    }

    @Test
    public void spinnerCreatesAndSelectsANewList() {
        addToBuyList("Milk");
        Spinner spinner = pager.findViewById(R.id.lists_Spinner);
        // The last spinner entry opens the name dialog for a new list instead of selecting a list.
        spinner.setSelection(spinner.getAdapter().getCount() - 1);
        Settle.forMillis(300);
        MaterialDialog nameDialog = dialog();
        EditText name = nameDialog.getCustomView().findViewById(R.id.editTextDialog_EditText);
        TextView warning = nameDialog.getCustomView().findViewById(R.id.editTextDialog_InvalidInputWarning_TextView);
        assertFalse(nameDialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        // " main list " counts as a name already in use, so the check ignores surrounding spaces
        // and case when comparing with "Main List".
        name.setText(" main list ");
        assertEquals(pager.getString(R.string.name_is_already_in_use), warning.getText().toString());
        assertFalse(nameDialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        name.setText("Camping");
        nameDialog.getActionButton(DialogAction.POSITIVE).performClick();
        Settle.forMillis(500);

        // The latest dialog is the name dialog, which must have closed on confirm.
        assertFalse(dialog().isShowing());
        assertEquals("Camping", ListManager.findById(currentListId()).getListName());
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("Camping", spinnerText(spinner));
        assertEquals(0, pager.getBuyListAdapter().getItemCount());
    }

    @Test
    public void listsScreenCreatesAndReordersLists() {
        pager.findViewById(R.id.nav_Lists).performClick();
        Intent started = shadowOf(pager).getNextStartedActivity();
        // The pager is paused and stopped as if the lists screen covered it.
        controller.pause().stop();
        MultilistActivity lists = Robolectric.buildActivity(MultilistActivity.class, started).setup().get();
        Settle.forMillis(300);
        Toolbar toolbar = lists.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.multilistListMenu_add, 0);
        Settle.forMillis(300);
        MaterialDialog nameDialog = dialog();
        ((EditText) nameDialog.getCustomView().findViewById(R.id.editTextDialog_EditText)).setText("Party");
        nameDialog.getActionButton(DialogAction.POSITIVE).performClick();
        Settle.forMillis(300);
        RecyclerView rows = lists.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getChildCount());
        assertEquals("Party", ((TextView) rows.getChildAt(1).findViewById(R.id.title_TextView)).getText().toString());

        // The first row, Main List, is dragged one row down, below Party.
        dragFirstRowDown(rows, 1);
        assertEquals("[Party, Main List]", ListManager.getListNames().toString());
        lists.finish();
        // Finishing the lists screen and restarting the pager mirrors a return to the main screen.
        controller.restart().start().resume();
        Settle.forMillis(300);

        // The names are read again after ListManager.invalidate, so the new order is checked after
        // that reset as well.
        ListManager.invalidate();
        assertEquals("[Party, Main List]", ListManager.getListNames().toString());
        Spinner spinner = pager.findViewById(R.id.lists_Spinner);
        // Main List is still the selected list, now at position 1 after the reorder.
        assertEquals(1, spinner.getSelectedItemPosition());
        assertEquals("Main List", spinnerText(spinner));
    }

    // user actions

    private String currentListId() {
        // This preference holds the id of the current list; tests compare it with list ids.
        return prefs.getString("prefItemListName", "Main List");
    }

    private ShoppingList addList(String name) {
        ShoppingList list = new ShoppingList();
        list.setListName(name);
        // The modified time is set before the list is handed to ListManager.
        list.touchModified();
        ListManager.addList(list);
        return list;
    }

    private void addToBuyList(String... names) {
        // An added time of 0 means each item keeps the time it got when parsed.
        addToBuyList(0, names);
    }

    private void addToBuyList(long addedMs, String... names) {
        for (String name : names) {
            ListItem item = ListItem.parseItem(name, currentListId());
            // Only a positive time overrides the one set when the item was parsed.
            if (addedMs > 0) {
                item.setAddedMs(addedMs);
            }
            pager.getBuyListAdapter().addEntry(item);
        }
        // One settle after all items are added, not after each one.
        Settle.forMillis(300);
    }

    private List<String> buyListNames() {
        List<String> names = new ArrayList<>();
        for (ListItem item : pager.getBuyListAdapter().getEntries()) {
            names.add(item.getName());
        }
        return names;
    }

    private static String sorted(List<String> names) {
        List<String> copy = new ArrayList<>(names);
        java.util.Collections.sort(copy);
        return copy.toString();
    }

    private View row(String name) {
        RecyclerView list = pager.getCurrentListFragment().getRecyclerView();
        // The child index is taken from the name's position in the adapter's entries. This holds
        // only while every row is laid out from the top of the list.
        return list.getChildAt(buyListNames().indexOf(name)).findViewById(R.id.cardTouchSurface);
    }

    private void longPress(String name) {
        Gestures.longPress(row(name));
    }

    private void tap(String name) {
        Gestures.tap(row(name));
    }

    /** The header's "more" button: the selection's actions, or sort and share. */
    private void openOptions() {
        pager.findViewById(R.id.options_Button).performClick();
        Settle.forMillis(300);
    }

    private void chooseSort(int index) {
        pager.findViewById(R.id.sort_Button).performClick();
        Settle.forMillis(300);
        pick(dialog(), index);
        Settle.forMillis(300);
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(MaterialDialog dialog, int index) {
        ListView items = dialog.getListView();
        // The row view comes from the dialog's own adapter. Both position and id are given as the
        // index.
        items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
        Settle.forMillis(300);
    }

    private static String spinnerText(Spinner spinner) {
        // Reads the label of the selected entry from its android.R.id.text1 view.
        return ((TextView) spinner.getSelectedView().findViewById(android.R.id.text1)).getText().toString();
    }

    /** The sticky headers shown above the buy list's rows, in order. */
    private List<String> headers() {
        RecyclerView list = pager.getCurrentListFragment().getRecyclerView();
        List<String> headers = new ArrayList<>();
        // Finds the sticky header decoration and reads its private headerStore by reflection. For
        // each laid-out child that starts a header, it adds that header's label, so rows off
        // screen add nothing.
        for (int d = 0; d < list.getItemDecorationCount(); d++) {
            if (list.getItemDecorationAt(d) instanceof StickyHeadersItemDecoration) {
                HeaderStore store = ReflectionHelpers.getField(list.getItemDecorationAt(d), "headerStore");
                for (int i = 0; i < list.getChildCount(); i++) {
                    RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                    if (store.isHeader(holder)) {
                        View header = store.getHeaderViewByItem(holder);
                        headers.add(((TextView) header.findViewById(R.id.label_TextView)).getText().toString());
                    }
                }
            }
        }
        return headers;
    }

    /** Holds the first row by its icon and drags it down by the given number of rows. */
    private static void dragFirstRowDown(RecyclerView list, int rows) {
        View icon = list.getChildAt(0).findViewById(R.id.cardIcon_ImageView);
        int[] iconAt = new int[2];
        icon.getLocationOnScreen(iconAt);
        int[] listAt = new int[2];
        list.getLocationOnScreen(listAt);
        // The centre of the icon in screen coordinates is where the finger goes down.
        float x = iconAt[0] + icon.getWidth() / 2f;
        float y = iconAt[1] + icon.getHeight() / 2f;
        // The drag covers the first row's height times the row count, so a 100 px row and 2 rows
        // give 200 px.
        float distance = list.getChildAt(0).getHeight() * rows;
        long now = SystemClock.uptimeMillis();
        touch(list, now, MotionEvent.ACTION_DOWN, x, y, listAt);
        // Ten moves 20 ms apart, each a tenth further, so step 10 reaches the full distance. The
        // lift comes at 220 ms, just after the last move.
        for (int step = 1; step <= 10; step++) {
            touch(list, now + step * 20, MotionEvent.ACTION_MOVE, x, y + distance * step / 10, listAt);
            Settle.forMillis(50);
        }
        touch(list, now + 220, MotionEvent.ACTION_UP, x, y + distance, listAt);
        Settle.forMillis(300);
    }

    /** A touch at screen coordinates, delivered in the view's own coordinates. */
    private static void touch(View view, long time, int action, float x, float y, int[] viewAt) {
        // The down time and the event time are the same. The view's screen origin is subtracted so
        // the view receives local coordinates.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        event.offsetLocation(-viewAt[0], -viewAt[1]);
        view.dispatchTouchEvent(event);
    }
}
