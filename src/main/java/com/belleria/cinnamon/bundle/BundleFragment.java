/*
 * Shows the items of one named bundle through a BundleItemAdapter and offers an add mode in which
 * items are typed, spoken or scanned. Typed text goes through submitQuery and addFromInput: a
 * bundle-prefixed query opens a multi-choice dialog over the parsed items, and any other query
 * adds one item. Speech results (request 1003) become editable text in the input field. Barcode
 * results (request 1004) are matched against the local catalog or passed on to
 * BarcodeLookupHandler. The floating buttons, the click-blocking area and the confirm container
 * move between add, normal and selection modes through shared flags, and many small listener
 * classes call back into this fragment's package-visible fields and methods.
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
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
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

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.activity.BarcodeScanningActivity;
import com.belleria.cinnamon.adapter.BundleItemAdapter;
import com.belleria.cinnamon.adapter.ItemDropdownAdapter;
import com.belleria.cinnamon.base.BaseEntryAdapter;
import com.belleria.cinnamon.base.CoordinateListFragment;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.lists.SidebarItems;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.model.BundleSnackbarDismissedEvent;
import com.belleria.cinnamon.model.BundleSnackbarShownEvent;
import com.belleria.cinnamon.model.BundleItemAddedEvent;
import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.SortOrder;
import com.belleria.cinnamon.util.AppUtils;
import com.belleria.cinnamon.util.BarcodeLookup;
import com.belleria.cinnamon.util.BarcodeLookupListener;
import com.belleria.cinnamon.util.ColorUtils;
import com.belleria.cinnamon.util.DialogFactory;
import com.belleria.cinnamon.util.NumberFormatter;
import com.belleria.cinnamon.util.SnackbarFactory;
import com.belleria.cinnamon.util.StringUtils;
import com.belleria.cinnamon.util.ViewAnimations;
import com.belleria.cinnamon.view.CoordinateBottomViewRecyclerView;
import com.nispok.snackbar.SnackbarManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The adapter is created in onAttach, so getBundleItemAdapter returns null until the fragment is
 * attached, and onCreateView relies on that order.
 */
public class BundleFragment extends CoordinateListFragment {

    /**
     * These views are looked up in onCreateView and left package-visible so that the listener
     * classes in this package can show, hide and animate them.
     */
    ImageView addFab, clearFab, confirmFab, selectAllFab, contentOverlay, addItemBackButton;
    RelativeLayout addItemWidget;
    EditText addItemEditText;
    Toolbar toolbar;
    View toolbarShadow, confirmClearContainer,
            barcodeContainer, clickBlockingArea, voiceContainer;
    private View addItemBox;
    MaterialMenuView fabMenuView;
    RecyclerView recyclerView;
    CoordinateBottomViewRecyclerView suggestionsRecycler;
    ItemDropdownAdapter suggestionsAdapter;

    private BundleItemAdapter bundleItemAdapter;
    /**
     * addModeActive holds the last value passed to setAddMode. firstResume is true from onCreate
     * until the first onPause. blockingEnabled starts true and is cleared while selection mode is
     * active, which makes setBlockingAreaVisible return at once.
     */
    private boolean addModeActive, firstResume, transitionPending, blockingEnabled = true;
    /**
     * These record the last state requested, so a repeated show or hide of the same element does
     * not restart its animation.
     */
    boolean blockingAreaHidden, confirmContainerHidden;
    /**
     * This handler is created lazily in setBlockingAreaVisible and reused, so one call can cancel
     * all of its pending runnables.
     */
    Handler handler;
    /**
     * These are static, so all instances share them; onCreateView fills them from resources before
     * setAddMode animates with them. defaultStatusBarColor is only written on API 21 and above.
     */
    static int semiTransparentColor;
    private static int transparentColor, defaultStatusBarColor;

    @Override
    public BaseEntryAdapter getEntryAdapter() {
        return getBundleItemAdapter();
    }

    /**
     * The bundle name travels in the arguments under "bundle_name", which onAttach reads to build
     * the adapter.
     */
    public static BundleFragment newInstance(String bundleName) {
        Bundle args = new Bundle();
        args.putString("bundle_name", bundleName);
        BundleFragment fragment = new BundleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bundle;
    }

    public BundleItemAdapter getBundleItemAdapter() {
        return bundleItemAdapter;
    }

