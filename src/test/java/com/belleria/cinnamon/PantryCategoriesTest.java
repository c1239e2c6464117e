/*
 * Tests the pantry and category screens by following the path a user takes. The main
 * ListPagerActivity is built first; openPantry follows the drawer into PantryItemListActivity, and
 * openCategories goes through the drawer and settings into CategoryListActivity, each screen built
 * from the intent the previous one started. Tests then add, swipe, sort, select, rename, reorder
 * and delete through the real views and dialogs, and compare the rows shown with what
 * DatabaseHelper returns. Controllers are kept so the lifecycle can be driven by hand when a
 * screen is left and returned to, and each step ends with a Settle wait before rows are read.
 */
package com.belleria.cinnamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.activity.CategoryListActivity;
import com.belleria.cinnamon.activity.ItemEditActivity;
import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.activity.PantryItemListActivity;
import com.belleria.cinnamon.activity.SettingsActivity;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.items.Country;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.ShoppingList;
import com.belleria.cinnamon.items.SortOrder;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.lists.ListManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** J11 the pantry, reached from the main screen's drawer; J12 the categories, reached from settings. */
@RunWith(RobolectricTestRunner.class)
public class PantryCategoriesTest {

    /**
     * Kept so the main screen can be paused and stopped while the pantry is open, and restarted
     * later.
     */
    private ActivityController<ListPagerActivity> main;
    private ListPagerActivity pager;
    private PantryItemListActivity pantry;
    /**
     * Lets a test drive the pantry's lifecycle by hand, as when returning from the editor.
     */
    private ActivityController<PantryItemListActivity> pantryScreen;
    private CategoryListActivity categories;

    @Before
    public void startOnTheMainScreen() {
        main = Robolectric.buildActivity(ListPagerActivity.class).setup();
        pager = main.get();
        // Lets setup finish before the drawer is used.
        Settle.forMillis(300);
    }

    // --- J11 pantry ---

    @Test
    public void typedItemsAreAddedToThePantry() {
        openPantry();
        add("Rice");
        add("Beans");
        // The test expects the rows in name order even though Rice was added first.
        assertEquals("[Beans, Rice]", shownNames().toString());
        assertEquals("[Beans, Rice]", storedPantryNames().toString());
    }

    @Test
    public void rowsAreStillShownAfterEditingAnItemAndComingBack() {
        openPantry();
        add("Rice");
        add("Beans");
        Gestures.tap(row("Rice"));
        // The tap starts the editor; only its class is checked, it is never built.
        assertEquals(ItemEditActivity.class.getName(), shadowOf(pantry).getNextStartedActivity().getComponent().getClassName());
        // Drives the pantry through leaving and returning as if the editor had opened and closed;
        // the rows must be shown again after resume.
        pantryScreen.pause().stop().restart().start().resume();
        Settle.forMillis(300);
        assertEquals("[Beans, Rice]", shownNames().toString());
    }

    @Test
    public void swipingLeftDeletesAPantryItem() {
        openPantry();
        add("Rice");
        add("Beans");
        // A left swipe deletes from both the shown rows and the database.
        swipe("Beans", -1);
        assertEquals("[Rice]", shownNames().toString());
        assertEquals("[Rice]", storedPantryNames().toString());
    }

    @Test
    public void swipingRightSendsAnItemToTheOnlyList() {
        openPantry();
        add("Rice");
        // With only one list, a right swipe sends Rice straight to it without asking.
        swipe("Rice", 1);
        assertEquals("[]", shownNames().toString());
        assertEquals("[]", storedPantryNames().toString());
        assertEquals("[Rice]", buyListNames("Main List").toString());
        // Leaves the pantry and brings the main screen back through restart, after which its buy
        // list must show Rice.
        pantry.onBackPressed();
        main.restart().start().resume();
        Settle.forMillis(300);
        assertEquals("[Rice]", names(pager.getBuyListAdapter().getEntries()).toString());
    }

