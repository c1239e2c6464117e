/*
 * Shows the buy list in a coordinate-aware recycler, using the adapter owned by the hosting
 * ListPagerActivity rather than creating its own. onAttach fetches that adapter and turns on
 * refresh by event. onCreateView attaches the adapter, sets up the empty view, and ties FAB
 * visibility to both scrolling and data changes. The EventBus handlers scroll to newly added
 * items. The adapter outlives the fragment's views and is shared with the activity.
 */
package com.belleria.cinnamon.bundle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.adapter.BuyListAdapter;
import com.belleria.cinnamon.base.BaseEntryAdapter;
import com.belleria.cinnamon.base.CoordinateListFragment;
import com.belleria.cinnamon.model.BuyListItemsRemovedEvent;
import com.belleria.cinnamon.model.BuyListItemAddedEvent;
import com.belleria.cinnamon.util.AppUtils;

/**
 * Fragment class for displaying the buy list.
 */
public class BuyListFragment extends CoordinateListFragment {
    /**
     * Taken from the hosting ListPagerActivity in onAttach and null before that.
     */
    BuyListAdapter buyListAdapter;

    public BuyListAdapter getBuyListAdapter() {
        return buyListAdapter;
    }

    @Override
    public BaseEntryAdapter getEntryAdapter() {
        return getBuyListAdapter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_buylist;
    }

    @Override
    public void onAttach(Activity activity) {
        // Both the flag and the adapter are in place before super.onAttach runs.
        setRefreshOnEvent(true);
        // Uses getActivity() rather than the activity argument. The host must be a
        // ListPagerActivity, or the cast throws.
        buyListAdapter = ((ListPagerActivity) getActivity()).getBuyListAdapter();

        super.onAttach(activity);
    }

    /**
     * Only delegates, and buyListAdapter stays set after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getRecyclerView().setAdapter(getBuyListAdapter());
        getRecyclerView().setEmptyView(view.findViewById(R.id.emptyView));
        // With 0 items the empty view is shown; with any items it is hidden. updateEmptyView then
        // applies the recycler's own check.
        if (getBuyListAdapter().getItemCount() == 0) {
            getRecyclerView().getEmptyView().setVisibility(View.VISIBLE);
        } else {
            getRecyclerView().getEmptyView().setVisibility(View.GONE);
        }
        getRecyclerView().updateEmptyView();

        // Shows or hides FAB depending on scrolling
        getRecyclerView().setCoordinate((int) AppUtils.dpToPx(90.0F), new BuyListDropdownListener(this));
        // The listener registered on the adapter shows the FAB again when it fires.
        getRecyclerView().getAdapter().registerAdapterDataObserver(new ShowFabOnChangeObserver(this));

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates, so results are handled entirely by the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Scrolls the list to the position carried by the event.
     */
    public void onEvent(BuyListItemAddedEvent event) {
        // The event value is used directly as an adapter position, so it must lie within the
        // current item count.
        getRecyclerView().scrollToPosition(event.getValue());
    }

    /**
     * Removals from the buy list are received but not acted on.
     */
    public void onEvent(BuyListItemsRemovedEvent event) {
    }
}
