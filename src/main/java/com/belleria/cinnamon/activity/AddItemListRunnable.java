/*
 * Runnable that builds a ListItem from entered text and adds it to the activity's buy list
 * adapter, tagged with the list name stored in preferences or "Main List" when none is saved.
 */
package com.belleria.cinnamon.activity;

import com.belleria.cinnamon.items.ListItem;

class AddItemListRunnable implements Runnable {
    final ListPagerActivity activity;
    final String typedText;
    final String text;

    AddItemListRunnable(ListPagerActivity listPagerActivity, String itemText, String typedText) {
        this.activity = listPagerActivity;
        this.text = itemText;
        this.typedText = typedText;
    }

    public void run() {
        ListItem item;
        // Text carrying the marker is added by name only instead of being parsed
        if (this.text.contains("%^*%#")) {
            item = new ListItem();
            // Every occurrence of the marker is stripped, and the remaining text becomes the name.
            item.setName(this.text.replace("%^*%#", ""));
            item.setListId(this.activity.preferences.getString("prefItemListName", "Main List"));
        } else {
            // Other fields come from parsing the raw typed text, then the parsed name is replaced
            // by the given text.
            item = ListItem.parseItem(this.typedText, this.activity.preferences.getString("prefItemListName", "Main List"));
            item.setName(this.text);
        }
        this.activity.getBuyListAdapter().addEntry(item);
    }
}
