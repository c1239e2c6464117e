/*
 * Holds the label of one sticky section header. The label is found once in the inflated header
 * layout and given the app typeface, so binding a header only has to set its text.
 */
package com.belleria.cinnamon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.AppUtils;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    TextView label;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        label = (TextView) itemView.findViewById(R.id.label_TextView);
        label.setTypeface(AppUtils.getTypeface(label.getContext()));
    }
}
