/*
 * Stores and reads the app's lists, pantry, bundles, catalog, categories and sync timestamps in
 * one SQLite database. getInstance builds a single helper, and every static method reaches the
 * database through the shared instance field, so getInstance must run before any of them. Model
 * objects become rows through the ContentValues builders. Rows come back through the cursor
 * readers, which read columns by position and so depend on SELECT * returning columns in table
 * order. Deletes are usually soft: del is set to 1 and mod_ms is stamped, which lets sync compare
 * mod_ms with last_synced_ms; the purge methods later remove the rows for good.
 */
package com.belleria.cinnamon.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.belleria.cinnamon.items.ItemBundle;
import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.items.Country;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.ShoppingList;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.lists.ListManager;
import com.belleria.cinnamon.util.CalendarUtils;
import com.belleria.cinnamon.util.FileCopyUtils;
import com.belleria.cinnamon.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * The single helper that getInstance creates; each static method below calls this field, so
	 * calling one before getInstance throws NullPointerException.
	 */
	private static DatabaseHelper instance;

	// If you change the database schema, you must increment the database
	// version.
	public static final int DATABASE_VERSION = 9;
	public static final String DATABASE_NAME = "CINNAMON_DB.db";

	/**
	 * Always the application context, because only getInstance calls the private constructor;
	 * exportDatabase uses it to find the database file.
	 */
	private Context appContext;

	private DatabaseHelper(Context context) {
		// TODO should this be application context or activity context?
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		appContext = context;
	}

	/**
	 * Synchronized so two threads calling at the same time cannot build two helpers; later calls
	 * return the first helper and ignore the context they pass.
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}

		return instance;
	}

	/**
	 * Every cursor reader below reads columns by index, so column order here is part of the
	 * contract: a new column goes at the end of its CREATE statement and is added by ALTER TABLE
	 * in onUpgrade, which also appends it. That keeps fresh installs and upgraded databases in the
	 * same order.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// Items table.
		String REATE_SHOPPINGLIST_TABLE = "CREATE TABLE ITEMLIST ("
				+ "_id TEXT PRIMARY KEY,"
				+ "list_id TEXT,"
				+ "item_status INTEGER,"
				+ "item_name TEXT,"
				+ "item_name_extra TEXT,"
				+ "amnt REAL,"
				+ "amnt_unit INTEGER,"
				+ "sort_val INTEGER, "
				+ "add_ms INTEGER,"
				+ "last_mlist_move_ms INTEGER, "
				+ "mod_ms INTEGER,"
				+ "last_synced_ms INTEGER, "
				+ "del INTEGER,"
				+ "ctry_val INTEGER,"
				+ "unit_price REAL,"
				+ "weight_price REAL,"
				+ "weight_price_unit INTEGER, "
				+ "catalog_fields_mod_ms INTEGER, "
				+ "item_notes TEXT, "
				+ "tax_free INTEGER);";
		db.execSQL(REATE_SHOPPINGLIST_TABLE);

		// Pantry.
		String REATE_PANTRY_TABLE = "CREATE TABLE PANTRY ("
				+ "_id TEXT PRIMARY KEY,"
				+ "item_name TEXT,"
				+ "item_name_extra TEXT,"
				+ "amnt REAL,"
				+ "amnt_unit INTEGER,"
				+ "pantry_ms INTEGER,"
				+ "mod_ms INTEGER, "
				+ "last_synced_ms INTEGER, "
				+ "del INTEGER,"
				+ "ctry_val INTEGER,"
				+ "unit_price REAL,"
				+ "weight_price REAL,"
				+ "weight_price_unit INTEGER,"
				+ "catalog_fields_mod_ms INTEGER, "
				+ "item_notes TEXT, "
				+ "sort_val INTEGER, "
				+ "tax_free INTEGER, "
				+ "list_id TEXT);";
		db.execSQL(REATE_PANTRY_TABLE);

		// Bundle items.
		String REATE_BUNDLE_ITEM_TABLE = "CREATE TABLE BUNDLEITEMS ("
				+ "_id TEXT PRIMARY KEY,"
				+ "bundle_id TEXT, "
				+ "item_name TEXT,"
				+ "amnt REAL,"
				+ "amnt_unit INTEGER,"
				+ "mod_ms INTEGER, "
				+ "last_synced_ms INTEGER, "
				+ "del INTEGER,"
				+ "ctry_val INTEGER,"
				+ "unit_price REAL,"
				+ "weight_price REAL,"
				+ "weight_price_unit INTEGER, "
				+ "catalog_fields_mod_ms INTEGER, "
				+ "item_notes TEXT, "
				+ "tax_free INTEGER);";
		db.execSQL(REATE_BUNDLE_ITEM_TABLE);

		// Catalog.
		String CREATE_CATALOG_TABLE = "CREATE TABLE CATALOG ("
				+ "_id TEXT PRIMARY KEY,"
				+ "item_name TEXT COLLATE NOCASE UNIQUE,"
				+ "ctry_val INTEGER,"
				+ "unit_price REAL,"
				+ "weight_price REAL,"
				+ "weight_price_unit INTEGER,"
				+ "last_bought_ms INTEGER,"
				+ "times_used INTEGER DEFAULT 0, "
				+ "mod_ms INTEGER, "
				+ "last_synced_ms INTEGER, "
				+ "del INTEGER, "
				+ "upc INTEGER, "
				+ "tax_free INTEGER);";
		// item_name is UNIQUE with NOCASE collation, so "Milk" and "milk" cannot both exist; every
		// item_name comparison on this table also ignores case, and a REPLACE insert with a
		// clashing name removes the older row.
		db.execSQL(CREATE_CATALOG_TABLE);

		// MultiLists.
		String CREATE_MULTILISTS_TABLE = "CREATE TABLE MULTILISTS ("
				+ "_id TEXT PRIMARY KEY, "
				+ "list_name TEXT,"
				+ "sort_val INTEGER, "
				+ "mod_ms INTEGER, "
				+ "last_synced_ms INTEGER ,"
				+ "del INTEGER, "
				+ "list_item_count INTEGER );";
		db.execSQL(CREATE_MULTILISTS_TABLE);

		// Categories.
		String CREATE_CATEGORIES_TABLE = "CREATE TABLE CATEGORIES ("
				+ "_id TEXT PRIMARY KEY,"
				+ "ctry_name TEXT, "
				+ "ctry_val INTEGER,"
				+ "sort_val INTEGER,"
				+ "img_bg INTEGER,"
				+ "mod_ms INTEGER, "
				+ "last_synced_ms INTEGER, "
				+ "del INTEGER,"
				+ "merged INTEGER);";
		db.execSQL(CREATE_CATEGORIES_TABLE);

		// Bundles.
		String CREATE_BUNDLES_TABLE = "CREATE TABLE BUNDLES ("
				+ "_id TEXT PRIMARY KEY,"
				+ "bundle_name TEXT,"
				+ "sort_val INTEGER,"
				+ "mod_ms INTEGER, "
				+ "last_synced_ms INTEGER, "
				+ "del INTEGER,"
				+ "times_used INTEGER DEFAULT 1);";
		// times_used defaults to 1, and bundleContentValues never writes it, so a row inserted by
		// insertBundle starts at 1 and a REPLACE resets it to 1.
		db.execSQL(CREATE_BUNDLES_TABLE);

		// Holds one mod_ms per text key; insertLastModified overwrites by key and getLastModified
		// reads it back.
		String CREATE_LAST_MODIFIED_TABLE = "CREATE TABLE LAST_MODIFIED_MILLIS (key TEXT PRIMARY KEY,mod_ms INTEGER);";
		db.execSQL(CREATE_LAST_MODIFIED_TABLE);
	}

	/**
	 * Each step upgrades one version and then sets oldVersion to the next, so the if blocks run in
	 * sequence. For example, from 6 to 9 the steps 6→7, 7→8 and 8→9 run in that order. A new
	 * version needs a new block at the end, plus DATABASE_VERSION raised to match.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion == 1 && newVersion > 1) {
			db.execSQL("ALTER TABLE CATALOG ADD COLUMN upc INTEGER");
			oldVersion = 2;
		}
		if (oldVersion == 2 && newVersion > 2) {
			db.execSQL("ALTER TABLE ITEMLIST ADD COLUMN item_notes TEXT");
			db.execSQL("ALTER TABLE PANTRY ADD COLUMN item_notes TEXT");
			db.execSQL("ALTER TABLE BUNDLEITEMS ADD COLUMN item_notes TEXT");
			oldVersion = 3;
		}
		// Repeats the step-3 columns inside a try, so a database that already has them gets a
		// logged error instead of a failed upgrade.
		if (oldVersion == 3 && newVersion > 3) {
			try {
				db.execSQL("ALTER TABLE ITEMLIST ADD COLUMN item_notes TEXT");
				db.execSQL("ALTER TABLE PANTRY ADD COLUMN item_notes TEXT");
				db.execSQL("ALTER TABLE BUNDLEITEMS ADD COLUMN item_notes TEXT");
			} catch (Exception e) {
				Log.e("DatabaseHelper", "", e);
			}
			oldVersion = 4;
		}
		if (oldVersion == 4 && newVersion > 4) {
			db.execSQL("ALTER TABLE PANTRY ADD COLUMN sort_val INTEGER");
			oldVersion = 5;
		}
		// Same pattern as step 4: PANTRY.sort_val is added again and a duplicate-column error is
		// caught without logging.
		if (oldVersion == 5 && newVersion > 5) {
			try {
				db.execSQL("ALTER TABLE PANTRY ADD COLUMN sort_val INTEGER");
			} catch (Exception e) {
			}
			oldVersion = 6;
		}
		if (oldVersion == 6 && newVersion > 6) {
			db.execSQL("ALTER TABLE ITEMLIST ADD COLUMN tax_free INTEGER");
			db.execSQL("ALTER TABLE PANTRY ADD COLUMN tax_free INTEGER");
			db.execSQL("ALTER TABLE BUNDLEITEMS ADD COLUMN tax_free INTEGER");
			db.execSQL("ALTER TABLE CATALOG ADD COLUMN tax_free INTEGER");
			oldVersion = 7;
		}
		if (oldVersion == 7 && newVersion > 7) {
			db.execSQL("ALTER TABLE PANTRY ADD COLUMN list_id TEXT");
			oldVersion = 8;
		}
		if (oldVersion == 8 && newVersion > 8) {
			db.execSQL("ALTER TABLE MULTILISTS ADD COLUMN list_item_count INTEGER");
			oldVersion = 9;
		}
	}

	// --- Import / Export ---
	public void exportDatabase() throws IOException {
		// The helper is closed first, so no open connection holds the file while its bytes are
		// copied; later getReadableDatabase or getWritableDatabase calls reopen it.
		close();
		File exportFile = new File(Environment.getExternalStorageDirectory()
				+ "/Cinnamon/" + DATABASE_NAME);
		exportFile.getParentFile().mkdirs();
		File databaseFullPath = new File(
				appContext.getDatabasePath(DATABASE_NAME).getParent()
						+ "/" + DATABASE_NAME);
		// When the database file does not exist yet, nothing is copied, and the export folder is
		// still created.
		if (databaseFullPath.exists()) {
			FileOutputStream mOutput = new FileOutputStream(exportFile);
			FileInputStream mInput = new FileInputStream(databaseFullPath);
			FileCopyUtils.copyFile(mInput, mOutput);
			SQLiteDatabase mydb = this.getWritableDatabase();
			mydb.close();
		}
	}
	
	// --- Content Values ---
	private static ContentValues itemContentValues(ListItem item) {
		// The keys must match the ITEMLIST column names; all twenty columns are written, so an
		// update with these values overwrites every field of the row.
		ContentValues cv = new ContentValues();
		cv.put("_id", item.getUuid());
		cv.put("list_id", item.getListId());
		cv.put("item_status", item.getStatus());
		cv.put("item_name", item.getName());
		cv.put("item_name_extra", item.getNameExtra());
		cv.put("amnt", item.getAmount());
		cv.put("amnt_unit", item.getAmountUnitCode());
		cv.put("sort_val", item.getValue());
		cv.put("add_ms", item.getAddedMs());
		cv.put("last_mlist_move_ms", item.getLastMovedMs());
		cv.put("mod_ms", item.getModifiedMs());
		cv.put("last_synced_ms", item.getServerModifiedMs());
		cv.put("del", item.getDeleted());
		cv.put("ctry_val", item.getCountryId());
		cv.put("unit_price", item.getUnitPrice());
		cv.put("weight_price", item.getWeightPrice());
		cv.put("weight_price_unit", item.getWeightUnitCode());
		cv.put("catalog_fields_mod_ms", item.getCatalogFieldsModifiedMs());
		cv.put("item_notes", item.getNotes());
		cv.put("tax_free", item.getTaxFree());
		return cv;
	}

	private static ContentValues pantryContentValues(ListItem pItem) {
		ContentValues cv = new ContentValues();
		cv.put("_id", pItem.getUuid());
		cv.put("item_name", pItem.getName());
		cv.put("item_name_extra", pItem.getNameExtra());
		cv.put("amnt", pItem.getAmount());
		cv.put("amnt_unit", pItem.getAmountUnitCode());
		cv.put("pantry_ms", pItem.getPantryMs());
		cv.put("mod_ms", pItem.getModifiedMs());
		cv.put("last_synced_ms", pItem.getServerModifiedMs());
		cv.put("del", pItem.getDeleted());
		cv.put("ctry_val", pItem.getCountryId());
		cv.put("unit_price", pItem.getUnitPrice());
		cv.put("weight_price", pItem.getWeightPrice());
		cv.put("weight_price_unit", pItem.getWeightUnitCode());
		cv.put("catalog_fields_mod_ms", pItem.getCatalogFieldsModifiedMs());
		cv.put("item_notes", pItem.getNotes());
		cv.put("sort_val", pItem.getValue());
		cv.put("tax_free", pItem.getTaxFree());
		cv.put("list_id", pItem.getListId());
		return cv;
	}

	/**
	 * Bundle items carry bundle_id instead of list_id and have no status, name extra, sort or
	 * time-of-add columns.
	 */
	private static ContentValues bundleItemContentValues(ListItem item) {
		ContentValues cv = new ContentValues();
		cv.put("_id", item.getUuid());
		cv.put("bundle_id", item.getBundleId());
		cv.put("item_name", item.getName());
		cv.put("amnt", item.getAmount());
		cv.put("amnt_unit", item.getAmountUnitCode());
		cv.put("mod_ms", item.getModifiedMs());
		cv.put("last_synced_ms", item.getServerModifiedMs());
		cv.put("del", item.getDeleted());
		cv.put("ctry_val", item.getCountryId());
		cv.put("unit_price", item.getUnitPrice());
		cv.put("weight_price", item.getWeightPrice());
		cv.put("weight_price_unit", item.getWeightUnitCode());
		cv.put("catalog_fields_mod_ms", item.getCatalogFieldsModifiedMs());
		cv.put("item_notes", item.getNotes());
		cv.put("tax_free", item.getTaxFree());
		return cv;
	}

	private static ContentValues catalogContentValues(CatalogItem cItem) {
		ContentValues cv = new ContentValues();
		cv.put("_id", cItem.getUuid());
		cv.put("item_name", cItem.getItemName());
		cv.put("ctry_val", cItem.getCountryId());
		cv.put("unit_price", cItem.getUnitPrice());
		cv.put("weight_price", cItem.getWeightPrice());
		cv.put("weight_price_unit", cItem.getWeightUnit());
		cv.put("last_bought_ms", cItem.getLastBoughtMs());
		cv.put("mod_ms", cItem.getModifiedMs());
		cv.put("last_synced_ms", cItem.getServerModifiedMs());
		cv.put("del", cItem.getDeleted());
		cv.put("tax_free", cItem.getTaxFree());
		// A zero code is left out: an insert then leaves upc NULL, which reads back as 0, and an
		// update keeps whatever upc the row already had.
		if (cItem.getUpcCode() != 0) {
			cv.put("upc", cItem.getUpcCode());
		}
		return cv;
	}

	private static ContentValues categoryContentValues(Country category) {
		ContentValues cv = new ContentValues();
		cv.put("_id", category.getUuid());
		cv.put("ctry_name", category.getCountryName());
		cv.put("ctry_val", category.getCountryId());
		cv.put("sort_val", category.getValue());
		cv.put("img_bg", category.getBackgroundImage());
		cv.put("mod_ms", category.getModifiedMs());
		cv.put("last_synced_ms", category.getServerModifiedMs());
		cv.put("del", category.getDeleted());
		cv.put("merged", category.getFlags());
		return cv;
	}

	private static ContentValues multiListContentValues(ShoppingList list) {
		ContentValues cv = new ContentValues();
		cv.put("_id", list.getId());
		cv.put("list_name", list.getListName());
		cv.put("sort_val", list.getValue());
		cv.put("mod_ms", list.getModifiedMs());
		cv.put("last_synced_ms", list.getServerModifiedMs());
		cv.put("del", list.getDeleteFlag());
		// The list's position is stored in list_item_count, and multiListFromCursor reads it back
		// into setPosition.
		cv.put("list_item_count", list.getPosition());
		return cv;
	}

	/**
	 * times_used is not included, so updateBundle keeps a row's count and a REPLACE insert falls
	 * back to the column default.
	 */
	private static ContentValues bundleContentValues(ItemBundle bundle) {
		ContentValues cv = new ContentValues();
		cv.put("_id", bundle.getUuid());
		cv.put("bundle_name", bundle.getBundleName());
		cv.put("sort_val", bundle.getValue());
		cv.put("mod_ms", bundle.getModifiedMs());
		cv.put("last_synced_ms", bundle.getServerModifiedMs());
		cv.put("del", bundle.getDeleted());
		return cv;
	}

	// Cursors to items.
	private static ArrayList itemsFromCursor(Cursor c) {
		// Walks the cursor from before its first row, so an empty result gives an empty list; the
		// cursor is always closed here, and callers must not reuse it.
		ArrayList itemList = new ArrayList();
		while (c.moveToNext()) {
			itemList.add(itemFromCursor(c));
		}
		c.close();

		return itemList;
	}

	/**
	 * Indexes 0 to 19 follow the ITEMLIST column order in onCreate, from _id through tax_free;
	 * reading a query that selects fewer or reordered columns would put the wrong values in the
	 * wrong fields.
	 */
	private static ListItem itemFromCursor(Cursor c) {
		ListItem listItem = new ListItem(c.getString(0));
		listItem.setListId(c.getString(1));
		listItem.setStatus(c.getInt(2));
		listItem.setName(c.getString(3));
		listItem.setNameExtra(c.getString(4));
		listItem.setAmount(c.getDouble(5));
		listItem.setAmountUnitCode(c.getInt(6));
		listItem.setValue(c.getInt(7));
		listItem.setAddedMs(c.getLong(8));
		listItem.setLastMovedMs(c.getLong(9));
		listItem.setModifiedMs(c.getLong(10));
		listItem.setServerModifiedMs(c.getLong(11));
		listItem.setDeleted(c.getInt(12));
		listItem.setCountryId(c.getInt(13));
		listItem.setUnitPrice(c.getDouble(14));
		listItem.setWeightPrice(c.getDouble(15));
		listItem.setWeightUnitCode(c.getInt(16));
		listItem.setCatalogFieldsModifiedMs(c.getLong(17));
		listItem.setNotes(c.getString(18));
		listItem.setTaxFree(c.getInt(19));

		return listItem;
	}

	private static ArrayList pantryItemsFromCursor(Cursor c) {
		ArrayList itemList = new ArrayList();
		while (c.moveToNext()) {
			itemList.add(pantryItemFromCursor(c));
		}
		c.close();

		return itemList;
	}

	/**
	 * Indexes 0 to 17 follow the PANTRY column order, where sort_val, tax_free and list_id come
	 * last because upgrades appended them. Status is not a PANTRY column, so every pantry item is
	 * given status 4 here.
	 */
	private static ListItem pantryItemFromCursor(Cursor c) {
		ListItem listItem = new ListItem(c.getString(0));
		listItem.setName(c.getString(1));
		listItem.setNameExtra(c.getString(2));
		listItem.setAmount(c.getDouble(3));
		listItem.setAmountUnitCode(c.getInt(4));
		listItem.setPantryMs(c.getLong(5));
		listItem.setModifiedMs(c.getLong(6));
		listItem.setServerModifiedMs(c.getLong(7));
		listItem.setDeleted(c.getInt(8));
		listItem.setCountryId(c.getInt(9));
		listItem.setUnitPrice(c.getDouble(10));
		listItem.setWeightPrice(c.getDouble(11));
		listItem.setWeightUnitCode(c.getInt(12));
		listItem.setCatalogFieldsModifiedMs(c.getLong(13));
		listItem.setNotes(c.getString(14));
		listItem.setValue(c.getInt(15));
		listItem.setTaxFree(c.getInt(16));
		listItem.setListId(c.getString(17));

		// Pantry status.
		listItem.setStatus(4);

		return listItem;
	}

	/**
	 * Builds each item inline from the BUNDLEITEMS column order (0 to 14) and gives each one
	 * status 5; the cursor is closed once it is exhausted.
	 */
	private static ArrayList bundleItemsFromCursor(Cursor c) {
		ArrayList itemList = new ArrayList();
		while (c.moveToNext()) {
			ListItem bundleItem = new ListItem(c.getString(0));
			bundleItem.setBundleId(c.getString(1));
			bundleItem.setName(c.getString(2));
			bundleItem.setAmount(c.getDouble(3));
			bundleItem.setAmountUnitCode(c.getInt(4));
			bundleItem.setModifiedMs(c.getLong(5));
			bundleItem.setServerModifiedMs(c.getLong(6));
			bundleItem.setDeleted(c.getInt(7));
			bundleItem.setCountryId(c.getInt(8));
			bundleItem.setUnitPrice(c.getDouble(9));
			bundleItem.setWeightPrice(c.getDouble(10));
			bundleItem.setWeightUnitCode(c.getInt(11));
			bundleItem.setCatalogFieldsModifiedMs(c.getLong(12));
			bundleItem.setNotes(c.getString(13));
			bundleItem.setTaxFree(c.getInt(14));
			// Bundled status.
			bundleItem.setStatus(5);
			itemList.add(bundleItem);
		}
		c.close();

		return itemList;
	}

	/**
	 * Public so that callers with their own CATALOG cursor can use it. It does not move or close
	 * the cursor, so callers position it first and close it afterwards.
	 */
	public static CatalogItem catalogItemFromCursor(Cursor c) {
		CatalogItem catalogItem = new CatalogItem(c.getString(0));
		catalogItem.setItemName(c.getString(1));
		catalogItem.setCountryId(c.getInt(2));
		catalogItem.setUnitPrice(c.getDouble(3));
		catalogItem.setWeightPrice(c.getDouble(4));
		catalogItem.setWeightUnit(c.getInt(5));
		catalogItem.setLastBoughtMs(c.getLong(6));
		
		catalogItem.setModifiedMs(c.getLong(8));
		catalogItem.setServerModifiedMs(c.getLong(9));
		// Column 7 is times_used, which is kept on the item as its unit count.
		catalogItem.setUnitCount(c.getInt(7));
		catalogItem.setDeleted(c.getInt(10));
		catalogItem.setUpcCode(c.getLong(11));
		catalogItem.setTaxFree(c.getInt(12));
		
		return catalogItem;
	}
	
	/**
	 * Values for a soft delete: del is 1 and mod_ms is the network-adjusted current time, so the
	 * delete counts as newer than the last sync.
	 */
	private static ContentValues softDeleteValues() {
		ContentValues cv = new ContentValues();
		cv.put("del", 1);
		cv.put("mod_ms", CalendarUtils.getNetworkAdjustedTimeMillis());
		return cv;
	}

	// SQL string helpers to clean up query strings.
	private static String stringEquals(String column, String value) {
		// Single quotes are doubled so the value stays inside the literal.
		return column + " = '" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * The number is quoted, but the column's INTEGER or REAL affinity converts the text back to a
	 * number, so del = '1' matches 1. A NULL column value never matches equals or not-equals, so
	 * such rows drop out of these filters.
	 */
	private static String numberEquals(String column, Number value) {
		return column + " = '" + value + "'";
	}

	private static String numberNotEquals(String column, Number value) {
		return column + " != '" + value + "'";
	}

	private static String numberAtMost(String column, Number value) {
		return column + " <= '" + value + "'";
	}

	/**
	 * other is not quoted, so it names a second column and the comparison is row by row, for
	 * example mod_ms > last_synced_ms.
	 */
	private static String columnGreaterThan(String column, String other) {
		return column + " > " + other;
	}

	// --- Database actions ---
	// TODO add checks for null...
	public static void beginTransaction() {
		// Must be paired with commitTransaction on the same thread; the writes in between go to
		// disk only when the transaction ends.
		instance.getWritableDatabase().beginTransaction();
	}

	/**
	 * Marks success unconditionally before ending, so every write since beginTransaction is kept.
	 */
	public static void commitTransaction() {
		// If the transaction is successful, commit the updates otherwise
		// discard them.
		instance.getWritableDatabase().setTransactionSuccessful();
		instance.getWritableDatabase().endTransaction();
	}

	public static void clearTable(String tableName) {
		instance.getWritableDatabase().delete(tableName, null, null);
	}

	public static void clearLastModified() {
		instance.getWritableDatabase().delete("LAST_MODIFIED_MILLIS", null,
				null);
	}

	/**
	 * Empties all seven data tables and the timestamp table without a transaction.
	 */
	public static void clearAll() {
		clearTable("ITEMLIST");
		clearTable("PANTRY");
		clearTable("MULTILISTS");
		clearTable("CATALOG");
		clearTable("CATEGORIES");
		clearTable("BUNDLEITEMS");
		clearTable("BUNDLES");
		clearLastModified();
		
		// The in-memory holders are told to invalidate only after the tables are empty.
		CategoryHolder.invalidate();
		ListManager.invalidate();
	}

	/**
	 * Only rows that are both soft-deleted and unchanged for the cutoff period are removed. For
	 * example, with now at 10,000,000,000 the cutoff is 4,816,000,000, so a row with del 1 and
	 * mod_ms 4,000,000,000 is deleted, while one with mod_ms 5,000,000,000 stays.
	 */
	public static void purgeDeletedItems(String tableName) {
		// Deleted rows last modified more than 60 days ago.
		long purgeMs = CalendarUtils.getNetworkAdjustedTimeMillis()
				- 5184000000L;
		instance.getWritableDatabase().delete(
				tableName,
				numberEquals("del", 1) + " AND "
						+ numberAtMost("mod_ms", purgeMs), null);
	}

	public static void purgeAllDeleted() {
		purgeDeletedItems("ITEMLIST");
		purgeDeletedItems("CATALOG");
		purgeDeletedItems("CATEGORIES");
		purgeDeletedItems("MULTILISTS");
		purgeDeletedItems("BUNDLEITEMS");
		purgeDeletedItems("BUNDLES");
		purgeDeletedItems("PANTRY");
	}

	/**
	 * Returns every ITEMLIST row, soft-deleted ones included.
	 */
	public static ArrayList getAllItems() {
		Cursor c = instance.getReadableDatabase().rawQuery(
				"SELECT * FROM ITEMLIST", null);
		return itemsFromCursor(c);
	}

	/**
	 * Newest mod_ms first. limit goes straight into the SQL; SQLite treats a negative LIMIT as no
	 * limit, and 0 returns nothing.
	 */
	public static ArrayList getRecentItems(int limit) {
		return itemsFromCursor(instance.getReadableDatabase().rawQuery(
				"SELECT * FROM ITEMLIST ORDER BY mod_ms DESC LIMIT " + limit,
				null));
	}

	public static ArrayList getDeletedItems() {
		return itemsFromCursor(instance.getReadableDatabase().rawQuery(
				"SELECT * FROM ITEMLIST WHERE " + numberNotEquals("del", 1),
				null));
	}

	public static ArrayList getItemsNotPurchased() {
		return itemsFromCursor(instance.getReadableDatabase().rawQuery(
				"SELECT * FROM ITEMLIST WHERE "
						+ numberAtMost("item_status", 4),
				null));
	}

	/**
	 * Rows of one list with status 0 to 3, whatever their del value; list ids containing quotes
	 * are escaped by stringEquals.
	 */
	public static ArrayList getPendingListItems(String listKey) {
		return itemsFromCursor(instance.getReadableDatabase().rawQuery(
				"SELECT * FROM ITEMLIST WHERE " + stringEquals("list_id", listKey) 
						+ " AND "+ numberAtMost("item_status", 3),
				null));
	}

	/**
	 * The status filter and the status ≤ 3 filter are both applied, so asking for status 4 or 5
	 * always returns an empty list. Soft-deleted rows are left out.
	 */
	public static ArrayList getListItemsWithStatus(String listKey, int status) {
		return itemsFromCursor(instance.getReadableDatabase().rawQuery(
				"SELECT * FROM ITEMLIST WHERE "+ stringEquals("list_id", listKey) 
						+ " AND "+ numberEquals("item_status", status) + " AND "
						+ numberEquals("del", 0) + " AND "
						+ numberAtMost("item_status", 3),
				null));
	}

	/**
	 * True when at least one row was never synced (last_synced_ms 0) or was modified after its
	 * last sync. Soft-deleted rows count too, so a pending delete also reports true.
	 */
	public static boolean hasUnsyncedItems() {
		boolean result = false;
		Cursor cursor = instance.getReadableDatabase().rawQuery(
				"SELECT * FROM ITEMLIST WHERE "+ numberEquals("last_synced_ms", 0) 
						+ " OR " + columnGreaterThan("mod_ms", "last_synced_ms"),
				null);
		if (cursor.moveToFirst()) {
			result = true;
		}
		cursor.close();
		return result;
	}

	/**
	 * Returns null when no row has this id; _id is the primary key, so there is at most one match.
	 */
	public static ListItem getItemById(String uuid) {
		ListItem item = null;
		Cursor c = instance.getReadableDatabase().rawQuery(
				"SELECT * FROM ITEMLIST WHERE "
						+ DatabaseHelper.stringEquals("_id", uuid), null);
		if (c.moveToFirst()) {
			item = DatabaseHelper.itemFromCursor(c);
			c.close();
		} else {
			c.close();
		}
		return item;
	}

	/**
	 * Moves every row of one list, deleted ones included, to another list. Only list_id and
	 * last_mlist_move_ms change; mod_ms keeps its old value.
	 */
	public static void moveItemsToList(String fromListKey, String toListKey) {
		long nowMillis = CalendarUtils.getNetworkAdjustedTimeMillis();

		ContentValues cv = new ContentValues();
		cv.put("list_id", toListKey);
		cv.put("last_mlist_move_ms", nowMillis );
		instance.getWritableDatabase().update("ITEMLIST",
				cv, stringEquals("list_id", fromListKey), null);
	}

	/**
	 * All inserts share one transaction, so a large batch is written in a single commit instead of
	 * one per row.
	 */
	public static void insertItems(List itemList) {
		instance.beginTransaction();
		for (ListItem item : (List<ListItem>) itemList) {
			instance.insertItem(item);
		}
		instance.commitTransaction();
	}

	/**
	 * A row with the same _id is replaced as a whole, not merged field by field.
	 */
	public static void insertItem(ListItem item) {
		ContentValues cv = itemContentValues(item);

		// If the item has the same uuid it is overwritten.
		instance.getWritableDatabase().insertWithOnConflict("ITEMLIST", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Before inserting, looks for an item with status 2 on the same list to fold the new amount
	 * into. The first match must have the same name ignoring case, a different uuid and the same
	 * unit category. The matched row is rewritten and sent to saveListItem, and the new item is
	 * not stored; with no match, the new item is inserted unchanged.
	 */
	public static void mergeItem(ListItem newItem) {

		// Search to see if we have the item on the list for merging.
		ArrayList pendingItems = getListItemsWithStatus(newItem.getListId(), 2);
		// Stays false when the list has no status-2 items or none of them pass the name, uuid and
		// unit-category checks.
		boolean merged = false;
		if (!pendingItems.isEmpty()) {
			for (Object object : pendingItems) {
				ListItem oldItem = (ListItem) object;
				if (oldItem.getName().equalsIgnoreCase(newItem.getName()) 
						&& !oldItem.getUuid().equals(newItem.getUuid()) 
						&& oldItem.getUnit().getCategory() == newItem.getUnit().getCategory()) {

					switch (oldItem.getUnit().getCategory()) {
					case WEIGHT:
					case AMOUNT:
						// Both amounts are converted to base units with their factors, added, and
						// expressed in the new item's unit, which the old row then adopts. For
						// example, with factors 1 and 1000, an old 500 and a new 1 give 500 + 1000
						// = 1500 base, then 1500 / 1000 = 1.5 in the new unit.
						double newAmntInBase = newItem.getAmount() * newItem.getUnit().getFactor();
						double oldAmntInBase = oldItem.getAmount() * oldItem.getUnit().getFactor();
						double sumInOldUnit = newAmntInBase + oldAmntInBase;
						double amntInOldUnit = sumInOldUnit * (1.0 / newItem.getUnit().getFactor() );
						oldItem.setAmount( amntInOldUnit );
						oldItem.setAmountUnitCode(newItem.getAmountUnitCode());
						break;
					case OTHER:
						oldItem.setAmount(oldItem.getAmount()
								+ newItem.getAmount());
						break;
					default:
						break;
					}
					// Runs for every unit category, including ones the switch leaves unchanged, so
					// the row still gets the new modification time.
					oldItem.setModifiedMs(newItem.getModifiedMs());
					updateItem(oldItem);
					KinveyHelper.saveListItem(oldItem);
					// TODO Should the new item survive a merge so the catalog
					// item is not shifted?
					merged = true;
					break;
				}
			}
		}

		// Reached both when nothing matched and when the list had no pending items.
		if (!merged) {
			insertItem(newItem);
		}
	}

	/**
	 * Writes all columns of the row with this _id; when no such row exists, nothing is written and
	 * no row is created.
	 */
	public static void updateItem(ListItem item) {
		ContentValues cv = itemContentValues(item);

		instance.getWritableDatabase().update("ITEMLIST", cv, stringEquals("_id", item.getUuid()), null);
	}

	/**
	 * Sets the flag on the caller's object too. mod_ms is written from the item as it stands, so
	 * the caller decides the timestamp.
	 */
	public static void markItemDeleted(ListItem item) {
		item.setDeleted(1);
		ContentValues cv = itemContentValues(item);
		instance.getWritableDatabase().update("ITEMLIST", cv, stringEquals("_id", item.getUuid()), null);
	}

	/**
	 * Deletes the rows whose last_synced_ms is non-zero and keeps the rows that were never synced.
	 * The other purgeUnsynced methods apply the same filter to their own tables.
	 */
	public static void purgeUnsyncedItems() {
		instance.getWritableDatabase().delete("ITEMLIST", DatabaseHelper.numberNotEquals("last_synced_ms", 0), null);
	}

	public static void deleteItem(ListItem item) {
		instance.getWritableDatabase().delete("ITEMLIST", DatabaseHelper.stringEquals("_id", item.getUuid()), null);
	}

	/**
	 * Flags every row of the list, but mod_ms is left untouched.
	 */
	public static void markListItemsDeleted(String mListId) {
		ContentValues cv = new ContentValues();
		cv.put("del", 1);
		instance.getWritableDatabase().update("ITEMLIST", cv,  DatabaseHelper.stringEquals("list_id", mListId), null);
	}

	// --- Pantry ---
	public static ArrayList getAllPantryItems() {
		return pantryItemsFromCursor(instance.getReadableDatabase().rawQuery("SELECT * FROM PANTRY", null));
	}

	public static ArrayList getDeletedPantryItems() {
		return pantryItemsFromCursor(instance.getReadableDatabase().rawQuery(
				"SELECT * FROM PANTRY WHERE " + numberNotEquals("del", 1),
				null));
	}

	/**
	 * Merges pItem into an existing non-deleted pantry row when one matches by name, uuid and unit
	 * category; otherwise it stores pItem itself. Either way the write is a REPLACE on _id. The
	 * pantry status 4 is set on the caller's object first.
	 */
	public static void addToPantry(ListItem pItem) {
		boolean merged = false;
		pItem.setStatus(4);

		// FIXME double check this pantry merge.
		Cursor oldCursor = instance.getReadableDatabase().rawQuery(
				"SELECT * FROM PANTRY WHERE item_name = ? AND "
						+ numberNotEquals("del", 1),
				new String[] { pItem.getName() });

		// The SQL filter is an exact, case-sensitive name match, because PANTRY.item_name has no
		// NOCASE collation. The Java checks then exclude pItem's own row and rows with another
		// unit category.
		while (oldCursor.moveToNext()) {
			ListItem oldItem = pantryItemFromCursor(oldCursor);
			// Same unit arithmetic as mergeItem: the sum is expressed in pItem's unit, and the old
			// row adopts that unit code.
			if (oldItem.getName().equalsIgnoreCase(pItem.getName()) 
				&& !oldItem.getUuid().equals(pItem.getUuid()) 
				&& oldItem.getUnit().getCategory() == pItem.getUnit().getCategory()) {
				switch (oldItem.getUnit().getCategory()) {
				case WEIGHT:
				case AMOUNT:
					double newAmntInBase = pItem.getAmount() * pItem.getUnit().getFactor();
					double oldAmntInBase = oldItem.getAmount() * oldItem.getUnit().getFactor();
					double sumInOldUnit = newAmntInBase + oldAmntInBase;
					double amntInOldUnit = sumInOldUnit * (1.0 / pItem.getUnit().getFactor() );
					oldItem.setAmount( amntInOldUnit );
					oldItem.setAmountUnitCode(pItem.getAmountUnitCode());
					break;
				case OTHER:
					oldItem.setAmount(oldItem.getAmount()
							+ pItem.getAmount());
					break;
				default:
					break;
				}
				
				oldItem.setPantryMs( pItem.getPantryMs() );
				oldItem.setModifiedMs(pItem.getModifiedMs());
				// When the two rows belong to different lists, according to
				// StringUtils.equalsOrBothBlank, the merged row is tied to no list.
				if (!StringUtils.equalsOrBothBlank(oldItem.getListId(), pItem.getListId())) {
					oldItem.setListId("");
				}

				// Written under the old row's uuid, so the existing pantry entry keeps its
				// identity and pItem's uuid is never stored.
				instance.getWritableDatabase().insertWithOnConflict("PANTRY", null, pantryContentValues(oldItem),
						SQLiteDatabase.CONFLICT_REPLACE);
				merged = true;

				oldCursor.close();
				break;
			}
		}
		// The cursor was already closed on the merged path, so it is closed here only when nothing
		// matched.
		if (!merged) {
			oldCursor.close();
			instance.getWritableDatabase().insertWithOnConflict("PANTRY", null, pantryContentValues(pItem),
					SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	public static void updatePantryItem(ListItem pItem) {
		ContentValues cv = pantryContentValues(pItem);
		instance.getWritableDatabase().update("PANTRY", cv, stringEquals("_id", pItem.getUuid()), null);	
	}

	public static void deletePantryItem(ListItem item) {
		instance.getWritableDatabase().delete("PANTRY", DatabaseHelper.stringEquals("_id", item.getUuid()), null);
	}

	public static void purgeUnsyncedPantry() {
		instance.getWritableDatabase().delete("PANTRY", DatabaseHelper.numberNotEquals("last_synced_ms", 0), null);
	}

	/**
	 * Unlike markItemDeleted, this stamps mod_ms with the current time itself.
	 */
	public static void markPantryDeleted(String uuid) {
		ContentValues cv = new ContentValues();
		cv.put("mod_ms", CalendarUtils.getNetworkAdjustedTimeMillis());
		cv.put("del", 1);
		instance.getWritableDatabase().update("PANTRY", cv,  
				DatabaseHelper.stringEquals("_id", uuid), null);
	}

	public static void markPantryItemDeleted(ListItem pItem) {
		markPantryDeleted(pItem.getUuid());
	}

	// --- Catalog ---
	public static ArrayList getAllCatalogItems() {
		// Most-used items first; ties are sorted by name. Soft-deleted rows are included.
		ArrayList catalogList = new ArrayList();
		Cursor c = instance.getReadableDatabase().rawQuery(
				"SELECT * FROM CATALOG ORDER BY times_used DESC,item_name ASC", null);

		while (c.moveToNext()) {
			catalogList.add(catalogItemFromCursor(c));
		}
		c.close();

		return catalogList;
	}

	public static ArrayList getDeletedCatalogItems() {
		ArrayList catalogList = new ArrayList();
		Cursor c = instance.getReadableDatabase().rawQuery(
				"SELECT * FROM CATALOG WHERE " + numberNotEquals("del", 1)
						+ " ORDER BY times_used DESC,item_name ASC", null);

		if (c.getCount() <= 0) {
			c.close();
		} else {
			while (c.moveToNext()) {
				catalogList.add(catalogItemFromCursor(c));
			}
			c.close();
		}
		return catalogList;
	}
	
	/**
	 * Returns at most size rows, newest last_bought_ms first, skipping items never bought (0) and
	 * soft-deleted ones. For example, size 3 with five matching rows returns the three newest;
	 * size 0 or less returns an empty list.
	 */
	public static ArrayList getRecentlyBoughtCatalogItems(int size) {
		ArrayList catalogList = new ArrayList();
		Cursor c = instance.getReadableDatabase().rawQuery(
				"SELECT * FROM CATALOG WHERE " + numberNotEquals("del", 1)
						+ " AND " + numberNotEquals("last_bought_ms", 0) 
						+ " ORDER BY last_bought_ms DESC,item_name ASC", null);

		int i = 0;
		if (c.getCount() <= 0) {
			c.close();
		} else {
			while (c.moveToNext()) {
				if (size > i) {
					catalogList.add(catalogItemFromCursor(c));
					i++;
				} else {
					break;
				}
			}
			c.close();
		}
		return catalogList;
	}

	/**
	 * Returns the rows whose mod_ms is non-zero, most-used first.
	 */
	public static ArrayList getUnmodifiedCatalogItems() {
		ArrayList list = new ArrayList();
		Cursor c = instance.getReadableDatabase().rawQuery(
				"SELECT * FROM CATALOG WHERE "
						+ numberNotEquals("mod_ms", 0)
						+ " ORDER BY times_used DESC,item_name ASC", null);
		while (c.moveToNext()) {
			list.add(catalogItemFromCursor(c));
		}
		c.close();
		return list;
	}

	public static ArrayList getCatalogItemsByCategory(int countryId) {
		ArrayList itemList = new ArrayList();
		Cursor c = instance.getReadableDatabase().rawQuery(
				"SELECT * FROM CATALOG WHERE " + numberEquals("ctry_val", countryId)
						+ " ORDER BY times_used DESC,item_name ASC", null);
		while (c.moveToNext()) {
			itemList.add(catalogItemFromCursor(c));
		}
		c.close();
		return itemList;
	}

	/**
	 * times_used is forced to 1. Because CONFLICT_REPLACE deletes a row that clashes on _id or on
	 * the case-insensitive name, re-inserting an existing item resets its count to 1.
	 */
	public static void insertCatalogItem(CatalogItem cItem) {
		ContentValues cv = catalogContentValues(cItem);
		// This key is added after catalogContentValues, so it applies only to this insert and not
		// to updates.
		cv.put("times_used", 1);

		// If the item has the same name it is overwritten.
		instance.getWritableDatabase().insertWithOnConflict("CATALOG", null, cv,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * With CONFLICT_IGNORE, a row that clashes on _id or name is left as it was and nothing is
	 * written; a new row gets times_used 0 from the column default.
	 */
	public static void replaceCatalogItem(CatalogItem item) {
		ContentValues cv = catalogContentValues(item);

		instance.getWritableDatabase().insertWithOnConflict("CATALOG", null, cv,
				SQLiteDatabase.CONFLICT_IGNORE);
	}

	/**
	 * The name match ignores case through the column's NOCASE collation. Any exception, for
	 * example a clash with another row's name, is swallowed, so the caller cannot tell whether the
	 * update happened.
	 */
	public static void updateCatalogItemByName(CatalogItem cItem) {
		try {
			ContentValues cv = catalogContentValues(cItem);
			instance.getWritableDatabase().update("CATALOG", cv, "item_name = ?",
					new String[] { cItem.getItemName() });
		} catch (Exception e) {
		}
	}

	public static void updateCatalogItemById(CatalogItem cItem) {
		try {
			ContentValues cv = catalogContentValues(cItem);
			instance.getWritableDatabase().update("CATALOG", cv, "_id = ?",
					new String[] { cItem.getUuid() });
		} catch (Exception e) {
		}
	}

	/**
	 * Matches the name without regard to case and stamps mod_ms so the change is picked up as a
	 * local modification.
	 */
	public static void updateLastBought(String itemName, long date) {
		ContentValues cv = new ContentValues();
		cv.put("last_bought_ms", date);
		cv.put("mod_ms", CalendarUtils.getNetworkAdjustedTimeMillis());

		instance.getWritableDatabase().update("CATALOG", cv, "item_name = ?",
				new String[] { itemName });
	}

	/**
	 * amnt is placed into the SQL as an integer and the name is bound as an argument; a negative
	 * amnt lowers the count.
	 */
	public static void incrementTimesUsed(CatalogItem item, int amnt) {
		instance.getWritableDatabase().execSQL(
				"UPDATE CATALOG SET times_used=times_used+" + amnt
						+ " WHERE item_name= ? ",
				new String[] { item.getItemName() });
	}

	public static void moveCategoryItems(Country fromCatagory, Country toCatagory) {
		changeCategory(fromCatagory.getCountryId(), toCatagory.getCountryId());
	}

	/**
	 * Re-points every CATALOG row from one ctry_val to another, soft-deleted ones included, and
	 * stamps them as modified now; the list, pantry and bundle tables are not touched.
	 */
	public static void changeCategory(int fromValue, int toValue) {
		long nowMillis = CalendarUtils.getNetworkAdjustedTimeMillis();

		ContentValues cv = new ContentValues();
		cv.put("ctry_val", toValue);
		cv.put("mod_ms", nowMillis);
		instance.getWritableDatabase().update("CATALOG", cv,
				numberEquals("ctry_val", fromValue), null);
	}

	public static void deleteCatalogItemByName(String item) {
		instance.getWritableDatabase().delete("CATALOG", "item_name = ?", new String[] { item });
	}

	public static void purgeUnsyncedCatalog() {
		instance.getWritableDatabase().delete("CATALOG", DatabaseHelper.numberNotEquals("last_synced_ms", 0), null);
	}

	public static void markCatalogItemDeleted(String item) {
		ContentValues cv = softDeleteValues();
		instance.getWritableDatabase().update("CATALOG", cv, "item_name = ?",
				new String[] { item });
	}

	/**
	 * A null name returns null without a query. Only rows with del exactly 0 are considered, and
	 * the unique name allows at most one match.
	 */
	public static CatalogItem getCatalogItemByName(String itemName) {
		CatalogItem itemData = null;
		if (itemName != null) {
			Cursor cursor = instance.getReadableDatabase().rawQuery(
					"SELECT * FROM CATALOG WHERE item_name = ? " + " AND "
							+ numberEquals("del", 0), new String[] { itemName });
			cursor.getCount();
			if (cursor.getCount() == 0) {
				cursor.close();
			} else {
				cursor.moveToNext();
				itemData = catalogItemFromCursor(cursor);
				cursor.close();
			}
		}
		return itemData;
	}

	/**
	 * The code is bound as text; the INTEGER affinity of upc turns a numeric string into a number
	 * before comparing. Returns the first non-deleted match, or null.
	 */
	public static CatalogItem getCatalogItemByUpc(String upc) {
		CatalogItem itemData;
		Cursor cursor = instance.getReadableDatabase().rawQuery(
				"SELECT * FROM CATALOG WHERE upc = ? AND "
						+ numberNotEquals("del", 1), new String[] { upc });
		cursor.getCount();
		if (cursor.getCount() == 0) {
			cursor.close();
			itemData = null;
		} else {
			cursor.moveToNext();
			itemData = DatabaseHelper.catalogItemFromCursor(cursor);
			cursor.close();
		}
		return itemData;
	}

	// --- Multilists ---
	public static void insertMultiLists(ArrayList multiLists) {
		// Uses updateMultiList, so lists that have no row yet are not added; insertMultiList is
		// the one that creates rows.
		for (ShoppingList multiList : (ArrayList<ShoppingList>) multiLists) {
			updateMultiList(multiList);
		}
	}

	public static void insertMultiList(ShoppingList multiList) {
		ContentValues cv = multiListContentValues(multiList);

		instance.getWritableDatabase().insertWithOnConflict("MULTILISTS", null,
				cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Overwrites every column, including list_item_count, for the row with this id.
	 */
	public static void updateMultiList(ShoppingList multiList) {
		ContentValues cv = multiListContentValues(multiList);

		instance.getWritableDatabase().update( "MULTILISTS", cv,
				DatabaseHelper.stringEquals("_id", multiList.getId()), null);
	}

	public static void deleteMultiList(ShoppingList multiList) {
		instance.getWritableDatabase().delete("MULTILISTS",  
				DatabaseHelper.stringEquals("_id", multiList.getId()), null);
	}

	public static void purgeUnsyncedMultiLists() {
		instance.getWritableDatabase().delete("MULTILISTS", DatabaseHelper.numberNotEquals("last_synced_ms", 0), null);
	}

	public static void markMultiListDeleted(ShoppingList multiList) {
		ContentValues cv = new ContentValues();
		cv.put("del", 1);
		cv.put("mod_ms", CalendarUtils.getNetworkAdjustedTimeMillis());
		instance.getWritableDatabase().update("MULTILISTS", cv,  
				DatabaseHelper.stringEquals("_id", multiList.getId()), null);
	}

	/**
	 * Indexes 0 to 6 follow the MULTILISTS column order; list_item_count becomes the list's
	 * position.
	 */
	private static ShoppingList multiListFromCursor(Cursor c) {
		ShoppingList tlist = new ShoppingList(c.getString(0));
		tlist.setListName(c.getString(1));
		tlist.setValue(c.getInt(2));
		tlist.setModifiedMs(c.getLong(3));
		tlist.setServerModifiedMs(c.getLong(4));
		tlist.setDeleteFlag(c.getInt(5));
		tlist.setPosition(c.getInt(6));
		return tlist;
	}

	public static ArrayList getAllMultiLists() {
		ArrayList list = null;
		Cursor c = instance.getReadableDatabase().rawQuery( "SELECT * FROM MULTILISTS", null);
		list = new ArrayList();
		while (c.moveToNext()) {
			list.add(multiListFromCursor(c));
		}
		c.close();

		return list;
	}
	
	/**
	 * Each list's position is replaced by its count of status-2, non-deleted items, so the stored
	 * list_item_count is not used here. This costs one extra query per list.
	 */
	public static ArrayList getActiveMultiLists() {
		ArrayList list = new ArrayList();
		Cursor c = instance.getReadableDatabase().rawQuery( "SELECT * FROM MULTILISTS WHERE " + numberNotEquals("del", 1), null);
		while (c.moveToNext()) {
			ShoppingList shoppingList = multiListFromCursor(c);
			// getListItemsWithStatus opens and closes its own cursor while c is still being read.
			ArrayList purchased = getListItemsWithStatus(shoppingList.getId(), 2);
			shoppingList.setPosition(purchased.size());
			list.add(shoppingList);
		}
		c.close();
		return list;
	}

	// --- Categories ---
	private static Country categoryFromCursor(Cursor c) {
		// Indexes 0 to 8 follow the CATEGORIES column order; the merged column is read into the
		// flags.
		Country category = new Country(c.getString(0));
		category.setCountryName(c.getString(1));
		category.setCountryId(c.getInt(2));
		category.setValue(c.getInt(3));
		category.setBackgroundImage(c.getInt(4));
		category.setModifiedMs(c.getLong(5));
		category.setServerModifiedMs(c.getLong(6));
		category.setDeleted(c.getInt(7));
		category.setFlags(c.getInt(8));
		return category;
	}

	public static ArrayList getAllCategories() {
		ArrayList catagoryList = null;
		Cursor c = instance.getReadableDatabase().rawQuery(
				"SELECT * FROM CATEGORIES", null);
		catagoryList = new ArrayList();
		while (c.moveToNext()) {
			catagoryList.add(categoryFromCursor(c));
		}
		c.close();
		return catagoryList;
	}

	public static ArrayList getDeletedCategories() {
		ArrayList catagoryList = new ArrayList();
		Cursor c = instance.getReadableDatabase().rawQuery(
				"SELECT * FROM CATEGORIES WHERE " + numberNotEquals("del", 1),
				null);
		while (c.moveToNext()) {
			catagoryList.add(categoryFromCursor(c));
		}
		c.close();
		return catagoryList;
	}

	/**
	 * Filters on both del and merged not being 1; as with every not-equals filter here, a NULL in
	 * either column drops the row.
	 */
	public static ArrayList getDeletedMergedCategories() {
		ArrayList catagoryList = new ArrayList();
		Cursor c = instance.getReadableDatabase().rawQuery(
				"SELECT * FROM CATEGORIES WHERE " + numberNotEquals("del", 1)
						+ " AND " + numberNotEquals("merged", 1), null);
		while (c.moveToNext()) {
			catagoryList.add(categoryFromCursor(c));
		}
		c.close();
		return catagoryList;
	}

	public static ArrayList getMergedCategories() {
		ArrayList catagoryList = new ArrayList();
		Cursor c = instance.getReadableDatabase().rawQuery(
				"SELECT * FROM CATEGORIES WHERE "
						+ numberNotEquals("merged", 1), null);
		while (c.moveToNext()) {
			catagoryList.add(categoryFromCursor(c));
		}
		c.close();
		return catagoryList;
	}

	public static void insertCategories(ArrayList categories) {
		for (Country category : (ArrayList<Country>) categories) {
			insertCategory(category);
		}
	}

	public static void insertCategory(Country category) {
		ContentValues cv = categoryContentValues(category);

		// If the item has the same uuid it is overwritten.
		instance.getWritableDatabase().insertWithOnConflict("CATEGORIES", null,
				cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public static void updateCategory(Country category) {
		ContentValues cv = categoryContentValues(category);

		instance.getWritableDatabase().update("CATEGORIES", cv, stringEquals("_id", category.getUuid()), null);
	}

	/**
	 * Removes every category whose mod_ms is at most 1,000,000,000,000 ms before now, whether or
	 * not it is flagged deleted.
	 */
	public static void purgeOldCategories() {
		long cutoff = CalendarUtils.getNetworkAdjustedTimeMillis() - 1000000000000l;
		instance.getWritableDatabase().delete(
				"CATEGORIES", numberAtMost("mod_ms", cutoff), null);
	}

	public static void deleteCategory(Country category) {
		instance.getWritableDatabase().delete(
				"CATEGORIES", DatabaseHelper.stringEquals("_id", category.getUuid()), null);
	}

	public static void purgeUnsyncedCategories() {
		instance.getWritableDatabase().delete("CATEGORIES", numberNotEquals("last_synced_ms", 0), null);
	}
	
	/**
	 * The values come from the category object, so its own mod_ms is kept. Catalog rows are moved
	 * to ctry_val 0 before the category row is flagged.
	 */
	public static void markCategoryDeleted(Country category) {
		ContentValues cv = categoryContentValues(category);
		cv.put("del", 1);
		// Runs as a separate update, outside any transaction, before the category row is written.
		changeCategory(category.getCountryId(), 0);

		instance.getWritableDatabase().update("CATEGORIES", cv, stringEquals("_id", category.getUuid()), null);
	}

	// --- Bundles ---
	private static ItemBundle bundleFromCursor(Cursor c) {
		// Index 6 is times_used, which ends up as the bundle's position.
		ItemBundle bundle = new ItemBundle(c.getString(0));
		bundle.setBundleName(c.getString(1));
		bundle.setValue(c.getInt(2));
		bundle.setModifiedMs(c.getLong(3));
		bundle.setServerModifiedMs(c.getLong(4));
		bundle.setDeleted(c.getInt(5));
		bundle.setPosition(c.getInt(6));
		return bundle;
	}

	/**
	 * Reads only id, name, sort_val and times_used as the position; the other bundle fields are
	 * not set by this method.
	 */
	private static ItemBundle bundleSummaryFromCursor(Cursor c) {
		ItemBundle bundle = new ItemBundle(c.getString(0));
		bundle.setBundleName(c.getString(1));
		bundle.setValue(c.getInt(2));
		bundle.setPosition(c.getInt(6));
		return bundle;
	}

	public static ArrayList getAllBundles() {
		ArrayList bundleList = new ArrayList();
		Cursor c = instance.getReadableDatabase().rawQuery(
				"SELECT * FROM BUNDLES", null);
		while (c.moveToNext()) {
			bundleList.add(bundleFromCursor(c));
		}
		c.close();
		return bundleList;
	}

	public static ArrayList getActiveBundles() {
		ArrayList bundleList = new ArrayList();
		Cursor c = instance.getReadableDatabase().rawQuery(
				"SELECT * FROM BUNDLES WHERE " + numberEquals("del", 0), null);
		while (c.moveToNext()) {
			bundleList.add(bundleFromCursor(c));
		}
		c.close();
		return bundleList;
	}
	
	public static ArrayList getDeletedBundles() {
		ArrayList bundleList = new ArrayList();
		Cursor c = instance.getReadableDatabase().rawQuery(
				"SELECT * FROM BUNDLES WHERE " + numberNotEquals("del", 1), null);
		while (c.moveToNext()) {
			bundleList.add(bundleFromCursor(c));
		}
		c.close();
		return bundleList;
	}

	/**
	 * Returns an empty string, not null, when no bundle has this id.
	 */
	public static String getBundleName(String bundleUUID) {
		String bundleName = "";
		Cursor cursor = instance.getReadableDatabase().rawQuery(
				"SELECT bundle_name FROM BUNDLES WHERE "
						+ stringEquals("_id", bundleUUID), null);
		if (cursor.moveToFirst()) {
			bundleName = cursor.getString(0);
		}
		cursor.close();
		return bundleName;
	}

	/**
	 * An update, as in insertMultiLists, so existing rows keep their times_used.
	 */
	public static void insertBundles(ArrayList bundles) {
		for (ItemBundle bundle : (ArrayList<ItemBundle>) bundles) {
			updateBundle(bundle);
		}
	}

	/**
	 * A REPLACE on _id, so an existing bundle's times_used falls back to the default of 1.
	 */
	public static void insertBundle(ItemBundle bundle) {
		ContentValues cv = bundleContentValues(bundle);
		instance.getWritableDatabase().insertWithOnConflict("BUNDLES", null,
				cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Leaves times_used alone because bundleContentValues does not contain it.
	 */
	public static void updateBundle(ItemBundle bundle) {
		ContentValues cv = bundleContentValues(bundle);

		instance.getWritableDatabase().update("BUNDLES", cv, stringEquals("_id", bundle.getUuid()), null);
	}

	/**
	 * Matches bundle_name exactly; every bundle sharing that name is incremented.
	 */
	public static void incrementBundleTimesUsed(String bundleName, int amnt) {
		instance.getWritableDatabase().execSQL(
				"UPDATE BUNDLES SET times_used=times_used+" + amnt
						+ " WHERE bundle_name = ?", new String[] { bundleName });
	}

	/**
	 * Only the name changes; mod_ms is not stamped.
	 */
	public static void renameBundle(ItemBundle bundle) {
		ContentValues cv = new ContentValues();
		cv.put("bundle_name", bundle.getBundleName());

		instance.getWritableDatabase().update("BUNDLES", cv, stringEquals("_id", bundle.getUuid()), null);
	}

	/**
	 * The bundle row and its items get del and a fresh mod_ms, so the delete wins the next sync.
	 */
	public static void markBundleDeleted(ItemBundle bundle) {
		// The bundle row takes mod_ms from the passed bundle, while its items get the current
		// network-adjusted time.
		ContentValues cv = new ContentValues();
		cv.put("del", 1);
		cv.put("mod_ms", bundle.getModifiedMs());

		ContentValues cvItems = new ContentValues();
		cvItems.put("del", 1);
		cvItems.put("mod_ms", CalendarUtils.getNetworkAdjustedTimeMillis());

		instance.getWritableDatabase().update("BUNDLES", cv, stringEquals("_id", bundle.getUuid()), null);
		instance.getWritableDatabase().update("BUNDLEITEMS", cvItems, 
				DatabaseHelper.stringEquals("bundle_id", bundle.getUuid()), null);
	}

	/**
	 * Removes only the BUNDLES row; its BUNDLEITEMS rows stay in their table.
	 */
	public static void deleteBundle(ItemBundle bundle) {
		instance.getWritableDatabase().delete("BUNDLES", DatabaseHelper.stringEquals("_id", bundle.getUuid()), null);
	}

	public static void purgeUnsyncedBundles() {
		instance.getWritableDatabase().delete( "BUNDLES", DatabaseHelper.numberNotEquals("last_synced_ms", 0), null);
	}

	public static ArrayList getAllBundleItems() {
		return bundleItemsFromCursor(instance.getReadableDatabase().rawQuery( "SELECT * FROM BUNDLEITEMS", null));
	}
	
	/**
	 * Returns the rows whose del is not 1.
	 */
	public static ArrayList getDeletedBundleItems() {
		return bundleItemsFromCursor(instance.getReadableDatabase().rawQuery( "SELECT * FROM BUNDLEITEMS WHERE "
				+ numberNotEquals("del", 1), null));
	}

	public static ArrayList getBundleItemsByName(String bundleName) {
		String bundleId = "";
		Cursor c = instance.getReadableDatabase().rawQuery(
				"SELECT * FROM BUNDLES WHERE bundle_name = ?",
				new String[] { bundleName });
		// When several bundles share the name, the last row read supplies the id. With no match,
		// the id stays empty and the item query looks for bundle_id = ''.
		while (c.moveToNext()) {
			bundleId = c.getString(0);
		}
		c.close();

		// Soft-deleted bundle items are left out.
		ArrayList itemList = bundleItemsFromCursor(instance.getReadableDatabase()
				.rawQuery(
						"SELECT * FROM BUNDLEITEMS WHERE "
								+ stringEquals("bundle_id", bundleId)
								+ " AND " + numberNotEquals("del", 1), null));

		return itemList;
	}

	public static ArrayList getBundleItems(String bundleKey) {
		return bundleItemsFromCursor(instance.getReadableDatabase().rawQuery(
				"SELECT * FROM BUNDLEITEMS WHERE "
						+ stringEquals("bundle_id", bundleKey), null));
	}

	public static ArrayList getActiveBundleItems(String bundleKey) {
		return bundleItemsFromCursor(instance.getReadableDatabase().rawQuery(
				"SELECT * FROM BUNDLEITEMS WHERE "
						+ stringEquals("bundle_id", bundleKey) + " AND "
						+ numberNotEquals("del", 1), null));
	}

	/**
	 * Same one-transaction batching as insertItems.
	 */
	public static void insertBundleItems(List itemList) {
		instance.beginTransaction();
		for (ListItem item : (List<ListItem>) itemList) {
			instance.insertBundleItem(item);
		}
		instance.commitTransaction();
	}

	public static void insertBundleItem(ListItem item) {
		ContentValues cv = bundleItemContentValues(item);

		instance.getWritableDatabase().insertWithOnConflict("BUNDLEITEMS", null,
				cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public static void updateBundleItem(ListItem item) {
		ContentValues cv = bundleItemContentValues(item);

		instance.getWritableDatabase().update("BUNDLEITEMS", cv, stringEquals("_id", item.getUuid()), null);
	}

	public static void deleteBundleItem(ListItem item) {
		instance.getWritableDatabase().delete("BUNDLEITEMS", stringEquals("_id", item.getUuid()), null);
	}

	public static void purgeUnsyncedBundleItems() {
		instance.getWritableDatabase().delete( "BUNDLEITEMS", DatabaseHelper.numberNotEquals("last_synced_ms", 0), null);
	}

	/**
	 * Starts from the item's full values, so every column is rewritten, and mod_ms comes from the
	 * item as it is.
	 */
	public static void markBundleItemDeleted(ListItem item) {
		ContentValues cv = bundleItemContentValues(item);
		cv.put("del", 1);
		instance.getWritableDatabase().update("BUNDLEITEMS", cv, 
				DatabaseHelper.stringEquals("_id", item.getUuid()), null);
	}
	
	//--- Sync helpers ---
	public static void insertLastModified(String key, long timeMs) {
		// key is the primary key, so REPLACE keeps one timestamp per key.
		ContentValues cv = new ContentValues();
		cv.put("key", key);
		cv.put("mod_ms", timeMs);

		instance.getWritableDatabase().insertWithOnConflict("LAST_MODIFIED_MILLIS", null,
				cv, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	/**
	 * Records the network-adjusted current time for the key.
	 */
	public static void touchLastModified(String key) {
		insertLastModified(key, CalendarUtils.getNetworkAdjustedTimeMillis());
	}

	/**
	 * Returns 0 when the key has never been stored. For any key except
	 * "deviceTimeOffsetFromServer", a stored time in the future is clamped to now and saved back.
	 * For example, a stored 2,000 with now at 1,500 returns 1,500 and stores 1,500.
	 */
	public static long getLastModified(String key) {
		long lastModified = -1;
		Cursor cursor = instance.getReadableDatabase().rawQuery( "SELECT * FROM LAST_MODIFIED_MILLIS WHERE "
				+ DatabaseHelper.stringEquals("key", key), null );
		// The initial -1 is always overwritten: by 0 here, or by the stored value below.
		if (cursor.getCount() <= 0) {
			cursor.close();
			lastModified = 0;
		} else {
			cursor.moveToNext();
			lastModified = cursor.getLong(1);
			cursor.close();
			// This key is skipped by the clamp, so its stored value is returned as it is.
			if (!key.equals("deviceTimeOffsetFromServer")) {
				long currentTime = CalendarUtils.getNetworkAdjustedTimeMillis();
				if (lastModified > currentTime) {
					// If this is a time in the future something went wrong, reset to
					// now.
					lastModified = currentTime;
					DatabaseHelper.insertLastModified(key, currentTime);
				}
			}
		}
		return lastModified;
	}
}
