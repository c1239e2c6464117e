/*
 * Adapter observer that, after each full data change, sets the coordinate fragment's list
 * background in light mode. A list that cannot scroll either way gets the themed background color,
 * and a scrollable one turns transparent. In dark mode the color is left as it is. It reaches the
 * fragment through the DelayedScrollCheck that registered it.
 */
package com.belleria.cinnamon.base;

import android.support.v7.widget.RecyclerView;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.AppUtils;

class BackgroundUpdater extends RecyclerView.AdapterDataObserver {
    final DelayedScrollCheck listener;

    BackgroundUpdater(DelayedScrollCheck listener) {
        this.listener = listener;
    }

    @Override
    public void onChanged() {
        super.onChanged();

        boolean isDarkMode = listener.fragment.preferences.getBoolean("prefIsDarkMode", false);

        try {
            // only check scrolling for background on light mode
            if (!isDarkMode) {
                // Direction 1 checks downward scrolling and -1 upward, so both false means every
                // item fits on screen.
                if (!listener.fragment.getRecyclerView().canScrollVertically(1) && !listener.fragment.getRecyclerView().canScrollVertically(-1)) {
                    // cannot scroll, keep background
                    listener.fragment.getRecyclerView().setBackgroundColor(AppUtils.getThemeColor(listener.fragment.getActivity(), R.attr.cinnamon_background_color));
                } else {
                    // set background to transparent
                    listener.fragment.getRecyclerView().setBackgroundColor(listener.fragment.getResources().getColor(R.color.transparent));
                }
            }
        } catch (Exception e) {
            // ignore errors while updating the background
        }
    }
}
