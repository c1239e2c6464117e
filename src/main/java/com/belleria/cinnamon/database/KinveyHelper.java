/*
 * Wraps the Kinvey client behind static methods that share two fields, prefs and client, both set
 * by init, which must run first because many methods read prefs directly or through isSyncEnabled.
 * Nearly every cloud call is skipped silently unless the process-wide enabled flag is on, and data
 * calls also need the syncing preference and a logged-in user, so a skipped call never reaches its
 * listener. Fetches are incremental: they ask for records whose last-modified metadata is no more
 * than 3 s older than the stored sync time for that collection. Saves upload a copy whose text
 * fields take a Base64 marker form when they hold special characters, and the sync methods chain
 * collection syncs through listener steps.
 */
package com.belleria.cinnamon.database;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.google.api.client.json.GenericJson;
import com.belleria.cinnamon.items.ItemBundle;
import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.items.Country;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.ShoppingList;
import com.belleria.cinnamon.lists.SidebarItems;
import com.belleria.cinnamon.util.CalendarUtils;
import com.belleria.cinnamon.util.StringUtils;
import com.kinvey.android.AsyncUser;
import com.kinvey.android.Client;
import com.kinvey.java.Query;

import java.util.UUID;

/**
 * Helper class that abstracts away the Kinvey SDK classes and methods
 */
public class KinveyHelper {
    /**
     * Set only by init; isSyncEnabled, the counter and the dummy-id logic dereference it, so they
     * fail if init has not run.
     */
    private static SharedPreferences prefs;
    /**
     * Built by init and cleared by reset. isUserLoggedIn2 tolerates null, but disablePush,
     * register, verifyPremium and the other direct getClient users assume init has built it.
     */
    private static Client client;

