/*
 * Holds shared string constants: two path prefixes wrapped in slashes, key names matching each
 * WearableGroceryItem field, and keys for a multilist's name, id, sort value and active flag.
 */
package com.belleria.cinnamon_shared;

public class WearableUtils {
    public static final String BUY_LIST_ITEMS_PATH = "/buy/";
    public static final String MULTILISTS_PATH = "/multilists/";
    public static final String ITEM_ID = "com.belleria.cinnamon.id";
    public static final String ITEM_NAME = "com.belleria.cinnamon.name";
    public static final String ITEM_AMOUNT_TEXT = "com.belleria.cinnamon.amount_text";
    public static final String ITEM_LIST_ID = "com.belleria.cinnamon.list_id";
    public static final String ITEM_MOD_MS = "com.belleria.cinnamon.mod_ms";
    public static final String ITEM_CHECKED = "com.belleria.cinnamon.checked";
    public static final String ITEM_DELETED = "com.belleria.cinnamon.deleted";
    /**
     * The split literal is joined at compile time into one constant string, the same as if it were
     * written whole.
     */
    public static final String ITEM_INCREMENTING_SORT_VALUE = "com.belleria.cinnamon" + ".item_incrementing_sort_value";
    public static final String MULTILIST_NAME = "com.belleria.cinnamon.multilist_name";
    public static final String MULTILIST_ID = "com.belleria.cinnamon.multilist_id";
    public static final String MULTILIST_SORT_VALUE = "com.belleria.cinnamon.multilist_s" + "ort_value";
    public static final String MULTILIST_IS_ACTIVE_ONE = "com.belleria.cinnamon.multil" + "ist_is_active_one";
}
