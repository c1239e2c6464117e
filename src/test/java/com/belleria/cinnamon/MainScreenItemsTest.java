/*
 * Exercises the main list screen under Robolectric through its real views. Each test first writes
 * any preferences it needs, then start builds a fresh ListPagerActivity. Helpers type into the add
 * box, swipe or tap rows, switch tabs and read text back from rows and the cart's totals. Most
 * checks compare what the adapters and views show with what DatabaseHelper has stored for the
 * current list, found through the same list-name preference. Preferences are written before start
 * so the newly built pager sees them, and each step ends with a Settle wait before results are
 * read.
 */
package com.belleria.cinnamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.activity.SettingsActivity;
import com.belleria.cinnamon.base.BaseEntryAdapter;
import com.belleria.cinnamon.bundle.BuyListFragment;
import com.belleria.cinnamon.bundle.CartFragment;
import com.belleria.cinnamon.bundle.NextListFragment;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.items.ItemBundle;
import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.lists.BundleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** J1-J5 on the main screen: its pages, the add box, swipes with undo, the cart's totals, buying. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenItemsTest {

    /**
     * Rebuilt by start, and replaced in the first test by the pager that leaving settings starts.
     */
    private ListPagerActivity pager;

    @Before
    public void freshData() {
    }

    // J1

    @Test
    public void firstStartShowsBuyListAndCartAndTheNextListOnceItsSettingIsOn() {
        start();
        // With the setting off, the pager holds two fragments and two tabs: buy list and cart.
        assertEquals(2, pager.getSupportFragmentManager().getFragments().size());
        assertTrue(pager.getCurrentListFragment() instanceof BuyListFragment);
        assertTrue(pager.getCartFragment() instanceof CartFragment);
        assertEquals(2, ((TabLayout) pager.findViewById(R.id.tabs_Layout)).getTabCount());

        // drawer -> settings -> the next list switch -> back
        pager.findViewById(R.id.nav_Settings).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(pager).getNextStartedActivity()).setup().get();
        Settle.forMillis(300);
        ListView rows = settings.findViewById(android.R.id.list);
        // Finds the switch by its preference key rather than by position; clicking it toggles the
        // stored value.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if ("prefNextTimeEnabled".equals(((Preference) rows.getAdapter().getItem(i)).getKey())) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            }
        }
        settings.onBackPressed();
        // Leaving settings starts a new pager, which the test builds from that intent so it
        // reflects the changed setting.
        pager = Robolectric.buildActivity(ListPagerActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        Settle.forMillis(1000);
        assertTrue(pager.getNextListFragment() instanceof NextListFragment);
        assertTrue(pager.getCurrentListFragment() instanceof BuyListFragment);
        // The next list adds a third tab while the buy list stays current.
        assertEquals(3, ((TabLayout) pager.findViewById(R.id.tabs_Layout)).getTabCount());
    }

    // J2

    @Test
    public void typedTextBecomesAnItemOfTheCurrentListAndOfTheCatalog() {
        start();
        // An unusual name, so the catalog lookup below can only find what the add box created.
        type("Zzyzx berries");
        ListItem item = buyListItem(0);
        assertEquals("Zzyzx berries", item.getName());
        assertEquals(listId(), item.getListId());
        assertEquals(1, DatabaseHelper.getListItemsWithStatus(listId(), 2).size());
        assertNotNull(DatabaseHelper.getCatalogItemByName("Zzyzx berries"));
        assertEquals("Zzyzx berries", rowText(buyList(), 0, R.id.title_TextView));
    }

    @Test
    public void sameNameTypedTwiceIsMergedAndRaisesTheCatalogCount() {
        start();
        // Read before typing; Milk must already be in the catalog, or the last assertion fails on
        // null.
        CatalogItem milk = DatabaseHelper.getCatalogItemByName("Milk");
        type("Milk");
        // Different case, same item: the test expects a merge into the first row with amount 1 + 1
        // = 2.0, not a second row.
        type("milk");
        assertEquals(1, pager.getBuyListAdapter().getItemCount());
        assertEquals(2.0, buyListItem(0).getAmount(), 0.001);
        assertEquals(1, DatabaseHelper.getListItemsWithStatus(listId(), 2).size());
        // The two entries together raise the catalog's count by 20 over its value before typing.
        assertEquals(milk.getUnitCount() + 20, DatabaseHelper.getCatalogItemByName("Milk").getUnitCount());
    }

    @Test
    public void emptyEntryAddsNothing() {
        start();
        // Spaces only; the test expects neither a row nor a stored item.
        type("   ");
        assertEquals(0, pager.getBuyListAdapter().getItemCount());
        assertEquals(0, DatabaseHelper.getListItemsWithStatus(listId(), 2).size());
    }

    @Test
    public void bundleEntryOffersTheBundlesItemsAndAddsThePicked() {
        start();
        ItemBundle party = new ItemBundle();
        party.setBundleName("Party");
        BundleManager.addBundle(party);
        for (String name : new String[]{"Chips", "Soda"}) {
            ListItem item = new ListItem();
            item.setName(name);
            item.setBundleId(party.getUuid());
            // Each item carries the bundle's uuid, which ties it to Party.
            DatabaseHelper.insertBundleItem(item);
        }
        // The "Bundle: " prefix names a bundle instead of an item and opens a dialog listing the
        // bundle's items.
        type("Bundle: Party");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Both items start out selected.
        assertEquals(2, dialog.getSelectedIndices().length);
        ListView offered = dialog.getListView();
        // Clicking index 1 deselects Soda, so only Chips at index 0 is added, with the bundle name
        // as its extra.
        offered.performItemClick(offered.getAdapter().getView(1, null, offered), 1, 1);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Settle.forMillis(500);
        assertEquals(1, pager.getBuyListAdapter().getItemCount());
        assertEquals("Chips", buyListItem(0).getName());
        assertEquals("Party", buyListItem(0).getNameExtra());
    }

    // J3

    @Test
    public void swipeSendsAnItemToTheCartAndBack() {
        start();
        type("Milk");
        // +1 swipes right and -1 left; right moves Milk from the buy list to the cart, both in the
        // adapters and in the stored status.
        Gestures.swipe(buyList(), 0, +1);
        assertEquals(0, pager.getBuyListAdapter().getItemCount());
        assertEquals(1, pager.getCartAdapter().getItemCount());
        assertEquals(1, DatabaseHelper.getListItemsWithStatus(listId(), 3).size());

        // Shows the cart page before swiping its rows.
        showPage(1);
        // A left swipe in the cart returns the item to the buy list and its stored status.
        Gestures.swipe(cartList(), 0, -1);
        assertEquals(1, pager.getBuyListAdapter().getItemCount());
        assertEquals(0, pager.getCartAdapter().getItemCount());
        assertEquals(1, DatabaseHelper.getListItemsWithStatus(listId(), 2).size());
    }

    @Test
    public void swipeDeletesAndUndoRestores() {
        start();
        type("Milk");
        Gestures.swipe(buyList(), 0, -1);
        assertEquals(0, pager.getBuyListAdapter().getItemCount());
        assertEquals(0, DatabaseHelper.getListItemsWithStatus(listId(), 2).size());
        // Undo brings back both the row and the stored item.
        Gestures.undo();
        assertEquals(1, pager.getBuyListAdapter().getItemCount());
        assertEquals(1, DatabaseHelper.getListItemsWithStatus(listId(), 2).size());
    }

    @Test
    public void undoOfASendIntoACartHoldingTheSameItemUnmergesIt() {
        start();
        type("Milk");
        Gestures.swipe(buyList(), 0, +1);
        // This second Milk is sent into a cart already holding Milk, so the two merge into one row
        // of amount 2.0.
        type("Milk");
        Gestures.swipe(buyList(), 0, +1);
        assertEquals(1, pager.getCartAdapter().getItemCount());
        assertEquals(2.0, pager.getCartAdapter().getManager().getItem(0).getAmount(), 0.001);
        // Undo reverses only the last send: the cart keeps amount 1.0, one Milk returns to the buy
        // list, and one stored row of each status remains.
        Gestures.undo();
        assertEquals(1, pager.getBuyListAdapter().getItemCount());
        assertEquals(1.0, pager.getCartAdapter().getManager().getItem(0).getAmount(), 0.001);
        assertEquals(1, DatabaseHelper.getListItemsWithStatus(listId(), 2).size());
        assertEquals(1, DatabaseHelper.getListItemsWithStatus(listId(), 3).size());
    }

    @Test
    public void withTheNextListOnASwipeReservesTheItemForNextTimeAndBack() {
        // Written before start so the new pager has the next list.
        pref("prefNextTimeEnabled", true);
        start();
        type("Milk");
        // With the next list on, a left swipe reserves the item under stored status 1 instead of
        // deleting it.
        Gestures.swipe(buyList(), 0, -1);
        assertEquals(0, pager.getBuyListAdapter().getItemCount());
        assertEquals(1, DatabaseHelper.getListItemsWithStatus(listId(), 1).size());
        Gestures.undo();
        assertEquals(1, pager.getBuyListAdapter().getItemCount());
        // Undo also leaves nothing on the next list.
        assertEquals(0, pager.getNextListAdapter().getItemCount());

        Gestures.swipe(buyList(), 0, -1);
        assertEquals(1, pager.getNextListAdapter().getItemCount());
        // Selects tab 0 before swiping the next list's rows.
        showPage(0);
        // A right swipe on the next list returns Milk to the buy list.
        Gestures.swipe(pager.getNextListFragment().getRecyclerView(), 0, +1);
        assertEquals(1, pager.getBuyListAdapter().getItemCount());
        assertEquals(0, pager.getNextListAdapter().getItemCount());
        assertEquals(1, DatabaseHelper.getListItemsWithStatus(listId(), 2).size());
    }

    // J4

    @Test
    public void cartTotalsAddTheTaxOfTaxableItems() {
        // 10 percent tax, stored as a string just as the tax picker stores it.
        pref("prefTaxPercentage", "10");
        start();
        addPriced(pager.getCartAdapter(), "Gouda wheel", 10.0, false);
        // Taxable Gouda at 10.00 and tax-free rye at 5.00: subtotal 15.00, tax 10 % of 10.00 =
        // 1.00, total 16.00.
        addPriced(pager.getCartAdapter(), "Rye loaf", 5.0, true);
        showPage(1);
        assertEquals("$ 15.00", cartText(R.id.subtotal_amount_TextView));
        assertEquals("Sales tax (10 %):", cartText(R.id.tax_info_TextView));
        assertEquals("$ 1.00", cartText(R.id.tax_amount_TextView));
        assertEquals("$ 16.00", cartText(R.id.final_total_amount_TextView));
        assertEquals("Total for All 2 items:", cartText(R.id.final_total_info_TextView));
    }

    @Test
    public void cartTotalsHonourHiddenTaxesAndIncludedBuyListItems() {
        pref("prefTaxPercentage", "10");
        pref("prefHideTaxes", true);
        // A 10 % rate that is hidden, with buy-list prices counted in the cart's total.
        pref("prefIncludeBuyItemsInPrice", true);
        start();
        addPriced(pager.getCartAdapter(), "Gouda wheel", 10.0, false);
        showPage(1);
        // The rye is priced but sits on the buy list; it counts only because of
        // prefIncludeBuyItemsInPrice.
        addPriced(pager.getBuyListAdapter(), "Rye loaf", 5.0, false);
        // Typed with no price, so it adds to the item count but not to the total.
        type("Zzyzx berries");
        // 10.00 + 5.00 with no tax added despite the 10 % rate; the label counts three items
        // across cart and buy list, two of which carry a price.
        assertEquals("$ 15.00", cartText(R.id.final_total_amount_TextView));
        assertEquals("Total for 2 of 3 items:", cartText(R.id.final_total_info_TextView));
        assertEquals(View.GONE, pager.getCartFragment().getView().findViewById(R.id.tax_Container).getVisibility());
    }

    @Test
    public void taxPickerStoresThePercentageAndRecomputes() {
        start();
        addPriced(pager.getCartAdapter(), "Gouda wheel", 10.0, false);
        showPage(1);
        // No tax preference is set yet, so the label asks to be tapped.
        assertEquals("Sales tax (CLICK ME TO SET TAX %):", cartText(R.id.tax_info_TextView));
        // Tapping the label opens the number picker dialog fragment tagged "number_dialog".
        pager.getCartFragment().getView().findViewById(R.id.tax_info_TextView).performClick();
        Settle.forMillis(500);
        View picker = ((DialogFragment) pager.getSupportFragmentManager().findFragmentByTag("number_dialog"))
                .getDialog().getWindow().getDecorView();
        // Presses 8 on the keypad, then set confirms it.
        Gestures.buttonWithText(picker, "8").performClick();
        picker.findViewById(com.doomonafireball.betterpickers.R.id.set_button).performClick();
        Settle.forMillis(500);
        // The rate is stored as the string "8.0"; 8 % of 10.00 gives 0.80 tax and a 10.80 total.
        assertEquals("8.0", PreferenceManager.getDefaultSharedPreferences(pager).getString("prefTaxPercentage", null));
        assertEquals("Sales tax (8 %):", cartText(R.id.tax_info_TextView));
        assertEquals("$ 0.80", cartText(R.id.tax_amount_TextView));
        assertEquals("$ 10.80", cartText(R.id.final_total_amount_TextView));
    }

    // J5

    @Test
    public void buyingFromTheCartMovesTheItemToThePantryAndStampsLastBought() {
        start();
        type("Milk");
        String milk = buyListItem(0).getUuid();
        // Moves Milk to the cart by its check mark instead of a swipe.
        tapCheckMark(buyList(), 0);
        assertEquals(1, pager.getCartAdapter().getItemCount());
        showPage(1);
        // Taken before the purchase so the stored last-bought time can be bounded from below.
        long before = System.currentTimeMillis();
        // A right swipe in the cart buys the item.
        Gestures.swipe(cartList(), 0, +1);
        assertEquals(0, pager.getCartAdapter().getItemCount());
        // the cart's tab shows the new count at once
        TabLayout tabs = (TabLayout) pager.findViewById(R.id.tabs_Layout);
        // The cart tab's custom view holds the count as its first child.
        assertEquals("0", ((TextView) ((ViewGroup) tabs.getTabAt(1).getCustomView()).getChildAt(0)).getText().toString());
        // The bought item keeps its uuid but now has stored status 4 and appears in the pantry.
        assertEquals(4, DatabaseHelper.getItemById(milk).getStatus());
        ArrayList pantry = DatabaseHelper.getDeletedPantryItems();
        assertEquals(1, pantry.size());
        assertEquals("Milk", ((ListItem) pantry.get(0)).getName());
        // Allows one second of slack below the time taken before the swipe.
        assertTrue(DatabaseHelper.getCatalogItemByName("Milk").getLastBoughtMs() >= before - 1000);
    }

    // helpers

    private void start() {
        pager = Robolectric.buildActivity(ListPagerActivity.class).setup().get();
        // Lets the pager's startup work finish before a test acts.
        Settle.forMillis(1000);
    }

    private void pref(String key, Object value) {
        android.content.SharedPreferences.Editor e =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        // Only Boolean and String values are handled; any other type fails the String cast.
        if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else e.putString(key, (String) value);
        // commit writes synchronously, so the value is stored before the next start.
        e.commit();
    }

    private String listId() {
        // Falls back to "Main List" when no list name is stored.
        return PreferenceManager.getDefaultSharedPreferences(pager).getString("prefItemListName", "Main List");
    }

    /** Opens the add box with the action button, types the text and presses the keyboard's done key. */
    private void type(String text) {
        // The action button opens the add box; the wait lets it appear before it is looked up.
        pager.findViewById(R.id.action_FAB).performClick();
        Settle.forMillis(300);
        EditText box = (EditText) pager.findViewById(R.id.addItem_EditText);
        box.setText(text);
        // The done action submits the text as the keyboard would.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Settle.forMillis(500);
    }

    private ListItem buyListItem(int position) {
        return pager.getBuyListAdapter().getManager().getItem(position);
    }

    private void addPriced(BaseEntryAdapter adapter, String name, double price, boolean taxFree) {
        // Bypasses the add box: builds the item for the current list, prices it and adds it
        // straight to the given adapter, buy list or cart.
        ListItem item = ListItem.parseItem(name, listId());
        item.setUnitPrice(price);
        item.setTaxFree(taxFree);
        adapter.addEntry(item);
        Settle.forMillis(300);
    }

    private RecyclerView buyList() {
        // Uses getBuyListFragment rather than the current fragment, so it works whichever tab is
        // shown.
        return pager.getBuyListFragment().getRecyclerView();
    }

    private RecyclerView cartList() {
        return pager.getCartFragment().getRecyclerView();
    }

    private String cartText(int id) {
        return text(pager.getCartFragment().getView(), id);
    }

    /** Taps the page's tab. */
    private void showPage(int position) {
        ((TabLayout) pager.findViewById(R.id.tabs_Layout)).getTabAt(position).select();
        Settle.forMillis(500);
    }

    /** Taps a buy-list row at its right edge, where its check mark is. */
    private void tapCheckMark(RecyclerView list, int position) {
        View card = list.getChildAt(position).findViewById(R.id.cardTouchSurface);
        // 95 % of the width reaches the check mark at the right edge; down and up 20 ms apart make
        // it a tap.
        float x = card.getWidth() * 0.95F;
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, 10, 0));
        Settle.forMillis(1000);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Position counts attached child views, so it only reaches rows currently laid out.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
