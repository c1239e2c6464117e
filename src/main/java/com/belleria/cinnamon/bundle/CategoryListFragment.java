/*
 * Shows the categories in a RecyclerView that can be reordered by dragging, and adds new ones
 * through two dialogs in sequence. The add menu item builds a name dialog and a color picker
 * dialog. CategoryNameWatcher checks the name as it is typed, and NameConfirmDialogCallback opens
 * the color dialog. CategoryDialogDismissListener saves the name, and NewCategoryDialogCallback
 * creates the category. These helper classes share state through the fragment's package-visible
 * fields: nameInput, warningText, colorGrid and newCategoryName.
 */
package com.belleria.cinnamon.bundle;

import android.os.Build;
import android.os.Bundle;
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
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.adapter.CategoryAdapter;
import com.belleria.cinnamon.adapter.IconPickerAdapter;
import com.belleria.cinnamon.base.BaseRecyclerFragment;
import com.belleria.cinnamon.base.ListManagerBase;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.util.ColorUtils;
import com.belleria.cinnamon.util.DialogFactory;
import com.belleria.cinnamon.view.ListItemTouchCallback;

public class CategoryListFragment extends BaseRecyclerFragment
{
    Toolbar     toolbar;
    View        toolbarShadow;

    RecyclerView recyclerView;

    ListItemTouchCallback  reorderListener;

    /**
     * Written by CategoryDialogDismissListener when the name dialog closes, and read by
     * NewCategoryDialogCallback when Create is pressed in the color dialog.
     */
    String  newCategoryName;

    /**
     * Reassigned each time the add menu item is used, so these always point at the views of the
     * most recently built name dialog.
     */
    EditText    nameInput;
    TextView    warningText;

    /**
     * Holds the color dialog's grid; its IconPickerAdapter supplies the selected position for the
     * new category.
     */
    GridView    colorGrid;

    CategoryAdapter categoryAdapter;



    @Override
    public RecyclerView.Adapter createAdapter()
    {
        return this.getCategoryAdapter();
    }


    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_categorylist;
    }


    /**
     * Creates the adapter lazily, so createAdapter, the setAdapter call in onCreateView and
     * CategoryMoveListener all work on one instance; the first call needs the fragment to be
     * attached to an activity.
     */
    public CategoryAdapter getCategoryAdapter()
    {
        if(this.categoryAdapter == null)
        {
            this.categoryAdapter = new CategoryAdapter(this.getActivity());
        }
        return this.categoryAdapter;
    }


    @Override
    public ListManagerBase createController()
    {
        return new CategoryHolder();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected would not be
        // called.
        this.setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        this.toolbar = (Toolbar)view.findViewById(R.id.toolbar);
        this.toolbarShadow = view.findViewById(R.id.toolbar_Shadow);

        // Recycler View and touch detection for reordering
        this.recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);

        ((AppCompatActivity)this.getActivity()).setSupportActionBar(this.toolbar);
        ((AppCompatActivity)this.getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)this.getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity)this.getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        ((AppCompatActivity)this.getActivity()).getSupportActionBar().setTitle(R.string.configure_categories);

        // setStatusBarColor exists only from API 21; there the primary color is darkened with a
        // factor of .75 for the status bar.
        if(Build.VERSION.SDK_INT >= 21)
        {
            this.getActivity().getWindow().setStatusBarColor(ColorUtils.darkenColor(this.getResources().getColor(R.color.primary), .75F));
            this.toolbarShadow.setVisibility(View.GONE);
        }

        this.recyclerView.setAdapter(this.getCategoryAdapter());

        // One callback instance is added both as an item decoration and as a touch listener;
        // finished moves go to CategoryMoveListener, and CategoryDragListener receives drag
        // events.
        this.reorderListener = new ListItemTouchCallback();
        this.reorderListener.setIconViewId(R.id.cardIcon_ImageView);
        this.reorderListener.setScaleFactor(1.0F);
        this.reorderListener.setMoveListener(new CategoryMoveListener(this));
        this.reorderListener.setDragListener(new CategoryDragListener(this));
        this.recyclerView.addItemDecoration(this.reorderListener);
        this.recyclerView.addOnItemTouchListener(this.reorderListener);

        return view;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_categorylist, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Both dialogs are built fresh on every tap. The color dialog is built first because
            // the name dialog's callback needs it in order to show it.
            case R.id.categoryListMenu_add:

                // Color Picker Dialog
                MaterialDialog colorDialog = DialogFactory.createThemedDialog(this.getActivity())
                        .title(R.string.select_a_color)
                        .customView(R.layout.dialog_grid_drawable_picker, false)
                        .positiveText(R.string.create)
                        .negativeText(R.string.cancel)
                        .callback(new NewCategoryDialogCallback(this))
                        .build();

                // Name picker dialog
                MaterialDialog nameDialog = DialogFactory.createThemedDialog(this.getActivity())
                        .title(R.string.add_a_new_category)
                        .customView(R.layout.dialog_edit_text, false)
                        .positiveText(R.string.next)
                        .negativeText(R.string.cancel)
                        .callback(new NameConfirmDialogCallback(this, colorDialog))
                        .dismissListener(new CategoryDialogDismissListener(this))
                        .build();

                // Stored on the fragment so the watcher, callbacks and dismiss listener can reach
                // this dialog's views.
                this.nameInput = (EditText)nameDialog.getCustomView().findViewById(R.id.editTextDialog_EditText);
                this.warningText = (TextView)nameDialog.getCustomView().findViewById(R.id.editTextDialog_InvalidInputWarning_TextView);

                this.colorGrid = (GridView)colorDialog.getCustomView().findViewById(R.id.colourPicker_GridView);
                // A new picker adapter each time, so no selection carries over from an earlier
                // dialog.
                this.colorGrid.setAdapter(new IconPickerAdapter(this.getActivity()));

                nameDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                nameDialog.show();

                // The input was just created, so it is normally empty here. The warning is shown
                // and Next stays disabled until CategoryNameWatcher sees a name that is not blank
                // and not in use. The watcher trims the text, so typing only spaces keeps Next
                // disabled.
                if(this.nameInput.getText().toString().length() <= 0)
                {
                    this.warningText.setText(R.string.name_cannot_be_blank);
                }
                else
                {
                    this.warningText.setText("");
                }
                if(this.nameInput.getText().toString().length() <= 0)
                {
                    nameDialog.getActionButton(DialogAction.POSITIVE).setClickable(false);
                    nameDialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                }

                // The watcher is added after the initial state is set, so from here on every edit
                // updates the warning and the button.
                this.nameInput.addTextChangedListener(new CategoryNameWatcher(this, nameDialog));

                nameDialog.show();
                break;

            default:
                // Any other menu item is left to the superclass.
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
