package com.belleria.cinnamon.bundle;

import com.belleria.cinnamon.items.ListItem;

class EntryAddRunnable implements Runnable {

    final PantryItemListFragment view;
    final String text;
    final String inputText;

    EntryAddRunnable(PantryItemListFragment view, String text, String inputText) {
        this.view = view;
        this.text = text;
        this.inputText = inputText;
    }

    /**
     * Text holding the marker gets a blank item with every copy of the marker removed. Other text
     * goes through parseItem with the typed input.
     */
    @Override
    public void run() {
        ListItem item;
        if (text.contains("%^*%#")) {
            item = new ListItem();
            item.setName(text.replace("%^*%#", ""));
        } else {
            item = ListItem.parseItem(inputText, "");
            item.setName(text);
        }

        view.getPantryAdapter().addEntry(item);
    }

}
