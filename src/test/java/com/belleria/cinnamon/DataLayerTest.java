/*
 * Checks DatabaseHelper directly: that every table exists, that an item can be inserted, updated,
 * read back and soft-deleted, and what the main screen's first start seeds.
 */
package com.belleria.cinnamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.ShoppingList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The local database (schema, items) and what the first start seeds into it. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Test
    public void storesUpdatesSoftDeletesAndReadsBackItems() {
        DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        for (String table : new String[]{"ITEMLIST", "PANTRY", "BUNDLEITEMS", "CATALOG", "MULTILISTS",
                "CATEGORIES", "BUNDLES", "LAST_MODIFIED_MILLIS"}) {
            // sqlite_master lists each table once, so a count of one per name proves the table was
            // created.
            Cursor c = db.getReadableDatabase().rawQuery(
                    "SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
            assertEquals(table, 1, c.getCount());
            c.close();
        }

        ListItem item = new ListItem();
        item.setName("Apples");
        item.setListId("list-1");
        item.setStatus(2);
        item.setAmount(3);
        DatabaseHelper.insertItem(item);
        assertEquals("Apples", DatabaseHelper.getItemById(item.getUuid()).getName());

        item.setAmount(5);
        DatabaseHelper.updateItem(item);
        assertEquals(5.0, DatabaseHelper.getItemById(item.getUuid()).getAmount(), 0.0001);
        assertEquals(1, DatabaseHelper.getListItemsWithStatus("list-1", 2).size());

        // Deletion only flags the row: it still reads back by id with deleted set to 1, but the
        // status query no longer returns it.
        DatabaseHelper.markItemDeleted(item);
        assertEquals(1, DatabaseHelper.getItemById(item.getUuid()).getDeleted());
        assertEquals(0, DatabaseHelper.getListItemsWithStatus("list-1", 2).size());
        // An unknown id gives null, not an exception.
        assertNull(DatabaseHelper.getItemById("no-such-id"));
    }

    @Test
    public void firstStartSeedsMainListCategoriesAndCatalog() {
        Robolectric.buildActivity(ListPagerActivity.class).setup();
        // Waits for the first start's seeding tasks, which fill the lists, categories and catalog.
        Settle.forMillis(3000);

        ArrayList lists = DatabaseHelper.getAllMultiLists();
        assertEquals(1, lists.size());
        assertEquals("Main List", ((ShoppingList) lists.get(0)).getListName());
        // Lower bounds, so the seed data may grow without breaking the test.
        assertTrue(DatabaseHelper.getAllCategories().size() >= 9);
        assertTrue(DatabaseHelper.getAllCatalogItems().size() > 300);
    }
}
