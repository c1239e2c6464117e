/*
 * Base fragment with one EmptyViewRecyclerView and a vertical LinearLayoutManager. onCreate gets
 * the adapter and controller from the subclass, so both exist before onCreateView runs.
 * onCreateView inflates the subclass layout, finds the view with id recyclerView, adds a 1 px
 * divider indented by 70 dp on the left, and attaches the adapter.
 */
package com.belleria.cinnamon.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.AppUtils;
import com.belleria.cinnamon.view.EmptyViewRecyclerView;

/**
 * Fragment to serve as a base for Recycler list items.
 * Uses one recycler view and a linear layout manager.
 */
public abstract class BaseRecyclerFragment extends Fragment {

    EmptyViewRecyclerView recyclerView;
    ListManagerBase controller;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = createAdapter();
        controller = createController();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutResId(), container, false);

        recyclerView = (EmptyViewRecyclerView) v.findViewById(R.id.recyclerView);
        // Fixed size tells the RecyclerView that adapter changes do not alter its own width or
        // height.
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // divider between rows, indented on the left
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(AppUtils.getThemeColor(getActivity(), R.attr.cinnamon_divider_color))
                .margin((int) AppUtils.dpToPx(70.0f), 0)
                .size(1)
                .build());

        // The adapter is attached after the layout manager and divider are in place.
        recyclerView.setAdapter(adapter);
        return v;
    }

    public EmptyViewRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public abstract ListManagerBase createController();

    public abstract RecyclerView.Adapter createAdapter();

    public abstract int getLayoutResId();
}
