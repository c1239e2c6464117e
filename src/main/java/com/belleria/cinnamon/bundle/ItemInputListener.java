/*
 * Handles item actions from the add-item list. An added entry either goes to the fragment's bundle
 * handling or becomes a new ListItem in the entry adapter, and add mode then closes unless a
 * preference keeps the dropdown open. Each highlight callback pulses the overlay, and on Lollipop
 * and later the status bar, toward the given colour darkened by factor 0.75 over 400 ms.
 */
package com.belleria.cinnamon.bundle;

import android.os.Build;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.adapter.ListActionListener;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.util.ColorUtils;
import com.belleria.cinnamon.util.ViewAnimations;

class ItemInputListener implements ListActionListener {
  ItemInputListener(BundleFragment fragment) {
    this.fragment = fragment;
  }

  final BundleFragment fragment;

  @Override
  public void onItemAdded(String item) {
    // Text holding the localised bundle label followed by a colon is passed whole to addFromInput,
    // and no ListItem is built here.
    if (item.contains(fragment.getString(R.string.bundle) + ":")) {
      fragment.addFromInput(item);
    } else {
      // The raw edit-text contents are what parseItem reads. The item string only supplies the
      // final name.
      String inputText = fragment.addItemEditText.getText().toString();

      ListItem listItem;
      // The marker sequence means the name is used literally: it is stripped out and no parsing is
      // done.
      if (item.contains("%^*%#")) {
        listItem = new ListItem();
        listItem.setName(item.replace("%^*%#", ""));
        listItem.setListId(fragment.preferences.getString("prefItemListName", "Main List"));
      } else {
        listItem =
            ListItem.parseItem(
                inputText, fragment.preferences.getString("prefItemListName", "Main List"));
        listItem.setName(item);
      }

      fragment.getEntryAdapter().addEntry(listItem);
    }

    // The preference defaults to false, so add mode closes after each add unless the user has
    // turned it on.
    if (!fragment.preferences.getBoolean(
            "prefKeepDropdownOpenOnItemAdd", false)) {
      fragment.setAddMode(false);
    }
  }

  @Override
  public void onHighlightStart(int color) {
    ViewAnimations.pulseBackgroundColor(
        fragment.contentOverlay,
        fragment.semiTransparentColor,
        ColorUtils.darkenColor(color, 0.75f),
        400);
    // getStatusBarColor exists only from Lollipop, so older devices get just the overlay pulse.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      ViewAnimations.pulseStatusBarColor(
          fragment.getActivity().getWindow(),
          fragment.getActivity().getWindow().getStatusBarColor(),
          ColorUtils.darkenColor(color, 0.75f),
          400);
    }
  }

  /**
   * Deleted, checked and unchecked all go through the same submitQuery.
   */
  @Override
  public void onItemDeleted(String item) {
    fragment.submitQuery(item);
  }

  @Override
  public void onHighlightEnd(int color) {
    ViewAnimations.pulseBackgroundColor(
        fragment.contentOverlay,
        fragment.semiTransparentColor,
        ColorUtils.darkenColor(color, 0.75f),
        400);
    // Same version check as the other highlight callbacks. Below Lollipop only the overlay
    // changes.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      ViewAnimations.pulseStatusBarColor(
          fragment.getActivity().getWindow(),
          fragment.getActivity().getWindow().getStatusBarColor(),
          ColorUtils.darkenColor(color, 0.75f),
          400);
    }
  }

  @Override
  public void onItemChecked(String item) {
    fragment.submitQuery(item);
  }

  @Override
  public void onHighlightChange(int color) {
    // Change, start and end all run the same pulse, so a new highlight colour simply starts
    // another 400 ms pulse.
    ViewAnimations.pulseBackgroundColor(
        fragment.contentOverlay,
        fragment.semiTransparentColor,
        ColorUtils.darkenColor(color, 0.75f),
        400);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      ViewAnimations.pulseStatusBarColor(
          fragment.getActivity().getWindow(),
          fragment.getActivity().getWindow().getStatusBarColor(),
          ColorUtils.darkenColor(color, 0.75f),
          400);
    }
  }

  @Override
  public void onItemUnchecked(String item) {
    fragment.submitQuery(item);
  }
}