    public static void init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // A second init keeps the existing client, and an init while disabled stores prefs but
        // builds no client; reset followed by init builds a fresh one.
        if (isKinveyEnabled() && client == null) {
            client = new Client.Builder(context.getApplicationContext()).build();
        }
    }

    /**
     * Drops the reference only: there is no logout and no push change, and isUserLoggedIn2 reports
     * false until init builds a new client.
     */
    public static void reset() {
        client = null;
    }

    public static void initPush(final Application application) {
        // Push is set up only for an enabled, sync-on, logged-in session, and initialize runs only
        // when push is not already on.
        if (isKinveyEnabled() && KinveyHelper.isSyncEnabled()
                && KinveyHelper.isUserLoggedIn2()) {
            try {
                if (!client.push().isPushEnabled()) {
                    client.push().initialize(application);
                }
            } catch (Exception e) {
                // Any failure during push setup is logged and swallowed, so it never reaches the
                // caller.
                Log.e("KinveyHelper", "", e);
            }
        }
    }

    /**
     * Guarded only by the enabled flag, so it needs a built client; logoutUser calls it only after
     * isUserLoggedIn2 has confirmed one.
     */
    public static void disablePush() {
        if (isKinveyEnabled()) {
            client.push().disablePush();
        }
    }

    /**
     * Saves a placeholder list record to MULTILISTS under one id kept in prefs. Its delete flag is
     * 1 and its list name is the marker that fetchMultilists filters out, so fetchMultilists does
     * not return it.
     */
    public static void sendDummyPushItem() {
        if (isKinveyEnabled() && isSyncEnabled() && isUserLoggedIn2()) {
            ShoppingList dummyItem = new ShoppingList();
            String idString = prefs.getString("prefDummyItemToSendPushNotifId",
                    "A&%%*^&&");
            // The default string means no id is stored yet, so a random UUID is created and saved;
            // later calls reuse that id instead of making a new record each time.
            if (idString.equals("A&%%*^&&")) {
                idString = UUID.randomUUID().toString();
                prefs.edit().putString("prefDummyItemToSendPushNotifId", idString)
                        .apply();
            }
            dummyItem.setId(idString);
            dummyItem.setDeleteFlag(1);
            dummyItem.setListName("IGNORE_%#!#^.");
            // CloudOpCounterCallback counts a successful save; a failed save is ignored.
            KinveyHelper.getClient()
                    .appData("MULTILISTS", ShoppingList.class)
                    .save(dummyItem, new CloudOpCounterCallback());
        }
    }

    private static boolean kinveyEnabled = true;

    /**
     * True unless setKinveyEnabled(false) ran in this process; every isKinveyEnabled guard in this
     * class then stops.
     */
    public static boolean isKinveyEnabled() {
        return kinveyEnabled;
    }

    /**
     * Turning the flag off keeps any built client, and turning it back on builds none; only init
     * creates the client.
     */
    public static void setKinveyEnabled(boolean enabled) {
        kinveyEnabled = enabled;
    }

    /**
     * User preference that defaults to on when never set; it needs prefs from init.
     */
    public static boolean isSyncEnabled() {
        return prefs.getBoolean("prefSyncingEnabled", true);
    }

    public static Client getClient() {
        return client;
    }

    public static void register(final String username, final String password,
                                String email, String purchaseToken,
                                final LoginListener loginListener) {
        // The account gets a trimmed, lowercased username and a trimmed password, while
        // LoginCallback receives the values as passed in. Email and purchase token are put on the
        // user before create, so they are sent with it. When disabled, the listener is never
        // called.
        if (isKinveyEnabled()) {
            AsyncUser user = getClient().user();
            user.put("email", email);
            user.put("purchase_token", purchaseToken);
            user.create(username.trim().toLowerCase(), password.trim(),
                    new LoginCallback(username, password, loginListener));
        }
    }

    public static void notifyDone(String message, DoneListener doneListener) {
        // The listener is optional; a null one makes this a no-op.
        if (doneListener != null) doneListener.onDone();
    }

    /**
     * The listener hears only that no account has this username; when one exists it is not
     * called.
     */
    public static void findUsername(String username, DoneListener notFoundListener) {
        // While disabled nothing is looked up and the listener is never called.
        if (isKinveyEnabled()) {
            getClient().user().exists(username, new UsernameLookupCallback(notFoundListener));
        }
    }

    public static void resetPassword(final String username,
                                     final VoidListener resetListener) {
        if (isKinveyEnabled()) {
            // PasswordResetCallback receives the outcome; while disabled, the listener is never
            // called.
            getClient().user().resetPassword(username,
                    new PasswordResetCallback(resetListener));
        }
    }

    /**
     * Login to Kinvey.
     *
     * Only logs in if no user is currently logged in.
     *
     * @param username the local username
     * @param password the local password
     * @param loginSuccess listener to receive login status changes
     */
    public static void login(String username, String password,
                                    final UserListener loginSuccess) {
        if (isKinveyEnabled()) {
            // When a user is already logged in, loginSuccess hears nothing, so a caller that needs
            // the callback must use forceLogin or check isUserLoggedIn2 first.
            if (!getClient().user().isUserLoggedIn()) {
                getClient().user().login(username, password,
                        new LoginSuccessCallback(loginSuccess));
            } else {
                Log.i("KinveyHelper",
                        "Explicit Login didn't run, a user already logged in");
            }
        }
    }

    /**
     * Login to Kinvey. Logs out any current user before attempting
     * to log in.
     *
     * @param username the local username
     * @param password the local password
     * @param loginSuccess listener to receive login status changes
     */
    public static void forceLogin(String username, String password,
                                  final UserListener loginSuccess) {
        if (isKinveyEnabled()) {
            // The current user is logged out, with sync times cleared, before login, so login's
            // own already-logged-in check does not skip these credentials.
            if (isUserLoggedIn2())
                forceLogout();
            login(username, password, loginSuccess);
        }
    }

    public static boolean isUserLoggedIn2() {
        boolean isLoggedIn2 = false;
        // Reads only the flag and the client, so unlike isSyncEnabled it returns false instead of
        // failing before init or after reset.
        if (isKinveyEnabled() && client != null && client.user() != null) {
            isLoggedIn2 = getClient().user().isUserLoggedIn();
        }
        return isLoggedIn2;
    }

    public static void forceLogout() {
        logoutUser(true);
    }

    public static void logoutUser(boolean forceLogout) {
        if (isKinveyEnabled()) {
            // Nothing happens when no user is logged in, so the dummy id and sync times stay as
            // they are.
            if (isUserLoggedIn2()) {
                // Push is disabled and the username is logged while the session still exists; only
                // then is logout executed.
                disablePush();
                Log.i("KinveyHelper",
                        "Logging Out Of User: "
                                + getClient().user().getUsername());
                getClient().user().logout().execute();
                // A new random dummy id makes the next sendDummyPushItem save a fresh record
                // instead of reusing the previous account's one.
                prefs.edit()
                        .putString("prefDummyItemToSendPushNotifId", UUID.randomUUID().toString())
                        .apply();
                // Only a forced logout clears the stored sync times, which the incremental fetch
                // queries read; a plain logout keeps them.
                if (forceLogout) {
                    // The catalog version lives in the same table but is no sync time: wiping it
                    // would seed the catalog again (racing the sidebar) after every login.
                    long catalogVersion = DatabaseHelper.getLastModified("keyCatalogVersion");
                    DatabaseHelper.clearLastModified();
                    DatabaseHelper.insertLastModified("keyCatalogVersion", catalogVersion);
                }
            }
        }
    }

    /**
     * Same as the two-argument form with a null listener.
     */
    @Deprecated
    public static void verifyPremium(String purchaseToken) {
        verifyPremium(purchaseToken, null);
    }

    /**
     * Not guarded by the enabled, sync or login checks, so it needs a built client. It sends the
     * token as the purchaseToken parameter to the VerifyPremium custom endpoint, and
     * PurchaseVerificationCallback gets the listener even when it is null.
     */
    @Deprecated
    public static void verifyPremium(String purchaseToken,
                                     PurchaseResultListener purchaseListener) {
        GenericJson params = new GenericJson();
        params.put("purchaseToken", purchaseToken);
        getClient().customEndpoints().callEndpoint("VerifyPremium", params,
                new PurchaseVerificationCallback(purchaseListener));
    }

    // Run a full sync of all relevant data to Kinvey
    public static void syncEverything(StringListener callback) {
        Log.i("KinveyHelper", "syncEverything() Running");
        // The attempt time is touched before the chain starts, so it changes even when an early
        // stage fails. Items run first; each later stage (multilists, catalog, categories,
        // bundles) starts only after the previous one reports success and the step's delay has
        // passed.
        DatabaseHelper.touchLastModified("prefLastSyncAttemptDateMillis");
        syncItems(new SyncEverythingStep(callback));
    }

    // Same as Sync Everything, but excludes the Catalog sync
    public static void syncEverythingExceptCatalog(StringListener callback) {
        Log.i("KinveyHelper", "syncEverythingExceptCatalog() Running");
        // Same order as syncEverything without the catalog stage: items, multilists, categories,
        // bundles.
        DatabaseHelper.touchLastModified("prefLastSyncAttemptDateMillis");
        syncItems(new SyncEverythingExceptCatalogStep(callback));
    }

    // Sync everything, including the Catalog only if it is due
    public static void syncCatalogOrEverything() {
        // With a null callback, the steps skip their ITEMS report.
        syncCatalogOrEverythingWith(null);
    }

    public static void syncCatalogOrEverythingWith(StringListener callback) {
        // The Catalog is synced at most once a day unless a sync is pending
        DatabaseHelper.touchLastModified("prefLastSyncAttemptDateMillis");
        // Example: the window is 1000*60*60*24 = 86,400,000 ms. A catalog sync 3 hours ago with no
        // pending flag takes the catalog-free path; one 25 hours ago, or prefCatalogSyncPending
        // set to true, runs everything. The attempt time is touched here and again by the chosen
        // method.
        if ((CalendarUtils.getNetworkAdjustedTimeMillis()
                - DatabaseHelper.getLastModified("lastCatalogSync")) < (1000 * 60 * 60 * 24)
                && !prefs.getBoolean("prefCatalogSyncPending", false)) {
            syncEverythingExceptCatalog(callback);
        } else {
            syncEverything(callback);
        }
    }

    // Sync minimal data (Items)
    public static void syncMinimum(SyncListener callback) {
        // Runs only the items sync, handing the given listener straight to ItemSyncHandler; unlike
        // the larger syncs, it records no attempt time.
        Log.i("KinveyHelper", "syncMinimum() Running");
        syncItems(callback);
    }

    /**
     * Query the Kinvey database for matching Items.
     */
    public static void fetchItems(final PurchasesListener itemListener, Query q) {
        // If any guard fails, nothing is fetched and itemListener is never called, which also
        // halts any sync chain waiting on it.
        if (isKinveyEnabled() && isSyncEnabled() && isUserLoggedIn2()) {
            // A null query becomes an empty Query, which applies no filter.
            if(q == null) q = new Query();
            getClient().appData("ITEMS", ListItem.class).get(q,
                    new ItemsFetchCallback(itemListener));
        }
    }

    public static void fetchItems(final PurchasesListener itemListener) {
        // Incremental query: with lastItemsSync at 10,000 ms, records whose _kmd.lmt is at or
        // after 7,000 ms are returned, so records modified in the last 3 s before the stored time
        // may be delivered again.
        Query q = new Query().greaterThanEqualTo("_kmd.lmt", 
                    CalendarUtils.formatUtcTimestamp(DatabaseHelper.getLastModified("lastItemsSync") - 3000));
        fetchItems(itemListener, q);

    }

    public static void syncItems(final SyncListener syncListener) {
        // Wraps the listener in ItemSyncHandler and uses the incremental fetch, so the listener
        // hears nothing when the fetch guards fail.
        fetchItems(new ItemSyncHandler(syncListener));
    }

    /**
     * Save an item to the cloud.
     *
     * @param item
     *            The item to be saved.
     */
    public static void saveListItem(final ListItem item) {
        saveListItem(item, null);
    }

    public static void saveListItem(final ListItem item,
                                    final PurchaseListener purchaseSavedListener) {
        if (isKinveyEnabled() && isSyncEnabled() && KinveyHelper.isUserLoggedIn2()) {
            // The preferred user id is set on the caller's item, not only on the copy; if
            // prefUserId is unset, a new random UUID is used for this save alone, because it is
            // not written back.
            item.setPreferredUserId(prefs.getString("prefUserId",
                        UUID.randomUUID().toString()));
            
            String itemName = item.getName();
            String itemNotes = item.getNotes();
            
            // Encoding is applied only to the copy, so the caller's item keeps readable text for
            // local use.
            ListItem itemCopy = ListItem.copy(item);
            
            // Text with special characters is uploaded Base64-encoded behind a marker prefix
            if(StringUtils.hasSpecialChars(itemCopy.getName())) {
                String encoded = Base64.encodeToString(
                            item.getName().getBytes(), Base64.NO_WRAP);
                encoded = "!$B64@#" + encoded;
                itemCopy.setName(encoded);
            }

            if(StringUtils.hasSpecialChars(itemCopy.getNotes())) {
                String encoded = Base64.encodeToString(
                            item.getNotes().getBytes(), Base64.NO_WRAP);
                encoded = "!$B64@#" + encoded;
                itemCopy.setNotes(encoded);
            }
            
            if(StringUtils.hasSpecialChars(itemCopy.getNameExtra())) {
                String encoded = Base64.encodeToString(
                            item.getNameExtra().getBytes(), Base64.NO_WRAP);
                encoded = "!$B64@#" + encoded;
                itemCopy.setNameExtra(encoded);
            }

            // The handler receives the plain name and notes, plus the original item rather than
            // the encoded copy.
            getClient().appData("ITEMS", ListItem.class).save(itemCopy,
                    new ItemSaveHandler(itemName, itemNotes, purchaseSavedListener,
                            item));
        }
    }

    public static void fetchMultilists(final TransactionsListener lists, Query q) {
        if (isKinveyEnabled() && isSyncEnabled() && KinveyHelper.isUserLoggedIn2()) {
            if(q == null) q = new Query();
            // Added to every query, caller-supplied ones included, so the dummy record from
            // sendDummyPushItem is excluded.
            q.notEqual("list_name", "IGNORE_%#!#^.");
            getClient().appData("MULTILISTS", ShoppingList.class).get(
                    q, new MultilistsFetchHandler(lists));
        }
    }

    public static void fetchMultilists(final TransactionsListener lists) {
        // Same 3 s overlap as fetchItems, measured from lastMultilistsSync.
        Query q = new Query().greaterThanEqualTo("_kmd.lmt", 
                CalendarUtils.formatUtcTimestamp(DatabaseHelper.getLastModified("lastMultilistsSync") - 3000));
        fetchMultilists(lists, q);
    }

    public static void syncMultilists() {
        syncMultilistsWith(null);
    }

    public static void syncMultilistsWith(SyncListener syncListener) {
        fetchMultilists(new MultilistSyncHandler(syncListener));
    }

    public static void saveMultilist(ShoppingList list,
                                     final TransactionListener saveCallback) {
        if (isKinveyEnabled() && isSyncEnabled() && KinveyHelper.isUserLoggedIn2()) {
            String listName = list.getListName();
            // Only the list name is encoded, and only on the copy; the handler gets the plain name
            // and the original list.
            ShoppingList copy = ShoppingList.copyOf(list);
            if(StringUtils.hasSpecialChars(copy.getListName())) {
                String encoded = Base64.encodeToString(
                            list.getListName().getBytes(), Base64.NO_WRAP);
                encoded = "!$B64@#" + encoded;
                copy.setListName(encoded);
            }
            getClient().appData("MULTILISTS", ShoppingList.class).save(
                    copy, new MultilistSaveHandler(listName, saveCallback, list));
        }
    }

    public static void saveMultilist(ShoppingList list) {
        saveMultilist(list, null);
    }

    /**
     * Same guards and null-query rule as fetchItems; CatalogItemsCallback delivers the CATALOG
     * records.
     */
    public static void fetchCatalogItems(final CatalogItemsListener catalog, Query q) {
        if (isKinveyEnabled() && isSyncEnabled() && KinveyHelper.isUserLoggedIn2()) {
            if(q == null) q = new Query();
            getClient().appData("CATALOG", CatalogItem.class).get(
                    q, new CatalogItemsCallback(catalog));
        }
    }

    public static void fetchCatalogItems(final CatalogItemsListener catalog) {
        // The overlap window is based on lastCatalogSync, the same time
        // syncCatalogOrEverythingWith uses to decide whether a catalog sync is due.
        Query q = new Query().greaterThanEqualTo("_kmd.lmt", 
                CalendarUtils.formatUtcTimestamp(DatabaseHelper.getLastModified("lastCatalogSync") - 3000));                
        fetchCatalogItems(catalog, q);
    }

    public static void syncCatalog() {
        syncCatalogWith(null);
    }

    public static void syncCatalogWith(SyncListener syncListener) {
        fetchCatalogItems(new CatalogSyncHandler(syncListener));
    }

    public static void saveCatalogItem(CatalogItem item) {
        // Encodes only the item name on the copy, using the same marker form as saveListItem.
        if (isKinveyEnabled() && isSyncEnabled() && KinveyHelper.isUserLoggedIn2()) {
            String itemName = item.getItemName();
            CatalogItem copy = CatalogItem.copy(item);
            if(StringUtils.hasSpecialChars(copy.getItemName())) {
                String encoded = Base64.encodeToString(
                            item.getItemName().getBytes(), Base64.NO_WRAP);
                encoded = "!$B64@#" + encoded;
                copy.setItemName(encoded);
            }
            getClient().appData("CATALOG", CatalogItem.class).save(copy,
                    new CatalogItemSaveCallback(itemName, item));
        }
    }

    /**
     * Records of the CATEGORIES collection are mapped to the Country type; guards and null-query
     * handling match fetchItems.
     */
    public static void fetchCategories(final CategoriesListener categories, Query q) {
        if (isKinveyEnabled() && isSyncEnabled() && KinveyHelper.isUserLoggedIn2()) {
            if(q == null) q = new Query();
            getClient().appData("CATEGORIES", Country.class).get(
                    q, new CategoriesFetchCallback(categories));
        }
    }

    public static void fetchCategories(final CategoriesListener categories) {
        // The overlap window starts 3 s before lastCategoriesSync.
        Query q = new Query().greaterThanEqualTo("_kmd.lmt", 
                CalendarUtils.formatUtcTimestamp(DatabaseHelper.getLastModified("lastCategoriesSync") - 3000));                
        fetchCategories(categories, q);
    }

    public static void syncCategories() {
        syncCategoriesWith(null);
    }

    public static void syncCategoriesWith(SyncListener syncListener) {
        fetchCategories(new CategoriesSyncHandler(syncListener));
    }

    public static void saveCategory(Country category) {
        if (isKinveyEnabled() && isSyncEnabled() && KinveyHelper.isUserLoggedIn2()) {
            String categoryName = category.getCountryName();
            Country copy = Country.copy(category);
            // Encodes only the category name, on the copy.
            if(StringUtils.hasSpecialChars(copy.getCountryName())) {
                String encoded = Base64.encodeToString(
                            category.getCountryName().getBytes(), Base64.NO_WRAP);
                encoded = "!$B64@#" + encoded;
                copy.setCountryName(encoded);
            }
            getClient().appData("CATEGORIES", Country.class).save(copy,
                    new CategorySaveCallback(categoryName, category));
        }
    }

    /**
     * BUNDLES records are read as ItemBundle with the same guards; the timed form below keys on
     * lastBundleObjectsSync.
     */
    public static void fetchBundles(final BundlesListener bundles, Query q) {
        if (isKinveyEnabled() && isSyncEnabled() && KinveyHelper.isUserLoggedIn2()) {
            if(q == null) q = new Query();
            getClient().appData("BUNDLES", ItemBundle.class).get(
                    q, new BundlesFetchCallback(bundles));
        }
    }

    public static void fetchBundles(final BundlesListener bundles) {
        Query q = new Query().greaterThanEqualTo("_kmd.lmt", 
                CalendarUtils.formatUtcTimestamp(DatabaseHelper.getLastModified("lastBundleObjectsSync") - 3000));                
        fetchBundles(bundles, q);
    }

    public static void syncBundles(SyncListener syncListener) {
        // Bundles are the last stage of both sync chains, so when called from them the listener
        // here is a sync-date step.
        fetchBundles(new BundlesSyncHandler(syncListener));
    }

    public static void saveBundle(ItemBundle bundle) {
        if (isKinveyEnabled() && isSyncEnabled() && KinveyHelper.isUserLoggedIn2()) {
            String bundleName = bundle.getBundleName();
            ItemBundle copy = ItemBundle.copy(bundle);
            // Only the bundle name is encoded; the callback gets the plain name and the original
            // bundle.
            if(StringUtils.hasSpecialChars(copy.getBundleName())) {
                String encoded = Base64.encodeToString(
                            bundle.getBundleName().getBytes(), Base64.NO_WRAP);
                encoded = "!$B64@#" + encoded;
                copy.setBundleName(encoded);
            }
            getClient().appData("BUNDLES", ItemBundle.class).save(copy,
                    new BundleSaveCallback(bundleName, bundle));
        }
    }

    // Later of the given time and the modified time of an item with status 1 or 3
    static long latestModified(long lastFetchMs, ListItem item) {
        // Example: lastFetchMs 5,000 with a status-1 item modified at 8,000 gives 8,000; a
        // status-2 item at 8,000 or a status-3 item at 4,000 gives 5,000.
        long transactionModified = lastFetchMs;

        if (item.getStatus() == 1
                || item.getStatus() == 3) {
            if (item.getModifiedMs() > lastFetchMs) {
                transactionModified = item.getModifiedMs();
            }
        }
        return transactionModified;
    }

    // Keeps the server time read from the item's metadata before the item is written locally
    static void stampListItem(ListItem item) {
        item.setServerModifiedMs(item.getServerModifiedMs());
    }

    // Add the item to the local catalog, or merge it into the existing entry and add 1 to its times used
    private static void updateCatalogFromPurchase(ListItem purchase) {
        CatalogItem catalogItem = CatalogItem.fromListItem(purchase);
        if (purchase.getStatus() == 4) {
            catalogItem.setLastBoughtMs(purchase.getModifiedMs());
        }

        CatalogItem prevCatalogItem = DatabaseHelper.getCatalogItemByName(
                catalogItem.getItemName());
        if (prevCatalogItem == null) {
            catalogItem.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
            DatabaseHelper.insertCatalogItem(catalogItem);
        } else {
            if (catalogItem.getModifiedMs() > prevCatalogItem
                    .getModifiedMs()) {
                if (prevCatalogItem.getLastBoughtMs()
                        > catalogItem.getLastBoughtMs()) {
                    catalogItem.setLastBoughtMs(prevCatalogItem
                            .getLastBoughtMs());
                }
                DatabaseHelper.incrementTimesUsed(catalogItem, 1);
                if (!catalogItem.isSameAs(prevCatalogItem)) {
                    DatabaseHelper.updateCatalogItemByName(catalogItem);
                }
                SidebarItems.clear();
            }
        }
    }

    private static void updateCatalogFromItem(ListItem purchase) {
        CatalogItem catalogItem = CatalogItem.fromListItem(purchase);
        CatalogItem prevCatalogItem = DatabaseHelper.getCatalogItemByName(
                catalogItem.getItemName());
        if (prevCatalogItem == null) {
            catalogItem.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
            DatabaseHelper.insertCatalogItem(catalogItem);
        } else {
            if (catalogItem.getModifiedMs() > prevCatalogItem
                    .getModifiedMs()) {
                if (prevCatalogItem.getLastBoughtMs()
                        > catalogItem.getLastBoughtMs()) {
                    catalogItem.setLastBoughtMs(prevCatalogItem
                            .getLastBoughtMs());
                }
                DatabaseHelper.incrementTimesUsed(catalogItem, 1);
                if (!catalogItem.isSameAs(prevCatalogItem)) {
                    DatabaseHelper.updateCatalogItemByName(catalogItem);
                }
                SidebarItems.clear();
            }
        }
    }

    /**
     * Read-add-write of an int preference that starts from 0; each call adds 1, and nothing in
     * this class resets it. Successful dummy saves and item fetches call it.
     */
    static void incrementCloudOperationsCounter() {
        prefs.edit()
                .putInt("prefTodaysCloudOperationsCounter",
                        prefs.getInt("prefTodaysCloudOperationsCounter", 0)
                                + 1).apply();
    }
}
