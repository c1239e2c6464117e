/*
 * Builds the settings screen from the settings XML, looks up each preference by key into a field,
 * and attaches one listener object per preference. Those listener classes reach back into this
 * fragment's fields, such as prefs, overrideCurrencyPref, redeemPromoPref and taxPercentagePref,
 * to read and write values and refresh titles. Two shared-preference change listeners registered
 * in onCreate keep the tax summary and analytics state in step with stored values. onPause saves
 * the sync switch state. The debug-data export runs only after the storage permission check.
 */
package com.belleria.cinnamon.bundle;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.MenuItem;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.util.AppUtils;
import com.belleria.cinnamon.util.SnackbarFactory;
import com.belleria.cinnamon.util.StringUtils;
import com.belleria.cinnamon.view.AndroidFourFixedSwitchPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Silences the IDE's possible-null inspection for calls such as findPreference and getActivity
 * used throughout.
 */
@SuppressWarnings("ConstantConditions")
public class SettingsFragment extends PreferenceFragment {
    /**
     * Default shared preferences, assigned in onCreate and used directly by the listener classes
     * for their reads and writes.
     */
    SharedPreferences prefs;
    /**
     * Kept for the fragment's lifetime; it reruns updateTaxSummary when the tax key changes.
     */
    SharedPreferences.OnSharedPreferenceChangeListener taxListener;
    SharedPreferences.OnSharedPreferenceChangeListener analyticsListener;

    PreferenceScreen screen;
    Preference configureCategoriesPref;

    PreferenceCategory bundlesCategory;
    AndroidFourFixedSwitchPreference showBundleNameSwitch;

    PreferenceCategory syncingCategory;
    AndroidFourFixedSwitchPreference syncingSwitch;
    Preference resyncAccountPref;

    EditTextPreference taxPercentagePref;
    /**
     * The currency dialog listeners rewrite this title after each change.
     */
    Preference overrideCurrencyPref;

    PreferenceCategory freebiesCategory;
    /**
     * Its title, summary and enabled state are set here from the stored code and reset by
     * PromoClearCallback.
     */
    Preference redeemPromoPref;

    PreferenceCategory miscCategory;
    Preference versionPref;
    Preference fixMissingCategoriesPref;
    Preference debugScreenPref;
    Preference sendDebugDataPref;
    Preference privacyPolicyPref;

    Preference appLanguagePref;
    Preference itemsLanguagePref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Assigned first because every step below and every listener built here reads it.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        taxListener = new TaxChangeListener(this);
        // Registered before updateTaxSummary runs, so the listener also sees the 0 that method
        // writes for a blank value.
        prefs.registerOnSharedPreferenceChangeListener(taxListener);

        // Every findPreference lookup below depends on keys defined in this XML.
        addPreferencesFromResource(R.xml.settings);

        screen = (PreferenceScreen) findPreference("preferenceScreen");

        configureCategoriesPref = findPreference("settingsConfigureCategories");

        bundlesCategory = (PreferenceCategory) findPreference("bundlesPreferenceCategory");

        showBundleNameSwitch = (AndroidFourFixedSwitchPreference) findPreference("prefShowBundleNameAfterTitle");

        syncingCategory = (PreferenceCategory) findPreference("syncingPreferenceCategory");
        syncingSwitch = (AndroidFourFixedSwitchPreference) findPreference("prefSyncingEnabled");
        resyncAccountPref = findPreference("prefResyncAccount");
        taxPercentagePref = (EditTextPreference) findPreference("prefTaxPercentage");
        overrideCurrencyPref = findPreference("prefOverrideCurrency");

        freebiesCategory = (PreferenceCategory) findPreference("freebiesPreferenceCategory");
        redeemPromoPref = findPreference("prefRedeemPromoCode");

        appLanguagePref = findPreference("prefAppLanguage");
        itemsLanguagePref = findPreference("prefItemsLanguage");

        miscCategory = (PreferenceCategory) findPreference("miscPreferenceCategory");
        versionPref = findPreference("prefVersion");
        debugScreenPref = findPreference("settingsDebugScreen");
        sendDebugDataPref = findPreference("prefSendDebugData");
        fixMissingCategoriesPref = findPreference("prefFixMissingCategories");
        privacyPolicyPref = findPreference("prefPrivacyPolicy");

