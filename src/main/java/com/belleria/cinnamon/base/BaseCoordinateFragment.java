package com.belleria.cinnamon.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.adapter.StickyHeaderAdapter;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.SortOrder;
import com.belleria.cinnamon.model.SortOrderChangedEvent;
import com.belleria.cinnamon.util.AppUtils;
import com.belleria.cinnamon.view.CoordinateBottomViewRecyclerView;
import com.belleria.cinnamon.view.ListItemTouchCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Fragment to serve as a base for Coordinate list items.
 * Uses one recycler view and a linear layout manager.
 * Supports card dragging to reorder items.
 */
public abstract class BaseCoordinateFragment extends Fragment {

    /**
     * When left false, the sort headers are never built. Set before onCreateView, they are built on
     * creation and again on every SortOrderChangedEvent.
     */
    private boolean refreshOnEvent = false;
    private boolean dragEnabled = true;
    private SortOrder sortOverride;

    public SharedPreferences preferences;

    CoordinateBottomViewRecyclerView recyclerView;

    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;

    StickyHeadersItemDecoration headersDecoration;
    ListItemTouchCallback dragCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        adapter = getEntryAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutResId(), container, false);

        recyclerView = (CoordinateBottomViewRecyclerView) v.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(AppUtils.getThemeColor(getActivity(), R.attr.cinnamon_divider_color))
                .size(1)
                .positionInsideItem(true)
                .build());

        // Only set up at creation when refreshOnEvent was set.
        if (refreshOnEvent) {
            setupSortHeaders();
        }

        // Dragging is turned on only for manual or category order.
        setDragging(isDragAllowed());

        // update the list background once the items are laid out
        AppUtils.runDelayed(new DelayedScrollCheck(this), 600);

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Read here, before onCreateView, so BackgroundUpdater can use the preferences later.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // try to register event bus only if it is currently not registered
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws if a subscriber registers twice, hence the isRegistered check.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // ensure event bus is unregistered
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Called by EventBus for each posted SortOrderChangedEvent. It rebuilds the sort headers and
     * re-evaluates whether dragging is allowed.
     */
    public void onEvent(SortOrderChangedEvent e) {
        if (refreshOnEvent) {
            setupSortHeaders();
        }

        setDragging(isDragAllowed());
    }

    /**
     * Each call detaches the current callback; a call with true then builds and attaches a new one.
     */
    public void setDragging(boolean on) {
        if (dragEnabled) {
            // updates enable/disable drag state
            if (dragCallback != null) {
                recyclerView.removeItemDecoration(dragCallback);
                recyclerView.removeOnItemTouchListener(dragCallback);
            }
            if (on) {
                dragCallback = new ListItemTouchCallback();
                dragCallback.setIconViewId(R.id.cardIcon_ImageView);
                dragCallback.setScaleFactor(1.0f); // no scaling
                dragCallback.setMoveListener(new EntryMoveListener(this));
                dragCallback.setDragListener(new AnimatorToggleListener(this));
                recyclerView.addItemDecoration(dragCallback);
                recyclerView.addOnItemTouchListener(dragCallback);
            }
        }
    }

    public void setupSortHeaders() {
        // clear the current headers decoration
        recyclerView.removeItemDecoration(headersDecoration);

        ArrayList<ListItem> items= getEntryAdapter().getEntries();

        SortOrder sortMethod;

        if (sortOverride != null) {
            sortMethod = sortOverride;
        } else {
            sortMethod = getEntryAdapter().getManager().getSortMethod();
        }

        // only attach headers decoration if not in manual order
        if (sortMethod != SortOrder.MANUAL) {
            // In manual order, the old decoration is removed above and nothing replaces it.
            headersDecoration = new StickyHeadersBuilder()
                    .setAdapter(adapter)
                    .setRecyclerView(recyclerView)
                    .setSticky(true)
                    .setStickyHeadersAdapter(getSortAdapterByMethod(items, sortMethod))
                    .build();

            recyclerView.addItemDecoration(headersDecoration);

            // notify dataset changed
            adapter.notifyDataSetChanged();
        }

    }

    public StickyHeaderAdapter getSortAdapterByMethod(ArrayList<ListItem> items, SortOrder sortOrder) {
        return new StickyHeaderAdapter(items, sortOrder, getActivity());
    }

    private boolean isManualSort() {
        if (sortOverride != null) {
            return sortOverride == SortOrder.MANUAL;
        } else {
            return getEntryAdapter().getManager().getSortMethod() == SortOrder.MANUAL;
        }
    }

    private boolean isDragAllowed() {
        // The category check reads the manager's sort method even when sortOverride is set.
        return isManualSort() || getEntryAdapter().getManager().getSortMethod() == SortOrder.CATEGORY;
    }

    public void setRefreshOnEvent(boolean refreshOnEvent) {
        this.refreshOnEvent = refreshOnEvent;
    }

    public abstract int getLayoutResId();

    public abstract BaseEntryAdapter getEntryAdapter();

    public CoordinateBottomViewRecyclerView getRecyclerView() {
        return recyclerView;
    }
}
