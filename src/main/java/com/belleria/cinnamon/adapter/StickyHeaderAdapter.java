/*
 * Supplies sticky section headers for a RecyclerView of list items. From the current sort order it
 * derives one title per item: the category's country name, the first letter of the name, or an age
 * bucket from the item's added time. Header ids are derived from these titles, so items with equal
 * titles get equal ids. Titles are recomputed from the shared items list on every id or bind call,
 * so a change to items or sortOrder shows on the next call with no cache to clear.
 * DateHeaderAdapter overrides getSectionTitles to change the grouping.
 */
package com.belleria.cinnamon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.SortOrder;
import com.belleria.cinnamon.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StickyHeaderAdapter implements StickyHeadersAdapter {

    Context context;
    public SortOrder sortOrder;
    public List items;

    public StickyHeaderAdapter(List items, SortOrder sortOrder, Context context){
        this.items = items;
        this.sortOrder = sortOrder;
        this.context = context;
    }

    /**
     * Returns the section title of each item, based on the sort order
     *
     * @return a list of section titles,
     */
    public List getSectionTitles() {
        List sectionTitles = new ArrayList();
        // Any sort order outside these cases leaves the list empty.
        switch (sortOrder) {
            case CATEGORY:
                for (ListItem item : (List<ListItem>) items) {
                    // Category order groups items by their country's name.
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
                    // Buckets here use the added time; DateHeaderAdapter uses the pantry time
                    // instead.
                    itemCal.setTimeInMillis(item.getAddedMs());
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderViewHolder((HeaderViewHolder) holder, position);
    }

    @Override
    public long getHeaderId(int position) {
        // An empty title list gives 0 for any position; otherwise the title's String hashCode,
        // equal for equal titles. Each call rebuilds every title, twice when the list is not
        // empty.
        return getSectionTitles().size() == 0 ? 0 : getSectionTitles().get(position).hashCode();
    }

    /**
     * Creates a view holder for a section header
     */
    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        // Inflated without attaching, so RecyclerView's header handling places the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_sticky_header, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * Binds the view holder to a particular header position
     */
    public void bindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // Rebuilds every title to fetch the one at this position.
        holder.label.setText((CharSequence) getSectionTitles().get(position));
    }

}
