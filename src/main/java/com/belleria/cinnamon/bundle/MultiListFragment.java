package com.belleria.cinnamon.bundle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.be;
import android.support.v4.app.dr;
import android.support.v7.a.e;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.ds;
import android.support.v7.widget.eb;
import android.support.v7.widget.ef;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.c;
import com.afollestad.materialdialogs.h;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.adapter.MultiListAdapter;
import com.belleria.cinnamon.base.BaseRecyclerFragment;
import com.belleria.cinnamon.base.ListManagerBase;
import com.belleria.cinnamon.lists.ListManager;
import com.belleria.cinnamon.util.ColorUtils;
import com.belleria.cinnamon.util.DialogFactory;
import com.belleria.cinnamon.view.ListItemTouchCallback;

public class MultiListFragment extends BaseRecyclerFragment {

    private ListManager presenter;
    private SharedPreferences preferences;

    private MultiListAdapter listAdapter;
    Toolbar toolbar;
    View toolbarShadow;
    RecyclerView recyclerView4;
    ListItemTouchCallback touchCallback;

    @Override
    public ds createAdapter() {

        return getListAdapter();
    }

    @Override
    public int getLayoutResId() {

        return R.layout.fragment_multilist;
    }

    /**
     * Created lazily so that createAdapter, onCreateView and the listeners all share one adapter
     * instance.
     */
    public MultiListAdapter getListAdapter() {

        if (listAdapter == null) listAdapter = new MultiListAdapter(getActivity());
        return listAdapter;
    }

    @Override
    public ListManagerBase createController() {

        // Lazily created and then reused, so repeated calls return the same manager.
        if (presenter == null) presenter = new ListManager();

        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbarShadow = view.findViewById(R.id.toolbar_Shadow);

        recyclerView4 = (RecyclerView) view.findViewById(R.id.recyclerView);
        ((e) getActivity()).a(toolbar);
        ((e) getActivity()).g().a(true);
        ((e) getActivity()).g().c(true);
        ((e) getActivity()).g().b(true);
        ((e) getActivity()).g().a(R.string.configure_lists);
        // setStatusBarColor exists only from API 21, so the status bar tint and hiding the toolbar
        // shadow are both skipped on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow()
                         .setStatusBarColor(ColorUtils.darkenColor(
                                 getResources().getColor(R.color.purple),
                                 .75f));
            toolbarShadow.setVisibility(View.GONE);
        }

        // The same instance that createAdapter returns.
        recyclerView4.setAdapter(getListAdapter());

        // Drags start only from the card icon; an alpha of 1.0 leaves the dragged item fully
        // opaque.
        touchCallback = new ListItemTouchCallback();
        touchCallback.setHandleViewId(R.id.cardIcon_ImageView);
        touchCallback.setDragAlpha(1.0f);
        // Moves reorder the shared adapter; drag start and end switch item animations and vibrate.
        touchCallback.setItemMoveListener(new ListMoveListener(this));
        touchCallback.setItemDragListener(new ListDragListener(this));

        // The callback both draws the dragged item and handles the touches.
        recyclerView4.a((eb) touchCallback);
        recyclerView4.a((ef) touchCallback);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_multilistlist, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        h dialog;
        switch (item.getItemId()) {
            // Up navigation; both branches return true so the press is consumed here.
            case android.R.id.home:
                Intent upIntent = be.a(getActivity());
                if (be.a(getActivity(), upIntent)) {
                    dr.a(getActivity()).b(upIntent).a();
                } else {
                    // CLEAR_TOP with SINGLE_TOP brings back an existing parent instance from the
                    // back stack instead of starting a new one.
                    upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                   | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    be.b(getActivity(), upIntent);
                }
                return true;
            case R.id.multilistListMenu_add:
                dialog = DialogFactory.createThemedDialog(getActivity())
                                      .a(R.string.create_a_new_list)
                                      .a(R.layout.dialog_edit_text, false)
                                      .g(R.string.create)
                                      .k(R.string.cancel)
                                      .a(new CreateListCallback(this))
                                      .d();

                // Show the keyboard as soon as the dialog opens
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams
                                                            .SOFT_INPUT_STATE_VISIBLE);

                View dialogView = dialog.h();
                EditText editTextET = (EditText) dialogView.findViewById(R.id
                        .editTextDialog_EditText);
                TextView nameLabel = (TextView) dialogView.findViewById(R.id
                        .editTextDialog_InvalidInputWarning_TextView);
                // The field is checked once before the watcher is attached, so the create button
                // starts disabled when the field starts empty.
                if (editTextET.getText().length() > 0) {
                    nameLabel.setText("");
                } else {
                    nameLabel.setText(R.string.name_cannot_be_blank);
                    // Both enabled and clickable are turned off; ListNameWatcher always changes
                    // the two together.
                    dialog.a(c.POSITIVE)
                          .setEnabled(false);
                    dialog.a(c.POSITIVE)
                          .setClickable(false);
                }

                // From here on the watcher keeps the warning label and the create button in step
                // with the text.
                editTextET.addTextChangedListener(new ListNameWatcher(this, nameLabel, dialog));
                dialog.show();
                break;
        }
        // The add case breaks out of the switch and still reaches the superclass call.
        return super.onOptionsItemSelected(item);
    }
}
