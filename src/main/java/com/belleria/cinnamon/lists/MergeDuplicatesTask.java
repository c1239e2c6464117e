/*
 * Runs a category merge off the main thread as an Android AsyncTask, and
 * CategoryHolder.mergeRunning is true from onPreExecute until onPostExecute. doInBackground loads
 * Country records from DatabaseHelper.getMergedCategories. First, records that share a country id
 * from 1 to 8 take the name, value and background image of the newest record with that id. Next,
 * records whose names match ignoring case are grouped. In each group one record is kept with the
 * newest member's fields, the rest are flagged deleted and saved locally and to the sync service,
 * and their catalog items move to the kept one. After any merge the CategoryHolder cache is
 * replaced and resorted, and onPostExecute always posts a CategoriesChangedEvent.
 */
package com.belleria.cinnamon.lists;

import android.os.AsyncTask;

import de.greenrobot.event.EventBus;

import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.items.Country;
import com.belleria.cinnamon.model.CategoriesChangedEvent;
import com.belleria.cinnamon.util.CalendarUtils;

import java.util.ArrayList;
import java.util.HashMap;

final class MergeDuplicatesTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs on the main thread before doInBackground starts, so the flag is
        // already set for the whole background run.
        CategoryHolder.mergeRunning = true;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The same list is used for both passes, so changes made in the first pass affect the name
        // grouping in the second.
        ArrayList<Country> dupes = DatabaseHelper.getMergedCategories();
        HashMap<String, ArrayList<Country>> finalDupes = new HashMap<String, ArrayList<Country>>();

        // There are buckets only for ids 1 to 8; records with any other id skip the first pass but
        // still take part in the name grouping.
        ArrayList<Country> matchOnes = new ArrayList<Country>();
        ArrayList<Country> matchTwos = new ArrayList<Country>();
        ArrayList<Country> matchThrees = new ArrayList<Country>();
        ArrayList<Country> matchFours = new ArrayList<Country>();
        ArrayList<Country> matchFives = new ArrayList<Country>();
        ArrayList<Country> matchSixes = new ArrayList<Country>();
        ArrayList<Country> matchSevens = new ArrayList<Country>();
        ArrayList<Country> matchEights = new ArrayList<Country>();

        for (Country a : dupes) {
            switch(a.getCountryId()) {
                case 1:
                    matchOnes.add(a);
                    break;
                case 2:
                    matchTwos.add(a);
                    break;
                case 3:
                    matchThrees.add(a);
                    break;
                case 4:
                    matchFours.add(a);
                    break;
                case 5:
                    matchFives.add(a);
                    break;
                case 6:
                    matchSixes.add(a);
                    break;
                case 7:
                    matchSevens.add(a);
                    break;
                case 8:
                    matchEights.add(a);
                    break;
            }
        }

        // Newest means the strictly greatest modified time, so ties keep the earliest in list
        // order. Example: times 10, 30, 30 pick the second. This pass changes only the objects in
        // memory; the copied fields reach storage only through the updates in the name merge
        // below. Every record in a bucket now shares one name, so any bucket with two or more
        // records becomes a name group in the next pass.
        if (matchOnes.size() > 0) {
            Country newest = matchOnes.get(0);

            for (Country a : matchOnes) {
                if (a.getModifiedMs() > newest.getModifiedMs()) {
                    newest = a;
                }
            }

            for (Country a : matchOnes) {
                a.setCountryName(newest.getCountryName());
                a.setValue(newest.getValue());
                a.setBackgroundImage(newest.getBackgroundImage());
            }
        }

        // Same rule as the id 1 bucket, for id 2.
        if (matchTwos.size() > 0) {
            Country newest = matchTwos.get(0);

            for (Country a : matchTwos) {
                if (a.getModifiedMs() > newest.getModifiedMs()) {
                    newest = a;
                }
            }

            for (Country a : matchTwos) {
                a.setCountryName(newest.getCountryName());
                a.setValue(newest.getValue());
                a.setBackgroundImage(newest.getBackgroundImage());
            }
        }

        // Same rule, for id 3.
        if (matchThrees.size() > 0) {
            Country newest = matchThrees.get(0);

            for (Country a : matchThrees) {
                if (a.getModifiedMs() > newest.getModifiedMs()) {
                    newest = a;
                }
            }

            for (Country a : matchThrees) {
                a.setCountryName(newest.getCountryName());
                a.setValue(newest.getValue());
                a.setBackgroundImage(newest.getBackgroundImage());
            }
        }

        // Same rule, for id 4.
        if (matchFours.size() > 0) {
            Country newest = matchFours.get(0);

            for (Country a : matchFours) {
                if (a.getModifiedMs() > newest.getModifiedMs()) {
                    newest = a;
                }
            }

            for (Country a : matchFours) {
                a.setCountryName(newest.getCountryName());
                a.setValue(newest.getValue());
                a.setBackgroundImage(newest.getBackgroundImage());
            }
        }

        // Same rule, for id 5.
        if (matchFives.size() > 0) {
            Country newest = matchFives.get(0);

            for (Country a : matchFives) {
                if (a.getModifiedMs() > newest.getModifiedMs()) {
                    newest = a;
                }
            }

            for (Country a : matchFives) {
                a.setCountryName(newest.getCountryName());
                a.setValue(newest.getValue());
                a.setBackgroundImage(newest.getBackgroundImage());
            }
        }

        // Same rule, for id 6.
        if (matchSixes.size() > 0) {
            Country newest = matchSixes.get(0);

            for (Country a : matchSixes) {
                if (a.getModifiedMs() > newest.getModifiedMs()) {
                    newest = a;
                }
            }

            for (Country a : matchSixes) {
                a.setCountryName(newest.getCountryName());
                a.setValue(newest.getValue());
                a.setBackgroundImage(newest.getBackgroundImage());
            }
        }

        // Same rule, for id 7.
        if (matchSevens.size() > 0) {
            Country newest = matchSevens.get(0);

            for (Country a : matchSevens) {
                if (a.getModifiedMs() > newest.getModifiedMs()) {
                    newest = a;
                }
            }

            for (Country a : matchSevens) {
                a.setCountryName(newest.getCountryName());
                a.setValue(newest.getValue());
                a.setBackgroundImage(newest.getBackgroundImage());
            }
        }

        // Same rule, for id 8.
        if (matchEights.size() > 0) {
            Country newest = matchEights.get(0);

            for (Country a : matchEights) {
                if (a.getModifiedMs() > newest.getModifiedMs()) {
                    newest = a;
                }
            }

            for (Country a : matchEights) {
                a.setCountryName(newest.getCountryName());
                a.setValue(newest.getValue());
                a.setBackgroundImage(newest.getBackgroundImage());
            }
        }

        // Groups are keyed by the lowercased name, so "Fruit" and "fruit" share the key "fruit";
        // the doubled toLowerCase for b gives the same key as a single call.
        for (Country a : dupes) {
            for (Country b : dupes) {
                if (!a.equals(b)
                        && a.getCountryName().equalsIgnoreCase((b).getCountryName())) {
                    if (!finalDupes.containsKey(a.getCountryName().toLowerCase())) {
                        ArrayList<Country> alist = new ArrayList<Country>();
                        alist.add(a);
                        finalDupes.put(a.getCountryName().toLowerCase(), alist);
                    } else {
                        if (!finalDupes.get(a.getCountryName().toLowerCase()).contains(a))
                            finalDupes.get(a.getCountryName().toLowerCase()).add(a);
                    }

                    if (!finalDupes.containsKey(b.getCountryName().toLowerCase().toLowerCase())) {
                        ArrayList<Country> alist = new ArrayList<Country>();
                        alist.add(b);
                        finalDupes.put(b.getCountryName().toLowerCase().toLowerCase(), alist);
                    } else {
                        if (!finalDupes.get(b.getCountryName().toLowerCase().toLowerCase()).contains(b))
                            finalDupes.get(b.getCountryName().toLowerCase().toLowerCase()).add(b);
                    }
                }
            }
        }

        if (finalDupes.size() > 0) {
            // Track list of categories we're removing
            ArrayList<Country> mergeGroup = new ArrayList<Country>();

            Country finalCategory;
            Country newest;

            // Iterate through duplicate category groups
            for (String name : finalDupes.keySet()) {
                ArrayList<Country> dupeGroup = finalDupes.get(name);

                // Two picks are made from each group: newest has the latest modified time, with
                // ties going to the larger uuid ignoring case, and finalCategory has the earliest
                // time, with ties going to the smaller uuid. Example: (5, "b"), (9, "a"), (5, "a")
                // gives the second as newest and the third as the one kept.
                newest = dupeGroup.get(0);
                finalCategory = dupeGroup.get(0);

                // Find most recently renamed category and the category to keep
                for (Country a : dupeGroup) {
                    if (a.getModifiedMs() > newest.getModifiedMs()) {
                        newest = a;
                    } else if (a.getModifiedMs() == newest.getModifiedMs()) {
                        if (a.getUuid().compareToIgnoreCase(newest.getUuid()) > 0) {
                            newest = a;
                        }
                    }

                    if (a.getModifiedMs() < finalCategory.getModifiedMs()) {
                        finalCategory = a;
                    } else if (a.getModifiedMs() == finalCategory.getModifiedMs()) {
                        if (a.getUuid().compareToIgnoreCase(finalCategory.getUuid()) < 0) {
                            finalCategory = a;
                        }
                    }
                }

                // Keep the final category; the rest of the group is merged into it
                dupeGroup.remove(finalCategory);

                // The kept record takes the newest member's name, value and image, and its server
                // time, deleted flag and flags are reset. It is written to the local database
                // only.
                finalCategory.setCountryName(newest.getCountryName());
                finalCategory.setValue(newest.getValue());
                finalCategory.setBackgroundImage(newest.getBackgroundImage());
                finalCategory.setServerModifiedMs(1L);
                finalCategory.setDeleted(0);
                finalCategory.setFlags(0);

                DatabaseHelper.updateCategory(finalCategory);

                // Remove and move all categories in duplicate group
                for (Country a : dupeGroup) {
                    // Items are read by the old category id before they are reassigned.
                    ArrayList<CatalogItem> items = DatabaseHelper.getCatalogItemsByCategory(a.getCountryId());

                    mergeGroup.add(a);

                    // Removed records get deleted and flags set to 1, and each is saved locally
                    // and to the sync service.
                    a.setDeleted(1);
                    a.setFlags(1);

                    DatabaseHelper.updateCategory(a);
                    KinveyHelper.saveCategory(a);

                    for (CatalogItem b : items) {
                        // Each item moves to the kept category's id and is updated locally by
                        // name. Only items with a modified time above 0 get a new network-adjusted
                        // time and are synced; an item with 0 stays local.
                        b.setCountryId(finalCategory.getCountryId());
                        DatabaseHelper.updateCatalogItemByName(b);

                        if (b.getModifiedMs() > 0) {
                            b.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
                            KinveyHelper.saveCatalogItem(b);
                        }
                    }
                }
            }

            if (mergeGroup.size() > 0) {
                // The shared cache is replaced from the background thread before the event is
                // posted.
                CategoryHolder.categories = DatabaseHelper.getDeletedCategories();
                CategoryHolder.sortCategories();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // AsyncTask runs this on the main thread after doInBackground, so listeners get the event
        // and the flag clears there.
        super.onPostExecute(result);
        EventBus.getDefault().post(new CategoriesChangedEvent());
        CategoryHolder.mergeRunning = false;
    }
}
