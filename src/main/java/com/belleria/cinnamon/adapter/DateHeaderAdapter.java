/*
 * Gives the same section grouping as StickyHeaderAdapter (by category country name, first letter
 * or age bucket). The date buckets here use each item's pantry timestamp rather than its added
 * timestamp. Titles are rebuilt from the items on every call, one per item in item order, so the
 * inherited header id and bind methods read them by item position.
 */
package com.belleria.cinnamon.adapter;

import android.content.Context;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.SortOrder;
import com.belleria.cinnamon.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateHeaderAdapter extends StickyHeaderAdapter implements StickyHeadersAdapter {
    /**
     * The items, sortOrder and context fields used below are stored by the parent constructor.
     */
    public DateHeaderAdapter(List items, SortOrder sortOrder, Context context){
        super(items, sortOrder, context);
    }

    @Override
    public List getSectionTitles() {
        List sectionTitles = new ArrayList();
        // Any sort order outside these cases leaves the list empty, and the inherited getHeaderId
        // then returns 0 for every position.
        switch (sortOrder) {
            case CATEGORY:
                for (ListItem item : (List<ListItem>) items) {
                    sectionTitles.add(item.getCountry().getCountryName());
                }
                break;
            case ALPHABETICAL:
                for (ListItem item : (List<ListItem>) items) {
                    if (item.getName().length() > 0) {
                        // The first character keeps its case, so "apple" and "Apple" fall under
                        // different headers.
                        sectionTitles.add(item.getName().substring(0, 1));
                    } else {
                        sectionTitles.add("?");
                    }
                }
                break;
            case NEWER_FIRST:
            case OLDER_FIRST:
                // Now is read once before the loop, so every item is compared against the same
                // moment.
                Calendar nowCal = Calendar.getInstance();
                nowCal.setTimeInMillis(CalendarUtils.getNetworkAdjustedTimeMillis());
                long nowMillis;
                for (ListItem item : (List<ListItem>) items) {
                    Calendar itemCal = Calendar.getInstance();
                    itemCal.setTimeInMillis(item.getPantryMs());
                    long itemMillis = itemCal.getTimeInMillis();
                    nowMillis = nowCal.getTimeInMillis();
                    // The day after the item's, so yesterday also holds across a new year.
                    Calendar dayAfterCal = (Calendar) itemCal.clone();
                    // An item on the last day of a year rolls to day 1 of the next year, which
                    // matches a now on that first day.
                    dayAfterCal.add(Calendar.DAY_OF_YEAR, 1);
                    if (nowCal.get(Calendar.YEAR) == itemCal.get(Calendar.YEAR) &&
                            nowCal.get(Calendar.DAY_OF_YEAR) == itemCal.get(Calendar.DAY_OF_YEAR)) {
                        sectionTitles.add(context.getString(R.string.today));
                    } else if (nowCal.get(Calendar.YEAR) == dayAfterCal.get(Calendar.YEAR) &&
                            nowCal.get(Calendar.DAY_OF_YEAR) == dayAfterCal.get(Calendar.DAY_OF_YEAR)) {
                        sectionTitles.add(context.getString(R.string.yesterday));
                    } else if (nowMillis - itemMillis <= 7 * 24 * 60 * 60 * 1000L) {
                        sectionTitles.add(context.getString(R.string.last_S_days, "7"));
                    } else if (nowMillis - itemMillis <= 30 * 24 * 60 * 60 * 1000L) {
                        sectionTitles.add(context.getString(R.string.last_S_days, "30"));
                    } else {
                        sectionTitles.add(context.getString(R.string.a_while_ago));
                    }
                }
                break;
        }
        return sectionTitles;
    }
}
