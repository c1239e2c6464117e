/*
 * Shows the "next list" page inside ListPagerActivity. It uses the adapter that activity provides
 * rather than building its own, binds it to the recycler view and sets the empty view from the
 * item count. Dragging is forced off through setDragging. A NextListItemAddedEvent scrolls the
 * list to the reported position, while sync-done and sort-order events change nothing on this
 * page.
 */
package com.belleria.cinnamon.bundle;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.adapter.NextListAdapter;
import com.belleria.cinnamon.base.BaseEntryAdapter;
import com.belleria.cinnamon.base.CoordinateListFragment;
import com.belleria.cinnamon.model.NextListItemAddedEvent;
import com.belleria.cinnamon.model.SortOrderChangedEvent;
import com.belleria.cinnamon.model.SyncDoneEvent;

public class NextListFragment extends CoordinateListFragment {

    NextListAdapter listAdapter;

    @Override
    public BaseEntryAdapter getEntryAdapter() {

        return getListAdapter();
    }

    @Override
    public int getLayoutResId() {

        return R.layout.fragment_nextlist;
    }

    public NextListAdapter getListAdapter() {

        return listAdapter;
    }

    @Override
    public void onAttach(Activity activity) {

        // The adapter is fetched before super.onAttach runs. The cast requires the host to be a
        // ListPagerActivity; any other host throws ClassCastException.
        listAdapter = ((ListPagerActivity) getActivity()).getNextListAdapter();
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        getRecyclerView().setAdapter(getListAdapter());
        getRecyclerView().setEmptyView(view.findViewById(R.id.emptyView));

        // Visibility is set from the current count, so 0 items shows the empty view and 3 items
        // hides it. updateEmptyView then lets the recycler view apply its own check.
        if (getListAdapter().getItemCount() == 0) {
            getRecyclerView().getEmptyView()
                             .setVisibility(View.VISIBLE);
        } else {
            getRecyclerView().getEmptyView()
                             .setVisibility(View.GONE);
        }
        getRecyclerView().updateEmptyView();
        return view;
    }

    @Override
    public void setDragging(boolean isDragging) {

        // The argument is ignored and false is always passed on, so the base class is never told
        // this page is dragging.
        super.setDragging(false);
    }

    public void onEvent(final NextListItemAddedEvent event) {

        // The event's value is used directly as the adapter position to scroll to.
        getRecyclerView().scrollToPosition(
                event.getValue());
    }

    public void onEvent(SyncDoneEvent e) {}

    @Override
    public void onEvent(SortOrderChangedEvent event) {}
}
