package com.belleria.cinnamon.bundle;

import android.os.Build;
import android.os.Bundle;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.c;
import com.afollestad.materialdialogs.h;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.adapter.CategoryAdapter;
import com.belleria.cinnamon.adapter.IconPickerAdapter;
import com.belleria.cinnamon.base.BaseRecyclerFragment;
import com.belleria.cinnamon.base.ListManagerBase;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.util.ColorUtils;
import com.belleria.cinnamon.util.DialogFactory;
import com.belleria.cinnamon.view.ItemTouchCallback;

/**
 * Lists categories with drag-to-reorder and a two-step add flow: a name dialog first, then a color
 * dialog that creates the category.
 */
public class CategoryListFragment extends BaseRecyclerFragment
{
    Toolbar     toolbar;
    View        toolbarShadow;

    RecyclerView recyclerView3;

    ItemTouchCallback  reorderListener;

    String  newCategoryName;

    EditText    nameInput;
    TextView    warningText;

    GridView    colorGrid;

    CategoryAdapter categoryAdapter;



    @Override
    public ds createAdapter()
    {
        return this.getCategoryAdapter();
    }


    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_categorylist;
    }


    /**
     * Created lazily and cached, so createAdapter, the recycler view and the move listener all
     * share one adapter instance.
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
        // Without this, onCreateOptionsMenu is never called and the add item never appears.
        this.setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        this.toolbar = (Toolbar)view.findViewById(R.id.toolbar);
        this.toolbarShadow = view.findViewById(R.id.toolbar_Shadow);

        // Recycler View and touch detection for reordering
        this.recyclerView3 = (RecyclerView)view.findViewById(R.id.recyclerView);

        ((e)this.getActivity()).a(this.toolbar);
        ((e)this.getActivity()).g().a(true);
        ((e)this.getActivity()).g().c(true);
        ((e)this.getActivity()).g().b(true);
        ((e)this.getActivity()).g().a(R.string.configure_categories);

        // setStatusBarColor exists only from API 21. On those versions the separate toolbar shadow
        // view is hidden as well.
        if(Build.VERSION.SDK_INT >= 21)
        {
            this.getActivity().getWindow().setStatusBarColor(ColorUtils.darkenColor(this.getResources().getColor(R.color.primary), .75F));
            this.toolbarShadow.setVisibility(View.GONE);
        }

        // This is the same cached adapter that createAdapter returns, not a second instance.
        this.recyclerView3.setAdapter(this.getCategoryAdapter());

        // A single callback handles both reordering and drag state. Drags are tied to the card
        // icon view.
        this.reorderListener = new ItemTouchCallback();
        this.reorderListener.setHandleViewId(R.id.cardIcon_ImageView);
        this.reorderListener.setFloatingAlpha(1.0F);
        this.reorderListener.setOnItemMovedListener(new CategoryMoveListener(this));
        this.reorderListener.setOnDragStateChangedListener(new ItemAnimatorToggler(this));
        // Registered twice, once for each listener type, because the same object serves as both.
        this.recyclerView3.a((eb)this.reorderListener);
        this.recyclerView3.a((ef)this.reorderListener);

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
            // The color dialog is built first because the name dialog's callback needs a reference
            // to it in order to show it as the second step.
            case R.id.categoryListMenu_add:

                // Color Picker Dialog
                h colorDialog = DialogFactory.createThemedDialog(this.getActivity())
                        .a(R.string.select_a_color)
                        .a(R.layout.dialog_grid_drawable_picker, false)
                        .g(R.string.create)
                        .k(R.string.cancel)
                        .a(new NewCategoryDialogCallback(this))
                        .d();

                // Name picker dialog
                h nameDialog = DialogFactory.createThemedDialog(this.getActivity())
                        .a(R.string.add_a_new_category)
                        .a(R.layout.dialog_edit_text, false)
                        .g(R.string.next)
                        .k(R.string.cancel)
                        .a(new NameConfirmDialogCallback(this, colorDialog))
                        .a(new CategoryDialogDismissListener(this))
                        .d();

                // Views from both dialogs' custom layouts are kept on the fragment so the
                // callbacks, watcher and dismiss listener can reach them.
                this.nameInput = (EditText)nameDialog.h().findViewById(R.id.editTextDialog_EditText);
                this.warningText = (TextView)nameDialog.h().findViewById(R.id.editTextDialog_InvalidInputWarning_TextView);

                this.colorGrid = (GridView)colorDialog.h().findViewById(R.id.colourPicker_GridView);
                this.colorGrid.setAdapter(new IconPickerAdapter(this.getActivity()));

                // Set before show() so the window opens with this input mode already applied.
                nameDialog.getWindow().setSoftInputMode(4);
                nameDialog.show();

                // Sets the state before any typing. An empty field shows the blank warning and
                // keeps the positive button disabled until CategoryNameWatcher sees valid text.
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
                    nameDialog.a(c.POSITIVE).setClickable(false);
                    nameDialog.a(c.POSITIVE).setEnabled(false);
                }

                // From here on the watcher keeps the warning text and the button state in step
                // with the field, including duplicate names.
                this.nameInput.addTextChangedListener(new CategoryNameWatcher(this, nameDialog));

                nameDialog.show();
                break;

            // Anything else, including home, is left to the base class.
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