    @Override
    public void onAttach(Activity activity) {
        setRefreshOnEvent(true);
        // A new adapter is built on every attach from the "bundle_name" argument, together with
        // the ActivitySelectionCallbacks that the adapter reports selection changes to.
        bundleItemAdapter = new BundleItemAdapter(getActivity(), getArguments().getString("bundle_name")
                , new ActivitySelectionCallbacks(this));
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This flag makes the first onResume after creation skip the reload that later resumes
        // perform.
        this.firstResume = true;
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // setAddMode fades the content overlay between these two colours.
        transparentColor = getResources().getColor(R.color.transparent);
        semiTransparentColor = getResources().getColor(R.color.semiTransparent);

        // Toolbar
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbarShadow = rootView.findViewById(R.id.toolbar_Shadow);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        // Confirmation Containers
        clickBlockingArea = rootView.findViewById(R.id.FAB_ClickBlockingArea);
        confirmClearContainer = rootView.findViewById(R.id.add_confirm_and_clear_fab_with_materialmenu_Container);
        fabMenuView = (MaterialMenuView) rootView.findViewById(R.id.fab_MaterialMenuView);
        addFab = (ImageView) rootView.findViewById(R.id.add_FAB);
        confirmFab = (ImageView) rootView.findViewById(R.id.confirm_FAB);
        clearFab = (ImageView) rootView.findViewById(R.id.clear_FAB);
        selectAllFab = (ImageView) rootView.findViewById(R.id.select_all_FAB);
        contentOverlay = (ImageView) rootView.findViewById(R.id.contentOverlay);

        // Add Item Mode widget
        addItemWidget = (RelativeLayout) rootView.findViewById(R.id.addItemWidget);
        addItemEditText = (EditText) rootView.findViewById(R.id.addItemWidget_ACTV);
        voiceContainer = rootView.findViewById(R.id.addItemWidget_Voice_Container);
        barcodeContainer = rootView.findViewById(R.id.addItemWidget_Barcode_Container);
        addItemBackButton = (ImageView) rootView.findViewById(R.id.addItemWidget_Back_ImageView);
        addItemBackButton.setVisibility(View.VISIBLE);
        addItemBox = rootView.findViewById(R.id.addItemWidget_Box);
        suggestionsRecycler = (CoordinateBottomViewRecyclerView) rootView.findViewById(R.id.addItemWidget_RecyclerView);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        // This must run after the support action bar is set above, because updateTitle writes the
        // item count into that bar's title.
        updateTitle();

        // On API 21 and above, the status bar is darkened from the bundles colour with factor
        // 0.75. The resulting colour is kept as the default that setAddMode animates away from and
        // back to.
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().setStatusBarColor(
                    ColorUtils.darkenColor(getResources().getColor(R.color.bundles), 0.75f));
            defaultStatusBarColor = getActivity().getWindow().getStatusBarColor();
            toolbarShadow.setVisibility(View.GONE);
        }

        getRecyclerView().setAdapter(getBundleItemAdapter());
        getRecyclerView().setEmptyView(rootView.findViewById(R.id.emptyView));

        // The empty view is chosen here by item count, and updateEmptyView then applies the
        // recycler's own check.
        if (getBundleItemAdapter().getItemCount() == 0) {
            getRecyclerView().getEmptyView().setVisibility(View.VISIBLE);
        } else {
            getRecyclerView().getEmptyView().setVisibility(View.GONE);
        }

        getRecyclerView().updateEmptyView();
        // The dropdown adapter works from the text in addItemEditText and reports the user's picks
        // to ItemInputListener.
        suggestionsAdapter = new ItemDropdownAdapter(getActivity(), addItemEditText
                , new ItemInputListener(this));
        suggestionsRecycler.setAdapter(suggestionsAdapter);
        suggestionsRecycler.invalidateItemDecorations();
        suggestionsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The coordinate is 100dp converted to pixels. The scroll listener passed with it lets
        // scrolling in the suggestions list move the click-blocking area.
        suggestionsRecycler.setCoordinate((int) AppUtils.dpToPx(100f), new BlockingAreaScrollListener(this));
        addItemEditText.setOnEditorActionListener(new AddItemEditorActionListener(this));
        addItemEditText.setOnClickListener(new SuggestionsToggleListener(this));
        addItemEditText.addTextChangedListener(new AddItemTextWatcher(this));
        addItemEditText.setCustomSelectionActionModeCallback(new SelectionActionModeCallback(this));
        addItemBackButton.setOnClickListener(new CloseSearchClickListener(this));

