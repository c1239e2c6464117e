/*
 * View holder for a buy-list row that adds a title-extra text, a revealed price text and a check
 * icon to ItemViewHolder. The constructor finds these views and sets their typefaces once. Each
 * bind reads the prefHideBuyCheckMarkButton preference to choose the row's touch handling, so a
 * changed preference takes effect on the next bind.
 */
package com.belleria.cinnamon.view;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.AppUtils;

public class BuyListViewHolder extends ItemViewHolder {

    public TextView titleExtraTextView;

    public TextView revealPriceTextView;

    public ImageView checkIconImageView;

    public BuyListViewHolder(View itemView) {

        super(itemView);

        // The row layout must contain these ids; a missing view leaves its field null, and the
        // setTypeface calls below then throw.
        titleExtraTextView = (TextView) itemView.findViewById(R.id.titleExtra_TextView);

        revealPriceTextView = (TextView) itemView.findViewById(R.id.revealPriceTextView);

        checkIconImageView = (ImageView) itemView.findViewById(R.id.check_icon_ImageView);

        // Typefaces are set once here, not on each bind.
        titleExtraTextView.setTypeface(AppUtils.getTitleTypeface(this.itemView));

        // Prices share the cached title typeface.
        revealPriceTextView.setTypeface(AppUtils.getPriceTypeface(this.itemView));

    }

    // Check the user's prefs and then decide which gesture layer to enable
    @Override
    public void bind(final PositionListener callback) {

        // When the preference is unset or false, the check mark shows and a tap near the right
        // edge slides the item out. Each bind installs a new listener and drops the old one's
        // touch state.
        if (!PreferenceManager.getDefaultSharedPreferences(itemView.getContext()).getBoolean("prefHideBuyCheckMarkButton", false)) {

            checkIconImageView.setVisibility(View.VISIBLE);

            touchView.setOnTouchListener(

                new RevealSwipeTouchListener(contentView, leftActionView, rightActionView, new CheckedItemSwipeCallback(this, callback))

            );

        } else {

            // With the preference true, the check icon is removed from layout and swipes go to a
            // SwipeDismissListener with an UncheckedItemSwipeCallback.
            checkIconImageView.setVisibility(View.GONE);

            touchView.setOnTouchListener(

                new SwipeDismissListener(contentView, leftActionView, rightActionView, new UncheckedItemSwipeCallback(this, callback))

            );

        }

    }

}