    @Test
    public void withSeveralListsAPickerAsksWhichListGetsTheItem() {
        // A second list makes the right swipe ask which list gets the item.
        ShoppingList party = new ShoppingList();
        party.setListName("Party");
        party.touchModified();
        ListManager.addList(party);
        openPantry();
        add("Rice");
        swipe("Rice", 1);
        MaterialDialog picker = latestDialog();
        // The picker offers both lists, Main List and Party.
        assertEquals(2, picker.getListView().getAdapter().getCount());
        // Choosing Party puts Rice there and leaves Main List empty.
        Gestures.choose(picker, "Party");
        assertEquals("[]", storedPantryNames().toString());
        assertEquals("[Rice]", buyListNames("Party").toString());
        assertEquals("[]", buyListNames("Main List").toString());
    }

    @Test
    public void theSortDialogOrdersThePantryByTheChosenMethod() {
        openPantry();
        add("Rice");
        add("Apples");
        add("Zucchini");
        sortBy(R.string.alphabetically);
        assertEquals("[Apples, Rice, Zucchini]", shownNames().toString());
        sortBy(R.string.older_first);
        // Older first follows insertion order (Rice, Apples, Zucchini); newer first reverses it.
        assertEquals("[Rice, Apples, Zucchini]", shownNames().toString());
        sortBy(R.string.newer_first);
        assertEquals("[Zucchini, Apples, Rice]", shownNames().toString());
        // The last chosen method is stored as an int preference; the -1 default makes a missing
        // value fail.
        assertEquals(SortOrder.NEWER_FIRST.getValue(),
                PreferenceManager.getDefaultSharedPreferences(pantry).getInt("prefPantrySortMethod", -1));
    }

    @Test
    public void selectedItemsAreDeletedTogether() {
        openPantry();
        add("Rice");
        add("Beans");
        // A long press starts selection mode and shows the select-all button.
        Gestures.longPress(row("Rice"));
        assertTrue(pantry.isActionModeActive());
        View selectAll = pantry.findViewById(R.id.select_all_FAB);
        assertEquals(View.VISIBLE, selectAll.getVisibility());
        selectAll.performClick();
        // Deletion goes through the action mode's menu and then a confirm dialog.
        assertTrue(pantry.getActionMode().getMenu().performIdentifierAction(R.id.actionMode_delete, 0));
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        Settle.forMillis(600);
        assertFalse(pantry.isActionModeActive());
        assertEquals("[]", shownNames().toString());
        assertEquals("[]", storedPantryNames().toString());
        // Leaving selection mode hides the select-all button again.
        assertEquals(View.GONE, selectAll.getVisibility());
    }

    // --- J12 categories ---

    @Test
    public void aNewCategoryGetsTheChosenColour() {
        openCategories();
        MaterialDialog name = openAddDialog();
        View next = name.getActionButton(DialogAction.POSITIVE);
        // The test expects this padded name to keep the next button disabled, while a new name
        // like Baby Care enables it.
        nameField(name).setText(" meat & fish ");
        assertFalse(next.isEnabled());
        nameField(name).setText("Baby Care");
        assertTrue(next.isEnabled());
        next.performClick();
        Settle.forMillis(300);
        MaterialDialog colours = latestDialog();
        GridView grid = (GridView) colours.getCustomView().findViewById(R.id.colourPicker_GridView);
        // Child 10 of the colour grid is stored as background image 10, so child index and stored
        // value match.
        grid.getChildAt(10).performClick();
        colours.getActionButton(DialogAction.POSITIVE).performClick();
        Settle.forMillis(300);
        // A new category is added as the last row.
        assertEquals("Baby Care", rowTitle(categoryRows().getChildCount() - 1));
        assertEquals(10, storedCategory("Baby Care").getBackgroundImage());
    }

    @Test
    public void renamingACategoryShowsAndStoresTheNewName() {
        openCategories();
        // Option 0 of row 1's popup menu renames it; row 1 holds Fruits & Vegetables, as the final
        // assertion shows.
        Gestures.popupOption(categoryRows(), 1, 0);
        MaterialDialog rename = latestDialog();
        nameField(rename).setText("Produce");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        Settle.forMillis(300);
        assertEquals("Produce", rowTitle(1));
        assertNotNull(storedCategory("Produce"));
        assertNull(storedCategory("Fruits & Vegetables"));
    }

