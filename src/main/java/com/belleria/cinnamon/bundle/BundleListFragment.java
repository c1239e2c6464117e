/*
 * Shows the bundle list screen: it creates a BundleAdapter on first use and a BundleManager as
 * controller, installs the toolbar as the action bar, and attaches a ListItemTouchCallback whose
 * move and drag listeners reorder bundles through the adapter and switch item animation off and
 * on. The add menu item opens a dialog whose name field and warning text are stored in fields, so
 * that BundleNameWatcher, CreateBundleCallback and DialogDismissListener can read and change them.
 * The watcher enables the create button only for an accepted name, the callback adds the bundle,
 * and the dismiss listener clears the field. The list is cleared and refreshed on every resume.
 */
package com.belleria.cinnamon.bundle;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.adapter.BundleAdapter;
import com.belleria.cinnamon.base.BaseRecyclerFragment;
import com.belleria.cinnamon.base.ListManagerBase;
import com.belleria.cinnamon.lists.BundleManager;
import com.belleria.cinnamon.util.ColorUtils;
import com.belleria.cinnamon.util.DialogFactory;
import com.belleria.cinnamon.view.ListItemTouchCallback;

/**
 * Fragment class for displaying a list of Bundles.
 *
 * @see BaseRecyclerFragment
 */
public class BundleListFragment extends BaseRecyclerFragment {

    Toolbar toolbar;
    /**
     * Hidden on Lollipop and newer, in the same step that tints the status bar.
     */
    View toolbarShadow;
    /**
     * Adapter that manages the bundle item views.
     */
    BundleAdapter bundleAdapter;

    /**
     * Name field of the most recently opened create-bundle dialog; null until the add menu item is
     * first chosen, and read by CreateBundleCallback, DialogDismissListener and BundleNameWatcher.
     */
    EditText nameEditText;

    /**
     * Warning line of that same dialog, written by BundleNameWatcher to say why a name is not
     * accepted.
     */
    TextView warningText;
    /**
     * One instance serves both the item decoration and the touch listener registered in
     * onCreateView.
     */
    private ListItemTouchCallback touchCallback;

    @Override
    public android.support.v7.widget.RecyclerView.Adapter createAdapter() {
        return getBundleAdapter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bundlelist;
    }

    /**
     * Getter for this fragments adapter.
     *
     * @return This fragments adapter.
     */
    public BundleAdapter getBundleAdapter() {
        // Created on first use, so createAdapter, the listeners and onResume all get the same
        // adapter whichever of them asks first.
        if (bundleAdapter == null) {
            bundleAdapter = new BundleAdapter(getActivity());
        }
        return bundleAdapter;
    }

    @Override
    public ListManagerBase createController() {
        // Controller handed to the base class; BundleNameWatcher and CreateBundleCallback call
        // BundleManager's static methods directly.
        return new BundleManager();
    }

