/*
 * Turns the given text into a ListItem and adds it to the fragment's entry adapter, with the same
 * rules that ItemInputListener uses when an item is added.
 */
package com.belleria.cinnamon.bundle;

import com.belleria.cinnamon.items.ListItem;

class AddItemRunnable implements Runnable {
  AddItemRunnable(BundleFragment fragment, String text, String inputText) {
    this.fragment = fragment;
    this.text = text;
    this.inputText = inputText;
  }

  final BundleFragment fragment;
  final String text;
  final String inputText;

  @Override
  public void run() {
    ListItem listItem;
    // If the text holds the marker sequence, the marker is stripped and the rest becomes the name
    // of a new item.
    if (text.contains("%^*%#")) {
      listItem = new ListItem();
      listItem.setName(text.replace("%^*%#", ""));
      listItem.setListId(fragment.preferences.getString("prefItemListName", "Main List"));
    } else {
      // parseItem reads the whole input text, but the parsed name is then replaced by text. Both
      // branches use the stored list name, or "Main List" if none is set.
      listItem =
          ListItem.parseItem(
              inputText, fragment.preferences.getString("prefItemListName", "Main List"));
      listItem.setName(text);
    }
    fragment.getEntryAdapter().addEntry(listItem);
  }
}