        // Test if the device supports speech recognition
        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);

        // If no installed activity handles speech recognition, the voice button is hidden. Its
        // click listener is still attached below.
        if (activities.size() == 0) {
            voiceContainer.setVisibility(View.GONE);
        } else {
            voiceContainer.setVisibility(View.VISIBLE);
        }

        voiceContainer.setOnClickListener(new VoiceInputClickListener(this));

        // If the device has no camera, the scan button is hidden. When it is shown,
        // launchBarcodeScanner still checks the camera permission at click time.
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            barcodeContainer.setVisibility(View.GONE);
        }

        barcodeContainer.setOnClickListener(new BundleBarcodeScanClickListener(this));

        // The menu icon starts as an X rotated by -45 degrees, the same closed state that
        // setAddMode(false) returns to. setAddMode(true) rotates it to 0 and turns it into an
        // arrow.
        fabMenuView.setRotation(-45f);
        fabMenuView.setState(MaterialMenuDrawable.IconState.X);
        addFab.setOnClickListener(new CollapseToggleListener(this));
        addFab.setOnLongClickListener(new LongPressListener(this));
        confirmFab.setOnClickListener(new ConfirmSuggestionClickListener(this));
        clearFab.setOnClickListener(new CloseClickListener(this));
        selectAllFab.setOnClickListener(new AddAllClickListener(this));

        // This keeps the toolbar count in step with every change the adapter reports.
        getBundleItemAdapter().registerAdapterDataObserver(new TitleUpdateObserver(this));

        return rootView;
    }

    /**
     * The title is the item count, a space and the localized items word; with three entries it
     * reads "3 " followed by that word.
     */
    final void updateTitle() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(
                getBundleItemAdapter().getItemCount() + " " + getActivity().getString(R.string.items));
    }

    @Override
    public void onResume() {
        super.onResume();

        // This block is skipped on the first resume after creation. On later resumes the adapter
        // is reloaded, and each entry whose UUID matches one of the selected names is dropped from
        // the list shown.
        if (!firstResume) {
            ArrayList<ListItem> itemsToRemove = new ArrayList<>();

            getBundleItemAdapter().reload();

            // Each entry is compared with the selected names until the first match, so the scan
            // costs at most entries times names comparisons.
            for (ListItem item : getBundleItemAdapter().getEntries()) {
                for (String name : getBundleItemAdapter().getSelectedNames()) {
                    if (item.getUuid().equals(name)) {
                        itemsToRemove.add(item);
                        break;
                    }
                }
            }

            // Entries are removed after the loop, because removing them while iterating the same
            // list would throw ConcurrentModificationException.
            getBundleItemAdapter().getEntries().removeAll(itemsToRemove);
            getBundleItemAdapter().notifyDataSetChanged();
            firstResume = false;
            SidebarItems.clear();
        }

        // This runs on every resume, including the first, so the fragment never resumes in
        // selection mode.
        getBundleItemAdapter().setSelectionMode(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // From this point on, every onResume takes the reload path.
        firstResume = false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_bundle, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent upIntent = NavUtils.getParentActivityIntent(getActivity());

                // If the parent task has to be recreated, a new back stack is built. Otherwise
                // CLEAR_TOP together with SINGLE_TOP returns to an existing parent instance
                // instead of starting a new one on top.
                if (NavUtils.shouldUpRecreateTask(getActivity(), upIntent)) {
                    TaskStackBuilder.create(getActivity()).addNextIntentWithParentStack(upIntent).startActivities();
                } else {
                    upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    NavUtils.navigateUpTo(getActivity(), upIntent);
                }

                return true;
            case R.id.bundle_menu_sort:
                int checkItem = preferences.getInt("prefBundleSortMethod", 0);

                // Sort method 3 is shown as the second option
                if (checkItem == 3) {
                    // 3 - 2 gives row 1. Values 0 and 1 are passed through unchanged, and
                    // SortMethodSelectListener handles the row the user picks.
                    checkItem = checkItem - 2;
                }

                DialogFactory.createThemedDialog(getActivity())
                        .title(R.string.sort_options)
                        .titleColor(getResources().getColor(R.color.primary))
                        .negativeText(R.string.cancel)
                        .items(new CharSequence[]{getActivity().getString(R.string.category),
                                        getActivity().getString(R.string.alphabetically)})
                        .itemsCallbackSingleChoice(checkItem, new SortMethodSelectListener(this))
                        .show();

                return true;
            default:
				return super.onOptionsItemSelected(item);
		}
	}

    /**
     * Switches add mode on or off. The status bar, menu icon and overlay are animated, the input
     * widget and keyboard are shown or hidden, and the add button trades places with the clear
     * button. All three buttons stay unclickable until EnableClicksRunnable runs 650 ms later,
     * which is after the 300 to 500 ms animations have finished.
     */
    public void setAddMode(final boolean active) {
        Handler handler = new Handler();
        this.addModeActive = active;

        if (Build.VERSION.SDK_INT >= 21) {
            if (active) {
                ViewAnimations.animateStatusBarColor(getActivity().getWindow(), defaultStatusBarColor,
                        ColorUtils.darkenColor(defaultStatusBarColor, 0.3f));
            } else {
                // On the way out, the animation starts from whatever colour the status bar has
                // now, so it ends at the saved default even if the opening animation was still
                // running.
                ViewAnimations.animateStatusBarColor(getActivity().getWindow(),
                        getActivity().getWindow().getStatusBarColor(), defaultStatusBarColor);
            }
        }

        addFab.setClickable(false);
        confirmFab.setClickable(false);
        clearFab.setClickable(false);
        handler.postDelayed(new EnableClicksRunnable(this), 650L);

        if (active) {
            // The list goes back to its top before ShowSuggestionsRunnable runs 300 ms later,
            // which matches the 300 ms icon rotation.
            suggestionsRecycler.scrollToPosition(0);
            new Handler().postDelayed(new ShowSuggestionsRunnable(this), 300L);
            ValueAnimator va = ViewAnimations.rotateTo(fabMenuView, 0f);
            va.setDuration(300L);
            va.start();
            fabMenuView.setState(MaterialMenuDrawable.IconState.ARROW);
            ViewAnimations.animateBackgroundColor(contentOverlay, transparentColor, semiTransparentColor,
                    500, new ButtonAnimatorListener(this));
        } else {
            // The input is cleared so that the next time add mode opens, the field starts empty.
            addItemEditText.setText("");
            ValueAnimator va = ViewAnimations.rotateTo(fabMenuView, -45f);
            va.setDuration(300L);
            va.start();
            fabMenuView.setState(MaterialMenuDrawable.IconState.X);
            suggestionsRecycler.setVisibility(View.GONE);
            ViewAnimations.animateBackgroundColor(contentOverlay, semiTransparentColor, transparentColor);
            // The overlay stops taking clicks as soon as add mode ends, while its colour is still
            // fading.
            contentOverlay.setClickable(false);
        }

        addItemWidget.setVisibility(active ? View.VISIBLE : View.GONE);
        clearFab.setVisibility(active ? View.VISIBLE : View.GONE);
        setKeyboardVisible(active);
        addFab.setVisibility(active ? View.GONE : View.VISIBLE);
    }

    /**
     * The keyboard is requested only if the field actually takes focus. Hiding uses the field's
     * window token.
     */
    final void setKeyboardVisible(boolean visible) {
        InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (visible) {
            if (addItemEditText.requestFocus()) {
                imm.showSoftInput(addItemEditText, 0);
            }
        } else {
            imm.hideSoftInputFromWindow(addItemEditText.getWindowToken(), 0);
        }
    }

    /**
     * Blank or whitespace-only input returns before any parsing. Other input is parsed into items
     * against the list-name preference, which defaults to "Main List".
     */
    void addFromInput(String query) {
        if (query.trim().length() == 0) {
            return;
        }

        ArrayList<ListItem> itemsToAdd = ListItem.parseItems(getActivity(), query,
                preferences.getString("prefItemListName", "Main List"));

        // Take B as the localized bundle word. "B: Party 2" has the prefix "B: " removed and every
        // digit stripped, which leaves "Party " as the dialog title.
        if (query.startsWith(getActivity().getString(R.string.bundle) + ":")) {
            String nameFiltered = query
                    .replaceFirst(getActivity().getString(R.string.bundle) + ": ", "")
                    .replaceAll("\\d", "");
            int counter = 0;
            boolean autoGenerated = false;

            if (nameFiltered.contains(" (Auto-Generated)")) {
                nameFiltered = nameFiltered.replaceAll(Pattern.quote(" (Auto-Generated)"), "");
                counter = 1;
                autoGenerated = true;
            }

            // itemIds holds 0 to n-1, the row positions of itemNames, and serves as the set of
            // preselected indices.
            Integer[] itemIds = new Integer[itemsToAdd.size()];
            Set<Integer> preselect = new HashSet<>();
            String[] itemNames = new String[itemsToAdd.size()];
            int j = 0;

            // The items are sorted before the names are built, so a dialog row index also indexes
            // itemsToAdd, the list handed to AddItemsDialogCallback.
            SortOrder.sortList(itemsToAdd, SortOrder.fromValue(preferences.getInt("prefBundleSortMethod", 0)));

            for (ListItem item : itemsToAdd) {
                // Amounts of zero or 1.00001 are shown without quantity
                if (NumberFormatter.isZero(item.getAmount()) || item.getAmount() == 1.00001) {
                    itemNames[j] = item.getName();
                } else {
                    // Any other amount appends the formatted amount and the unit in brackets after
                    // the name.
                    itemNames[j] = item.getName() + " (" + NumberFormatter.formatDecimal(item.getAmount())
                            + " " + item.getUnit() + ")";
                }

                itemIds[j] = j;
                j++;
            }

            if (counter == 0) {
                for (Integer item : itemIds) {
                    preselect.add(item);
                }
            }

            // autoDismiss(false) keeps the dialog open after a button press, so it closes only
            // where a callback dismisses it. alwaysCallMultiChoiceCallback reports every change of
            // a check box to MultiChoiceCallback.
            DialogFactory.createThemedDialog(getActivity())
                    .title(nameFiltered)
                    .autoDismiss(false)
                    .positiveText(R.string.add_items)
                    .neutralText(R.string.cancel)
                    .dividerColor(getResources().getColor(R.color.transparent))
                    .items(itemNames)
                    .alwaysCallMultiChoiceCallback()
                    .itemsCallbackMultiChoice(preselect.toArray(new Integer[preselect.size()]), new MultiChoiceCallback(this))
                    .callback(new AddItemsDialogCallback(this, itemsToAdd, autoGenerated))
                    .show();
        } else {
            // Outside the bundle case, only the first parsed item is added.
            getBundleItemAdapter().addEntry(itemsToAdd.get(0));
        }
    }

    /**
     * Bundle queries are handled at once. Any other text is added by AddItemRunnable 250 ms later.
     * The raw field text is captured first, because the field is cleared at the end, before the
     * runnable runs.
     */
    void submitQuery(String text) {
        String inputText = addItemEditText.getText().toString();

        // This test uses contains, while addFromInput uses startsWith. A query that has the bundle
        // marker in the middle therefore reaches addFromInput and takes its single-item branch.
        if (text.contains(getString(R.string.bundle) + ":")) {
            addFromInput(text);
        } else {
            new Handler().postDelayed(new AddItemRunnable(this, text, inputText), 250L);
        }

        addItemEditText.setText("");
    }

    /**
     * When the keep-open preference is off, which is the default, the suggestion is selected and
     * add mode closes. When it is on, the tapped row shrinks from the dropdown item height to 0
     * over 150 ms, and CollapseAnimatorListener receives that height and the position to finish
     * the job. Any exception is logged and the click is otherwise dropped.
     */
    void onSuggestionClick(int position) {
        if (!preferences.getBoolean("prefKeepDropdownOpenOnItemAdd", false)) {
            suggestionsAdapter.selectItem(position);
            setAddMode(false);
        } else {
            try {
                View view = suggestionsRecycler.getChildAt(position);
                int initialHeight = getResources()
                        .getDimensionPixelSize(R.dimen.item_dropdown_item_height);
                ValueAnimator va = ValueAnimator.ofInt(initialHeight, 0);
                va.addUpdateListener(new HeightAnimatorListener(this, view));
                va.setDuration(150);
                va.setInterpolator(ViewAnimations.accelerateInterpolator);
                va.addListener(new CollapseAnimatorListener(this, view, initialHeight, position));
                va.start();
            } catch (Exception e) {
                Log.e("BundleFragment", "", e);
            }
        }
    }

    /**
     * confirmContainerHidden guards this method, so a call animates only when it changes the
     * state. On hide, HideOnFlagRunnable runs 400 ms later, after the scale-down has had time to
     * play.
     */
    public void setConfirmContainerVisible(boolean visible) {
        if (visible && confirmContainerHidden) {
            confirmContainerHidden = false;
            clickBlockingArea.setVisibility(View.VISIBLE);
            addFab.setClickable(true);
            ViewAnimations.scaleUp(confirmClearContainer).start();
        } else if (!visible && !confirmContainerHidden) {
            confirmContainerHidden = true;
            ViewAnimations.scaleDown(confirmClearContainer).start();
            addFab.setClickable(false);
            new Handler().postDelayed(new HideOnFlagRunnable(this), 400L);
        }
    }

    /**
     * Unlike setConfirmContainerVisible, this method has no flag guard, so every call animates. On
     * hide, HideConfirmContainerListener acts once the scale-down ends.
     */
    final void setConfirmBarShown(boolean visible) {
        if (visible) {
            confirmClearContainer.setVisibility(View.VISIBLE);
            addFab.setClickable(true);
            ViewAnimations.scaleUp(confirmClearContainer).start();
        } else {
            addFab.setClickable(false);
            ValueAnimator va = ViewAnimations.scaleDown(confirmClearContainer);
            va.addListener(new HideConfirmContainerListener(this));
            va.start();
        }
    }

    /**
     * Showing hides the confirm container at once and scales the select-all button up. Hiding
     * makes the button unclickable first, so it cannot be tapped while it shrinks.
     */
    final void setSelectAllShown(boolean visible) {
        if (visible) {
            confirmClearContainer.setVisibility(View.GONE);
            selectAllFab.setVisibility(View.VISIBLE);
            selectAllFab.setClickable(true);
            ViewAnimations.scaleUp(selectAllFab).start();
        } else {
            selectAllFab.setClickable(false);
            ValueAnimator va = ViewAnimations.scaleDown(selectAllFab);
            va.addListener(new HideOnAnimationEndListener(this));
            va.start();
        }
    }

    /**
     * The move takes 200 ms with deceleration. The snackbar events below use it to shift the area
     * by the snackbar's height.
     */
    public void translateBlockingArea(float x, float y) {
        ViewAnimations.translateTo(clickBlockingArea, x, y, 200, ViewAnimations.decelerateInterpolator);
    }

    /**
     * Nothing happens while blockingEnabled is false or while the confirm container is hidden.
     * Showing acts only if the area is hidden and moves it back to 0,0; hiding moves it to offset
     * 0,300.
     */
    public void setBlockingAreaVisible(boolean visible) {
        if (!blockingEnabled) {
            return;
        }

        if (visible && blockingAreaHidden && !confirmContainerHidden) {
            blockingAreaHidden = false;
            clickBlockingArea.setVisibility(View.VISIBLE);
            addFab.setClickable(true);
            ViewAnimations.translateToDefault(clickBlockingArea, 0f, 0f);
        } else if (!visible && !confirmContainerHidden) {
            blockingAreaHidden = true;
            ViewAnimations.translateToDefault(clickBlockingArea, 0f, 300f);
            addFab.setClickable(false);

            if (handler == null) {
                handler = new Handler();
            }

            // Each hide cancels every runnable pending on the shared handler before posting two
            // new ones. A burst of hides, for example while scrolling, therefore leaves one pair
            // pending, and ShowPanelRunnable runs 2 s after the last hide.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new HideOnFlagAnimRunnable(this), 400L);
            handler.postDelayed(new ShowPanelRunnable(this), 2000L);
        }
    }

    /**
     * The confirm container is forced visible and the blocking area shown while blocking is still
     * enabled. Then blocking is switched off and the container scales down, and
     * SelectAllShowListener brings in the select-all button when that animation ends.
     */
    public void enterSelectionMode() {
        transitionPending = false;
        setConfirmContainerVisible(true);
        clearFab.setVisibility(View.GONE);
        // This must run before blockingEnabled is cleared, or setBlockingAreaVisible would return
        // early.
        setBlockingAreaVisible(true);
        SnackbarManager.dismiss();
        blockingEnabled = false;
        ValueAnimator va = ViewAnimations.scaleDown(confirmClearContainer);
        va.addListener(new SelectAllShowListener(this));
        va.start();
    }

    /**
     * This mirrors enterSelectionMode. Blocking is switched back on first, then the select-all
     * button shrinks, and ConfirmAreaRevealListener restores the confirm bar once it is gone.
     */
    public void exitSelectionMode() {
        transitionPending = false;
        blockingEnabled = true;
        ValueAnimator va = ViewAnimations.scaleDown(selectAllFab);
        va.addListener(new ConfirmAreaRevealListener(this));
        va.start();
    }

    public void onEvent(BundleItemAddedEvent event) {
        // The event's value is the adapter position to bring into view.
        recyclerView.scrollToPosition(event.getValue());
    }

    public void onEvent(BundleSnackbarShownEvent event) {
        // The snackbar height moves the blocking area up by that amount, and a
        // BundleSnackbarDismissedEvent puts it back at 0,0.
        translateBlockingArea(0f, -event.getValue());
    }

    public void onEvent(BundleSnackbarDismissedEvent event) {
        translateBlockingArea(0f, 0f);
    }

    public boolean isAddMode() {
        return addModeActive;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1004 comes from the scanner that launchBarcodeScanner starts. Request 1003
        // carries speech results in RecognizerIntent.EXTRA_RESULTS.
        if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the first recognition result is used, which is the one the recognizer ranks
                // highest.
                String original = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0);
                String[] words = original.split("\\s+");
                Integer wordValue;

                // Each word to which parseNumberWord gives a value other than -1 is replaced by
                // that number wherever it stands alone. The lookarounds keep the same letters
                // inside a longer word unchanged, and Pattern.quote keeps any regex characters in
                // the word literal.
                for (String word : words) {
                    wordValue = NumberFormatter.parseNumberWord(word);

                    if (wordValue != -1) {
                        original = original.replaceAll("(?<!\\S)" + Pattern.quote(word) + "(?!\\S)", String.valueOf(wordValue));
                    }
                }

                // The text is capitalized, the caret is moved to the end and the keyboard is
                // raised, so the user can edit the text before submitting it.
                addItemEditText.setText(StringUtils.capitalizeWords(original));
                addItemEditText.setSelection(addItemEditText.getText().length());
                setKeyboardVisible(true);
            }
        } else if (requestCode == 1004) {
            if (resultCode == Activity.RESULT_OK) {
                String code = data.getStringExtra("barcode");
                ListItem item = new ListItem();

                // A barcode found in the local catalog is added at once. An unknown one goes to
                // BarcodeLookup, which reports back to BarcodeLookupHandler.
                final CatalogItem catalogItem = DatabaseHelper.getCatalogItemByUpc(code);

                if (catalogItem != null) {
                    item.setName(catalogItem.getItemName());
                    item.setCountry(CategoryHolder.findCategoryById(catalogItem.getCountryId()));

                    if (item.getUnitPrice() == 0) {
                        item.setUnitPrice(catalogItem.getUnitPrice());
                    }

                    // Weight price and weight unit are copied together, and only when both are
                    // zero, so the item never ends up with one value from the catalog and the
                    // other from itself.
                    if (item.getWeightPrice() == 0 && item.getWeightUnitCode() == 0) {
                        item.setWeightPrice(catalogItem.getWeightPrice());
                        item.setWeightUnitCode(catalogItem.getWeightUnit());
                    }

                    getBundleItemAdapter().addEntry(item);
                    setAddMode(false);
                } else {
                    BarcodeLookupListener handler = new BarcodeLookupHandler(this, item, code);
                    BarcodeLookup.lookupBarcode(getActivity(), code, handler);
                }
            }
        } else {
            Log.e("BundleFragment", "onActivityResult() resultCode was not RESULT_OK, resultCode was "
                    + resultCode);
        }
    }

    final void launchBarcodeScanner() {
        if (!AppUtils.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
            // The request uses code 105. When the user grants it, onRequestPermissionsResult calls
            // this method again and the scanner starts without a second tap.
            AppUtils.requestPermission(this, Manifest.permission.CAMERA, 105);
        } else {
            Intent i = new Intent(getActivity(), BarcodeScanningActivity.class);
            startActivityForResult(i, 1004);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 105: {
                // An empty grantResults array, which Android delivers when the request is
                // interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchBarcodeScanner();
                } else {
                    SnackbarManager.show(SnackbarFactory
                            .createSnackbar(getActivity(),
                                    "Camera permission required for Barcode Scanner"));
                }

                break;
            }
        }
    }

}
