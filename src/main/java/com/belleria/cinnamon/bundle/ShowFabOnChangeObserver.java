/*
 * Shows the pager activity's floating action button whenever the observed adapter reports a full
 * data change, working through the fragment it was built with.
 */
package com.belleria.cinnamon.bundle;

import com.belleria.cinnamon.activity.ListPagerActivity;

class ShowFabOnChangeObserver extends android.support.v7.widget.RecyclerView.AdapterDataObserver {
    final BuyListFragment fragment;

    ShowFabOnChangeObserver(BuyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // The callback can arrive after detach, when getActivity() is null. The FAB is left alone
        // in that case.
        if (fragment.getActivity() != null) {
            ((ListPagerActivity) fragment.getActivity()).setFabShown(true);
        }
    }
}