        // Sync controls are enabled only for premium users or promo-code holders, and then only
        // while logged in. For example, premium but logged out disables both.
        if(!prefs.getBoolean("prefIsPremium", false) &&
                prefs.getString("prefPromoCode", "").isEmpty()) {
            syncingSwitch.setEnabled(false);
            resyncAccountPref.setEnabled(false);
        }
        else {
            if(KinveyHelper.isUserLoggedIn2()) {
                syncingSwitch.setEnabled(true);
                resyncAccountPref.setEnabled(true);
            }
            else {
                syncingSwitch.setEnabled(false);
                resyncAccountPref.setEnabled(false);
            }
        }

        // Premium users never see the freebies category, so it is removed from the screen together
        // with its redeem entry.
        if(prefs.getBoolean("prefIsPremium", false)) {
            screen.removePreference(freebiesCategory);
            freebiesCategory.removePreference(redeemPromoPref);
        }

        configureCategoriesPref.setOnPreferenceClickListener(new CategoryListClickListener(this));

        taxPercentagePref.setOnPreferenceClickListener(new TaxClickListener(this));
        updateTaxSummary();

        // The title carries the current symbol, and CurrencyDismissListener and
        // CustomCurrencyInputCallback rewrite it in the same form.
        overrideCurrencyPref.setTitle("Currency Symbol: " + AppUtils.getCurrencySymbol(getActivity()));
        overrideCurrencyPref.setOnPreferenceClickListener(new CurrencySymbolClickListener(this));

        versionPref.setSummary(AppUtils.getAppVersion(getActivity()));

        resyncAccountPref.setOnPreferenceClickListener(new WipeDataClickListener(this));

        // A stored code switches the redeem entry to a redeemed title that shows the code, with
        // the stored username in the summary.
        String promoCode = prefs.getString("prefPromoCode", "");
        if(!promoCode.isEmpty()) {
            redeemPromoPref.setTitle("Promo Code Redeemed: " + promoCode);
            redeemPromoPref.setSummary("Your promo account username and email is: "
                    + prefs.getString("prefPromoCodeUsername", ""));
        }
        redeemPromoPref.setOnPreferenceClickListener(new PromoCodeClickListener(this));

        // The order here is the order shown in the dialog. LanguageChoiceListener indexes this
        // list by the chosen position, so names and locales must stay parallel.
        ArrayList<Locale> languages = new ArrayList<>();
        languages.add(new Locale("en"));
        languages.add(new Locale("da"));
        languages.add(new Locale("de"));
        languages.add(new Locale("es"));
        languages.add(new Locale("fr"));
        languages.add(new Locale("fr", "FR"));
        languages.add(new Locale("is"));
        languages.add(new Locale("it"));
        languages.add(new Locale("nb"));
        languages.add(new Locale("pl"));
        languages.add(new Locale("pt", "PT"));
        languages.add(new Locale("ro"));
        languages.add(new Locale("tr"));
        languages.add(new Locale("ru"));
        languages.add(new Locale("nl"));
        languages.add(new Locale("sv"));
        String[] languageNames = new String[languages.size()];
        for(int i = 0; i < languages.size(); i++) {
            // Each name is the locale's display name in its own language, capitalised, so "de"
            // shows as Deutsch.
            languageNames[i] = StringUtils.capitalizeWords(languages.get(i).getDisplayName(languages.get(i)));
        }
        appLanguagePref.setOnPreferenceClickListener(new LanguageClickListener(this, languageNames, languages));

        // This list differs from the app-text list: it has no English and uses "no" instead of
        // "nb" for Norwegian.
        ArrayList<Locale> itemLanguages = new ArrayList<>();
        itemLanguages.add(new Locale("es"));
        itemLanguages.add(new Locale("da"));
        itemLanguages.add(new Locale("de"));
        itemLanguages.add(new Locale("fr"));
        itemLanguages.add(new Locale("it"));
        itemLanguages.add(new Locale("is"));
        itemLanguages.add(new Locale("no"));
        itemLanguages.add(new Locale("pl"));
        itemLanguages.add(new Locale("pt", "PT"));
        itemLanguages.add(new Locale("ro"));
        itemLanguages.add(new Locale("tr"));
        itemLanguages.add(new Locale("ru"));
        itemLanguages.add(new Locale("nl"));
        itemLanguages.add(new Locale("sv"));
        String[] itemLanguageNames = new String[itemLanguages.size()];
        for(int i = 0; i < itemLanguages.size(); i++) {
            itemLanguageNames[i] = StringUtils.capitalizeWords(itemLanguages.get(i).getDisplayName(itemLanguages.get(i)));
        }
        itemsLanguagePref.setOnPreferenceClickListener(new ItemLanguageClickListener(this, itemLanguageNames, itemLanguages));

