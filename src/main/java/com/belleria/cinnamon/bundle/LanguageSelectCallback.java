package com.belleria.cinnamon.bundle;

import android.content.res.Configuration;
import android.view.View;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.s;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.items.Category;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.lists.SidebarItems;
import com.belleria.cinnamon.util.CalendarUtils;
import com.belleria.cinnamon.util.StringUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Renames catalog items, list items and categories into the chosen locale. Only names whose key
 * matches a string resource are changed and saved.
 */
class LanguageSelectCallback implements s {
  LanguageSelectCallback(LanguageDialog owner) {
    this.owner = owner;
  }

  final LanguageDialog owner;

  @Override
  public boolean a(h dialog, View itemView, int which, CharSequence text) {
    // Kept so the configuration can be put back at the end. Only the lookups below should run
    // under the chosen locale.
    Locale locale_before = owner.owner.settings.getResources().getConfiguration().locale;
    // which indexes owner.locales in the same order as the labels shown in the dialog.
    Locale newlocale = (Locale) owner.owner.locales.get(which);
    Locale.setDefault(newlocale);
    Configuration config = new Configuration();
    config.locale = newlocale;
    owner.owner.settings.getActivity().getBaseContext().getResources().updateConfiguration(
        config,
        owner.owner.settings.getActivity().getBaseContext().getResources().getDisplayMetrics()
    );
    ArrayList<CatalogItem> items = DatabaseHelper.getCatalogItems();
    ArrayList<CatalogItem> translatedItems = new ArrayList<>();
    for (CatalogItem item : items) {
      // Builds the resource key from the name, e.g. " Peanut Butter & Jelly" becomes
      // "peanut_butter_and_jelly" and "Ice-Cream" becomes "ice_cream".
      String string_name = item.getName()
          .trim()
          .toLowerCase()
          .replaceAll(" ", "_")
          .replaceAll("-", "_")
          .replaceAll("&", "and");

      final int resId = owner.owner.settings.getResources().getIdentifier(
          string_name, "string", owner.owner.settings.getActivity().getPackageName()
      );
      // getIdentifier returns 0 when no string has that key. Such names stay as they are and are
      // not written back.
      if (resId != 0) {
        String newLanguage = owner.owner.settings.getString(resId);
        newLanguage = StringUtils.formatName(newLanguage);

        item.setName(newLanguage);
        item.setDateModified(CalendarUtils.now());
        // The sync time is reset together with the modified time, matching the pending-sync flag
        // set below.
        item.setDateSynced(0L);

        translatedItems.add(item);
      }
    }

    // Plain, bundle and drawer items are handled in one pass; the type decides which table each
    // one is saved to.
    ArrayList<ListItem> listItems = DatabaseHelper.getItems();
    listItems.addAll(DatabaseHelper.getBundleItems());
    listItems.addAll(DatabaseHelper.getDrawerItems());
    ArrayList<ListItem> translatedListItems = new ArrayList<>();
    for (ListItem item : listItems) {
      String string_name = item.getName()
          .trim()
          .toLowerCase()
          .replaceAll(" ", "_")
          .replaceAll("-", "_")
          .replaceAll("&", "and");

      final int resId = owner.owner.settings.getResources().getIdentifier(
          string_name, "string", owner.owner.settings.getActivity().getPackageName()
      );
      if (resId != 0) {
        String newLanguage = owner.owner.settings.getString(resId);
        newLanguage = StringUtils.formatName(newLanguage);

        item.setName(newLanguage);
        item.setDateModified(CalendarUtils.now());
        item.setDateSynced(0L);

        translatedListItems.add(item);
      }
    }

    ArrayList<Category> categories = DatabaseHelper.getCategories();
    ArrayList<Category> translatedCategories = new ArrayList<>();
    for (Category category : categories) {
      String string_name = category.getName()
          .trim()
          .toLowerCase()
          .replaceAll(" ", "_")
          .replaceAll("-", "_")
          .replaceAll("&", "and");
      final int resId = owner.owner.settings.getResources().getIdentifier(
          string_name, "string", owner.owner.settings.getActivity().getPackageName()
      );
      if (resId != 0) {
        String newLanguage = owner.owner.settings.getString(resId);
        newLanguage = StringUtils.formatName(newLanguage);

        category.setName(newLanguage);
        category.setDateModified(CalendarUtils.now());
        category.setDateSynced(0L);

        translatedCategories.add(category);
      } else if (category.getName().equals("Uncategorized")) {
        String newLanguage = owner.owner.settings.getString(R.string.FINAL_Uncategorized);
        newLanguage = StringUtils.formatName(newLanguage);

        category.setName(newLanguage);
        category.setDateModified(CalendarUtils.now());
        category.setDateSynced(0L);

        translatedCategories.add(category);
      }
    }

    // All writes happen in one transaction, after every lookup under the chosen locale has
    // finished.
    DatabaseHelper.beginTransaction();
    for (CatalogItem item : translatedItems) {
      DatabaseHelper.updateCatalogItem(item);
    }
    for (ListItem item : translatedListItems) {
      // Types 1 to 3 go to updateItem, 4 to updateBundleItem and 5 to updateDrawerItem. Any other
      // type is not saved.
      switch (item.getType()) {
        case 1:
        case 2:
        case 3:
          DatabaseHelper.updateItem(item);
          break;
        case 4:
          DatabaseHelper.updateBundleItem(item);
          break;
        case 5:
          DatabaseHelper.updateDrawerItem(item);
          break;
      }
    }
    for (Category category : translatedCategories) {
      DatabaseHelper.updateCategory(category);
    }
    DatabaseHelper.endTransaction();

    // Reloaded only after the transaction ends, so both read the saved names.
    SidebarItems.reload();
    CategoryHolder.reload();

    owner.owner.settings.prefs
        .edit()
        .putBoolean("prefCatalogSyncPending", true)
        .apply();
    owner.owner.settings.prefs
        .edit()
        .putBoolean("prefCatalogItemsTranslated", true)
        .apply();
    // Puts back the previous locale. Names already read keep the chosen language.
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
    return true;
  }
}
