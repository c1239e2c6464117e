package com.belleria.cinnamon.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belleria.cinnamon.bundle.BuyListFragment;
import com.belleria.cinnamon.bundle.CartFragment;
import com.belleria.cinnamon.bundle.NextListFragment;

/**
 * Page order depends on nextListEnabled: next list, buy list and cart with it, or buy list and cart
 * without it.
 */
class ListPagerAdapter extends FragmentPagerAdapter {
    final ListPagerActivity activity;

    ListPagerAdapter(ListPagerActivity listPagerActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = listPagerActivity;
    }

    public Fragment getItem(int i) {
        // Each call builds a new fragment. Positions outside the mapping fall back to
        // BuyListFragment.
        if (this.activity.nextListEnabled) {
            switch (i) {
                case 0:
                    return new NextListFragment();
                case 1:
                    return new BuyListFragment();
                case 2:
                    return new CartFragment();
                default:
                    return new BuyListFragment();
            }
        }
        switch (i) {
            case 0:
                return new BuyListFragment();
            case 1:
                return new CartFragment();
            default:
                return new BuyListFragment();
        }
    }

    /**
     * pageCount must match the mapping above, 3 or 2, or the extra pages repeat BuyListFragment.
     */
    public int getCount() {
        return this.activity.pageCount;
    }
}