    @Test
    public void draggingACategoryReordersIt() {
        openCategories();
        String first = rowTitle(1);
        String second = rowTitle(2);
        // Drags row 1 onto row 2, so the two titles trade places.
        Gestures.dragRow(categories, categoryRows(), 1, 2);
        assertEquals(second, rowTitle(1));
        assertEquals(first, rowTitle(2));
        // Stored order values follow the new display order: the category now shown first has the
        // lower value.
        assertTrue(storedCategory(second).getValue() < storedCategory(first).getValue());
    }

    @Test
    public void deletingACategoryMovesItsItemsToTheChosenCategory() {
        // Looked up before the category is deleted, while its name still resolves.
        String item = firstCatalogItemOf("Fruits & Vegetables");
        openCategories();
        // Option 3 of the popup deletes; in the dialog that follows, positive deletes outright and
        // negative moves the items first.
        Gestures.popupOption(categoryRows(), rowOf("Fruits & Vegetables"), 3);
        latestDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        Settle.forMillis(300);
        MaterialDialog target = latestDialog();
        // Snacks & Beverages receives the deleted category's catalog items.
        Gestures.choose(target, "Snacks & Beverages");
        target.getActionButton(DialogAction.POSITIVE).performClick();
        Settle.forMillis(300);
        assertEquals(-1, rowOf("Fruits & Vegetables"));
        assertNull(storedCategory("Fruits & Vegetables"));
        // The catalog item now carries the chosen category's id.
        assertEquals(CategoryHolder.findCategoryByName("Snacks & Beverages").getCountryId(),
                DatabaseHelper.getCatalogItemByName(item).getCountryId());
    }

    @Test
    public void justDeletingACategoryLeavesItsItemsUncategorized() {
        String item = firstCatalogItemOf("Bread & Pastries");
        openCategories();
        Gestures.popupOption(categoryRows(), rowOf("Bread & Pastries"), 3);
        // Positive deletes without moving any items.
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        Settle.forMillis(300);
        assertEquals(-1, rowOf("Bread & Pastries"));
        // Items of a category deleted this way are left with category id 0.
        assertEquals(0, DatabaseHelper.getCatalogItemByName(item).getCountryId());
    }

    // --- helpers: pantry ---

    private void openPantry() {
        pager.findViewById(R.id.nav_Pantry).performClick();
        Intent started = shadowOf(pager).getNextStartedActivity();
        assertEquals(PantryItemListActivity.class.getName(), started.getComponent().getClassName());
        // The main screen is paused and stopped as it would be behind the pantry, so a later
        // restart can be checked.
        main.pause().stop();
        // Built from the drawer's intent so the pantry gets the same extras a real launch would.
        pantryScreen = Robolectric.buildActivity(PantryItemListActivity.class, started).setup();
        pantry = pantryScreen.get();
        Settle.forMillis(300);
    }

    /** Opens the add box with the FAB, types the text and sends it from the keyboard. */
    private void add(String text) {
        pantry.findViewById(R.id.add_FAB).performClick();
        // The 700 ms waits let the add box appear, and then let the submitted item be stored and
        // shown.
        Settle.forMillis(700);
        EditText box = (EditText) pantry.findViewById(R.id.addItemWidget_ACTV);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Settle.forMillis(700);
    }

