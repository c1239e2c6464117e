/*
 * Runs the phone's ListPagerActivity and then the watch's WearActivity in one Robolectric process
 * and checks the watch's rows against the phone's database and adapters. Each test starts the
 * phone in @Before and adds items by typing into the phone's add box. It then builds the watch
 * activity and reads its rows as the name texts of the watch list's attached children.
 * Settle.forMillis follows every action so the exchange between the two activities is done before
 * anything is asserted.
 */
package com.belleria.cinnamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.ShoppingList;
import com.belleria.cinnamon.lists.ListManager;
import com.belleria.cinnamon_wear.WearActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J19: the watch beside the phone app; the phone answers its requests, ticks go to the phone's cart. */
@RunWith(RobolectricTestRunner.class)
public class WearTest {

    /**
     * A new phone activity is built before each test; the watch activities are local to each test.
     */
    private ListPagerActivity phone;

    @Before
    public void startThePhone() {
        phone = Robolectric.buildActivity(ListPagerActivity.class).setup().get();
        Settle.forMillis(1000);
    }

    @Test
    public void watchShowsTheCurrentListsItemsAndTickingOnePutsItInThePhonesCart() {
        type("Milk", "Apples", "Bread");
        ActivityController<WearActivity> watch = Robolectric.buildActivity(WearActivity.class).setup();
        Settle.forMillis(1000);
        // Only laid-out children are counted, so this relies on all three rows fitting on the
        // watch screen.
        assertEquals(3, rows(watch).size());
        assertTrue(rows(watch).containsAll(Arrays.asList("Milk", "Apples", "Bread")));

        checkBox(watch, "Apples").performClick();
        Settle.forMillis(1000);
        ListItem apples = item("Apples");
        // A tick from the watch reaches the database as status 3, and the phone's open adapters
        // move one of the three items, leaving 1 in the cart and 2 in the buy list.
        assertEquals(3, apples.getStatus());
        // the open phone screen shows the tick at once
        assertEquals(1, phone.getCartAdapter().getItemCount());
        assertEquals(2, phone.getBuyListAdapter().getItemCount());
        // the ticked row goes below the others
        assertEquals("Apples", rows(watch).get(2));
        assertTrue(checkBox(watch, "Apples").isChecked());

        // unticking brings it back to the buy list; an item typed on the phone reaches the open watch
        checkBox(watch, "Apples").performClick();
        Settle.forMillis(1000);
        // Unticking writes status 2 back to the same item, read fresh from the database.
        assertEquals(2, item("Apples").getStatus());
        type("Eggs");
        Settle.forMillis(1000);
        assertTrue(rows(watch).contains("Eggs"));
    }

    @Test
    public void watchShowsOnlyTheActiveListAndEachListOnceAfterARestart() {
        type("Milk");
        ShoppingList party = new ShoppingList();
        party.setListName("Party");
        party.touchModified();
        ListManager.addList(party);
        ShoppingList chores = new ShoppingList();
        chores.setListName("Chores");
        chores.touchModified();
        ListManager.addList(chores);
        Spinner phoneLists = phone.findViewById(R.id.lists_Spinner);
        // Makes Party the phone's current list, so the next typed items go into it rather than the
        // first list.
        phoneLists.setSelection(ListManager.indexOfList(party.getId()));
        Settle.forMillis(500);
        type("Chips", "Soda");
        ListItem gone = item("Soda");
        // Soda is changed directly in the database to status 4 before the watch starts; the watch
        // must then leave it out and show Chips alone.
        gone.setStatus(4);
        DatabaseHelper.updateItem(gone);

        ActivityController<WearActivity> watch = Robolectric.buildActivity(WearActivity.class).setup();
        Settle.forMillis(1000);
        assertEquals("[Chips]", rows(watch).toString());
        // Stopping and restarting the same watch activity makes it load its lists a second time;
        // the spinner must still hold 3 entries, with no list repeated.
        watch.pause().stop();
        watch.start().resume();
        Settle.forMillis(1000);
        Spinner lists = watch.get().findViewById(com.belleria.cinnamon_wear.R.id.wear_activity_multilist_Spinner);
        assertEquals(View.VISIBLE, ((View) lists.getParent()).getVisibility());
        assertEquals(3, lists.getAdapter().getCount());
        // the phone's list stays selected when the other lists arrive after it
        assertEquals("[Chips]", rows(watch).toString());

        // Finds the spinner position whose entry reads Main List. If there is none, getItem goes
        // past the end and the test fails with an exception.
        int main = 0;
        while (!lists.getAdapter().getItem(main).toString().equals("Main List")) main++;
        lists.setSelection(main);
        Settle.forMillis(500);
        // Choosing the first list on the watch shows its only item, Milk, typed before Party
        // existed.
        assertEquals("[Milk]", rows(watch).toString());
    }

    /**
     * Each text is set and submitted with Done in turn, with a 500 ms settle after each one so the
     * adds happen in order.
     */
    private void type(String... texts) {
        EditText addBox = phone.findViewById(R.id.addItem_EditText);
        for (String text : texts) {
            addBox.setText(text);
            addBox.onEditorAction(EditorInfo.IME_ACTION_DONE);
            Settle.forMillis(500);
        }
    }

    /**
     * Reads all items from the database on every call, so the status seen is the latest written.
     * Returns the first item with that exact name and fails the test when there is none.
     */
    private ListItem item(String name) {
        for (ListItem item : (ArrayList<ListItem>) DatabaseHelper.getAllItems()) {
            if (item.getName().equals(name)) return item;
        }
        throw new AssertionError("no item " + name);
    }

    private static RecyclerView list(ActivityController<WearActivity> watch) {
        return watch.get().findViewById(com.belleria.cinnamon_wear.R.id.wearable_list);
    }

    /**
     * Lists the names in child order, which is display order from the top. Rows scrolled out of
     * view are not children and are missed.
     */
    private static List<String> rows(ActivityController<WearActivity> watch) {
        List<String> names = new ArrayList<>();
        RecyclerView list = list(watch);
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i)
                    .findViewById(com.belleria.cinnamon_wear.R.id.wearable_list_item_name_TextView)).getText().toString());
        }
        return names;
    }

    /**
     * A row's index in rows() equals its child index. A name that is not shown gives indexOf -1,
     * so getChildAt returns null and the lookup throws NullPointerException.
     */
    private static CheckBox checkBox(ActivityController<WearActivity> watch, String name) {
        RecyclerView list = list(watch);
        return (CheckBox) list.getChildAt(rows(watch).indexOf(name))
                .findViewById(com.belleria.cinnamon_wear.R.id.wearable_list_item_CheckBox);
    }
}