        // The debug screen entry is removed from the misc category each time the screen is built.
        miscCategory.removePreference(debugScreenPref);
        sendDebugDataPref.setOnPreferenceClickListener(new BugReportClickListener(this));

        privacyPolicyPref.setOnPreferenceClickListener(new PrivacyPolicyClickListener(this));

        // This second listener handles the analytics and sidebar keys separately from the tax
        // listener. It is kept in a field because the preferences hold their listeners weakly.
        analyticsListener = new AnalyticsChangeListener(this);
        prefs.registerOnSharedPreferenceChangeListener(analyticsListener);
    }

    /**
     * Exports the database and opens a chooser to send the exported file as an email attachment.
     * It is called only from ensureStoragePermission, because the file is read from external
     * storage. Any failure is only logged.
     */
    private void exportDebugData() {
        try {
            DatabaseHelper.getInstance(getActivity()).exportDatabase();

            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@listapp.example"});
            i.putExtra(Intent.EXTRA_SUBJECT, "Cinnamon Missing Categories Debug Data");
            i.putExtra(Intent.EXTRA_TEXT , "You only need to click send, thanks.");
            i.setType("application/octet-stream");
            i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(
                    new File(Environment.getExternalStorageDirectory() + "/Cinnamon/CINNAMON_DB.db")));

            startActivity(Intent.createChooser(i, "Send Email"));
        } catch(Exception e) {
            Log.e("SettingsFragment", "Export Db Failed", e);
        }
    }

    /**
     * Normalises a blank tax value to "0" and shows the value with a percent sign, so a value of "
     * " becomes "0" and the summary reads "0 %". It is called at start-up and by
     * TaxChangeListener.
     */
    final void updateTaxSummary() {
        if(prefs.getString("prefTaxPercentage", "0").trim().length() <= 0) {
            prefs.edit().putString("prefTaxPercentage", "0").apply();
        }
        taxPercentagePref.setSummary(prefs.getString("prefTaxPercentage", "0") + " %");
    }

    /**
     * Up navigation finishes this screen and starts ListPagerActivity with CLEAR_TOP, so
     * activities above an existing instance in the task are cleared.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                Intent intent = new Intent(getActivity(), ListPagerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * On each pause, writes the sync switch state to prefs and turns Kinvey off when the logged-in
     * user is the promo validation account. Each step catches and reports its own failure, so one
     * failing does not skip the other.
     */
    @Override
    public void onPause() {
        super.onPause();

        try {
            prefs.edit().putBoolean("prefSyncingEnabled", syncingSwitch.isChecked()).apply();
        } catch(Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }

        try {
            if(KinveyHelper.isUserLoggedIn2() &&
                    KinveyHelper.getClient().user().getUsername().equals("PromoCodeValidationAccount")) {
                KinveyHelper.setKinveyEnabled(false);
            }
        } catch(Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    /**
     * Entry point for the debug export. Without write-storage permission it requests it with code
     * 101 and returns, and onRequestPermissionsResult calls back in once the permission is
     * granted. With the permission it exports straight away.
     */
    final void ensureStoragePermission() {
        if(!AppUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AppUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 101);
        }
        else {
            exportDebugData();
        }
    }

    /**
     * A grant for request 101 re-enters ensureStoragePermission, which now finds the permission
     * and exports. A denial, or an empty result as on an interrupted request, shows a snackbar
     * instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ensureStoragePermission();
                } else {
                    com.nispok.snackbar.SnackbarManager.show(SnackbarFactory.createSnackbar(getActivity(), "Storage permission required to export debug data"));
                }
                break;
        }
    }
}
