/*
 * Drives the app under Robolectric as a user and the system would, to check account sign-up,
 * login, logout and password reset, and each sync path, against a cloud kept in a per-test
 * temporary folder. Every test starts the main screen with the premium flags set and signs up
 * through the login screen. It then changes data locally, or through a separately built Client
 * that saves the way another device would. Next it triggers a sync by login, push broadcast, wifi
 * receiver, periodic extras or the main screen's own timer, and reads the outcome from
 * DatabaseHelper and from the folder's JSON files. Shared static state is reset by freshStatics
 * before each test and again between app instances.
 */
package com.belleria.cinnamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.PeriodicSync;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.belleria.cinnamon.activity.CloudActivity;
import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.activity.LoginActivity;
import com.belleria.cinnamon.adapter.CloudSyncAdapter;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.items.ItemBundle;
import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.items.Country;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.ShoppingList;
import com.belleria.cinnamon.lists.BundleManager;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.lists.ListManager;
import com.belleria.cinnamon.lists.SidebarItems;
import com.belleria.cinnamon.receiver.WifiReceiver;
import com.belleria.cinnamon.service.GCMService;
import com.belleria.cinnamon.service.SyncService;
import com.belleria.cinnamon.util.CalendarUtils;
import com.kinvey.android.Client;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** J14 cloud account (sign up, log in, reset, log out) and J15 sync with the local cloud. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {

    /**
     * Content authority the sync adapter is registered under; both the periodic-sync lookup and
     * the resolver's sync status are read with it.
     */
    private static final String AUTHORITY = "com.belleria.cinnamon.provider";

    /**
     * JUnit creates this folder fresh for each test and deletes it afterwards, so every test
     * starts with an empty cloud.
     */
    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    private Application app;

    @Before
    public void sharedCloudFolder() {
        app = RuntimeEnvironment.getApplication();
        // the first start's catalog task fills the sidebar list off the main thread while the main
        // screen sorts it (a race outside the cloud code); run tasks in turn to keep clear of it
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The app's cloud reads and writes under this folder, which is where cloudEntity and the
        // reset check look; forgetCloudFolder clears the property so it does not reach other test
        // classes.
        System.setProperty("cloudDir", cloud.getRoot().getPath());
        // Static singletons left by an earlier test would otherwise carry its database helper,
        // lists, session and broadcast receivers into this one.
        freshStatics();
    }

    @After
    public void forgetCloudFolder() {
        System.clearProperty("cloudDir");
    }

    @Test
    public void signUpSyncsAListThatASecondInstanceReceivesAtLogin() throws Exception {
        ListPagerActivity pager = startApp();
        ShoppingList party = new ShoppingList();
        party.setListName("Party");
        party.touchModified();
        ListManager.addList(party);
        ListItem crisps = ListItem.parseItem("Crisps", party.getId());
        pager.getBuyListAdapter().addEntry(crisps);
        // Bread goes to the current main list, whose id the preferences hold, so the merge check
        // at the end of the test has an entry to find.
        pager.getBuyListAdapter().addEntry(ListItem.parseItem("Bread", prefs().getString("prefItemListName", "")));
        Settle.forMillis(500);

        signUp(pager, "Ann");
        assertEquals("Ann", prefs().getString("prefKinveyUsername", ""));
        // Cloud entities are keyed by the local id, with the list's name under list_name and an
        // item's owning list under list_id.
        assertEquals("Party", cloudEntity("MULTILISTS", party.getId()).getString("list_name"));
        assertEquals(party.getId(), cloudEntity("ITEMS", crisps.getUuid()).getString("list_id"));

        // a second app instance: empty database and preferences, the same cloud folder
        newInstance();
        // After newInstance the database is empty, so the item can only come back through the
        // login sync.
        pager = startApp();
        assertNull(DatabaseHelper.getItemById(crisps.getUuid()));
        LoginActivity login = openLogin(pager);
        // The account was signed up as "Ann"; logging in as "ann" must still succeed, so user
        // names are matched without regard to case.
        type(login, "ann", "secret", null);
        login.findViewById(R.id.button_TextView).performClick();
        // A longer wait than sign-up's, since login also downloads and merges the account's lists
        // and items.
        Settle.forMillis(15000);

        assertTrue(login.isFinishing());
        assertTrue(KinveyHelper.isUserLoggedIn2());
        assertEquals("Party", ListManager.findById(party.getId()).getListName());
        assertTrue(spinnerLists(pager).contains("Party"));
        ListItem received = DatabaseHelper.getItemById(crisps.getUuid());
        assertEquals("Crisps", received.getName());
        assertEquals(party.getId(), received.getListId());
        // this instance's own Main List was merged into the account's: the screen shows that one
        assertEquals(ListManager.findByName("Main List").getId(), prefs().getString("prefItemListName", ""));
        assertEquals("Bread", pager.getBuyListAdapter().getEntries().get(0).getName());
    }

    @Test
    public void logOutThenAWrongPasswordIsRefusedAndAResetIsRecorded() throws Exception {
        ListPagerActivity pager = startApp();
        signUp(pager, "Bob");

        // logged in, the cloud button opens the account screen; its menu logs out
        pager.findViewById(R.id.cloud_Button).performClick();
        Intent started = shadowOf(pager).getNextStartedActivity();
        assertEquals(CloudActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started intent so the account screen gets exactly the extras the main
        // screen sent.
        CloudActivity account = Robolectric.buildActivity(CloudActivity.class, started).setup().get();
        assertEquals("Logged in as Bob", account.getSupportActionBar().getTitle().toString());
        shadowOf(account).clickMenuItem(R.id.menu_item_login_fragment_logout);
        assertFalse(KinveyHelper.isUserLoggedIn2());
        assertEquals("You have logged out", ShadowToast.getTextOfLatestToast());

        // Once logged out, the same cloud button opens the login screen again instead of the
        // account screen.
        LoginActivity login = openLogin(pager);
        type(login, "Bob", "wrong", null);
        login.findViewById(R.id.button_TextView).performClick();
        Settle.forMillis(2000);
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
        assertFalse(KinveyHelper.isUserLoggedIn2());
        assertFalse(login.isFinishing());
        // After a refused login the button is enabled again, so the user can retry without leaving
        // the screen.
        assertTrue(login.findViewById(R.id.button_TextView).isEnabled());

        // Switches the form to reset mode, so the same button then requests a reset instead of
        // logging in.
        login.findViewById(R.id.forgotPassword_TextView).performClick();
        login.findViewById(R.id.button_TextView).performClick();
        Settle.forMillis(2000);
        assertEquals("Password reset email sent", ShadowToast.getTextOfLatestToast());
        String resets = new String(Files.readAllBytes(new File(cloud.getRoot(), "password_resets.json").toPath()));
        // The reset record must hold the lowercased user name and a non-null id; the file text is
        // the failure message.
        assertTrue(resets, resets.contains("\"user\":\"bob\"") && !resets.contains("\"_id\":null"));
        assertFalse(KinveyHelper.isUserLoggedIn2());
    }

    @Test
    public void anItemChangedOnBothSidesKeepsTheNewerOnceAPushArrives() throws Exception {
        ListPagerActivity pager = startApp();
        String list = prefs().getString("prefItemListName", "");
        ListItem milk = ListItem.parseItem("Milk", list);
        ListItem eggs = ListItem.parseItem("Eggs", list);
        pager.getBuyListAdapter().addEntry(milk);
        pager.getBuyListAdapter().addEntry(eggs);
        signUp(pager, "Cy");
        // the main screen binds GCMService, so pushes come to it as a local broadcast
        assertNotNull(nextStartedService(null));

        // offline here, the milk is changed later than on the other device, the eggs earlier
        long milkTime = DatabaseHelper.getItemById(milk.getUuid()).getModifiedMs();
        long eggsTime = DatabaseHelper.getItemById(eggs.getUuid()).getModifiedMs();
        // With syncing off, these local edits stay local until the push triggers a sync.
        prefs().edit().putBoolean("prefSyncingEnabled", false).commit();
        changeLocally(milk.getUuid(), 3, milkTime + 2);
        changeLocally(eggs.getUuid(), 2, eggsTime + 1);
        changeOnOtherDevice(milk.getUuid(), 9, milkTime + 1);
        changeOnOtherDevice(eggs.getUuid(), 6, eggsTime + 2);
        prefs().edit().putBoolean("prefSyncingEnabled", true).commit();

        app.sendOrderedBroadcast(push("other-device-id/1"), null);
        // A zero wait still runs what the broadcast queued, so the receiver can start GCMService
        // before the next line looks for it.
        Settle.forMillis(0);
        // The receiver's started intent is turned into a real service, then bound as the main
        // screen binds it and given the command, which sends the push on as a local broadcast.
        Robolectric.buildService(GCMService.class, nextStartedService("com.google.android.c2dm.intent.RECEIVE"))
                .create().bind().startCommand(0, 1);
        Settle.forMillis(10000);

        assertEquals(3, DatabaseHelper.getItemById(milk.getUuid()).getAmount(), 0.001);
        assertEquals(3, cloudEntity("ITEMS", milk.getUuid()).getDouble("amnt"), 0.001);
        assertEquals(6, DatabaseHelper.getItemById(eggs.getUuid()).getAmount(), 0.001);
        assertEquals(6, cloudEntity("ITEMS", eggs.getUuid()).getDouble("amnt"), 0.001);
    }

    @Test
    public void aRegistrationResultWithoutASenderReachesTheService() {
        // Unlike push(), this intent has no "from" extra; the receiver must still forward it to
        // GCMService with the REGISTRATION action.
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").addCategory("com.belleria.cinnamon")
                .setPackage("com.belleria.cinnamon").putExtra("registration_id", "reg-1"), null);
        Settle.forMillis(0);
        assertNotNull(nextStartedService("com.google.android.c2dm.intent.REGISTRATION"));
    }

    @Test
    public void wifiRunsTheSyncAdapterForCatalogCategoriesAndBundlesOnlyWhenLastSyncIsOld() throws Exception {
        ListPagerActivity pager = startApp();
        signUp(pager, "Dee");
        Account[] accounts = AccountManager.get(app).getAccountsByType("com.belleria.cinnamon");
        // Sign-up must register exactly one system account of the app's type, which the sync
        // adapter then runs under.
        assertEquals(1, accounts.length);

        // another device adds a catalog item, a category and a bundle
        Client otherDevice = new Client.Builder(app).build();
        long now = CalendarUtils.getNetworkAdjustedTimeMillis();
        CatalogItem cake = new CatalogItem();
        cake.setItemName("Birthday cake");
        cake.setModifiedMs(now);
        otherDevice.appData("CATALOG", CatalogItem.class).save(cake, null);
        Country garden = new Country();
        garden.setCountryName("Garden");
        garden.setModifiedMs(now);
        otherDevice.appData("CATEGORIES", Country.class).save(garden, null);
        ItemBundle picnic = new ItemBundle();
        picnic.setBundleName("Picnic");
        picnic.setModifiedMs(now);
        otherDevice.appData("BUNDLES", ItemBundle.class).save(picnic, null);
        // and a bundle made here while offline
        ItemBundle barbecue = new ItemBundle();
        barbecue.setBundleName("Barbecue");
        barbecue.setModifiedMs(now);
        // Written straight to the database, so only a sync can upload it.
        DatabaseHelper.insertBundle(barbecue);
        Settle.forMillis(500);

        // synced just now: wifi coming up does not sync again
        runSyncAdapter(accounts[0], wifiConnected());
        assertNull(DatabaseHelper.getCatalogItemByName("Birthday cake"));

        // a day later it syncs everything, the catalog included
        for (String key : new String[] {"prefLastSyncDateMillis", "prefLastSyncAttemptDateMillis", "lastCatalogSync"}) {
            DatabaseHelper.insertLastModified(key, now - 2 * 24 * 3600 * 1000L);
        }
        runSyncAdapter(accounts[0], wifiConnected());
        assertNotNull(DatabaseHelper.getCatalogItemByName("Birthday cake"));
        assertNotNull(categoryNamed("Garden"));
        assertNotNull(bundleNamed("Picnic"));
        // The same run also uploads the bundle made offline here.
        assertEquals("Barbecue", cloudEntity("BUNDLES", barbecue.getUuid()).getString("bundle_name"));
    }

    @Test
    public void aPushWithNothingBoundSyncsThroughTheAdapterOnlyWhenThereAreLocalChanges() throws Exception {
        ListPagerActivity pager = startApp();
        String list = prefs().getString("prefItemListName", "");
        ListItem tea = ListItem.parseItem("Tea", list);
        pager.getBuyListAdapter().addEntry(tea);
        signUp(pager, "Eve");
        Account account = AccountManager.get(app).getAccountsByType("com.belleria.cinnamon")[0];
        long now = CalendarUtils.getNetworkAdjustedTimeMillis();
        // The cloud copy of tea becomes amount 4, one millisecond newer than the local copy.
        changeOnOtherDevice(tea.getUuid(), 4, DatabaseHelper.getItemById(tea.getUuid()).getModifiedMs() + 1);

        // nothing changed here: the push brings nothing down
        runSyncAdapter(account, pushWithNothingBound());
        assertEquals(1, DatabaseHelper.getItemById(tea.getUuid()).getAmount(), 0.001);

        ListItem coffee = ListItem.parseItem("Coffee", list);
        coffee.setModifiedMs(now);
        // Inserted directly with the current time, which gives this device a local change to send.
        DatabaseHelper.insertItem(coffee);
        runSyncAdapter(account, pushWithNothingBound());
        assertEquals("Coffee", cloudEntity("ITEMS", coffee.getUuid()).getString("item_name"));
        // With local changes present, the sync uploads the coffee and also brings down tea's newer
        // cloud amount.
        assertEquals(4, DatabaseHelper.getItemById(tea.getUuid()).getAmount(), 0.001);
    }

    @Test
    public void theSyncAdapterRegisteredAtLoginSyncsPeriodicallyOnceHalfTheFrequencyHasPassed() throws Exception {
        ListPagerActivity pager = startApp();
        String list = prefs().getString("prefItemListName", "");
        ListItem rice = ListItem.parseItem("Rice", list);
        pager.getBuyListAdapter().addEntry(rice);
        signUp(pager, "Gus");
        Account account = AccountManager.get(app).getAccountsByType("com.belleria.cinnamon")[0];
        assertTrue(ContentResolver.getSyncAutomatically(account, AUTHORITY));
        PeriodicSync periodic = ContentResolver.getPeriodicSyncs(account, AUTHORITY).get(0);
        // 3 × 60 × 60 = 10,800 seconds, which is the 180-minute frequency the later comment halves
        // to 90 minutes.
        assertEquals(3 * 60 * 60, periodic.period);
        changeOnOtherDevice(rice.getUuid(), 5, DatabaseHelper.getItemById(rice.getUuid()).getModifiedMs() + 1);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wifi is made the active network for both adapter runs below.
        shadowOf(connectivity).setActiveNetworkInfo(wifiInfo());

        // synced a moment ago: the periodic run skips
        runSyncAdapter(account, periodic.extras);
        assertEquals(1, DatabaseHelper.getItemById(rice.getUuid()).getAmount(), 0.001);

        // 100 minutes on, over half of the 180-minute frequency: it syncs
        long before = CalendarUtils.getNetworkAdjustedTimeMillis() - 100 * 60000L;
        DatabaseHelper.insertLastModified("prefLastSyncDateMillis", before);
        DatabaseHelper.insertLastModified("prefLastSyncAttemptDateMillis", before);
        runSyncAdapter(account, periodic.extras);
        assertEquals(5, DatabaseHelper.getItemById(rice.getUuid()).getAmount(), 0.001);
    }

    @Test
    public void theMainScreenSyncsPeriodicallyAtTheChosenFrequency() throws Exception {
        // Set before the main screen starts, so the screen picks up a one-minute frequency from
        // the first run.
        prefs().edit().putInt("prefCloudSyncFrequencyMins", 1).commit();
        ListPagerActivity pager = startApp();
        String list = prefs().getString("prefItemListName", "");
        ListItem jam = ListItem.parseItem("Jam", list);
        pager.getBuyListAdapter().addEntry(jam);
        signUp(pager, "Flo");
        changeOnOtherDevice(jam.getUuid(), 7, DatabaseHelper.getItemById(jam.getUuid()).getModifiedMs() + 1);

        // a minute on, the last attempt is still too recent
        Settle.forMillis(61000);
        assertEquals(1, DatabaseHelper.getItemById(jam.getUuid()).getAmount(), 0.001);
        // another minute on, over a minute since the last attempt: it syncs
        DatabaseHelper.insertLastModified("prefLastSyncAttemptDateMillis",
                CalendarUtils.getNetworkAdjustedTimeMillis() - 61000);
        Settle.forMillis(61000);
        assertEquals(7, DatabaseHelper.getItemById(jam.getUuid()).getAmount(), 0.001);
    }

    // --- the app as a user drives it ---

    private ListPagerActivity startApp() {
        // the premium check in front of the cloud screens: this user has premium
        prefs().edit().putBoolean("prefIsPremium", true).putBoolean("prefIsAppGratisPremium", true).commit();
        // setup runs create, start, resume and visible, so the main screen is fully shown before
        // the test touches it.
        ListPagerActivity pager = Robolectric.buildActivity(ListPagerActivity.class).setup().get();
        // Leaves time for the first start's seeding tasks to finish before the test reads lists or
        // the database.
        Settle.forMillis(3000);
        return pager;
    }

    /** The cloud button of the main screen, as a signed-out premium user taps it. */
    private LoginActivity openLogin(ListPagerActivity pager) {
        pager.findViewById(R.id.cloud_Button).performClick();
        // The main screen starts login for a result; the test builds login from that intent, and
        // the result is never delivered back to the main screen here.
        ShadowActivity.IntentForResult started = shadowOf(pager).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        Settle.forMillis(500);
        return login;
    }

    private void signUp(ListPagerActivity pager, String name) {
        LoginActivity login = openLogin(pager);
        login.findViewById(R.id.signup_TextView).performClick();
        type(login, name, "secret", name.toLowerCase() + "@example.com");
        login.findViewById(R.id.button_TextView).performClick();
        Settle.forMillis(10000);
        // A finishing login screen and a logged-in session are what every caller relies on before
        // it goes on.
        assertTrue(login.isFinishing());
        assertTrue(KinveyHelper.isUserLoggedIn2());
    }

    private void type(LoginActivity login, String user, String password, String email) {
        ((EditText) login.findViewById(R.id.username_EditText)).setText(user);
        ((EditText) login.findViewById(R.id.password_EditText)).setText(password);
        // Login passes a null email and leaves that field as it is.
        if (email != null) ((EditText) login.findViewById(R.id.email_EditText)).setText(email);
    }

    /** An edit made on this device, as the item editor stores it. */
    private static void changeLocally(String id, double amount, long modifiedMs) {
        ListItem item = DatabaseHelper.getItemById(id);
        item.setAmount(amount);
        item.setModifiedMs(modifiedMs);
        // The modified time is set by the caller, not taken from the clock, so a test decides
        // which side counts as newer.
        DatabaseHelper.updateItem(item);
    }

    /** Another device of the same user saves its copy of the item to the cloud. */
    private void changeOnOtherDevice(String id, double amount, long modifiedMs) {
        ListItem item = DatabaseHelper.getItemById(id);
        item.setAmount(amount);
        item.setModifiedMs(modifiedMs);
        // The copy keeps the local id, so the cloud entity of the same item is replaced while the
        // local row stays as it was.
        new Client.Builder(app).build().appData("ITEMS", ListItem.class).save(item, null);
    }

    // --- what the system delivers ---

    private static Intent push(String message) {
        // Action, category and package aim the intent at the app's push receiver; the message goes
        // in "msg" and the sender in "from".
        return new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.belleria.cinnamon")
                .setPackage("com.belleria.cinnamon").putExtra("from", "123456789").putExtra("msg", message);
    }

    private static Intent nextStartedService(String action) {
        Intent intent;
        // Drains Robolectric's queue of started services, dropping every intent it passes over, so
        // a later call will not see services skipped here.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(GCMService.class.getName())
                    && (action == null ? intent.getAction() == null : action.equals(intent.getAction()))) {
                return intent;
            }
        }
        return null;
    }

    private static NetworkInfo wifiInfo() {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    }

    private Bundle wifiConnected() {
        // The receiver is called directly with a connected wifi state, as the system would deliver
        // it.
        new WifiReceiver().onReceive(app, new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, wifiInfo()));
        // Returns the extras of the sync the receiver requested under AUTHORITY; runSyncAdapter
        // asserts they are non-null, so the receiver must request a sync even when the run then
        // does nothing.
        return ShadowContentResolver.getStatus(null, AUTHORITY).syncExtras;
    }

    private Bundle pushWithNothingBound() {
        // Created and started without a bind, so no bound screen receives the push and the service
        // takes the path that requests an adapter sync.
        Robolectric.buildService(GCMService.class, push("other-device-id/2")).create().startCommand(0, 1);
        Settle.forMillis(1500);
        return ShadowContentResolver.getStatus(null, AUTHORITY).syncExtras;
    }

    /** What the sync manager does with a requested sync: runs SyncService's adapter. */
    private void runSyncAdapter(Account account, Bundle extras) {
        assertNotNull(extras);
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        // Binding with the sync-adapter action is what creates the static adapter read on the next
        // line.
        assertNotNull(service.onBind(new Intent("android.content.SyncAdapter")));
        CloudSyncAdapter adapter = ReflectionHelpers.getStaticField(SyncService.class, "syncAdapter");
        // Run directly on the test thread with no provider client, as the sync manager would run
        // the requested sync.
        adapter.onPerformSync(account, extras, AUTHORITY, null, new SyncResult());
        Settle.forMillis(12000);
    }

    // --- reading the results ---

    private JSONObject cloudEntity(String collection, String id) throws Exception {
        File file = new File(cloud.getRoot(), "appdata/" + collection + ".json");
        // Each collection file is one JSON object keyed by entity id; an absent id makes
        // getJSONObject throw, which fails the test.
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8")).getJSONObject(id);
    }

    /** The list names the main screen's list spinner offers. */
    private static ArrayList<String> spinnerLists(ListPagerActivity pager) {
        Spinner spinner = pager.findViewById(R.id.lists_Spinner);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            names.add(((ShoppingList) spinner.getAdapter().getItem(i)).getListName());
        }
        return names;
    }

    private static Country categoryNamed(String name) {
        // The database returns an untyped list, so the unchecked cast is where the element type
        // gets fixed.
        for (Country c : (ArrayList<Country>) DatabaseHelper.getAllCategories()) {
            if (c.getCountryName().equals(name)) return c;
        }
        return null;
    }

    private static ItemBundle bundleNamed(String name) {
        for (ItemBundle b : (ArrayList<ItemBundle>) DatabaseHelper.getAllBundles()) {
            if (b.getBundleName().equals(name)) return b;
        }
        return null;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Clears what one app instance keeps: its database, its preferences and its session. */
    private void newInstance() {
        // The helper is closed before its file is deleted, so no open connection keeps the old
        // data.
        DatabaseHelper.getInstance(app).close();
        app.deleteDatabase(DatabaseHelper.DATABASE_NAME);
        prefs().edit().clear().commit();
        // Clearing the stored session and push preferences makes the second instance start logged
        // out, while the cloud folder stays shared.
        app.getSharedPreferences("kinvey_local_session", 0).edit().clear().commit();
        app.getSharedPreferences("kinvey_local_push", 0).edit().clear().commit();
        freshStatics();
    }

    private static void freshStatics() {
        // A null instance makes the next getInstance open a new helper on the current database
        // file.
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(BundleManager.class, "bundles", null);
        ReflectionHelpers.setStaticField(SyncService.class, "syncAdapter", null);
        // The default LocalBroadcastManager and EventBus would otherwise keep receivers and
        // subscribers registered by earlier activities.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        KinveyHelper.reset();
        CategoryHolder.invalidate();
        ListManager.invalidate();
        SidebarItems.clear();
    }
}
