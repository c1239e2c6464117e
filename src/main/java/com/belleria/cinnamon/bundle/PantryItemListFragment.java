/*
 * Runs the pantry list screen: it fills the list from a PantryAdapter, wires the add item widget
 * with its dropdown, voice and barcode inputs, and animates the floating action buttons and the
 * area that blocks clicks around them. The small listener and runnable classes each keep a
 * reference to this fragment and call back into its package-private fields and methods, so the
 * views they touch exist only after onCreateView has run. Typed and dropdown text goes through
 * submitTypedText and addTypedItem, and speech results are turned into text in the box. Barcode
 * scans end in onActivityResult, which adds a catalog match or looks the code up. The flags
 * confirmContainerHidden, blockingAreaHidden and blockingAreaEnabled decide which FAB animations
 * run, and several steps are deferred through Handler posts while FAB clicks are switched off.
 */
package com.belleria.cinnamon.bundle;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.balysv.materialmenu.MaterialMenuView;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.activity.BarcodeScanningActivity;
import com.belleria.cinnamon.adapter.DateHeaderAdapter;
import com.belleria.cinnamon.adapter.ItemDropdownAdapter;
import com.belleria.cinnamon.adapter.PantryAdapter;
import com.belleria.cinnamon.adapter.StickyHeaderAdapter;
import com.belleria.cinnamon.base.BaseEntryAdapter;
import com.belleria.cinnamon.base.CoordinateListFragment;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.SortOrder;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.lists.SidebarItems;
import com.belleria.cinnamon.model.PantrySnackbarDismissedEvent;
import com.belleria.cinnamon.model.PantrySyncSuccessEvent;
import com.belleria.cinnamon.model.PantrySnackbarShownEvent;
import com.belleria.cinnamon.model.PantryItemRestoredEvent;
import com.belleria.cinnamon.util.AppUtils;
import com.belleria.cinnamon.util.BarcodeLookup;
import com.belleria.cinnamon.util.ColorUtils;
import com.belleria.cinnamon.util.NumberFormatter;
import com.belleria.cinnamon.util.StringUtils;
import com.belleria.cinnamon.util.ViewAnimations;
import com.belleria.cinnamon.util.DialogFactory;
import com.belleria.cinnamon.util.SnackbarFactory;
import com.belleria.cinnamon.view.CoordinateBottomViewRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class PantryItemListFragment extends CoordinateListFragment {

    Toolbar toolbar;
    View toolbarShadow;

    RecyclerView recyclerView;

    /**
     * Holds the FAB group; setConfirmContainerVisible and the select mode methods scale it in and
     * out.
     */
    View confirmClearContainer;
    ImageView addFab;
    ImageView confirmFab;
    ImageView clearFab;
    ImageView selectAllFab;
    MaterialMenuView fabMenuView;

    private View addItemWidgetBox;
    RelativeLayout addItemWidget;
    ItemDropdownAdapter dropdownAdapter;
    EditText addItemEditText;
    View voiceContainer;
    View barcodeContainer;
    ImageView addItemBackImage;
    /**
     * Dropdown under the text box; ShowDropdownRunnable makes it visible after the widget opens,
     * and closing the widget hides it at once.
     */
    CoordinateBottomViewRecyclerView addItemRecycler;

    /**
     * Dims the list behind the open widget by fading its background between transparentColor and
     * semiTransparentColor.
     */
    ImageView contentOverlay;

    PantryAdapter pantryAdapter;

    /**
     * Set by every toggleAddItemWidget call and exposed through isAddItemOpen; it records the last
     * requested state, not the widget's measured visibility.
     */
    private boolean addItemOpen;

    private boolean clearModeActive;

    /**
     * These colors are static and read from resources in onCreateView, so all instances share them
     * and they hold real values only after a view has been built.
     */
    private static int transparentColor;
    static int semiTransparentColor;
    /**
     * Captured after the pantry status bar color is applied on Lollipop and newer; it is the base
     * that gets darkened when the widget opens and the target when it closes.
     */
    private static int originalStatusBarColor;

    /**
     * Slid off-screen and back by setBlockingAreaVisible, and shifted up for snackbars by
     * translateBlockingArea.
     */
    View fabClickBlockingArea;
    /**
     * Created on first use for the blocking area's scroll timers, so that all of its pending posts
     * can be cleared in one call.
     */
    Handler handler;

    // Whether or not the FAB blocking area will hide or not.
    private boolean blockingAreaEnabled = true;
    // Indicates whether the FAB blocking area is in the hidden state
    boolean blockingAreaHidden;

    /**
     * Starts false, so the container counts as shown; setConfirmContainerVisible flips it only on
     * a real change, and setBlockingAreaVisible does nothing while it is true.
     */
    boolean confirmContainerHidden;

    /**
     * True from onCreateView until the next onPause; onResume uses it to tell a freshly built view
     * from a return to an existing one.
     */
    private boolean viewCreated = false;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_pantrylist;
    }

    public PantryAdapter getPantryAdapter() {
        return pantryAdapter;
    }

    @Override
    public BaseEntryAdapter getEntryAdapter() {
        // Hands the pantry adapter to the base list fragment through the general entry adapter
        // type.
        return getPantryAdapter();
    }

    @Override
    public void onAttach(Activity activity) {
        setRefreshOnEvent(true);

        // A new adapter is built on each attach; PantryAdapterCallback casts getActivity() to
        // SingleFragmentActivity in its constructor, so a host of any other type fails here with a
        // ClassCastException.
        pantryAdapter = new PantryAdapter(getActivity(), new PantryAdapterCallback(this));

        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);

        // Marks the view as fresh so that the onResume which follows skips the reload.
        viewCreated = true;

        transparentColor = getResources().getColor(R.color.transparent);
        semiTransparentColor = getResources().getColor(R.color.semiTransparent);

        toolbar = (Toolbar)fragmentView.findViewById(R.id.toolbar);
        toolbarShadow = fragmentView.findViewById(R.id.toolbar_Shadow);

        recyclerView = (RecyclerView)fragmentView.findViewById(R.id.recyclerView);

        fabClickBlockingArea = fragmentView.findViewById(R.id.FAB_ClickBlockingArea);

        confirmClearContainer = fragmentView.findViewById(R.id.add_confirm_and_clear_fab_with_materialmenu_Container);
        fabMenuView = (MaterialMenuView)fragmentView.findViewById(R.id.fab_MaterialMenuView);
        addFab = (ImageView)fragmentView.findViewById(R.id.add_FAB);
        confirmFab = (ImageView)fragmentView.findViewById(R.id.confirm_FAB);
        clearFab = (ImageView)fragmentView.findViewById(R.id.clear_FAB);
        selectAllFab = (ImageView)fragmentView.findViewById(R.id.select_all_FAB);
        contentOverlay = (ImageView)fragmentView.findViewById(R.id.contentOverlay);

        addItemWidget = (RelativeLayout)fragmentView.findViewById(R.id.addItemWidget);
        addItemEditText = (EditText)fragmentView.findViewById(R.id.addItemWidget_ACTV);
        voiceContainer = fragmentView.findViewById(R.id.addItemWidget_Voice_Container);
        barcodeContainer = fragmentView.findViewById(R.id.addItemWidget_Barcode_Container);
        addItemBackImage = (ImageView)fragmentView.findViewById(R.id.addItemWidget_Back_ImageView);
        addItemBackImage.setVisibility(View.VISIBLE);
        addItemWidgetBox = fragmentView.findViewById(R.id.addItemWidget_Box);
        addItemRecycler = (CoordinateBottomViewRecyclerView) fragmentView.findViewById(R.id.addItemWidget_RecyclerView);

        ((android.support.v7.app.AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ((android.support.v7.app.AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((android.support.v7.app.AppCompatActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((android.support.v7.app.AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        ((android.support.v7.app.AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.pantry);

        // On Lollipop and newer the status bar gets a darker pantry color and the toolbar shadow
        // is hidden; originalStatusBarColor is set only here, and toggleAddItemWidget skips its
        // status bar animation on older versions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(ColorUtils.darkenColor(
                    getResources().getColor(R.color.pantry), 0.75f));
            originalStatusBarColor = getActivity().getWindow().getStatusBarColor();
            toolbarShadow.setVisibility(View.GONE);
        }

        getRecyclerView().setAdapter(getPantryAdapter());

        getRecyclerView().setEmptyView(fragmentView.findViewById(R.id.emptyView));

        // The empty view is shown or hidden from the current item count before updateEmptyView
        // runs.
        if(getPantryAdapter().getItemCount() == 0) {
            getRecyclerView().getEmptyView().setVisibility(View.VISIBLE);
        } else {
            getRecyclerView().getEmptyView().setVisibility(View.GONE);
        }

        getRecyclerView().updateEmptyView();
        // The list reports its dropdown show and hide calls against a 90 dp coordinate to
        // DropdownVisibilityListener, which moves the FAB blocking area.
        getRecyclerView().setCoordinate((int)AppUtils.dpToPx(90), new DropdownVisibilityListener(this));

        // Init the dropdown
        dropdownAdapter = new ItemDropdownAdapter(getActivity(),
                addItemEditText,
                new DropdownCallbackAdapter(this));
        addItemRecycler.setAdapter(dropdownAdapter);
        addItemRecycler.invalidateItemDecorations();
        addItemRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        addItemRecycler.setCoordinate((int) AppUtils.dpToPx(100), new DropdownVisibilityCallback(this));

        addItemEditText.setOnEditorActionListener(new SearchSubmitListener(this));
        addItemEditText.setOnClickListener(new ToggleVisibilityClickListener(this));
        addItemEditText.addTextChangedListener(new SearchTextWatcher(this));

        addItemEditText.setCustomSelectionActionModeCallback(new SelectionActionModeCallback(this));
        addItemBackImage.setOnClickListener(new HideOnClickListener(this));

        // Check to see if the device supports speech input
        PackageManager packageManager = getActivity().getPackageManager();
        // An empty result means no installed activity can handle ACTION_RECOGNIZE_SPEECH.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);

        if(activities.size() == 0) {
            // Hide the speech option since it isn't supported
            voiceContainer.setVisibility(View.GONE);
        } else {
            voiceContainer.setVisibility(View.VISIBLE);
        }
        // The voice listener is attached even when its container is hidden.
        voiceContainer.setOnClickListener(new VoiceInputClickListener(this));
        // Without a camera feature the barcode option is hidden, though its click listener is
        // still set below.
        if(!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            barcodeContainer.setVisibility(View.GONE);
        }
        barcodeContainer.setOnClickListener(new BarcodeScanClickListener(this));

        // The icon starts rotated to -45 degrees in the X state, matching the closed widget;
        // toggleAddItemWidget turns it to 0 degrees and ARROW on open, and back again on close.
        fabMenuView.setRotation(-45);
        fabMenuView.setState(com.balysv.materialmenu.MaterialMenuDrawable.IconState.X);

        addFab.setOnClickListener(new ToggleAddItemClickListener(this));

        addFab.setOnLongClickListener(new AddFabLongClickListener(this));

        confirmFab.setOnClickListener(new ConfirmFabClickListener(this));

        clearFab.setOnClickListener(new ClearFabClickListener(this));

        selectAllFab.setOnClickListener(new SelectAllFabClickListener(this));

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // On a resume where no new view was built, the entries are read again, as an edit may have
        // changed them, and SidebarItems is cleared. Selection mode is switched off on every resume.
        if(!viewCreated) {
            getPantryAdapter().getStore().reload();
            getPantryAdapter().notifyDataSetChanged();

            SidebarItems.clear();
        }

        getPantryAdapter().setSelectionMode(false);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clearing the flag makes the next onResume reload the entries, unless a new view is built
        // first.
        viewCreated = false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_pantry, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch(item.getItemId()) {
            // Up navigation builds a fresh back stack when shouldUpRecreateTask says the parent
            // belongs to another task; otherwise CLEAR_TOP and SINGLE_TOP return to the existing
            // parent.
            case android.R.id.home:
                Intent upIntent = android.support.v4.app.NavUtils.getParentActivityIntent(getActivity());
                if(android.support.v4.app.NavUtils.shouldUpRecreateTask(getActivity(), upIntent)) {
                    android.support.v4.app.TaskStackBuilder.create(getActivity()).addNextIntentWithParentStack(upIntent).startActivities();
                } else {
                    upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    android.support.v4.app.NavUtils.navigateUpTo(getActivity(), upIntent);
                }
                result = true;
                break;
            case R.id.pantry_menu_sort:
                // The dialog preselects the stored prefPantrySortMethod index, so the order of
                // these labels must match the SortOrder values that SortOptionCallback maps each
                // index to.
                DialogFactory.createThemedDialog(getActivity())
                        .title(R.string.sort_options)
                        .titleColor(getResources().getColor(R.color.primary))
                        .negativeText(R.string.cancel)
                        .items(getString(R.string.category),
                                getString(R.string.newer_first),
                                getString(R.string.older_first),
                                getString(R.string.alphabetically),
                                getString(R.string.let_me_sort_it_myself))
                        .itemsCallbackSingleChoice(preferences.getInt("prefPantrySortMethod", 0),
                                new SortOptionCallback(this))
                        .show();

                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public StickyHeaderAdapter getSortAdapterByMethod(ArrayList list, SortOrder sortOrder) {
        // Every sort order gets a DateHeaderAdapter, which receives the order itself.
        return new DateHeaderAdapter(list, sortOrder, getActivity());
    }

    /**
     * Shows or hides the box to add items along with the soft keyboard.
     */
    public void toggleAddItemWidget(boolean isOpen) {
        Handler cardViewHandler = new Handler();
        // addItemOpen is set first, so isAddItemOpen already reports the requested state while the
        // animations below run.
        addItemOpen = isOpen;

        // Opening darkens originalStatusBarColor by a factor of 0.30; closing animates from the
        // window's current color back to the original.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(isOpen) {
                ViewAnimations.animateStatusBarColor(
                        getActivity().getWindow(),
                        originalStatusBarColor,
                        ColorUtils.darkenColor(originalStatusBarColor, 0.30f));
            } else {
                ViewAnimations.animateStatusBarColor(
                        getActivity().getWindow(),
                        getActivity().getWindow().getStatusBarColor(),
                        originalStatusBarColor);
            }
        }

        // All three FABs ignore taps during the transition; ClickableRestoreRunnable re-enables
        // them 650 ms later, after the 300 ms rotation and 500 ms overlay fade of the opening
        // branch have ended.
        addFab.setClickable(false);
        confirmFab.setClickable(false);
        clearFab.setClickable(false);

        cardViewHandler.postDelayed(new ClickableRestoreRunnable(this), 650);

        if(isOpen) {
            // The dropdown is scrolled to its top and then shown 300 ms later by
            // ShowDropdownRunnable, as the rotation finishes.
            addItemRecycler.scrollToPosition(0);
            new Handler().postDelayed(new ShowDropdownRunnable(this), 300);

            // Animate the Add FAB to no rotation
            final ValueAnimator rotateTo = ViewAnimations.rotateTo(fabMenuView, 0);
            rotateTo.setDuration(300);
            rotateTo.start();

            // Switch the FAB's icon to ARROW.
            fabMenuView.setState(com.balysv.materialmenu.MaterialMenuDrawable.IconState.ARROW);

            // Animate in the content overlay
            ViewAnimations.animateBackgroundColor(contentOverlay,
                    transparentColor,
                    semiTransparentColor,
                    500,
                    new ToggleAnimationListener(this));
        } else {
            // Clearing the text on close means the next open starts with an empty box.
            addItemEditText.setText("");

            // Animate the Add FAB to -45 degree rotation
            final ValueAnimator rotateTo = ViewAnimations.rotateTo(fabMenuView, -45);
            rotateTo.setDuration(300);
            rotateTo.start();

            // Switch the FAB's icon to X.
            fabMenuView.setState(com.balysv.materialmenu.MaterialMenuDrawable.IconState.X);

            addItemRecycler.setVisibility(View.GONE);

            // Animate out the content overlay
            ViewAnimations.animateBackgroundColor(contentOverlay,
                    semiTransparentColor,
                    transparentColor);

            // The overlay stops taking clicks once the widget closes.
            contentOverlay.setClickable(false);
        }

        // Opening swaps the add FAB for the clear FAB and raises the keyboard; closing does the
        // reverse.
        addItemWidget.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        clearFab.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        toggleSoftKeyboard(isOpen);
        addFab.setVisibility(isOpen ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the keyboard for the EditText if the parameter is true, otherwise hides the keyboard.
     */
    final void toggleSoftKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager)getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if(show) {
            // The keyboard is requested only when the box actually gains focus.
            if(addItemEditText.requestFocus()) {
                imm.showSoftInput(addItemEditText, 0);
            }
        } else {
            // Hiding goes through the box's window token, so no focus change is needed first.
            imm.hideSoftInputFromWindow(addItemEditText.getWindowToken(), 0);
        }
    }

    /**
     * Attempts to get the string the user manually entered and add the item to the pantry.
     */
    void addTypedItem(String typedString) {
        // Check to make sure they aren't adding a blank item
        if(typedString.trim().length() != 0) {
            // Parsing happens before the bundle check, so items holds the parsed entries in both
            // branches; the plain branch adds only the first one.
            ArrayList<ListItem> items = ListItem.parseItems(getActivity(), typedString, "");

            if(typedString.startsWith(getString(R.string.bundle) + ":")) {
                typedString = typedString.replaceFirst(getString(R.string.bundle) + ": ", "");
                // This removes all digits
                typedString = typedString.replaceAll("\\d", "");

                boolean isAuto = false;

                if(typedString.contains(" (Auto-Generated)")) {
                    typedString = typedString.replaceAll(Pattern.quote(" (Auto-Generated)"), "");
                    isAuto = true;
                }

                // The list is sorted before the labels are filled, so position i in contents and
                // in items always refers to the same entry. BundleSelectionCallback receives
                // that sorted list.
                Integer[] untoggledIndices = new Integer[items.size()];
                String[] contents = new String[items.size()];

                // The bundle order comes from prefBundleSortMethod, a preference separate from the
                // pantry list's own sort method.
                SortOrder sortOrder = SortOrder.fromValue(
                        preferences.getInt("prefBundleSortMethod", 0));
                SortOrder.sortList(items, sortOrder);

                int i = 0;
                for(ListItem item : items) {
                    // If the quantity is 0 or 1.00001 then only the name is shown
                    if(NumberFormatter.isZero(item.getAmount()) || item.getAmount() == 1.00001) {
                        contents[i] = item.getName();
                    } else {
                        // Other amounts show as "name (amount unit)", for example "Rice (2 cups)"
                        // when formatDecimal renders the amount as 2 and the unit is cups.
                        contents[i] = item.getName()
                                + " ("
                                + NumberFormatter.formatDecimal(item.getAmount())
                                + " " + item.getUnit() + ")";

                    }

                    // For n items the indices end up as 0 to n-1, one per dialog row.
                    untoggledIndices[i] = i;
                    i++;
                }

                // By default use the untoggledIndices as an indication that all items
                // should be toggled on. Skip doing this if the bundle was automatically
                // generated.
                Set<Integer> startingIndices = new HashSet<>();
                if(!isAuto) {
                    Collections.addAll(startingIndices, untoggledIndices);
                }

                // autoDismiss(false) keeps the dialog open when a button is pressed;
                // alwaysCallMultiChoiceCallback sends every checkbox change to
                // AlwaysAcceptSelectionCallback, and BundleSelectionCallback gets the sorted items
                // and isAuto for the buttons.
                DialogFactory.createThemedDialog(getActivity())
                        .title(typedString)
                        .autoDismiss(false)
                        .positiveText(R.string.add_items)
                        .neutralText(R.string.cancel)
                        .dividerColor(getResources().getColor(R.color.transparent))
                        .items(contents)
                        .alwaysCallMultiChoiceCallback()
                        .itemsCallbackMultiChoice(startingIndices.toArray(new Integer[startingIndices.size()]),
                                new AlwaysAcceptSelectionCallback(this))
                        .callback(new BundleSelectionCallback(this, items, isAuto))
                        .show();
            } else {
                // Without the bundle prefix only the first parsed item is added.
                pantryAdapter.addEntry(items.get(0));
            }
        }
    }

    /**
     * Try to convert a selected string or a string from a selected text action into an item
     * in the pantry.
     */
    void submitTypedText(String typedString) {
        // The box's text is captured before it is cleared at the end, so EntryAddRunnable still
        // receives it when it runs 250 ms later.
        String dropdownString = addItemEditText.getText().toString();

        // Here the bundle label may appear anywhere in the text, while addTypedItem opens the
        // dialog only when the text starts with it and otherwise adds the first parsed item.
        if(typedString.contains(getString(R.string.bundle) + ":")) {
            addTypedItem(typedString);
        } else {
            new Handler().postDelayed(new EntryAddRunnable(this, typedString, dropdownString), 250);
        }

        addItemEditText.setText("");
    }

    /**
     * Selects an item from the dropdown based on the index provided and closes the AddItemWidget
     * unless the dropdown should stay open.
     * @param index Index in the dropdown adapter of the item to open.
     */
    void selectDropdownItem(int index) {
        // With prefKeepDropdownOpenOnItemAdd set, the chosen row collapses in place and the widget
        // stays open; DropdownRowCollapseListener receives the row, its starting height and the
        // index for when the collapse ends.
        if(preferences.getBoolean("prefKeepDropdownOpenOnItemAdd", false)) {
            try {
                // Shrink the selected row out of the dropdown.
                final View viewToRemove = addItemRecycler.getChildAt(index);
                // The row shrinks from the standard dropdown row height to 0 over 150 ms, with
                // HeightAnimatorUpdater applying each animated value to the row.
                final int heightFrom = getResources().getDimensionPixelSize(R.dimen.item_dropdown_item_height);
                ValueAnimator shrinkHeightAnimation = ValueAnimator.ofInt(heightFrom, 0);
                shrinkHeightAnimation.addUpdateListener(new HeightAnimatorUpdater(this, viewToRemove));
                shrinkHeightAnimation.setDuration(150);
                shrinkHeightAnimation.setInterpolator(ViewAnimations.accelerateInterpolator);
                shrinkHeightAnimation.addListener(new DropdownRowCollapseListener(this,
                        viewToRemove,
                        heightFrom,
                        index));
                shrinkHeightAnimation.start();
            } catch(Exception e) {
                Log.e("PantryItemListFragment", "", e);
            }
        } else {
            // Without that preference the adapter handles the selection and the widget closes
            // right after.
            dropdownAdapter.selectItem(index);

            // Slide down the add item box
            toggleAddItemWidget(false);
        }
    }

    /**
     * Acts only on a change of state, so repeated calls with the same value do nothing. Hiding
     * also disables the add FAB and runs HideBlockingAreaRunnable after 400 ms.
     */
    public void setConfirmContainerVisible(boolean visible) {
        // Showing brings the blocking area back at once and scales the container up.
        if(visible && confirmContainerHidden) {
            confirmContainerHidden = false;
            fabClickBlockingArea.setVisibility(View.VISIBLE);

            addFab.setClickable(true);

            ViewAnimations.scaleUp(confirmClearContainer).start();
        } else if(!visible && !confirmContainerHidden) {
            // Do the hide animation only if the container isn't hidden
            confirmContainerHidden = true;

            ViewAnimations.scaleDown(confirmClearContainer).start();

            addFab.setClickable(false);

            // HideBlockingAreaRunnable runs 400 ms after the scale-down starts.
            new Handler().postDelayed(new HideBlockingAreaRunnable(this), 400);
        }
    }

    /**
     * Unlike setConfirmContainerVisible, this keeps no state and animates on every call; on show
     * the container is made VISIBLE before scaling up, and on hide HideConfirmContainerOnAnimEnd
     * runs once the scale-down ends.
     */
    final void animateConfirmContainer(boolean visible) {
        if(visible) {
            confirmClearContainer.setVisibility(View.VISIBLE);

            addFab.setClickable(true);

            ValueAnimator va = ViewAnimations.scaleUp(confirmClearContainer);
            va.start();
        } else {
            addFab.setClickable(false);

            ValueAnimator va = ViewAnimations.scaleDown(confirmClearContainer);
            va.addListener(new HideConfirmContainerOnAnimEnd(this));
            va.start();
        }
    }

    /**
     * Showing replaces the confirm container with the select-all FAB at once; hiding disables the
     * FAB first and leaves the end of the scale-down to HideSelectAllFabOnAnimEnd.
     */
    final void animateSelectAllFab(boolean visible) {
        if(visible) {
            confirmClearContainer.setVisibility(View.GONE);
            selectAllFab.setVisibility(View.VISIBLE);

            selectAllFab.setClickable(true);

            ValueAnimator va = ViewAnimations.scaleUp(selectAllFab);
            va.start();
        } else {
            selectAllFab.setClickable(false);

            ValueAnimator va = ViewAnimations.scaleDown(selectAllFab);
            va.addListener(new HideSelectAllFabOnAnimEnd(this));
            va.start();
        }
    }

    /**
     * Moves the blocking area to an absolute offset over 200 ms; the snackbar events pass 0 and
     * minus the snackbar height.
     */
    public void translateBlockingArea(float translateX, float translateY) {
        ViewAnimations.translateTo(fabClickBlockingArea,
                translateX,
                translateY,
                200,
                ViewAnimations.decelerateInterpolator);
    }

    /**
     * Does nothing while blockingAreaEnabled is false, which covers select mode. blockingAreaHidden
     * is true after the hide branch ran, and the show branch only acts in that case. Neither
     * branch acts while the confirm container is hidden.
     */
    public void setBlockingAreaVisible(boolean visible) {
        if(blockingAreaEnabled) {
            if(visible && blockingAreaHidden && !confirmContainerHidden) {
                /*
                 * If the fabClickBlockingArea is/was off-screen and it wasn't specifically
                 * just hidden via a longer scrolling delay, translate it right back
                 */
                blockingAreaHidden = false;
                fabClickBlockingArea.setVisibility(View.VISIBLE);

                addFab.setClickable(true);

                // Nullify any translations
                ViewAnimations.translateToDefault(fabClickBlockingArea, 0, 0);
            } else if(!visible && !confirmContainerHidden) {
                // Translate the FAB's blocking area off-screen.
                blockingAreaHidden = true;
                ViewAnimations.translateToDefault(fabClickBlockingArea, 0, 300);

                addFab.setClickable(false);

                // The handler is created once and reused, so its queue can be cleared below.
                if(handler == null) {
                    handler = new Handler();
                }

                // Remove all the animations queued up on the handler so that the scrolling doesn't
                // trigger more animations, then perform the delayed hide and show.
                handler.removeCallbacksAndMessages(null);
                // After a hide, HideBlockingAreaOnScrollRunnable runs at 400 ms and
                // ShowBlockingAreaRunnable at 2000 ms; another hide inside that window clears both
                // and restarts the two timers.
                handler.postDelayed(new HideBlockingAreaOnScrollRunnable(this), 400);

                handler.postDelayed(new ShowBlockingAreaRunnable(this), 2000);
            }
        }
    }

    /**
     * The confirm container and blocking area are shown while blockingAreaEnabled is still true,
     * so setBlockingAreaVisible can act; only afterwards is the area frozen for select mode.
     */
    public void enterSelectMode() {
        clearModeActive = false;
        setConfirmContainerVisible(true);
        clearFab.setVisibility(View.GONE);
        setBlockingAreaVisible(true);

        com.nispok.snackbar.SnackbarManager.dismiss();
        blockingAreaEnabled = false;

        // Animate the confirm container out
        ValueAnimator va = ViewAnimations.scaleDown(confirmClearContainer);
        va.addListener(new ReenableAfterAnimListener(this));
        va.start();
    }

    /**
     * The blocking area is enabled again before the select-all FAB scales down, and
     * ShowConfirmContainerOnAnimEnd runs when that animation ends.
     */
    public void exitSelectMode() {
        clearModeActive = false;

        blockingAreaEnabled = true;

        ValueAnimator va = ViewAnimations.scaleDown(selectAllFab);
        va.addListener(new ShowConfirmContainerOnAnimEnd(this));
        va.start();
    }

    /**
     * Event handler that moves the blocking area up by the snackbar's height. A
     * PantrySnackbarDismissedEvent returns it to 0, 0.
     */
    public void onEvent(PantrySnackbarShownEvent event) {
        translateBlockingArea(0, -event.getValue());
    }

    public void onEvent(PantrySnackbarDismissedEvent event) {
        translateBlockingArea(0, 0);
    }

    public void onEvent(PantryItemRestoredEvent event) {
        // Scrolls to the position carried by the restore event, bringing the restored row into
        // view.
        getRecyclerView().scrollToPosition(event.getValue());
    }

    public void onEvent(final PantrySyncSuccessEvent event) {
        Log.i("PantryItemListFragment", "Received PantrySyncSuccessEvent");

        // A successful sync reloads the store and redraws the whole list.
        getPantryAdapter().getStore().reload();
        getPantryAdapter().notifyDataSetChanged();
    }

    public boolean isAddItemOpen() {
        return addItemOpen;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent requestData) {
        super.onActivityResult(requestCode, resultCode, requestData);
        // Request code 1003 carries speech results and 1004 a scanned barcode;
        // launchBarcodeScanner starts the scanner with 1004.
        if(requestCode == 1003) {
            if(resultCode == Activity.RESULT_OK) {
                List<String> speechMatches = requestData.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS);
                // Only the top speech match is used.
                String string = speechMatches.get(0);

                String[] tokens = string.split("\\s+");

                // Loop through all the words and check if they're number words.
                for(String token : tokens) {
                    // Each number word is replaced wherever it stands as a whole token: "two
                    // apples" becomes "2 apples" if parseNumberWord returns 2 for "two", while a
                    // token that returns -1 is left unchanged.
                    int parsed = NumberFormatter.parseNumberWord(token);

                    if(parsed != -1) {
                        string = string.replaceAll("(?<!\\S)" + Pattern.quote(token) + "(?!\\S)", String.valueOf(parsed));
                    }
                }

                // Words are capitalized after the conversion, and the text goes into the box with
                // the cursor at its end so it can be edited before being submitted.
                string = StringUtils.capitalizeWords(string);

                addItemEditText.setText(string);
                addItemEditText.setSelection(addItemEditText.getText().length());

                toggleSoftKeyboard(true);
            }
        } else if(requestCode == 1004) {
            if(resultCode == Activity.RESULT_OK) {
                String upcString = requestData.getStringExtra("barcode");
                ListItem item = new ListItem();

                // A UPC found in the local catalog is added at once with the catalog's name, the
                // CategoryHolder entry for its country id, and its unit and weight prices, and the
                // widget then closes.
                CatalogItem catalogItem = DatabaseHelper.getCatalogItemByUpc(upcString);

                if(catalogItem != null) {
                    item.setName(catalogItem.getItemName());
                    item.setCountry(CategoryHolder.findCategoryById(catalogItem.getCountryId()));

                    if(item.getUnitPrice() == 0) {
                        item.setUnitPrice(catalogItem.getUnitPrice());
                    }

                    if(item.getWeightPrice() == 0 && item.getWeightUnitCode() == 0) {
                        item.setWeightPrice(catalogItem.getWeightPrice());
                        item.setWeightUnitCode(catalogItem.getWeightUnit());
                    }

                    getPantryAdapter().addEntry(item);

                    toggleAddItemWidget(false);
                } else {
                    // Codes not in the catalog go to BarcodeLookup with the new item and the code,
                    // and NewEntryLookupCallback handles the result.
                    BarcodeLookup.lookupBarcode(getActivity(), upcString, new NewEntryLookupCallback(this, item, upcString));
                }
            }
        } else {
            Log.e("PantryItemListFragment", "onActivityResult() resultCode was not RESULT_OK, " +
                    "resultCode was " + resultCode);
        }
    }

    /**
     * Without camera permission it requests it under code 105, and onRequestPermissionsResult
     * calls back in once it is granted; with permission, the scanner starts under request code
     * 1004.
     */
    final void launchBarcodeScanner() {
        if(!AppUtils.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
            AppUtils.requestPermission(this, Manifest.permission.CAMERA, 105);
        } else {
            startActivityForResult(new Intent(getActivity(), BarcodeScanningActivity.class), 1004);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //noinspection SwitchStatementWithoutDefaultBranch
        switch (requestCode) {
            case 105: {
                // An empty grantResults array, which Android returns when the request is
                // interrupted, counts as a denial and shows the snackbar.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchBarcodeScanner();
                } else {
                    com.nispok.snackbar.SnackbarManager.show(SnackbarFactory.createSnackbar(getActivity(),
                            "Camera permission required for Barcode Scanner"));
                }

                return;
            }
        }
    }
}
