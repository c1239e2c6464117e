/*
 * Drives the main list screen. onCreate finds the views, attaches small listener classes that call
 * back into the public methods here, and puts data observers on the three lazily created adapters.
 * Those observers and listeners then call refreshCounts, refreshTotals and refreshPages, which
 * read the adapters again. Services come and go in pairs: the Wear client with start and stop; the
 * sync receiver, GCM binding and periodic sync with resume and pause; the event bus and billing
 * binding with create and destroy.
 */
package com.belleria.cinnamon.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.vending.billing.IInAppBillingService;
import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;
import com.batch.android.Batch;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.adapter.BuyListAdapter;
import com.belleria.cinnamon.adapter.CartAdapter;
import com.belleria.cinnamon.adapter.ItemDropdownAdapter;
import com.belleria.cinnamon.adapter.NextListAdapter;
import com.belleria.cinnamon.base.BaseCoordinateFragment;
import com.belleria.cinnamon.base.BaseEntryAdapter;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.ShoppingList;
import com.belleria.cinnamon.lists.ListManager;
import com.belleria.cinnamon.model.CategoriesChangedEvent;
import com.belleria.cinnamon.model.ListsMergedEvent;
import com.belleria.cinnamon.model.ListsSyncedEvent;
import com.belleria.cinnamon.service.GCMService;
import com.belleria.cinnamon.util.AppUtils;
import com.belleria.cinnamon.util.ColorUtils;
import com.belleria.cinnamon.util.DialogFactory;
import com.belleria.cinnamon.util.NumberFormatter;
import com.belleria.cinnamon.util.ViewAnimations;
import com.belleria.cinnamon.view.ListSpinnerAdapter;
import com.belleria.cinnamon.view.SelectionModeController;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The main screen. A pager shows the next list, the buy list and the cart (the next list only
 * when prefNextTimeEnabled is set), under a header with the list spinner, the add box with its
 * catalog suggestions and one tab per page carrying the page's count. The drawer opens the other
 * screens. Rows are selected across the three lists (sections 1, 2 and 3, the lists' ids).
 */
public class ListPagerActivity extends SelectionModeController {

    /**
     * Status bar colour outside action mode; the add box pulses the bar from it.
     */
    static int defaultStatusBarColor;

    // pager and tabs
    ViewPager viewPager;
    TabLayout tabsView;
    /**
     * Read once in onCreate from prefNextTimeEnabled; it fixes pageCount, defaultPage, the tab set
     * and the page colours for the life of the screen.
     */
    boolean nextListEnabled;
    /**
     * 3 with the next list and 2 without; the cart is always the last page, at pageCount - 1.
     */
    int pageCount;
    /**
     * Position of the buy list page: 1 when the next list sits before it at 0, otherwise 0.
     */
    int defaultPage;
    /**
     * The page whose colour selectPage fades from; onCreate starts it at defaultPage.
     */
    int lastPagerPosition;
    /**
     * The page selectPage was last asked to show.
     */
    int targetPagerPosition;
    /**
     * True while setPageContentShown(false) has hidden the pages, the inverse of the argument it
     * got.
     */
    boolean pendingContentShow;

    // header
    View statusBarView;
    View headerView;
    MaterialMenuView materialMenu;
    Spinner listSpinner;
    /**
     * The spinner adapter holds this very list object, so refreshPages refills it in place;
     * assigning a new list would leave the adapter showing the old entries.
     */
    ArrayList listEntries;
    View actionsLayout;
    View sortButton;
    View cloudButton;
    View optionsButton;
    /**
     * Set while setEditMode has slid the header actions out of view.
     */
    boolean actionsHidden;
    /**
     * Set when the add box closes, just before RevealViewRunnable is posted.
     */
    boolean revealPending;
    /**
     * Every updateTabs call creates new count and label views, so these references change each
     * time the tabs are rebuilt.
     */
    TextView nextListCountView;
    TextView buyListCountView;
    TextView cartCountView;
    TextView buyListLabelView;
    TextView inCartLabelView;

    // add box and its suggestions
    boolean editModeActive;
    EditText addItemInput;
    View confirmButton;
    View addButton;
    View dropdownContainer;
    RecyclerView dropdownList;
    /**
     * Created in onCreate after the lists are set up; loadSelectedList reloads it, so that method
     * must not run before onCreate reaches this point.
     */
    ItemDropdownAdapter dropdownAdapter;

    // content
    DrawerLayout drawerLayout;
    View contentView;
    View transitionView;
    View overlayView;
    View actionButton;
    /**
     * setLoading makes it clickable, which lets it take the touches meant for the views below it.
     */
    public View clickBlocker;
    AdView adView;
    View adContainer;

    // lists
    private NextListAdapter nextListAdapter;
    /**
     * The adapter fields start null and are filled by their getters, so code here always reaches
     * them through getNextListAdapter, getBuyListAdapter and getCartAdapter.
     */
    private BuyListAdapter buyListAdapter;
    private CartAdapter cartAdapter;

    // services
    GoogleApiClient googleApiClient;
    boolean wearNodeConnected;
    IInAppBillingService billingService;
    private ListPagerServiceConnection2 billingConnection;
    /**
     * Holds bindService's result; onDestroy unbinds only when the bind succeeded, because
     * unbinding a connection that was never bound throws IllegalArgumentException.
     */
    private boolean billingBound;
    Handler syncHandler;
    int syncBackoffCount = 1;
    private SyncBroadcastReceiver syncReceiver;
    /**
     * onResume binds and onPause unbinds with the same instance, which unbindService needs, so it
     * is one final field.
     */
    private final ListPagerServiceConnection gcmConnection = new ListPagerServiceConnection(this);
    /**
     * Carries only the periodic sync callbacks, so removeCallbacksAndMessages(null) in
     * schedulePeriodicSync and onPause clears those and nothing else.
     */
    private final Handler periodicSyncHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_pager);

        nextListEnabled = preferences.getBoolean("prefNextTimeEnabled", false);
        pageCount = nextListEnabled ? 3 : 2;
        // The buy list is the page the screen opens on and returns to.
        defaultPage = nextListEnabled ? 1 : 0;
        // The attribute is resolved with resolveRefs true, so data holds the final colour int even
        // when the theme points at a colour resource. The static field is overwritten on each
        // create.
        TypedValue primaryDark = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimaryDark, primaryDark, true);
        defaultStatusBarColor = primaryDark.data;

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_Layout);
        statusBarView = findViewById(R.id.statusBar_View);
        headerView = findViewById(R.id.header_Layout);
        materialMenu = (MaterialMenuView) findViewById(R.id.materialMenu_View);
        listSpinner = (Spinner) findViewById(R.id.lists_Spinner);
        actionsLayout = findViewById(R.id.actions_Layout);
        sortButton = findViewById(R.id.sort_Button);
        cloudButton = findViewById(R.id.cloud_Button);
        optionsButton = findViewById(R.id.options_Button);
        addItemInput = (EditText) findViewById(R.id.addItem_EditText);
        confirmButton = findViewById(R.id.confirm_Button);
        addButton = findViewById(R.id.add_Button);
        tabsView = (TabLayout) findViewById(R.id.tabs_Layout);
        contentView = findViewById(R.id.content_Layout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        transitionView = findViewById(R.id.transition_View);
        dropdownContainer = findViewById(R.id.dropdown_Container);
        dropdownList = (RecyclerView) findViewById(R.id.dropdown_RecyclerView);
        overlayView = findViewById(R.id.overlay_View);
        actionButton = findViewById(R.id.action_FAB);
        clickBlocker = findViewById(R.id.clickBlocker_View);
        adContainer = findViewById(R.id.ad_Container);
        adView = (AdView) findViewById(R.id.adView);

        // drawer and header
        materialMenu.setOnClickListener(new NavigationButtonClickListener(this));
        drawerLayout.addDrawerListener(new ListPagerDrawerListener(this));
        findViewById(R.id.nav_Bundles).setOnClickListener(new BundleListNavClickListener(this));
        findViewById(R.id.nav_Lists).setOnClickListener(new MultilistNavClickListener(this));
        findViewById(R.id.nav_Pantry).setOnClickListener(new PantryNavClickListener(this));
        findViewById(R.id.nav_Settings).setOnClickListener(new SettingsNavClickListener(this));
        findViewById(R.id.nav_Add).setOnClickListener(new MenuActionClickListener(this));
        sortButton.setOnClickListener(new SortButtonClickListener(this));
        cloudButton.setOnClickListener(new CloudSyncClickListener(this));
        // The options button opens showOptionsMenu, whose items depend on whether rows are
        // selected.
        optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOptionsMenu();
            }
        });

        // lists
        listEntries = ListManager.getSortedLists();
        listSpinner.setAdapter(new ListSpinnerAdapter(this, android.R.layout.simple_spinner_item, listEntries));
        refreshToolbar();
        // The listener goes on after the first layout, which would otherwise report the initial
        // selection as a change.
        listSpinner.post(new SpinnerListenerSetter(this));

        // Each observer goes on the instance its getter creates now. The getters never replace a
        // field once it is set, so these observers stay attached for the screen's life.
        getNextListAdapter().registerAdapterDataObserver(new NextListDataObserver(this));
        getBuyListAdapter().registerAdapterDataObserver(new BuyListDataObserver(this));
        getCartAdapter().registerAdapterDataObserver(new CartDataObserver(this));

        // pager
        viewPager.setOffscreenPageLimit(2);
        // The offscreen limit of 2 set above keeps every one of the at most three pages created,
        // so getPageFragment can find any page by its tag.
        viewPager.setAdapter(new ListPagerAdapter(this, getSupportFragmentManager()));
        // Pager swipes move the tab indicator through the support library's page change listener.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabsView));
        // The tabs are built before ListPagerTabListener is added, so the tab.select() inside
        // updateTabs does not reach that listener.
        updateTabs();
        tabsView.addOnTabSelectedListener(new ListPagerTabListener(this));
        // The pager opens on the buy list. lastPagerPosition is set to match, so the first
        // selectPage fades from the buy list's colour.
        viewPager.setCurrentItem(defaultPage);
        lastPagerPosition = defaultPage;

        // add box
        dropdownAdapter = new ItemDropdownAdapter(this, addItemInput, new ListPagerInputListener(this));
        dropdownList.setLayoutManager(new LinearLayoutManager(this));
        dropdownList.setAdapter(dropdownAdapter);
        addItemInput.addTextChangedListener(new SearchTextWatcher(this));
        addItemInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        addButton.setOnClickListener(new VisibilityToggleClickListener(this));
        confirmButton.setOnClickListener(new ListPagerActionClickListener(this));
        actionButton.setOnClickListener(new ListPagerActionClickListener(this));
        overlayView.setOnClickListener(new ListPagerCloseClickListener(this));

        // ads, premium, wear, billing and sync
        if (preferences.getBoolean("prefIsPremium", false)) {
            // Premium users get no ad request and no Batch restore; updatePremiumUi(true) hides
            // the ad container.
            updatePremiumUi(true);
        } else {
            // Without premium an ad is loaded, and Batch is asked to restore earlier unlocks,
            // which PremiumRestoreListener receives.
            adView.setAdListener(new AdLoadListener(this));
            adView.loadAd(new AdRequest.Builder().build());
            Batch.Unlock.restore(new PremiumRestoreListener(this));
        }

        // Built once here; it connects in onStart and disconnects in onStop, so the Wear
        // connection lives only while the screen is visible.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(new WearConnectionCallbacks(this))
                .addOnConnectionFailedListener(new GoogleConnectionFailedListener(this))
                .build();

        billingConnection = new ListPagerServiceConnection2(this);
        // Setting the package makes the intent target com.android.vending; bindService rejects
        // implicit service intents from Android 5.0 on.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        billingBound = bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);

        syncHandler = new Handler();
        // Created once here, registered in onResume and unregistered in onPause.
        syncReceiver = new SyncBroadcastReceiver(this);
        // Registered while the screen exists, so that what a sync posts behind the login screen
        // still reaches it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Lists may have been added or reordered, and items sent to them (pantry), on another screen.
        loadSelectedList();
        // Runs after the reload, so the spinner moves to the stored list once its entries were
        // refilled.
        refreshToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver,
                new IntentFilter("GcmServiceRequestSyncLocalBroadcast"));
        // while bound, GCMService hands pushes to syncReceiver instead of the sync adapter
        bindService(new Intent(this, GCMService.class), gcmConnection, Context.BIND_AUTO_CREATE);
        // The interval is minutes times 60000L. The default of 3 * 60 minutes gives 10,800,000 ms,
        // and the long factor keeps large settings from overflowing int.
        schedulePeriodicSync(preferences.getInt("prefCloudSyncFrequencyMins", 3 * 60) * 60000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each step undoes its counterpart in onResume, so every resume registers, binds and
        // schedules exactly once.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
        unbindService(gcmConnection);
        // Pending periodic syncs are dropped while paused; onResume schedules a fresh one.
        periodicSyncHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        googleApiClient.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate, so bus events no longer reach a destroyed screen.
        EventBus.getDefault().unregister(this);
        if (billingBound) {
            unbindService(billingConnection);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the add box first, then closes the drawer, then ends selection.
        if (editModeActive) {
            setEditMode(false);
        } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else if (isActionModeActive()) {
            finishSelection();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The item editor (request codes 1 to 3, the list ids) and the login write to the
        // database, so the lists are read again.
        if (resultCode == RESULT_OK) {
            loadSelectedList();
        } else {
            // Any other result, a cancel included, leaves the lists as they are and only logs the
            // code.
            Log.e("ListPagerActivity", "onActivityResult() resultCode was not RESULT_OK, " +
                    "resultCode was " + resultCode);
        }
    }

    // lists

    public NextListAdapter getNextListAdapter() {
        // Created on first use and then kept. onCreate registers NextListDataObserver on this very
        // instance, so the field must not be replaced.
        if (nextListAdapter == null) {
            nextListAdapter = new NextListAdapter(this, new ListItemActionCallback(this));
        }
        return nextListAdapter;
    }

    /**
     * Same lazy pattern; BuyListDataObserver is attached to this instance in onCreate.
     */
    public BuyListAdapter getBuyListAdapter() {
        if (buyListAdapter == null) {
            buyListAdapter = new BuyListAdapter(this, new ListItemSecondaryActionCallback(this));
        }
        return buyListAdapter;
    }

    /**
     * Same lazy pattern; CartDataObserver is attached to this instance in onCreate.
     */
    public CartAdapter getCartAdapter() {
        if (cartAdapter == null) {
            cartAdapter = new CartAdapter(this, new ListPagerItemListener(this));
        }
        return cartAdapter;
    }

    /**
     * Reads the three lists of the selected list (prefItemListName) from the database again.
     */
    public void loadSelectedList() {
        // Each adapter's manager reloads its own list before anything is redrawn, so refreshPages
        // at the end shows counts and totals from the fresh data.
        getNextListAdapter().getManager().reload();
        getBuyListAdapter().getManager().reload();
        getCartAdapter().getManager().reload();
        dropdownAdapter.reloadItems();
        refreshPages();
    }

    /**
     * Redraws the list spinner, the three lists and the counts and totals in the tabs.
     */
    public void refreshPages() {
        // ListManager hands out a new list once it is invalidated (a list was added or moved), so
        // the spinner's entries are refilled from it.
        ArrayList lists = new ArrayList(ListManager.getSortedLists());
        // The copy above is taken before clearing because listEntries began as the list
        // ListManager returned in onCreate. If ListManager hands out that same object again,
        // clearing first would empty the source too.
        listEntries.clear();
        listEntries.addAll(lists);
        ((ListSpinnerAdapter) listSpinner.getAdapter()).notifyDataSetChanged();
        // These full notifications also fire each adapter's data observer, whose onChanged
        // refreshes counts and totals on its own as well.
        getNextListAdapter().notifyDataSetChanged();
        getBuyListAdapter().notifyDataSetChanged();
        getCartAdapter().notifyDataSetChanged();
        refreshCounts();
        refreshTotals();
    }

    public BaseCoordinateFragment getCurrentListFragment() {
        // May be null before the pager has created the current page.
        return getPageFragment(viewPager.getCurrentItem());
    }

    /**
     * The buy list page.
     */
    public BaseCoordinateFragment getBuyListFragment() {
        return getPageFragment(defaultPage);
    }

    /**
     * The next list page; it exists only when nextListEnabled.
     */
    public BaseCoordinateFragment getNextListFragment() {
        return getPageFragment(0);
    }

    /**
     * The cart page.
     */
    public BaseCoordinateFragment getCartFragment() {
        // The cart is last: position 2 with three pages, 1 with two.
        return getPageFragment(pageCount - 1);
    }

    /**
     * Returns null when no fragment carries the tag yet; the cast lets null through and otherwise
     * takes every page to be a BaseCoordinateFragment.
     */
    private BaseCoordinateFragment getPageFragment(int position) {
        // FragmentPagerAdapter tags each page with the pager id and the position.
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
        return (BaseCoordinateFragment) fragment;
    }

    // header

    /**
     * Puts the spinner on the list stored in prefItemListName.
     */
    public void refreshToolbar() {
        ((ListSpinnerAdapter) listSpinner.getAdapter()).notifyDataSetChanged();
        // prefItemListName holds a list id, since onEventMainThread stores getId() there; when it
        // is unset, the default string is looked up instead.
        listSpinner.setSelection(ListManager.indexOfList(preferences.getString("prefItemListName", "Main List")));
    }

    /**
     * Builds one tab per page, each showing the page's count over its label.
     */
    public void updateTabs() {
        // Clearing first lets updateTabs run again without duplicating tabs.
        tabsView.removeAllTabs();
        // Counts are 22 sp and labels 12 sp; fresh views replace the fields on every call.
        nextListCountView = createTabText(22);
        buyListCountView = createTabText(22);
        cartCountView = createTabText(22);
        TextView nextLabelView = createTabText(12);
        buyListLabelView = createTabText(12);
        inCartLabelView = createTabText(12);
        // Only the next list label is fixed text; the buy list and cart labels are filled below
        // with a total or a name.
        nextLabelView.setText(getString(R.string.next).toUpperCase());
        // The next tab is added only together with its page, so tab index and page index stay
        // equal; updateTabSelection and the tab lookup below rely on that.
        if (nextListEnabled) {
            // false keeps addTab from selecting the new tab; selection follows the pager at the
            // end.
            tabsView.addTab(tabsView.newTab().setCustomView(createTabView(nextListCountView, nextLabelView)), false);
        }
        tabsView.addTab(tabsView.newTab().setCustomView(createTabView(buyListCountView, buyListLabelView)), false);
        tabsView.addTab(tabsView.newTab().setCustomView(createTabView(cartCountView, inCartLabelView)), false);
        // The long-click listener goes on the view that holds the custom view, so a long press
        // anywhere on the tab reaches it.
        for (int i = 0; i < tabsView.getTabCount(); i++) {
            ((View) tabsView.getTabAt(i).getCustomView().getParent()).setOnLongClickListener(new ListPagerLongClickListener(this));
        }
        // getTabAt returns null for an index past the last tab, hence the check.
        TabLayout.Tab tab = tabsView.getTabAt(viewPager.getCurrentItem());
        if (tab != null) {
            tab.select();
        }
        // The next list count is written even when its tab is absent.
        nextListCountView.setText(String.valueOf(getNextListAdapter().getItemCount()));
        buyListCountView.setText(String.valueOf(getBuyListAdapter().getItemCount()));
        cartCountView.setText(String.valueOf(getCartAdapter().getItemCount()));
        // A total above zero replaces the label. An empty list, or one whose prices sum to 0.0,
        // shows the upper-cased name instead. Example: items priced 2.50 and 1.25 give 3.75, which
        // NumberFormatter formats.
        double buyListTotal = getTotal(getBuyListAdapter());
        double cartTotal = getTotal(getCartAdapter());
        buyListLabelView.setText(buyListTotal > 0.0d ? NumberFormatter.formatPrice(this, buyListTotal)
                : getString(R.string.buy_list).toUpperCase());
        inCartLabelView.setText(cartTotal > 0.0d ? NumberFormatter.formatPrice(this, cartTotal)
                : getString(R.string.in_cart).toUpperCase());
        // Without animation the dimming applies at once.
        updateTabSelection(false);
    }

    private TextView createTabText(int sizeSp) {
        TextView textView = new TextView(this);
        // Sized in sp, so the text follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        return textView;
    }

    private View createTabView(TextView countView, TextView labelView) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // ColorFadeUpdateListener tints the count with the page colour, so it sits on a light pill.
        countView.setBackgroundResource(R.drawable.tab_count_background);
        countView.setTextColor(getPageColor(viewPager.getCurrentItem()));
        layout.addView(countView);
        layout.addView(labelView);
        return layout;
    }

    /**
     * Dims the tabs that are not selected.
     */
    public void updateTabSelection(boolean animate) {
        for (int i = 0; i < tabsView.getTabCount(); i++) {
            View tabView = tabsView.getTabAt(i).getCustomView();
            // Example: on page 1 of three, tab 1 is drawn at alpha 1.0 and tabs 0 and 2 at 0.6.
            float alpha = i == viewPager.getCurrentItem() ? 1.0f : 0.6f;
            if (animate) {
                // The view's property animator starts on its own at the next frame, so no start
                // call is needed.
                tabView.animate().alpha(alpha).setDuration(200);
            } else {
                tabView.setAlpha(alpha);
            }
        }
    }

    /**
     * Fades the header, tabs and status bar to the colour of the page.
     */
    public void selectPage(int position) {
        targetPagerPosition = position;
        int fromColor = getPageColor(lastPagerPosition);
        int toColor = getPageColor(position);
        // Pages of the same colour skip the fade. With two pages, 0 is primary and 1 green, so
        // switching fades over 300 ms.
        if (fromColor != toColor) {
            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
            animator.addUpdateListener(new ColorFadeUpdateListener(this));
            animator.setDuration(300);
            animator.start();
        }
    }

    private int getPageColor(int position) {
        // With three pages: 0 blue, 1 primary, 2 green. With two pages: 0 primary, 1 green.
        if (nextListEnabled && position == 0) {
            return getResources().getColor(R.color.blue);
        } else if (position == pageCount - 1) {
            return getResources().getColor(R.color.green);
        }
        return getResources().getColor(R.color.primary);
    }

    /**
     * While rows are selected the status bar keeps the action mode colour.
     */
    public boolean isStatusBarTintDisabled() {
        return isActionModeActive();
    }

    /**
     * Slides each count out and back in with its new value.
     */
    public void refreshCounts() {
        // Each count animates on its own; its listener reads the new value in onAnimationEnd,
        // after the 150 ms slide out.
        refreshNextListCount();
        refreshBuyListCount();
        // The offset is truncated to int once and handed to the listener, so the slide back in
        // starts from exactly the mirrored distance.
        int offset = (int) AppUtils.dpToPx(16.0f);
        ObjectAnimator animator = ViewAnimations.createTranslateAnimator(cartCountView, 0.0f, offset, 150, ViewAnimations.accelerateInterpolator);
        animator.addListener(new CartCountAnimatorListener(this, offset));
        animator.start();
    }

    public void refreshNextListCount() {
        int offset = (int) AppUtils.dpToPx(16.0f);
        ObjectAnimator animator = ViewAnimations.createTranslateAnimator(nextListCountView, 0.0f, offset, 150, ViewAnimations.accelerateInterpolator);
        animator.addListener(new NextListCountAnimatorListener(this, offset));
        animator.start();
    }

    public void refreshBuyListCount() {
        int offset = (int) AppUtils.dpToPx(16.0f);
        ObjectAnimator animator = ViewAnimations.createTranslateAnimator(buyListCountView, 0.0f, offset, 150, ViewAnimations.accelerateInterpolator);
        animator.addListener(new BuyListCountAnimatorListener(this, offset));
        animator.start();
    }

    /**
     * Slides the buy list and cart labels out and back in showing the lists' price totals.
     */
    public void refreshTotals() {
        // The totals are computed now and passed into the listeners, unlike the counts, which are
        // read when their slide ends; an item changed during the 150 ms shows only on the next
        // refresh.
        int offset = (int) AppUtils.dpToPx(12.0f);
        ObjectAnimator buyListAnimator = ViewAnimations.createTranslateAnimator(buyListLabelView, 0.0f, offset, 150, ViewAnimations.accelerateInterpolator);
        buyListAnimator.addListener(new BuyListLabelAnimatorListener(this, offset, getTotal(getBuyListAdapter())));
        buyListAnimator.start();
        ObjectAnimator cartAnimator = ViewAnimations.createTranslateAnimator(inCartLabelView, 0.0f, offset, 150, ViewAnimations.accelerateInterpolator);
        cartAnimator.addListener(new InCartLabelAnimatorListener(this, offset, getTotal(getCartAdapter())));
        cartAnimator.start();
    }

    private double getTotal(BaseEntryAdapter adapter) {
        // Sums computePrice over all entries; an empty adapter gives 0.0, which updateTabs shows
        // as the list name.
        double total = 0.0d;
        for (ListItem item : adapter.getEntries()) {
            total += item.computePrice();
        }
        return total;
    }

    // add box

    /**
     * Opens the add box, or, when it is open, adds what was typed.
     */
    public void onActionButtonClicked() {
        if (editModeActive) {
            // Text of only spaces counts as empty, so nothing is added and the box stays open.
            if (!addItemInput.getText().toString().trim().isEmpty()) {
                // Position 0 is the typed text itself.
                submitSearch(0);
            }
        } else {
            setEditMode(true);
        }
    }

    /**
     * Opens or closes the add box: the suggestions, the keyboard, the header actions and the
     * icon change together. Closing discards any text still typed.
     */
    public void setEditMode(boolean active) {
        // The flag changes first, so onDrawerStateChanged and onBackPressed see the new state
        // while the animations run.
        editModeActive = active;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (active) {
            actionsHidden = true;
            // Slides the header actions right by their own width over 200 ms;
            // HideViewOnAnimationEndListener finishes hiding them.
            ObjectAnimator hideActions = ViewAnimations.createTranslateAnimator(actionsLayout,
                    actionsLayout.getWidth(), 0.0f, 200, ViewAnimations.accelerateInterpolator);
            hideActions.addListener(new HideViewOnAnimationEndListener(this));
            hideActions.start();
            materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);
            actionButton.setVisibility(View.GONE);
            // Alpha is set back to 1 before showing, since closing runs a fade-out on this
            // overlay.
            overlayView.setAlpha(1.0f);
            overlayView.setVisibility(View.VISIBLE);
            dropdownList.scrollToPosition(0);
            // Runs on this thread straight away rather than being posted.
            new ShowSuggestionsRunnable(this).run();
            // Text typed before the box opened filters the suggestions at once.
            dropdownAdapter.filterItems(addItemInput.getText().toString());
            // The keyboard is asked for only when focus was taken; requestFocus returns false when
            // the field cannot take focus.
            if (addItemInput.requestFocus()) {
                imm.showSoftInput(addItemInput, 0);
            }
        } else {
            // Clearing the text also runs SearchTextWatcher, as any text change does.
            addItemInput.setText("");
            actionsHidden = false;
            revealPending = true;
            // Posted, so the reveal runs after the current message, once this method has returned.
            new Handler().post(new RevealViewRunnable(this));
            materialMenu.setState(MaterialMenuDrawable.IconState.BURGER);
            actionButton.setVisibility(View.VISIBLE);
            ObjectAnimator fadeOverlay = ViewAnimations.fadeOut(overlayView);
            // The overlay is hidden only after its fade ends, through HideAfterAnimationListener,
            // while the dropdown goes at once.
            fadeOverlay.addListener(new HideAfterAnimationListener(this));
            fadeOverlay.start();
            dropdownContainer.setVisibility(View.GONE);
            imm.hideSoftInputFromWindow(addItemInput.getWindowToken(), 0);
            addItemInput.clearFocus();
        }
    }

    /**
     * Adds the suggestion at the position (0 is the typed text): at once, or, with
     * prefKeepDropdownOpenOnItemAdd, after its row has collapsed.
     */
    public void submitSearch(int position) {
        if (dropdownContainer.getVisibility() != View.VISIBLE) {
            // Hidden suggestions are not filtered by what is typed yet.
            dropdownAdapter.filterItems(addItemInput.getText().toString());
        }
        // The setting defaults to false, so by default the item is added at once.
        if (!preferences.getBoolean("prefKeepDropdownOpenOnItemAdd", false)) {
            // ListPagerInputListener closes the add box after the add.
            dropdownAdapter.selectItem(position);
        } else {
            // getChildAt counts the rows laid out now, not adapter positions; when it finds no
            // row, the item is added without the collapse.
            View view = dropdownList.getChildAt(position);
            if (view == null) {
                dropdownAdapter.selectItem(position);
                return;
            }
            int initialHeight = getResources().getDimensionPixelSize(R.dimen.item_dropdown_item_height);
            // The row shrinks from its dimension height to 0 over 150 ms.
            // ViewCollapseAnimatorListener gets the height and position so it can finish the add
            // when the collapse ends.
            ValueAnimator animator = ValueAnimator.ofInt(initialHeight, 0);
            animator.addUpdateListener(new LayoutHeightAnimatorListener(this, view));
            animator.setDuration(150);
            animator.setInterpolator(ViewAnimations.accelerateInterpolator);
            animator.addListener(new ViewCollapseAnimatorListener(this, view, initialHeight, position));
            animator.start();
        }
    }

    /**
     * A picked text: bundle texts go to addBundleOrItem, anything else is added to the buy list a
     * moment later, parsed from what is typed in the box.
     */
    public void finalizeItem(String text) {
        // Read before the box is cleared below, so AddItemListRunnable still receives what was
        // typed.
        String typedText = addItemInput.getText().toString();
        // This test uses contains while addBundleOrItem uses startsWith. A text with the label and
        // colon in the middle reaches addBundleOrItem and is added there as a single item.
        if (text.contains(getString(R.string.bundle) + ":")) {
            addBundleOrItem(text);
        } else {
            // Both the picked text and the earlier typed text reach the runnable 250 ms later.
            new Handler().postDelayed(new AddItemListRunnable(this, text, typedText), 250L);
        }
        addItemInput.setText("");
    }

    /**
     * A text starting with the bundle label and ":" lists the bundle's items to pick from; any
     * other text adds its first parsed item.
     */
    public void addBundleOrItem(String query) {
        // Blank text is dropped before any parsing.
        if (query.trim().length() == 0) {
            return;
        }
        // Items are parsed against the selected list, the one prefItemListName names.
        ArrayList<ListItem> itemsToAdd = ListItem.parseItems(this, query,
                preferences.getString("prefItemListName", "Main List"));
        if (query.startsWith(getString(R.string.bundle) + ":")) {
            // Drops the label, colon and space, then every digit: a name like 'Party 2' becomes
            // 'Party ', trailing space kept.
            String bundleName = query.replaceFirst(getString(R.string.bundle) + ": ", "").replaceAll("\\d", "");
            // Auto-generated bundles start with nothing picked, the others with every item.
            boolean autoGenerated = bundleName.contains(" (Auto-Generated)");
            bundleName = bundleName.replace(" (Auto-Generated)", "");
            // itemNames and itemsToAdd share indexes, so the dialog's checked indexes map straight
            // to parsed items.
            String[] itemNames = new String[itemsToAdd.size()];
            Set<Integer> preselect = new HashSet<>();
            for (int i = 0; i < itemsToAdd.size(); i++) {
                ListItem item = itemsToAdd.get(i);
                // An amount of zero, or exactly 1.00001, shows the bare name; any other amount is
                // appended with its unit in brackets.
                if (NumberFormatter.isZero(item.getAmount()) || item.getAmount() == 1.00001) {
                    itemNames[i] = item.getName();
                } else {
                    itemNames[i] = item.getName() + " (" + NumberFormatter.formatDecimal(item.getAmount())
                            + " " + item.getUnit() + ")";
                }
                // For other bundles every index is preselected, so confirming at once adds every
                // item.
                if (!autoGenerated) {
                    preselect.add(i);
                }
            }
            // This one set object goes to both the selection listener and the dialog callback, so
            // the callback sees each change the listener records.
            HashSet selectedIds = new HashSet(preselect);
            // alwaysCallMultiChoiceCallback makes the dialog report every check change, which
            // keeps selectedIds current before the positive button is pressed.
            DialogFactory.createThemedDialog(this)
                    .title(bundleName)
                    .positiveText(R.string.add_items)
                    .negativeText(R.string.cancel)
                    .items(itemNames)
                    .alwaysCallMultiChoiceCallback()
                    .itemsCallbackMultiChoice(preselect.toArray(new Integer[preselect.size()]),
                            new MultiChoiceSelectionListener(this, selectedIds))
                    .callback(new MultiChoiceDialogCallback(this, itemsToAdd, autoGenerated, selectedIds,
                            new Integer[0], new Integer[0]))
                    .show();
        } else if (!itemsToAdd.isEmpty()) {
            // Only the first parsed item is added; when parsing yields nothing, nothing is added.
            getBuyListAdapter().addEntry(itemsToAdd.get(0));
        }
    }

    /**
     * Hides the action button while the list scrolls down and shows it again.
     */
    public void setFabShown(boolean shown) {
        // Hiding moves the button down by its own height plus a 16 dp margin; showing returns it
        // to 0.
        ObjectAnimator animator = ViewAnimations.createTranslateAnimator(actionButton, 0.0f,
                shown ? 0.0f : actionButton.getHeight() + AppUtils.dpToPx(16.0f), 200,
                ViewAnimations.decelerateInterpolator);
        // DisableDuringAnimationListener is attached to every slide, in both directions.
        animator.addListener(new DisableDuringAnimationListener(this));
        animator.start();
    }

    /**
     * Lifts the action button above a snackbar while it shows.
     */
    public void adjustForSnackbar(boolean shown, int height) {
        // A negative y lifts the button by the snackbar's height; 0 puts it back.
        ViewAnimations.translateTo(actionButton, 0.0f, shown ? -height : 0.0f, 200,
                ViewAnimations.decelerateInterpolator);
    }

    /**
     * Blocks touches on the screen while a barcode lookup runs.
     */
    public void setLoading(boolean loading) {
        // When clickable, the blocker consumes touches; when not, they pass through.
        clickBlocker.setClickable(loading);
    }

    public void onDrawerStateChanged() {
        // While the add box is open, the icon stays the arrow that setEditMode set, so drawer
        // changes leave it alone.
        if (!editModeActive) {
            materialMenu.setState(drawerLayout.isDrawerOpen(GravityCompat.START)
                    ? MaterialMenuDrawable.IconState.ARROW : MaterialMenuDrawable.IconState.BURGER);
        }
    }

    public void setAnimationDone(boolean done) {
        if (done) {
            // Runs at once, on this thread.
            new EnableToolbarButtonsRunnable(this).run();
        } else {
            // The three header buttons stop reacting until setAnimationDone(true) runs.
            sortButton.setClickable(false);
            cloudButton.setClickable(false);
            optionsButton.setClickable(false);
        }
    }

    public void setPageContentShown(boolean shown) {
        pendingContentShow = !shown;
        // INVISIBLE keeps the content's layout space, unlike GONE.
        contentView.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    }

    // options

    /**
     * 0 sorts the lists, 1 shares the buy list.
     */
    public void onOptionChosen(int option) {
        switch (option) {
            case 0: {
                // Preselects the stored prefSortMethod, 0 when unset; SortMethodSelectionCallback
                // receives the index of the item picked, in the order listed.
                DialogFactory.createThemedDialog(this)
                        .title(R.string.sort_options)
                        .items(getString(R.string.category), getString(R.string.newer_first),
                                getString(R.string.older_first), getString(R.string.alphabetically),
                                getString(R.string.let_me_sort_it_myself))
                        .itemsCallbackSingleChoice(preferences.getInt("prefSortMethod", 0),
                                new SortMethodSelectionCallback(this))
                        .show();
                break;
            }
            case 1: {
                // The preference holds a list id, so findById is used; an unknown id gives an
                // empty subject.
                ShoppingList list = ListManager.findById(preferences.getString("prefItemListName", "Main List"));
                String subject = list != null ? list.getListName() : "";
                // One entry name per line, each followed by a newline.
                StringBuilder body = new StringBuilder();
                for (ListItem item : getBuyListAdapter().getEntries()) {
                    body.append(item.getName()).append('\n');
                }
                // The dialog previews the text; ShareOnDismissListener gets subject and body and
                // acts when the dialog is dismissed, however that happens.
                DialogFactory.createThemedDialog(this)
                        .title(subject)
                        .content(body.toString())
                        .positiveText(R.string.okay)
                        .dismissListener(new ShareOnDismissListener(this, subject, body.toString()))
                        .show();
                break;
            }
        }
    }

    /**
     * With rows selected, the actions for them; otherwise the screen's options.
     */
    public void showOptionsMenu() {
        // A non-null action mode means rows are selected.
        if (getActionMode() != null) {
            // -1 preselects nothing. The selected items are copied into new lists, so later
            // selection changes do not alter what ListActionCallback acts on.
            DialogFactory.createThemedDialog(this)
                    .items(getString(R.string.move_to_another_list), getString(R.string.move_to_next_list),
                            getString(R.string.move_to_buy_list), getString(R.string.move_to_cart),
                            getString(R.string.bought), getString(R.string.create_a_new_bundle))
                    .itemsCallbackSingleChoice(-1, new ListActionCallback(this,
                            new ArrayList(getBuyListAdapter().getSelectedItems()),
                            new ArrayList(getCartAdapter().getSelectedItems()),
                            new ArrayList(getNextListAdapter().getSelectedItems())))
                    .show();
        } else {
            DialogFactory.createThemedDialog(this)
                    .items(getString(R.string.sort_options), getString(R.string.share))
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            // which is 0 or 1 in the order of the two items, matching the cases of
                            // onOptionChosen.
                            onOptionChosen(which);
                        }
                    })
                    .show();
        }
    }

    // selection

    @Override
    public void onSelectionStarted() {
        // setStatusBarColor exists only from Android 5.0, so older devices keep their bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ColorUtils.darkenColor(
                    getResources().getColor(R.color.actionModeBackground), 0.75f));
        }
    }

    @Override
    public void onSelectionEnded() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Restores the colour onCreate resolved from the theme.
            getWindow().setStatusBarColor(defaultStatusBarColor);
        }
    }

    @Override
    public HashMap getSectionMap() {
        // A new map on every call.
        HashMap map = new HashMap();
        // Keys are the lists' ids, as the swipe handlers pass them.
        map.put(1, getNextListAdapter());
        map.put(2, getBuyListAdapter());
        map.put(3, getCartAdapter());
        return map;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.menu_actionmode_delete, menu);
        // Returning true lets the action mode start.
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Any item other than delete returns false.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.actionMode_delete: {
                // The mode goes to DeleteConfirmCallback, which finishes it after deleting;
                // cancelling keeps both the selection and the mode.
                DialogFactory.createThemedDialog(this)
                        .title(getString(R.string.delete) + "?")
                        .positiveText(getString(R.string.confirm))
                        .negativeText(getString(R.string.cancel))
                        .callback(new DeleteConfirmCallback(this, mode))
                        .show();
                break;
            }
            default: {
                handled = false;
                break;
            }
        }
        return handled;
    }

    // sync, billing and premium

    public void startSync() {
        // Sync runs only with a logged-in user and sync turned on; otherwise the call does
        // nothing.
        if (KinveyHelper.isUserLoggedIn2() && KinveyHelper.isSyncEnabled()) {
            KinveyHelper.syncCatalogOrEverythingWith(new ItemsChangeListener(this));
        }
    }

    /**
     * MultilistSyncHandler posts this once a sync stored or added lists: the spinner is refilled.
     */
    public void onEvent(ListsSyncedEvent event) {
        // Refills the spinner and redraws the lists without reading the database again.
        refreshPages();
    }

    /**
     * ListManager posts this after merging lists of the same name: when the selected list was
     * merged away, the list that remains under that name is selected.
     */
    public void onEventMainThread(ListsMergedEvent event) {
        // onEventMainThread is delivered on the main thread, so views can be changed here. The
        // event's ids are compared with the stored id of the selected list.
        if (event.getListIds().contains(preferences.getString("prefItemListName", "Main List"))) {
            // The stored id is replaced first, so loadSelectedList and refreshToolbar both read
            // the surviving list.
            preferences.edit().putString("prefItemListName", ListManager.findByName(event.getName()).getId()).apply();
            loadSelectedList();
            refreshToolbar();
        }
    }

    /**
     * Syncs and the watch post this once they stored items: the selected list is read again.
     */
    public void onEventMainThread(CategoriesChangedEvent event) {
        loadSelectedList();
    }

    public void schedulePeriodicSync(long interval) {
        // Pending runs are dropped first, so repeated calls, one per onResume, never stack.
        periodicSyncHandler.removeCallbacksAndMessages(null);
        // The first run comes one full interval after scheduling, not at once.
        periodicSyncHandler.postDelayed(new PeriodicSyncRunnable(this, interval), interval);
    }

    void scheduleDelayedSync(int delay) {
        // periodicSyncHandler is private to this class, so the delayed sync is not on it and
        // onPause does not cancel it.
        AppUtils.runDelayed(new DelayedSyncRunnable(this), delay);
    }

    /**
     * An owned premium purchase makes the user premium (no ads, cloud login offered) and is
     * handed to the server check.
     */
    public void onBillingConnected() {
        try {
            // Billing API version 3, in-app products and no continuation token, so only the first
            // page of purchases is read.
            Bundle ownedItems = billingService.getPurchases(3, getPackageName(), "inapp", null);
            // 0 is the billing API's OK response; any other code leaves the premium state
            // untouched.
            if (ownedItems.getInt("RESPONSE_CODE") == 0) {
                // The two lists run in parallel: index i names the product and holds its purchase
                // JSON.
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    if (ownedSkus.get(i).equals("com.belleria.cinnamon.premium")) {
                        preferences.edit().putBoolean("prefIsPremium", true).apply();
                        updatePremiumUi(true);
                        // The token is read from token, falling back to purchaseToken; when
                        // neither exists, the empty string is passed.
                        JSONObject jo = new JSONObject(purchaseDataList.get(i));
                        KinveyHelper.verifyPremium(jo.optString("token", jo.optString("purchaseToken")));
                    }
                }
            }
        } catch (Exception e) {
            // Remote and JSON failures are only logged, and the premium state stays as it was.
            Log.e("ListPagerActivity", "onBillingConnected()", e);
        }
    }

    public void updatePremiumUi(boolean premium) {
        // Only the container's visibility changes; onCreate decides whether an ad is requested.
        adContainer.setVisibility(premium ? View.GONE : View.VISIBLE);
    }
}
