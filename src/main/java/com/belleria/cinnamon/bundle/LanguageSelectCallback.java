/*
 * Translates stored names into a language the user picks. The default locale and the resource
 * configuration are switched to the chosen locale. Each catalog item, list item (plain, bundle and
 * pantry) and category name is then turned into a string-resource key, and names with a matching
 * resource are renamed. Every renamed row is given a new modified time and a zero server time, and
 * all of them are saved in one transaction. Cached sidebar and category data are cleared, two
 * preferences are set, and the locale held before the change is put back.
 */
package com.belleria.cinnamon.bundle;

import android.content.res.Configuration;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.items.Country;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.lists.SidebarItems;
import com.belleria.cinnamon.util.CalendarUtils;
import com.belleria.cinnamon.util.StringUtils;

import java.util.ArrayList;
import java.util.Locale;

class LanguageSelectCallback implements MaterialDialog.ListCallbackSingleChoice {
  LanguageSelectCallback(ItemLanguageWarningCallback owner) {
    this.owner = owner;
  }

  final ItemLanguageWarningCallback owner;

  @Override
  public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
    // The current locale is read before any change so it can be restored once the translation is
    // done.
    Locale locale_before = owner.owner.settings.getResources().getConfiguration().locale;
    // The locale list is indexed by the dialog position, so which must match the order of the
    // choices shown.
    Locale newlocale = (Locale) owner.owner.locales.get(which);
    Locale.setDefault(newlocale);
    Configuration config = new Configuration();
    config.locale = newlocale;
    // The configuration is switched before any lookup, so the getString calls below are made while
    // the chosen locale is active.
    owner.owner.settings.getActivity().getBaseContext().getResources().updateConfiguration(
        config,
        owner.owner.settings.getActivity().getBaseContext().getResources().getDisplayMetrics()
    );
    ArrayList<CatalogItem> items = DatabaseHelper.getAllCatalogItems();
    ArrayList<CatalogItem> translatedItems = new ArrayList<>();
    for (CatalogItem item : items) {
      // The key is built by trimming, lowercasing, turning spaces and hyphens into underscores,
      // and turning '&' into "and". For example, " Ice-Cream & Nuts" becomes "ice_cream_and_nuts".
      // Locale.ENGLISH keeps the lowercasing the same whatever default locale was just set.
      String string_name = item.getItemName()
          .trim()
          .toLowerCase(Locale.ENGLISH)
          .replaceAll(" ", "_")
          .replaceAll("-", "_")
          .replaceAll("&", "and");

      // getIdentifier returns 0 when the package has no string with that name.
      final int resId = owner.owner.settings.getResources().getIdentifier(
          string_name, "string", owner.owner.settings.getActivity().getPackageName()
      );
      // Names with no matching resource are left unchanged and are not saved again.
      if (resId != 0) {
        String newLanguage = owner.owner.settings.getString(resId);
        // The translated text is word-capitalised before it replaces the name.
        newLanguage = StringUtils.capitalizeWords(newLanguage);

        item.setItemName(newLanguage);
        item.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
        // A zero server time is saved with the new local modified time on every renamed row.
        item.setServerModifiedMs(0L);

        translatedItems.add(item);
      }
    }

    // Plain, bundle and pantry items are handled in one pass; the status decides which table each
    // one is saved to.
    ArrayList<ListItem> listItems = DatabaseHelper.getAllItems();
    listItems.addAll(DatabaseHelper.getAllBundleItems());
    listItems.addAll(DatabaseHelper.getAllPantryItems());
    ArrayList<ListItem> translatedListItems = new ArrayList<>();
    // The same key derivation as for catalog items is applied to each list item's name.
    for (ListItem item : listItems) {
      String string_name = item.getName()
          .trim()
          .toLowerCase(Locale.ENGLISH)
          .replaceAll(" ", "_")
          .replaceAll("-", "_")
          .replaceAll("&", "and");

      final int resId = owner.owner.settings.getResources().getIdentifier(
          string_name, "string", owner.owner.settings.getActivity().getPackageName()
      );
      if (resId != 0) {
        String newLanguage = owner.owner.settings.getString(resId);
        newLanguage = StringUtils.capitalizeWords(newLanguage);

        item.setName(newLanguage);
        item.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
        item.setServerModifiedMs(0L);

        translatedListItems.add(item);
      }
    }

    ArrayList<Country> categories = DatabaseHelper.getAllCategories();
    ArrayList<Country> translatedCategories = new ArrayList<>();
    // Categories use the same key rule, with one extra case for the default category.
    for (Country category : categories) {
      String string_name = category.getCountryName()
          .trim()
          .toLowerCase(Locale.ENGLISH)
          .replaceAll(" ", "_")
          .replaceAll("-", "_")
          .replaceAll("&", "and");
      final int resId = owner.owner.settings.getResources().getIdentifier(
          string_name, "string", owner.owner.settings.getActivity().getPackageName()
      );
      if (resId != 0) {
        String newLanguage = owner.owner.settings.getString(resId);
        newLanguage = StringUtils.capitalizeWords(newLanguage);

        category.setCountryName(newLanguage);
        category.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
        category.setServerModifiedMs(0L);

        translatedCategories.add(category);
      } else if (category.getCountryName().equals("Uncategorized")) {
        // "Uncategorized" is only translated through this fixed resource when no resource matches
        // the key derived from it.
        String newLanguage = owner.owner.settings.getString(R.string.FINAL_Uncategorized);
        newLanguage = StringUtils.capitalizeWords(newLanguage);

        category.setCountryName(newLanguage);
        category.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
        category.setServerModifiedMs(0L);

        translatedCategories.add(category);
      }
    }

    // Every update below runs inside one transaction, and the commit comes after the last category
    // update.
    DatabaseHelper.beginTransaction();
    // Each translated catalog item is written back by its id.
    for (CatalogItem item : translatedItems) {
      DatabaseHelper.updateCatalogItemById(item);
    }
    for (ListItem item : translatedListItems) {
      // Statuses 1 to 3 go to updateItem, 4 (pantry) to updatePantryItem and 5 (bundle) to
      // updateBundleItem. Any other status is not saved.
      switch (item.getStatus()) {
        case 1:
        case 2:
        case 3:
          DatabaseHelper.updateItem(item);
          break;
        case 4:
          DatabaseHelper.updatePantryItem(item);
          break;
        case 5:
          DatabaseHelper.updateBundleItem(item);
          break;
      }
    }
    // Renamed categories are saved last, still inside the same transaction.
    for (Country category : translatedCategories) {
      DatabaseHelper.updateCategory(category);
    }
    DatabaseHelper.commitTransaction();

    // These run after the commit, so any later reload reads the renamed rows.
    SidebarItems.clear();
    CategoryHolder.invalidate();

    // Marks the catalog as having changes waiting to be synced.
    owner.owner.settings.prefs
        .edit()
        .putBoolean("prefCatalogSyncPending", true)
        .apply();
    // Records that the catalog items have been translated.
    owner.owner.settings.prefs
        .edit()
        .putBoolean("prefCatalogItemsTranslated", true)
        .apply();
    // The earlier locale is put back both as the default and in the base context's resources, so
    // only the stored names change language.
    Locale.setDefault(locale_before);
    Configuration originalConf = new Configuration();
    originalConf.locale = locale_before;
    owner.owner.settings.getActivity()
       .getBaseContext()
       .getResources()
       .updateConfiguration(originalConf, owner.owner.settings
           .getActivity()
           .getBaseContext()
           .getResources()
           .getDisplayMetrics());
    // Returning true accepts the choice in the single-choice dialog.
    return true;
  }
}