    /**
     * Tells the activity this fragment is associated with an Options Menu and when it is opened.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The toolbar and its shadow are looked up inside the view returned by the base
        // implementation.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbarShadow = view.findViewById(R.id.toolbar_Shadow);
        ((android.support.v7.app.AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.FINAL_bundles);
        // Handle drag and swiping callback
        touchCallback = new ListItemTouchCallback();
        touchCallback.setIconViewId(R.id.cardIcon_ImageView);
        touchCallback.setScaleFactor(1.0f);
        // Moves reported by the callback go to BundleMoveListener, which passes both positions to
        // the adapter's moveItem; drag start and end go to BundleDragListener.
        touchCallback.setMoveListener(new BundleMoveListener(this));
        touchCallback.setDragListener(new BundleDragListener(this));
        getRecyclerView().setEmptyView(view.findViewById(R.id.emptyView));
        // The empty view is shown exactly when the adapter holds no bundles.
        if (getBundleAdapter().getItemCount() == 0) {
            getRecyclerView().getEmptyView().setVisibility(View.VISIBLE);
        } else {
            getRecyclerView().getEmptyView().setVisibility(View.GONE);
        }
        getRecyclerView().updateEmptyView();
        // The same check runs again after updateEmptyView, so the item count decides the empty
        // view's visibility whatever that call set.
        if (getBundleAdapter().getItemCount() == 0) {
            getRecyclerView().getEmptyView().setVisibility(View.VISIBLE);
        } else {
            getRecyclerView().getEmptyView().setVisibility(View.GONE);
        }
        // Rebinds all rows to the adapter's current data.
        getBundleAdapter().notifyDataSetChanged();
        // The same callback is registered twice, once under each of the two listener types it is
        // an instance of.
        getRecyclerView().addItemDecoration(touchCallback);
        getRecyclerView().addOnItemTouchListener(touchCallback);

        //Change status bar color, lollipop+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Tints the status bar with the bundles colour darkened by factor 0.75;
            // setStatusBarColor exists only from Lollipop on, hence the version check.
            getActivity().getWindow().setStatusBarColor(
                    ColorUtils.darkenColor(getResources().getColor(R.color.bundles), 0.75f));
            toolbarShadow.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Sets up a method of input for the items options menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds this screen's own entries, including bundleListMenu_add, after whatever the base
        // class added.
        inflater.inflate(R.menu.fragment_bundlelist, menu);
    }

    /**
     * What to do when each item of the options menu is selected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ends up false only when the item falls to the default branch and the base class does not
        // handle it either.
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Intent for the parent activity declared for the host activity; used for Up
                // navigation.
                Intent upIntent = android.support.v4.app.NavUtils.getParentActivityIntent(getActivity());
                if (android.support.v4.app.NavUtils.shouldUpRecreateTask(getActivity(), upIntent)) {
                    //This activity is NOT part of this app's task, so create a new task
                    //when navigating up, with a synthesized back stack.
                    android.support.v4.app.TaskStackBuilder.create(getActivity()).addNextIntentWithParentStack(upIntent).startActivities();
                } else {
                    // This activity is part of this app's task, so simply
                    // navigate up to the logical parent activity.
                    upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    android.support.v4.app.NavUtils.navigateUpTo(getActivity(), upIntent);
                }
                handled = true;
                break;
            case R.id.bundleListMenu_add:
                // The dialog's positive button goes to CreateBundleCallback and every dismissal to
                // DialogDismissListener, both of which work on this fragment's nameEditText.
                com.afollestad.materialdialogs.MaterialDialog dialog = DialogFactory.createThemedDialog(getActivity())
                        .title(R.string.create_a_new_bundle)
                        .customView(R.layout.dialog_edit_text, false)
                        .positiveText(R.string.create)
                        .negativeText(R.string.cancel)
                        .callback(new CreateBundleCallback(this))
                        .dismissListener(new DialogDismissListener(this))
                        .build();
                // Stored before show so the listeners, which reach the views through this
                // fragment, act on this dialog's views; each new dialog replaces the previous
                // references.
                nameEditText = (EditText) dialog.getCustomView().findViewById(R.id.editTextDialog_EditText);
                warningText = (TextView) dialog.getCustomView().findViewById(R.id.editTextDialog_InvalidInputWarning_TextView);
                // Asks for the soft keyboard to appear together with the dialog.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.show();

                // The warning is set here for the initial text, because BundleNameWatcher only
                // runs on later edits.
                if (nameEditText.getText().toString().length() <= 0) {
                    warningText.setText(R.string.name_cannot_be_blank);
                } else {
                    warningText.setText("");
                }
                // An empty start disables the create button both as clickable and as enabled; a
                // non-empty start leaves the button as built.
                if (nameEditText.getText().toString().length() <= 0) {
                    dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setClickable(false);
                    dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(false);
                }
                // From here on every edit is checked by BundleNameWatcher, which may also rewrite
                // the text.
                nameEditText.addTextChangedListener(new BundleNameWatcher(this, dialog));
                handled = true;
                break;
            default:
                // Any other item is left to the base implementation, whose result is returned.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground calls clearAndRefresh on the shared adapter, so the list
        // is rebuilt rather than kept from before.
        getBundleAdapter().clearAndRefresh();
    }
}
