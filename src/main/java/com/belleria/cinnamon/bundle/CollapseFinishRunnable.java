/*
 * Finishes a suggestion collapse: it fixes the row height, selects the suggestion, removes it from
 * the adapter and clears the input field.
 */
package com.belleria.cinnamon.bundle;

class CollapseFinishRunnable implements Runnable {
  CollapseFinishRunnable(CollapseAnimatorListener owner) {
    this.listener = owner;
  }

  final CollapseAnimatorListener listener;

  @Override
  public void run() {
    listener
        .view
        .getLayoutParams()
        .height = listener.endHeight;
    // Select comes before remove because after removal position may point at another suggestion or
    // be out of range.
    listener
        .fragment
        .suggestionsAdapter
        .selectItem(listener.position);
    listener
        .fragment
        .suggestionsAdapter
        .removeItemAt(listener.position);
    listener
        .fragment
        .addItemEditText
        .setText("");
  }
}
