/*
 * Shows a screen for managing shopping lists: a toolbar with up navigation, a recycler view whose
 * rows can be reordered by dragging from each card's icon, and a menu action that opens a dialog
 * for creating a list. The adapter and the list manager are built lazily on first request and
 * reused afterwards, so createAdapter, onCreateView and the drag listeners all share one adapter.
 * In the create dialog, ListNameWatcher checks the name as it is typed, and CreateListCallback
 * adds the list and refreshes this same adapter.
 */
package com.belleria.cinnamon.bundle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.adapter.MultiListAdapter;
import com.belleria.cinnamon.base.BaseRecyclerFragment;
import com.belleria.cinnamon.base.ListManagerBase;
import com.belleria.cinnamon.lists.ListManager;
import com.belleria.cinnamon.util.ColorUtils;
import com.belleria.cinnamon.util.DialogFactory;
import com.belleria.cinnamon.view.ListItemTouchCallback;

public class MultiListFragment extends BaseRecyclerFragment {

    /**
     * Created on the first call to createController and returned on every later call.
     */
    private ListManager presenter;
    /**
     * Loaded in onCreate from the default shared preferences for the activity's context.
     */
    private SharedPreferences preferences;

    /**
     * Built and cached by getListAdapter; read it through that method so it is never null.
     */
    private MultiListAdapter listAdapter;
    /**
     * These view fields are package-private so helper classes in this package, such as
     * ListDragListener, can reach them.
     */
    Toolbar toolbar;
    View toolbarShadow;
    RecyclerView recyclerView;
    ListItemTouchCallback touchCallback;

    @Override
    public RecyclerView.Adapter createAdapter() {

        return getListAdapter();
    }

    @Override
    public int getLayoutResId() {

        return R.layout.fragment_multilist;
    }

    public MultiListAdapter getListAdapter() {

        // The first caller builds the adapter and every later caller gets the same instance.
        // getActivity must already return the host at that point, because the adapter is built
        // from it.
        if (listAdapter == null) listAdapter = new MultiListAdapter(getActivity());
        return listAdapter;
    }

    @Override
    public ListManagerBase createController() {

        if (presenter == null) presenter = new ListManager();

        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not invoked for this fragment, so the add
        // action would never appear.
        setHasOptionsMenu(true);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbarShadow = view.findViewById(R.id.toolbar_Shadow);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.configure_lists);
        // Status bar color can only be set from Lollipop (API 21) on. There, the purple color is
        // darkened with ColorUtils.darkenColor at .75 and the separate toolbar shadow view is
        // hidden. On older versions the shadow view keeps its layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow()
                         .setStatusBarColor(ColorUtils.darkenColor(
                                 getResources().getColor(R.color.purple),
                                 .75f));
            toolbarShadow.setVisibility(View.GONE);
        }

        // The same instance createAdapter returns, because getListAdapter caches it.
        recyclerView.setAdapter(getListAdapter());

        // Drags start only from the card icon; a scale of 1.0 leaves the dragged item at its
        // normal size.
        touchCallback = new ListItemTouchCallback();
        touchCallback.setIconViewId(R.id.cardIcon_ImageView);
        touchCallback.setScaleFactor(1.0f);
        // The move listener reorders the adapter as the dragged row passes others. The drag
        // listener switches the animator off and on and vibrates at the start.
        touchCallback.setMoveListener(new ListMoveListener(this));
        touchCallback.setDragListener(new ListDragListener(this));

        // The callback both draws the dragged item and handles the touches.
        recyclerView.addItemDecoration(touchCallback);
        recyclerView.addOnItemTouchListener(touchCallback);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_multilistlist, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        MaterialDialog dialog;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation: if the parent activity has to be recreated in a new task, the
                // parent chain is built with TaskStackBuilder. Otherwise CLEAR_TOP with SINGLE_TOP
                // brings the existing parent forward and removes activities above it.
                Intent upIntent = NavUtils.getParentActivityIntent(getActivity());
                if (NavUtils.shouldUpRecreateTask(getActivity(), upIntent)) {
                    TaskStackBuilder.create(getActivity()).addNextIntentWithParentStack(upIntent).startActivities();
                } else {
                    upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                   | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    NavUtils.navigateUpTo(getActivity(), upIntent);
                }
                // Returning true consumes the home press, so the superclass is not consulted for
                // it.
                return true;
            case R.id.multilistListMenu_add:
                dialog = DialogFactory.createThemedDialog(getActivity())
                                      .title(R.string.create_a_new_list)
                                      .customView(R.layout.dialog_edit_text, false)
                                      .positiveText(R.string.create)
                                      .negativeText(R.string.cancel)
                                      .callback(new CreateListCallback(this))
                                      .build();

                // Show the keyboard as soon as the dialog opens
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams
                                                            .SOFT_INPUT_STATE_VISIBLE);

                View dialogView = dialog.getCustomView();
                EditText editTextET = (EditText) dialogView.findViewById(R.id
                        .editTextDialog_EditText);
                TextView nameLabel = (TextView) dialogView.findViewById(R.id
                        .editTextDialog_InvalidInputWarning_TextView);
                // When the field holds no text as the dialog is built, the warning shows and the
                // create button starts disabled, because ListNameWatcher only runs once the text
                // changes.
                if (editTextET.getText().length() > 0) {
                    nameLabel.setText("");
                } else {
                    nameLabel.setText(R.string.name_cannot_be_blank);
                    dialog.getActionButton(DialogAction.POSITIVE)
                          .setEnabled(false);
                    dialog.getActionButton(DialogAction.POSITIVE)
                          .setClickable(false);
                }

                // Attached after the initial state is set, so each later edit re-checks the name
                // and updates the button.
                editTextET.addTextChangedListener(new ListNameWatcher(this, nameLabel, dialog));
                dialog.show();
                break;
        }
        // The add case breaks out of the switch and also ends here, returning whatever the
        // superclass reports.
        return super.onOptionsItemSelected(item);
    }
}
