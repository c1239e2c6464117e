/*
 * RecyclerView adapter for an autocomplete dropdown under a search EditText. allItems is loaded
 * through SidebarItems. filterItems rebuilds displayedItems from the box text by word-prefix
 * matching, then pins special rows at the top. A row removed by a click-collapse or a swipe is
 * recorded in removedItems, so later filters drop it from allItems. The amount that
 * ListItem.splitAmount parses from the box sets suffixText, priceText and unitText, which binding
 * and selection then share. reloadItems forgets removals and restores the full list.
 */
package com.belleria.cinnamon.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.lists.SidebarItems;
import com.belleria.cinnamon.items.CategoryInfo;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.Unit;
import com.belleria.cinnamon.util.CalendarUtils;
import com.belleria.cinnamon.util.LengthComparator;
import com.belleria.cinnamon.util.NumberFormatter;
import com.belleria.cinnamon.view.SwipeDismissTouchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class ItemDropdownAdapter extends RecyclerView.Adapter {
    /**
     * Full candidate list; filterItems subtracts removedItems from it in place on each run.
     */
    ArrayList allItems;
    EditText searchBox;
    private ArrayList displayedItems;
    /**
     * Items removed since the last reload. Each filter deletes them from allItems and also scans
     * them, so one matching the query can be pinned back on top.
     */
    private ArrayList removedItems;
    SharedPreferences preferences;
    Context context;
    /**
     * priceText, suffixText and unitText are empty until filterItems sees an amount. priceText
     * then holds the raw amount string, unitText the unit's text, and suffixText " - amount unit",
     * which is shown after item names.
     */
    String priceText = "";
    String suffixText = "";
    String unitText = "";
    ListActionListener listener;
    private boolean disabled = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItemViewHolder((DropdownItemViewHolder) holder, i);
    }

    public ItemDropdownAdapter(Context context, EditText editText, ListActionListener listActionListener) {
        this.searchBox = editText;
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.displayedItems = new ArrayList();
        this.allItems = new ArrayList();
        this.removedItems = new ArrayList();
        // The lists must exist before reloadItems, which clears displayedItems and removedItems.
        reloadItems();
        this.listener = listActionListener;
    }

    public DropdownItemViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        return new DropdownItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_actv_dropdown_item, viewGroup, false));
    }

    public void bindItemViewHolder(DropdownItemViewHolder holder, int position) {
        int color;
        int color2;
        CategoryInfo item = (CategoryInfo) this.displayedItems.get(position);
        // Both colour hooks return 0 here, so both reveal colours come from item.getPosition(); a
        // subclass that returns nonzero fixes them instead.
        if (getFixedColor() != 0) {
            color = getFixedColor();
        } else {
            color = item.getPosition();
        }
        if (getFixedColorAlt() != 0) {
            color2 = getFixedColorAlt();
        } else {
            color2 = item.getPosition();
        }
        holder.sendUpImageViewContainer.setOnClickListener(new DropdownItemClickListener(this, holder, item, color));
        holder.cardLeftReveal.setBackgroundColor(color);
        holder.cardRightReveal.setBackgroundColor(color2);
        // The swipe listener captures the bind-time position along with both colours.
        holder.cardTouchSurface.setOnTouchListener(new SwipeDismissTouchListener(holder.cardSurface, holder.cardLeftReveal, holder.cardRightReveal, new ItemCardActions(this, position, holder, item, color, color2)));
        // A null name becomes empty so the contains checks below cannot throw.
        if (item.getName() == null) {
            item.setName("");
        }
        // Names carrying the %^*%# marker are the typed-text rows added by filterItems; the marker
        // is stripped and no amount suffix is added.
        if (item.getName().contains("%^*%#")) {
            holder.dropdownTextView.setText(item.getName().replace("%^*%#", ""));
        } else if (item.getName().contains(this.context.getString(R.string.bundle) + ":")) {
            // Bundle rows show the suffix with the unit text replaced by the servings string, or
            // nothing when no unit is set; for example, suffix " - 2 X" with unitText "X" becomes
            // " - 2 " plus the servings string.
            String servingsSuffix;
            if (this.unitText.trim().length() > 0) {
                servingsSuffix = this.suffixText.replace(this.unitText, this.context.getString(R.string.servings));
            } else {
                servingsSuffix = "";
            }
            holder.dropdownTextView.setText(item.getName() + servingsSuffix);
        } else {
            holder.dropdownTextView.setText(item.getName() + this.suffixText);
        }
        if (this.preferences.getBoolean("prefShowLastBoughtDateInDropdown", true)) {
            long timestamp = item.getTimestamp();
            // A timestamp of -1 or 0 hides the date line.
            if (timestamp == -1 || timestamp == 0) {
                holder.lastBoughtDateTextView.setVisibility(View.GONE);
            } else {
                holder.lastBoughtDateTextView.setVisibility(View.VISIBLE);
                holder.lastBoughtDateTextView.setText(this.context.getString(R.string.bought_S_ago, CalendarUtils.formatRelativeTime(this.context, item.getTimestamp())));
            }
        } else {
            holder.lastBoughtDateTextView.setVisibility(View.GONE);
        }
        holder.dropdownImageView.setBackgroundDrawable(item.getIcon());
    }

    public void filterItems(String input) {
        try {
            if (!this.disabled) {
                // Grey placeholder for the typed text, used only when no exact match exists.
                CategoryInfo typedItem = new CategoryInfo("", 0, this.context.getResources().getDrawable(R.drawable.my_flat_circle_grey), this.context.getResources().getColor(R.color.grey), 0, 0);
                LinkedHashSet matches = new LinkedHashSet();
                // splitAmount reads the search box itself rather than input. Index 0 is the name
                // part, index 1 an amount string, with "0.0" treated as no amount, and index 2 a
                // unit code for Unit.fromCode.
                String[] splitAmount = ListItem.splitAmount(this.searchBox.getText().toString());
                if (splitAmount[1].equals("0.0")) {
                    this.suffixText = "";
                    this.priceText = "";
                    this.unitText = "";
                } else {
                    // For example, amount "2.5" gives priceText "2.5" and suffixText " - "
                    // followed by formatDecimal(2.5), a space and the unit's text.
                    this.suffixText = " - " + NumberFormatter.formatDecimal(Double.valueOf(splitAmount[1])) + " " + Unit.fromCode(Integer.valueOf(splitAmount[2]).intValue()).toString();
                    this.priceText = splitAmount[1];
                    this.unitText = Unit.fromCode(Integer.valueOf(splitAmount[2]).intValue()).toString();
                }
                String query = input.trim();
                // Digits are stripped so amounts do not become search tokens; for example, "milk
                // 2" becomes "milk ".
                String queryWithoutDigits = query.replaceAll("\\d+", "");
                this.allItems.removeAll(this.removedItems);
                boolean nameFound;
                CategoryInfo exactItem;
                boolean exactFound;
                // A blank or digits-only query shows all remaining items, with every match flag
                // cleared.
                if (queryWithoutDigits != null && queryWithoutDigits.trim().length() != 0) {
                    matches.clear();
                    String[] words = queryWithoutDigits.toLowerCase().trim().split("\\s+");
                    ArrayList<String> tokens = new ArrayList<>();
                    for (String word : words) {
                        tokens.add(word.toLowerCase());
                    }
                    // The list is reversed and then sorted by LengthComparator; because
                    // Collections.sort is stable, tokens it ranks equal stay in reversed input
                    // order.
                    Collections.reverse(tokens);
                    Collections.sort(tokens, new LengthComparator());
                    // Tokens of up to two characters that come after a longer one are ignored
                    boolean longTokenSeen = false;
                    ArrayList<String> shortTokens = new ArrayList<>();
                    for (String token : tokens) {
                        if (token.length() > 2) {
                            longTokenSeen = true;
                        }
                        if (longTokenSeen && token.length() <= 2) {
                            shortTokens.add(token);
                        }
                    }
                    // For example, the order ["ab", "cheese", "xy"] loses only "xy", because "ab"
                    // comes before any token longer than two characters.
                    tokens.removeAll(shortTokens);
                    Iterator<String> tokenIterator = tokens.iterator();
                    nameFound = false;
                    exactItem = null;
                    exactFound = false;
                    // Each token is checked against every candidate, and a candidate matches when
                    // one of its words, or failing that its whole lowercased name, starts with the
                    // token. Because matches is a LinkedHashSet, a candidate hit by several tokens
                    // or words appears once, in first-match order.
                    while (tokenIterator.hasNext()) {
                        String token = tokenIterator.next();
                        for (int index = 0; index < this.allItems.size(); index++) {
                            CategoryInfo candidate = (CategoryInfo) this.allItems.get(index);
                            // A candidate whose whole name equals the query, ignoring case,
                            // becomes exactItem; when several do, the last one scanned wins.
                            if (candidate.getName().equalsIgnoreCase(query)) {
                                exactFound = true;
                                exactItem = candidate;
                            }
                            String candidateName = candidate.getName().toLowerCase();
                            String[] candidateWords = candidateName.split("\\s+");
                            boolean wordMatched = false;
                            for (int wordIndex = 0; wordIndex < candidateWords.length; wordIndex++) {
                                if (candidateWords[wordIndex].toLowerCase().startsWith(token)) {
                                    // nameFound means the parsed name part is itself a matched
                                    // candidate, which later suppresses the extra name-part row.
                                    if (candidate.getName().equalsIgnoreCase(splitAmount[0])) {
                                        nameFound = true;
                                    }
                                    matches.add(candidate);
                                    wordMatched = true;
                                }
                            }
                            if (!wordMatched && candidateName.startsWith(token)) {
                                if (candidate.getName().equalsIgnoreCase(splitAmount[0])) {
                                    nameFound = true;
                                }
                                if (candidate.getName().equalsIgnoreCase(query)) {
                                    exactFound = true;
                                }
                                matches.add(candidate);
                            }
                        }
                    }
                    for (String token : tokens) {
                        // Queries of three or more characters after digit removal also match
                        // candidates whose category, found by the candidate's getCount value, has
                        // a country name starting with a token; these go after the name matches.
                        if (queryWithoutDigits.length() >= 3) {
                            for (CategoryInfo candidate : (ArrayList<CategoryInfo>) this.allItems) {
                                if (CategoryHolder.findCategoryById(candidate.getCount()).getCountryName().toLowerCase().startsWith(token)) {
                                    matches.add(candidate);
                                }
                            }
                        }
                    }
                } else {
                    matches = new LinkedHashSet(this.allItems);
                    nameFound = false;
                    exactItem = null;
                    exactFound = false;
                }
                this.displayedItems = new ArrayList(matches);
                // Removed items are scanned next. One equal to the trimmed query ends the loop as
                // pinnedItem with exactFound set. Ones equal to the name part are put back at the
                // top. If the loop runs out, pinnedItem falls back to exactItem, which may be
                // null.
                Iterator it = this.removedItems.iterator();
                CategoryInfo pinnedItem;
                while (true) {
                    if (!it.hasNext()) {
                        pinnedItem = exactItem;
                        break;
                    }
                    pinnedItem = (CategoryInfo) it.next();
                    if (pinnedItem.getName().equalsIgnoreCase(query.trim())) {
                        exactFound = true;
                        break;
                    }
                    if (pinnedItem.getName().equalsIgnoreCase(splitAmount[0])) {
                        nameFound = true;
                        this.displayedItems.add(0, pinnedItem);
                    }
                }
                // When the name part matched no candidate and differs from the trimmed query, a
                // grey row holding just the name part goes on top.
                if (!nameFound && splitAmount[0].trim().length() > 0 && !splitAmount[0].trim().equals(query)) {
                    this.displayedItems.add(0, new CategoryInfo(splitAmount[0], 0, this.context.getResources().getDrawable(R.drawable.my_flat_circle_grey), this.context.getResources().getColor(R.color.grey), 0, 0));
                }
                // pinnedItem is moved above the name-part row.
                if (pinnedItem != null) {
                    this.displayedItems.remove(pinnedItem);
                    this.displayedItems.add(0, pinnedItem);
                }
                // The marker row goes on top when the query is nonempty and contains no bundle
                // prefix, and either no exact match exists or an amount is present. With an exact
                // match it is a copy of pinnedItem; otherwise it is the placeholder. Final top
                // order: marker row, pinnedItem, name-part row, re-added removed items, then the
                // matches.
                if ((!exactFound || !splitAmount[1].equals("0.0")) && query.length() > 0 && !query.contains(this.context.getString(R.string.bundle) + ":")) {
                    if (exactFound) {
                        try {
                            CategoryInfo copy = CategoryInfo.copyOf(pinnedItem);
                            copy.setName(copy.getName() + "%^*%#");
                            this.displayedItems.add(0, copy);
                        } catch (Exception e) {
                            Log.e("ItemDropdownRVAdapter", "This should be impossible to happen", e);
                        }
                    } else {
                        typedItem.setName(query + "%^*%#");
                        this.displayedItems.add(0, typedItem);
                    }
                }
                notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return this.displayedItems != null ? this.displayedItems.size() : 0;
    }

    /**
     * Reports the row at index i to the listener. Bundle rows get priceText appended, the same
     * text the collapse click builds. An out-of-range index is caught and nothing is reported.
     */
    public void selectItem(int i) {
        try {
            CategoryInfo categoryInfo = (CategoryInfo) this.displayedItems.get(i);
            if (categoryInfo.getName().contains(this.context.getString(R.string.bundle) + ":")) {
                this.listener.onItemAdded(categoryInfo.getName() + this.priceText);
            } else {
                this.listener.onItemAdded(categoryInfo.getName());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces allItems with a fresh load, shows all of it and forgets removals; it does not call
     * notifyDataSetChanged itself.
     */
    public void reloadItems() {
        this.allItems = SidebarItems.loadItems(this.context);
        this.displayedItems.clear();
        this.displayedItems.addAll(this.allItems);
        this.removedItems.clear();
    }

    /**
     * Colour hooks; bindItemViewHolder treats 0 as no fixed colour.
     */
    public int getFixedColor() {
        return 0;
    }

    public int getFixedColorAlt() {
        return 0;
    }

    public CategoryInfo getItemAt(int i) {
        return (CategoryInfo) this.displayedItems.get(i);
    }

    /**
     * Recording the item makes the next filterItems drop it from allItems and lets it be pinned
     * again if it matches the query.
     */
    public void removeItem(CategoryInfo categoryInfo) {
        this.removedItems.add(categoryInfo);
        this.displayedItems.remove(categoryInfo);
        notifyDataSetChanged();
    }

    public void removeItemAt(int i) {
        removeItem((CategoryInfo) this.displayedItems.get(i));
    }
}