    private void sortBy(int label) {
        Toolbar toolbar = (Toolbar) pantry.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.pantry_menu_sort, 0));
        Gestures.choose(latestDialog(), pantry.getString(label));
        Settle.forMillis(300);
    }

    private RecyclerView pantryRows() {
        return (RecyclerView) pantry.findViewById(R.id.recyclerView);
    }

    private ArrayList<String> shownNames() {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < pantryRows().getChildCount(); i++) {
            names.add(((TextView) pantryRows().getChildAt(i).findViewById(R.id.title_TextView)).getText().toString());
        }
        return names;
    }

    private View row(String name) {
        for (int i = 0; i < pantryRows().getChildCount(); i++) {
            View row = pantryRows().getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.title_TextView)).getText().toString())) {
                return row.findViewById(R.id.cardTouchSurface);
            }
        }
        // Fails the test with the missing name instead of a null pointer later.
        throw new AssertionError("no row " + name);
    }

    /** Drags a row sideways by half its width, as a finger does: -1 to the left, 1 to the right. */
    private void swipe(String name, int direction) {
        View surface = row(name);
        float width = surface.getWidth();
        // Starting at 30 % of the width for a right swipe and at 80 % for a left one keeps the
        // whole drag inside the row. With width 1000, a right swipe goes down at 300, moves in
        // steps of 100 to 800 and lifts at 800; a left one runs from 800 to 300.
        float x = direction > 0 ? width * 0.3f : width * 0.8f;
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Five moves 10 ms apart give the drag a distance and speed like a finger's.
        for (int step = 1; step <= 5; step++) {
            surface.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE,
                    x + direction * width * 0.1f * step, 10, 0));
        }
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP,
                x + direction * width * 0.5f, 10, 0));
        // Waits long enough for the swipe's animation and the resulting update.
        Settle.forMillis(1500);
    }

    /** Active pantry rows of the database, by name. */
    private static ArrayList<String> storedPantryNames() {
        ArrayList<String> names = names(DatabaseHelper.getDeletedPantryItems());
        // Sorted so the check does not depend on the order the database returns.
        names.sort(null);
        return names;
    }

    private static ArrayList<String> buyListNames(String listName) {
        // Looks the list up by name first, so it also works for lists created during the test.
        return names(DatabaseHelper.getListItemsWithStatus(ListManager.findByName(listName).getId(), 2));
    }

    private static ArrayList<String> names(List<?> items) {
        ArrayList<String> names = new ArrayList<>();
        for (Object item : items) {
            // Every element must be a ListItem, or the cast fails.
            names.add(((ListItem) item).getName());
        }
        return names;
    }

    // --- helpers: categories ---

    /** Drawer → settings → "Configure categories". */
    private void openCategories() {
        pager.findViewById(R.id.nav_Settings).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(pager).getNextStartedActivity()).setup().get();
        Settle.forMillis(100);
        ListView list = settings.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        // Finds the row by its preference key, then clicks it with its real view, position and id.
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("settingsConfigureCategories".equals(((Preference) adapter.getItem(i)).getKey())) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
            }
        }
        // The click starts the category screen, which is then built from that intent.
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), started.getComponent().getClassName());
        categories = Robolectric.buildActivity(CategoryListActivity.class, started).setup().get();
        Settle.forMillis(300);
    }

    private MaterialDialog openAddDialog() {
        Toolbar toolbar = (Toolbar) categories.findViewById(R.id.toolbar);
        // The toolbar's add action opens the name dialog.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.categoryListMenu_add, 0));
        Settle.forMillis(100);
        return latestDialog();
    }

    private RecyclerView categoryRows() {
        return (RecyclerView) categories.findViewById(R.id.recyclerView);
    }

    private String rowTitle(int row) {
        // Row index counts attached child views, so only laid-out rows are reachable.
        return ((TextView) categoryRows().getChildAt(row).findViewById(R.id.title_TextView)).getText().toString();
    }

    private int rowOf(String title) {
        for (int i = 0; i < categoryRows().getChildCount(); i++) {
            if (title.equals(rowTitle(i))) {
                return i;
            }
        }
        // -1 means no shown row has that title, as after a delete.
        return -1;
    }

    private static String firstCatalogItemOf(String category) {
        int id = CategoryHolder.findCategoryByName(category).getCountryId();
        // Takes the category's first catalog item; fails if it has none.
        return ((CatalogItem) DatabaseHelper.getCatalogItemsByCategory(id).get(0)).getItemName();
    }

    private static Country storedCategory(String name) {
        // Matches the exact name; null means no stored category has it.
        for (Object category : DatabaseHelper.getDeletedMergedCategories()) {
            if (((Country) category).getCountryName().equals(name)) {
                return (Country) category;
            }
        }
        return null;
    }

    // --- helpers: dialogs ---

    private static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static EditText nameField(MaterialDialog dialog) {
        return (EditText) dialog.getCustomView().findViewById(R.id.editTextDialog_EditText);
    }
}
