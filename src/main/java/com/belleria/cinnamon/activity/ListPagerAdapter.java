package com.belleria.cinnamon.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belleria.cinnamon.bundle.CartFragment;
import com.belleria.cinnamon.bundle.HistoryFragment;
import com.belleria.cinnamon.bundle.NextListFragment;

/**
 * Page order depends on nextListEnabled: next, cart, history with it, or cart, history without it.
 */
class ListPagerAdapter extends FragmentPagerAdapter {
    final ListPagerActivity activity;

    ListPagerAdapter(ListPagerActivity listPagerActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = listPagerActivity;
    }

    public Fragment getItem(int i) {
        // Each call builds a new fragment. Positions outside the mapping fall back to
        // CartFragment.
        if (this.activity.nextListEnabled) {
            switch (i) {
                case 0:
                    return new NextListFragment();
                case 1:
                    return new CartFragment();
                case 2:
                    return new HistoryFragment();
                default:
                    return new CartFragment();
            }
        }
        switch (i) {
            case 0:
                return new CartFragment();
            case 1:
                return new HistoryFragment();
            default:
                return new CartFragment();
        }
    }

    /**
     * pageCount must match the mapping above, 3 or 2, or the extra pages repeat CartFragment.
     */
    public int getCount() {
        return this.activity.pageCount;
    }
}
