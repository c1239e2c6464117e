/*
 * Callback that receives the position of the clicked options-popup row.
 */
package com.belleria.cinnamon.adapter;

public interface OptionSelectListener {
    void onOptionSelected(int position);
}
