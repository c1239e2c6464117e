/*
 * Opens the settings screen from the main screen's drawer and checks what each setting changes,
 * under Robolectric. Every test starts on a fresh ListPagerActivity, opens SettingsActivity from
 * the intent the drawer sends, and taps preference rows by key. Leaving with Back or Up has to
 * start a new main screen with FLAG_ACTIVITY_CLEAR_TOP, and the helpers build that screen so the
 * test can check the effect there. Other tests check the dialogs, preferences, database and
 * intents that settings produce. The default Locale is restored after each test because the
 * language tests change it.
 */
package com.belleria.cinnamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.activity.CategoryListActivity;
import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.activity.LoginActivity;
import com.belleria.cinnamon.activity.SettingsActivity;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.items.CategoryInfo;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.lists.SidebarItems;
import com.kinvey.java.User;
import com.kinvey.java.core.KinveyClientCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/** J13: the settings screen, reached from the main screen's drawer, and each setting's effect. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Captured when the test instance is created, before any test can change the default locale.
     */
    private final Locale startLocale = Locale.getDefault();
    private ListPagerActivity pager;
    private SettingsActivity settings;
    private SharedPreferences prefs;

    @Before
    public void startOnTheMainScreen() {
        // The cloud is enabled so the sync-related settings have a login to depend on.
        KinveyHelper.setKinveyEnabled(true);
        pager = Robolectric.buildActivity(ListPagerActivity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(pager);
        Settle.forMillis(300);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(startLocale);
    }

    // --- appearance ---

    @Test
    public void darkThemeAndLargeTextApplyToTheMainScreenOnReturn() {
        openSettings();
        tap("prefIsDarkMode");
        tap("prefIsLargeTextMode");
        // Up starts a new main screen, and its theme shows whether both switches took effect.
        ListPagerActivity back = pressUp();
        // The new screen's theme must resolve the background attribute to this value and the text
        // size to 20.
        assertEquals(0xFF212121, attr(back, R.attr.cinnamon_background_color).data);
        assertEquals(20f, TypedValue.complexToFloat(attr(back, android.R.attr.textSize).data), 0f);
    }

    // --- prices ---

    @Test
    public void chosenAndCustomCurrencySymbolsShowOnTheCartTotal() {
        // The cart holds one item priced 10, so the total shows only the symbol changing.
        putInCart("Milk", 10);
        openSettings();
        tap("prefOverrideCurrency");
        Gestures.choose(latestMaterialDialog(), "€");
        assertEquals("Currency Symbol: €", pref("prefOverrideCurrency").getTitle());
        assertEquals("€ 10.00", cartTotal(pressBack()));

        openSettings();
        tap("prefOverrideCurrency");
        // The neutral button opens a text input for a custom symbol. " CHF " is stored trimmed as
        // "CHF".
        latestMaterialDialog().getActionButton(DialogAction.NEUTRAL).performClick();
        MaterialDialog input = latestMaterialDialog();
        ((EditText) input.getCustomView().findViewById(R.id.editTextDialog_EditText)).setText(" CHF ");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Currency Symbol: CHF", pref("prefOverrideCurrency").getTitle());
        assertEquals("CHF 10.00", cartTotal(pressBack()));

        openSettings();
        tap("prefOverrideCurrency");
        // The device default symbol is "$" under the test's locale.
        Gestures.choose(latestMaterialDialog(), "Device Default ($)");
        assertEquals("$ 10.00", cartTotal(pressBack()));
    }

    @Test
    public void taxPercentageIsAddedToTheCartTotalAndBlankMeansZero() {
        putInCart("Milk", 10);
        openSettings();
        // 12.5 % of 10 is 1.25, so the total becomes 11.25.
        enterTax("12.5");
        assertEquals("12.5 %", pref("prefTaxPercentage").getSummary());
        assertEquals("$ 11.25", cartTotal(pressBack()));

        openSettings();
        // A blank entry shows as "0 %" and brings the total back to 10.00.
        enterTax("");
        assertEquals("0 %", pref("prefTaxPercentage").getSummary());
        assertEquals("$ 10.00", cartTotal(pressBack()));
    }

    // --- languages ---

    @Test
    public void appLanguageIsAppliedWhenTheMainScreenReturns() {
        openSettings();
        tap("prefAppLanguage");
        Gestures.choose(latestMaterialDialog(), "Deutsch");
        assertEquals("de", prefs.getString("prefAppTextLocale", ""));
        // Resetting the locale here leaves only the stored "prefAppTextLocale" to bring German
        // back when the main screen starts.
        Locale.setDefault(startLocale); // as in a new process: only the stored choice is left
        ListPagerActivity back = pressBack();
        assertEquals("de", back.getResources().getConfiguration().locale.getLanguage());
        assertEquals("de", Locale.getDefault().getLanguage());
    }

    @Test
    public void itemsLanguageRenamesCatalogListAndPantryItems() {
        String list = prefs.getString("prefItemListName", "Main List");
        pager.getBuyListAdapter().addEntry(ListItem.parseItem("apple juice", list));
        ListItem pantryItem = ListItem.parseItem("ice-cream", list);
        DatabaseHelper.addToPantry(pantryItem);
        openSettings();
        tap("prefItemsLanguage");
        // A confirmation comes before the language list.
        latestMaterialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        Gestures.choose(latestMaterialDialog(), "Español");

        ArrayList<String> names = new ArrayList<>();
        for (Object item : DatabaseHelper.getAllItems()) names.add(((ListItem) item).getName());
        assertTrue(names.toString(), names.contains("Apple Juice"));
        assertEquals("Ice Cream", ((ListItem) DatabaseHelper.getAllPantryItems().get(0)).getName());
        boolean catalogRenamed = false;
        for (Object item : DatabaseHelper.getAllCatalogItems()) {
            catalogRenamed |= ((CatalogItem) item).getItemName().equals("Apple Juice");
        }
        assertTrue(catalogRenamed);
        // Renaming also marks the catalog for sync and leaves the default locale alone, because
        // only item names change.
        assertTrue(prefs.getBoolean("prefCatalogSyncPending", false));
        assertEquals(startLocale, Locale.getDefault());
        ListPagerActivity back = pressBack();
        assertEquals("Apple Juice", back.getBuyListAdapter().getEntries().get(0).getName());
    }

    // --- switches read elsewhere ---

    @Test
    public void analyticsOptOutAndAutoBundlesSwitchesReachTheApp() {
        assertTrue(suggestions().contains("Bundle: Latest purchases (Auto-Generated)"));
        openSettings();
        tap("prefAnalyticsEnabled");
        tap("prefAutoGenerateBundles");
        // The latest log line under the GoogleAnalytics tag shows that the opt-out was applied.
        assertEquals("app opt-out: true", ShadowLog.getLogsForTag("GoogleAnalytics")
                .get(ShadowLog.getLogsForTag("GoogleAnalytics").size() - 1).msg);
        pressBack();
        assertFalse(suggestions().contains("Bundle: Latest purchases (Auto-Generated)"));
    }

    @Test
    public void syncSwitchAndWipeAreForAPremiumOrPromoLoginOnly() {
        String list = prefs.getString("prefItemListName", "Main List");
        pager.getBuyListAdapter().addEntry(ListItem.parseItem("Milk", list));
        openSettings();
        // With no login, both sync settings are disabled.
        assertFalse(pref("prefSyncingEnabled").isEnabled());
        assertFalse(pref("prefResyncAccount").isEnabled());

        // A stored promo code plus a login enables them. Tapping the switch turns sync off, and
        // confirming the wipe deletes every item.
        prefs.edit().putString("prefPromoCode", "anna").apply();
        logIn("anna");
        openSettings();
        tap("prefSyncingEnabled");
        assertFalse(KinveyHelper.isSyncEnabled());
        tap("prefResyncAccount");
        latestMaterialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(0, DatabaseHelper.getAllItems().size());
        assertEquals(0, pressBack().getBuyListAdapter().getItemCount());
    }

    // --- outside hand-offs ---

    @Test
    public void debugDataIsExportedAndHandedToAnEmailAppOnceStorageIsAllowed() {
        openSettings();
        tap("prefSendDebugData");
        latestMaterialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The first confirm only requests storage permission; no email intent is started yet.
        Intent request = shadowOf(settings).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        assertNull(shadowOf(settings).getNextStartedActivity());

        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Calls the fragment as the system would after the grant, with the request code the
        // fragment expects. Only then is the chooser for the email started.
        fragment().onRequestPermissionsResult(101,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@listapp.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The attached export must be a non-empty file.
        File export = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(export.length() > 0);
    }

    @Test
    public void privacyPolicyCategoriesAndVersionEntries() {
        // The version name is set before settings opens, so the summary picks it up.
        shadowOf(pager.getPackageManager()).getInternalMutablePackageInfo(pager.getPackageName()).versionName = "3.1";
        openSettings();
        assertEquals("3.1", pref("prefVersion").getSummary());
        tap("prefPrivacyPolicy");
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://listapp.example/privacy-policy", page.getDataString());
        tap("settingsConfigureCategories");
        assertEquals(CategoryListActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promoCodeRedeemPointsToThePlayStoreRestoreToLoginAndClearForgetsTheCode() {
        openSettings();
        tap("prefRedeemPromoCode");
        MaterialDialog prompt = latestMaterialDialog();
        EditText code = prompt.getCustomView().findViewById(R.id.editTextDialog_EditText);
        // Typed one character at a time, the field adds a dash after every four, so 12 letters
        // become the 14 characters below.
        for (char c : "ABCDEFGHIJKL".toCharArray()) code.getText().append(c);
        assertEquals("ABCD-EFGH-IJKL", code.getText().toString());
        prompt.getActionButton(DialogAction.NEUTRAL).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Confirming leads to a second dialog, whose positive button opens the app's store page.
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        latestMaterialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("market://details?id=com.belleria.cinnamon",
                shadowOf(settings).getNextStartedActivity().getDataString());

        // With a code stored, the title shows it, and confirming the prompt clears it to an empty
        // string.
        prefs.edit().putString("prefPromoCode", "anna").apply();
        openSettings();
        assertEquals("Promo Code Redeemed: anna", pref("prefRedeemPromoCode").getTitle());
        tap("prefRedeemPromoCode");
        latestMaterialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("", prefs.getString("prefPromoCode", null));
        assertEquals("Redeem Promo Code", pref("prefRedeemPromoCode").getTitle());
    }

    // --- helpers ---

    /** Opens settings from the drawer of the current main screen. */
    private void openSettings() {
        // Checks that the drawer's intent targets settings, then builds the activity from that
        // intent.
        pager.findViewById(R.id.nav_Settings).performClick();
        Intent started = shadowOf(pager).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        Settle.forMillis(100);
    }

    /** Back on the settings screen: the main screen is started anew from the intent it sends. */
    private ListPagerActivity pressBack() {
        settings.onBackPressed();
        return relaunchedMainScreen();
    }

    private ListPagerActivity relaunchedMainScreen() {
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(ListPagerActivity.class.getName(), started.getComponent().getClassName());
        // The flags must be exactly FLAG_ACTIVITY_CLEAR_TOP, with no other bits set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
        pager = Robolectric.buildActivity(ListPagerActivity.class, started).setup().get();
        Settle.forMillis(300);
        return pager;
    }

    /** The toolbar's Up arrow does the same as Back. */
    private ListPagerActivity pressUp() {
        Toolbar toolbar = settings.findViewById(R.id.settingsToolbar);
        // The Up arrow is found as the toolbar's ImageButton child and clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(settings.isFinishing());
        return relaunchedMainScreen();
    }

    private PreferenceFragment fragment() {
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private Preference pref(String key) {
        return fragment().findPreference(key);
    }

    /** Taps the row of the preference in the settings list, as a finger would. */
    private void tap(String key) {
        ListView list = settings.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        // Scans the adapter for the row with this key and clicks it. If no row has the key, for
        // example because the preference is hidden, the test fails.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (key.equals(((Preference) adapter.getItem(i)).getKey())) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                Settle.forMillis(100);
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    private void enterTax(String text) {
        tap("prefTaxPercentage");
        // The tax dialog is a plain AlertDialog, not a MaterialDialog. Its text is set through the
        // preference's own EditText.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.preference.EditTextPreference) pref("prefTaxPercentage")).getEditText().setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Settle.forMillis(100);
    }

    private MaterialDialog latestMaterialDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static TypedValue attr(ListPagerActivity activity, int attr) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(attr, value, true);
        return value;
    }

    private void putInCart(String name, double price) {
        ListItem item = ListItem.parseItem(name, prefs.getString("prefItemListName", "Main List"));
        item.setUnitPrice(price);
        pager.getCartAdapter().addEntry(item);
        Settle.forMillis(100);
    }

    private static String cartTotal(ListPagerActivity screen) {
        return ((TextView) screen.findViewById(R.id.final_total_amount_TextView)).getText().toString();
    }

    private ArrayList<String> suggestions() {
        ArrayList<String> names = new ArrayList<>();
        // The sidebar items are CategoryInfo entries, and their names are compared with the
        // expected suggestions.
        for (Object item : SidebarItems.loadItems(pager)) names.add(((CategoryInfo) item).getName());
        return names;
    }

    /** Signs up and logs in a user of the local cloud, as the login screen does. */
    private void logIn(String name) {
        // Creates the user through the client. A failure fails the test, and the login is asserted
        // after the settle time.
        KinveyHelper.getClient().user().create(name, "secret", new KinveyClientCallback<User>() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onFailure(Throwable error) {
                throw new AssertionError(error);
            }
        });
        Settle.forMillis(100);
        assertTrue(KinveyHelper.isUserLoggedIn2());
    }
}
