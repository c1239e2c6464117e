/*
 * Robolectric tests of bundles that start from the main pager activity. The @Before opens
 * BundleListActivity through the drawer. Each test then drives toolbar menus, dialogs and row
 * gestures, and checks both what the rows show and what DatabaseHelper stores. Rows and dialogs
 * are always fetched again through rows() and latestDialog(), because actions replace them.
 * Settle.forMillis runs after each action so posted work finishes before anything is asserted. The
 * helpers read bundleList, so they work only after the @Before.
 */
package com.belleria.cinnamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.activity.BundleActivity;
import com.belleria.cinnamon.activity.BundleListActivity;
import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.adapter.ItemDropdownAdapter;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.items.ItemBundle;
import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.ShoppingList;
import com.belleria.cinnamon.lists.BundleManager;
import com.belleria.cinnamon.lists.ListManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

/** J10: bundles, reached from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class BundlesTest {

    /**
     * The controller is kept so offeredOnTheMainScreen can later take the main activity through
     * its lifecycle again.
     */
    private ActivityController<ListPagerActivity> main;
    private ListPagerActivity pager;
    private BundleListActivity bundleList;

    @Before
    public void openTheBundleListFromTheDrawer() {
        main = Robolectric.buildActivity(ListPagerActivity.class).setup();
        pager = main.get();
        // Lets the main screen's posted work finish before the drawer item is clicked.
        Settle.forMillis(300);
        pager.findViewById(R.id.nav_Bundles).performClick();
        Intent started = shadowOf(pager).getNextStartedActivity();
        // Checks that the drawer really started BundleListActivity, then builds it from that same
        // intent so any extras carry over.
        assertEquals(BundleListActivity.class.getName(), started.getComponent().getClassName());
        bundleList = Robolectric.buildActivity(BundleListActivity.class, started).setup().get();
        Settle.forMillis(300);
    }

    @Test
    public void createRenameReorderAndDeleteBundles() {
        createBundle("Party");
        createBundle("Breakfast");
        // Bundles appear in the order they were created.
        assertEquals(2, rows().getChildCount());
        assertEquals("Party", rowTitle(0));
        assertEquals("Breakfast", rowTitle(1));
        // The main screen's add box lists bundles under the name "Bundle: " plus the bundle's
        // name.
        assertTrue(offeredOnTheMainScreen().contains("Bundle: Party"));

        // Popup option 1 renames the row's bundle through a name dialog.
        Gestures.popupOption(rows(), 0, 1);
        MaterialDialog rename = latestDialog();
        nameField(rename).setText("Picnic");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        Settle.forMillis(300);
        assertEquals("Picnic", rowTitle(0));

        // Moving row 1 to row 0 changes both the screen and the stored order. storedBundleNames
        // sorts by getValue, so the string shows the stored order.
        Gestures.dragRow(bundleList, rows(), 1, 0);
        assertEquals("Breakfast", rowTitle(0));
        assertEquals("Picnic", rowTitle(1));
        assertEquals("[Breakfast, Picnic]", storedBundleNames().toString());

        // Popup option 2 deletes the bundle once the confirm dialog's positive button is pressed.
        Gestures.popupOption(rows(), 0, 2);
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        Settle.forMillis(300);
        assertEquals(1, rows().getChildCount());
        assertEquals("Picnic", rowTitle(0));
        assertEquals("[Picnic]", storedBundleNames().toString());
        // the main screen's add box offers the bundle as it is now, and not the deleted one
        ArrayList<String> offered = offeredOnTheMainScreen();
        assertTrue(offered.contains("Bundle: Picnic"));
        assertFalse(offered.contains("Bundle: Party") || offered.contains("Bundle: Breakfast"));
    }

    @Test
    public void nameWatcherRefusesBlankAndTakenNamesAndDropsDigits() {
        createBundle("Party");
        MaterialDialog dialog = openCreateDialog();
        View create = dialog.getActionButton(DialogAction.POSITIVE);
        TextView warning = (TextView) dialog.getCustomView().findViewById(R.id.editTextDialog_InvalidInputWarning_TextView);
        // The create button starts disabled while the field is empty.
        assertFalse(create.isEnabled());

        nameField(dialog).setText("  ");
        assertFalse(create.isEnabled());
        // Whitespace alone counts as blank, and the warning text says so.
        assertEquals(bundleList.getString(R.string.name_cannot_be_blank), warning.getText().toString());

        nameField(dialog).setText(" party");
        assertFalse(create.isEnabled());
        // " party" clashes with "Party", so the check ignores the leading space and case.
        assertEquals(bundleList.getString(R.string.name_is_already_in_use), warning.getText().toString());

        nameField(dialog).setText("Party 2");
        // The digit is dropped as it is typed: "Party 2" becomes "Party ", and create stays
        // disabled for that text.
        assertEquals("Party ", nameField(dialog).getText().toString());
        assertFalse(create.isEnabled());

        nameField(dialog).setText("Lunch");
        assertTrue(create.isEnabled());
        // A free name enables create and clears the warning to an empty string.
        assertEquals("", warning.getText().toString());
    }

    @Test
    public void addSortSelectAndRemoveItemsOfABundle() {
        createBundle("Party");
        BundleActivity bundle = openBundle(0);
        addThroughTheAddBox(bundle, "Zucchini");
        addThroughTheAddBox(bundle, "Soda");
        RecyclerView items = (RecyclerView) bundle.findViewById(R.id.recyclerView);
        // The action bar title shows the item count followed by the items string.
        assertEquals("2 " + bundle.getString(R.string.items), bundle.getSupportActionBar().getTitle().toString());
        assertEquals(2, DatabaseHelper.getActiveBundleItems(uuidOfBundle(0)).size());
        assertEquals("Zucchini", itemName(items, 0));

        ((Toolbar) bundle.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.bundle_menu_sort, 0);
        ListView sortOptions = latestDialog().getListView();
        // The sort dialog's option 1 puts Soda before Zucchini.
        sortOptions.performItemClick(sortOptions.getAdapter().getView(1, null, sortOptions), 1, 1);
        Settle.forMillis(300);
        assertEquals("Soda", itemName(items, 0));
        assertEquals("Zucchini", itemName(items, 1));

        // A long press on the card surface starts action mode. Its delete action asks for
        // confirmation, and the 600 ms settle lets the removal finish.
        Gestures.longPress(items.getChildAt(0).findViewById(R.id.cardTouchSurface));
        assertTrue(bundle.isActionModeActive());
        assertTrue(bundle.getActionMode().getMenu().performIdentifierAction(R.id.actionMode_delete, 0));
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        Settle.forMillis(600);
        assertFalse(bundle.isActionModeActive());
        assertEquals(1, items.getChildCount());
        assertEquals("Zucchini", itemName(items, 0));
        ArrayList<ListItem> stored = DatabaseHelper.getActiveBundleItems(uuidOfBundle(0));
        assertEquals(1, stored.size());
        assertEquals("Zucchini", stored.get(0).getName());
    }

    @Test
    public void aBundlesItemsGoToANewListAndIntoAnotherBundle() {
        createBundle("Party");
        BundleActivity party = openBundle(0);
        addThroughTheAddBox(party, "Chips");
        addThroughTheAddBox(party, "Soda");

        // Popup option 0 copies the bundle's items into a new list named after it. The second copy
        // gets the name "Party (1)". Both lists hold the two items with status 2.
        Gestures.popupOption(rows(), 0, 0);
        ShoppingList list = ListManager.findByName("Party");
        assertEquals(2, DatabaseHelper.getListItemsWithStatus(list.getId(), 2).size());
        Gestures.popupOption(rows(), 0, 0);
        assertEquals(2, DatabaseHelper.getListItemsWithStatus(ListManager.findByName("Party (1)").getId(), 2).size());

        createBundle("Picnic");
        BundleActivity picnic = openBundle(1);
        // Typing "Bundle: Party" into Picnic's add box adds Party's items after a confirm dialog,
        // and Party keeps its own items.
        addThroughTheAddBox(picnic, bundleList.getString(R.string.bundle) + ": Party");
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        Settle.forMillis(600);
        assertEquals(2, ((RecyclerView) picnic.findViewById(R.id.recyclerView)).getChildCount());
        assertEquals(2, DatabaseHelper.getActiveBundleItems(uuidOfBundle(1)).size());
        String partyUuid = uuidOfBundle(0);
        assertEquals(2, DatabaseHelper.getActiveBundleItems(partyUuid).size());

        // Deleting Party, row 0, empties its stored items. Picnic then becomes bundle 0 and keeps
        // its two, and the list made from Party keeps its items.
        Gestures.popupOption(rows(), 0, 2);
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        Settle.forMillis(300);
        assertEquals(0, DatabaseHelper.getActiveBundleItems(partyUuid).size());
        assertEquals(2, DatabaseHelper.getActiveBundleItems(uuidOfBundle(0)).size());
        assertEquals(2, DatabaseHelper.getListItemsWithStatus(list.getId(), 2).size());
    }

    @Test
    public void undoOfASwipeToAListTakesTheItemOffTheListAndKeepsTheBundleAsItWas() {
        createBundle("Picnic");
        BundleActivity picnic = openBundle(0);
        addThroughTheAddBox(picnic, "Chips");
        // The item's UUID is saved to check that undo keeps the same item, not a copy.
        String chips = ((ListItem) DatabaseHelper.getActiveBundleItems(uuidOfBundle(0)).get(0)).getUuid();
        String mainList = ListManager.findByName("Main List").getId();
        // one list: the swipe sends the item there at once
        Gestures.swipe((RecyclerView) picnic.findViewById(R.id.recyclerView), 0, +1);
        assertEquals(1, DatabaseHelper.getListItemsWithStatus(mainList, 2).size());
        Gestures.undo();
        assertEquals(0, DatabaseHelper.getListItemsWithStatus(mainList, 2).size());

        // several lists: the swipe asks which one
        ShoppingList party = new ShoppingList();
        party.setListName("Party");
        party.touchModified();
        ListManager.addList(party);
        // Reopened after the Party list is added; with two lists the swipe now asks for a target.
        picnic = openBundle(0);
        RecyclerView items = (RecyclerView) picnic.findViewById(R.id.recyclerView);
        Gestures.swipe(items, 0, +1);
        Gestures.choose(latestDialog(), "Party");
        assertEquals(1, DatabaseHelper.getListItemsWithStatus(party.getId(), 2).size());
        Gestures.undo();
        assertEquals(0, DatabaseHelper.getListItemsWithStatus(party.getId(), 2).size());
        ArrayList<ListItem> stored = DatabaseHelper.getActiveBundleItems(uuidOfBundle(0));
        assertEquals(1, stored.size());
        assertEquals(chips, stored.get(0).getUuid());
        // The bundle still shows Chips after the undo.
        assertEquals("Chips", itemName(items, 0));
    }

    @Test
    public void autoBundleOffersRecentPurchasesUncheckedAndGrowsToWhatWasTaken() {
        ArrayList<CatalogItem> catalog = DatabaseHelper.getAllCatalogItems();
        for (int i = 0; i < 15; i++) {
            // Marks the first 15 catalog items as bought at falling times: 1000000, 999999 and so
            // on.
            DatabaseHelper.updateLastBought(catalog.get(i).getItemName(), 1000000L - i);
        }
        createBundle("Party");
        BundleActivity bundle = openBundle(0);
        String query = bundle.getString(R.string.bundle) + ": "
                + bundle.getString(R.string.FINAL_latest_purchases) + " (Auto-Generated)";

        addThroughTheAddBox(bundle, query);
        MaterialDialog picker = latestDialog();
        ListView offered = picker.getListView();
        // The auto bundle offers 10 of them, with none checked.
        assertEquals(10, offered.getAdapter().getCount());
        assertEquals(0, picker.getSelectedIndices().length);
        // Checks 9 of the 10 and confirms, so 9 items are stored in the bundle.
        for (int i = 0; i < 9; i++) {
            offered.performItemClick(offered.getAdapter().getView(i, null, offered), i, i);
        }
        picker.getActionButton(DialogAction.POSITIVE).performClick();
        Settle.forMillis(600);
        assertEquals(9, DatabaseHelper.getActiveBundleItems(uuidOfBundle(0)).size());

        addThroughTheAddBox(bundle, query);
        // After nine were taken, the same query offers 11.
        assertEquals(11, latestDialog().getListView().getAdapter().getCount());
    }

    @Test
    public void twoNamesWithDuplicatesEachGetOneSuffixOnLoad() {
        // Two pairs of same-named bundles are written straight to the database, bypassing the name
        // check.
        for (String name : new String[]{"Milk", "Milk", "Eggs", "Eggs"}) {
            ItemBundle bundle = new ItemBundle();
            bundle.setBundleName(name);
            DatabaseHelper.insertBundle(bundle);
        }
        BundleManager.loadBundles();
        ArrayList<String> names = storedBundleNames();
        // Sorted because only the set of names is asserted, not their order.
        Collections.sort(names);
        // loadBundles leaves one of each pair as it is and gives the other the suffix " [a]".
        assertEquals("[Eggs, Eggs [a], Milk, Milk [a]]", names.toString());
    }

    // ---- helpers ----

    /** What the main screen's add box offers once the user comes back to it. */
    private ArrayList<String> offeredOnTheMainScreen() {
        // Takes the main activity through pause, stop, restart, start and resume, so its add box
        // shows the bundles as they are now.
        main.pause().stop().restart().start().resume();
        Settle.forMillis(300);
        ItemDropdownAdapter box = (ItemDropdownAdapter) ((RecyclerView) pager.findViewById(R.id.dropdown_RecyclerView)).getAdapter();
        ArrayList<String> offered = new ArrayList<>();
        for (int i = 0; i < box.getItemCount(); i++) {
            offered.add(box.getItemAt(i).getName());
        }
        return offered;
    }

    private MaterialDialog openCreateDialog() {
        Toolbar toolbar = (Toolbar) bundleList.findViewById(R.id.toolbar);
        // assertTrue fails if the add menu item was not handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.bundleListMenu_add, 0));
        return latestDialog();
    }

    private void createBundle(String name) {
        MaterialDialog dialog = openCreateDialog();
        nameField(dialog).setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Settle.forMillis(300);
    }

    private BundleActivity openBundle(int row) {
        rows().getChildAt(row).findViewById(R.id.cardTouchSurface).performClick();
        Intent started = shadowOf(bundleList).getNextStartedActivity();
        BundleActivity bundle = Robolectric.buildActivity(BundleActivity.class, started).setup().get();
        Settle.forMillis(700);
        return bundle;
    }

    private static void addThroughTheAddBox(BundleActivity bundle, String text) {
        bundle.findViewById(R.id.add_FAB).performClick();
        Settle.forMillis(700);
        EditText box = (EditText) bundle.findViewById(R.id.addItemWidget_ACTV);
        box.setText(text);
        // Sends IME_ACTION_DONE, as if the keyboard's done key was pressed, so the typed text is
        // submitted.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Settle.forMillis(700);
    }

    private static String itemName(RecyclerView items, int row) {
        return ((TextView) items.getChildAt(row).findViewById(R.id.title_TextView)).getText().toString();
    }

    private static String uuidOfBundle(int position) {
        // The position is counted in BundleManager's list, so after a deletion the later bundles
        // move up by one.
        return ((ItemBundle) BundleManager.getBundles().get(position)).getUuid();
    }

    private RecyclerView rows() {
        return (RecyclerView) bundleList.findViewById(R.id.recyclerView);
    }

    private String rowTitle(int row) {
        return ((TextView) rows().getChildAt(row).findViewById(R.id.title_TextView)).getText().toString();
    }

    private static ArrayList<String> storedBundleNames() {
        ArrayList<ItemBundle> stored = DatabaseHelper.getActiveBundles();
        // Sorts in ascending order of getValue. Integer.compare avoids the overflow that
        // subtracting the two values could cause.
        stored.sort((a, b) -> Integer.compare(a.getValue(), b.getValue()));
        ArrayList<String> names = new ArrayList<>();
        for (ItemBundle bundle : stored) {
            names.add(bundle.getBundleName());
        }
        return names;
    }

    private static MaterialDialog latestDialog() {
        // The cast throws if the latest dialog is not a MaterialDialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static EditText nameField(MaterialDialog dialog) {
        return (EditText) dialog.getCustomView().findViewById(R.id.editTextDialog_EditText);
    }
}
