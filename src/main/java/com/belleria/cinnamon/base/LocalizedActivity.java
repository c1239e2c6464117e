package com.belleria.cinnamon.base;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.items.Country;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.lists.ListManager;
import com.belleria.cinnamon.util.CalendarUtils;
import com.belleria.cinnamon.util.StringUtils;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

/**
 * Base activity that applies the saved theme and locale, starts services, and renames stored
 * categories into the current language before super.onCreate.
 */
public class LocalizedActivity extends AppCompatActivity {

    public SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // set theme first
        applyTheme();

        // init Fabric
        Fabric.with(this, new Crashlytics());

        // init database helper
        DatabaseHelper.getInstance(this);

        // measure the device clock's offset from network time for sync stamps
        CalendarUtils.syncTimeFromNetwork(this);

        // init KinveyHelper
        KinveyHelper.init(this);
        KinveyHelper.initPush(getApplication());

        // check if user id has not been created
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // "NO USER ID SET" is the sentinel for a missing value. A random UUID is generated once
        // and reused on every later launch.
        String userId = preferences.getString("prefUserId", "NO USER ID SET");

        // create user id if it is not set
        if (userId.equals("NO USER ID SET")) {
            userId = UUID.randomUUID().toString();
            preferences.edit()
                    .putString("prefUserId", userId)
                    .apply();
        }

        // initialize language strings
        String localeStr = preferences.getString("prefAppTextLocale", "");
        Locale locale;

        // string was stored in shared preferences
        if (!localeStr.isEmpty()) {
            if (localeStr.contains("_")) {
                // The stored form is language_country, and only the first two parts are used. For
                // example, "pt_br" gives Locale("pt", "BR").
                String[] localeSplit = localeStr.split("_");
                String country = localeSplit[1].toUpperCase();
                locale = new Locale(localeSplit[0], country);
            } else {
                locale = new Locale(localeStr);
            }
        } else {
            // user has not changed locale yet so it matches device
            locale = getResources().getConfiguration().locale;
        }

        // updating strings
        Locale.setDefault(locale);
        Configuration config = new Configuration(getResources().getConfiguration());
        config.locale = locale;
        // The base context's resources are updated, so getString below already returns strings for
        // the chosen locale.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        ListManager.ensureMainList(userId);
        // the first start makes the main list the current one, so its items carry its id
        if (!preferences.contains("prefItemListName"))
            preferences.edit().putString("prefItemListName", ((com.belleria.cinnamon.items.ShoppingList) ListManager.getLists().get(ListManager.indexOfList("Main List"))).getId()).apply();

        // translate the category labels when the locale is not English
        if (!locale.toString().startsWith("en")) {
            // Only runs when the locale does not start with "en", so en, en_US and en_GB all skip
            // the renaming.
            CategoryHolder.getSortedCategories();

            // get stored categories that are in English to translate
            ArrayList<Country> updatedCategories = new ArrayList<>();
            ArrayList<Country> storedCategories = DatabaseHelper.getAllCategories();

            for (Country c : storedCategories) {
                // get the category in English to match string resource
                String resName = c.getCountryName().trim().toLowerCase().replaceAll(" ","_").replaceAll("-","_").replaceAll("&","and");
                int resId = getResources().getIdentifier(resName, "string", getPackageName());
                // getIdentifier returns 0 when no such string exists. "Uncategorized" falls back
                // to FINAL_Uncategorized only then, and any other unmatched category is left as
                // is.
                if (resId != 0) {
                    // found localized string
                    c.setCountryName(StringUtils.capitalizeWords(getString(resId)));
                    c.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
                    c.setServerModifiedMs(0L);
                    updatedCategories.add(c);
                } else if (c.getCountryName().equals("Uncategorized")){
                    // final uncategorized
                    c.setCountryName(StringUtils.capitalizeWords(getString(R.string.FINAL_Uncategorized)));
                    c.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
                    c.setServerModifiedMs(0L);
                    updatedCategories.add(c);
                }
            }

            // do update all categories
            DatabaseHelper.beginTransaction();
            // All renamed categories are written in one transaction, and CategoryHolder.invalidate
            // runs only after the commit.
            for (Country c: updatedCategories) {
                DatabaseHelper.updateCategory(c);
            }
            DatabaseHelper.commitTransaction();
            CategoryHolder.invalidate();
        }

        // super.onCreate runs last, so the theme and locale are already set when the framework
        // builds the activity.
        super.onCreate(savedInstanceState);
    }

    /**
     * Picks one of four styles from two flags. Both default to false, which gives
     * Cinnamon_Light_Text_Medium. It must run before any view is inflated.
     */
    public void applyTheme() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isDarkMode = preferences.getBoolean("prefIsDarkMode", false);

        int id;
        if (isDarkMode) {
            if (!preferences.getBoolean("prefIsLargeTextMode", false)) {
                id = R.style.Cinnamon_Dark_Text_Medium;
            } else {
                id = R.style.Cinnamon_Dark_Text_Large;
            }
        } else {
            if (!preferences.getBoolean("prefIsLargeTextMode", false)) {
                id = R.style.Cinnamon_Light_Text_Medium;
            } else {
                id = R.style.Cinnamon_Light_Text_Large;
            }
        }

        setTheme(id);
    }
}
