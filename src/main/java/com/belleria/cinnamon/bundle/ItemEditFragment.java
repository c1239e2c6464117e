/*
 * newInstance packs the item and the tapped image's screen bounds into arguments. onCreate copies
 * the item, and onCreateView binds the views, wires one click listener per field and, on a fresh
 * start, hands the enter animation to PreDrawLayoutListener. Field listeners change item, call
 * markItemChanged and then the matching update method. animateExit saves through saveItem before
 * concealing the cards, then runs the caller's action once the icon lands. The start translation
 * and scale fields and revealSize are shared by the enter and exit animations, so the icon returns
 * exactly to where it came from.
 */
package com.belleria.cinnamon.bundle;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.Unit;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.lists.SidebarItems;
import com.belleria.cinnamon.util.AppUtils;
import com.belleria.cinnamon.util.DialogFactory;
import com.belleria.cinnamon.util.NumberFormatter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

/**
 * Edits one item of a list, the pantry or a bundle. The icon flies from the tapped row's image to
 * its place and the cards are revealed around it; on exit the cards are concealed and the icon flies
 * back. Changes are written to the item's table (by its status: 1-3 lists, 4 pantry, 5 bundle) and
 * the catalog when the screen closes; the host returns the item to the opener.
 */
public class ItemEditFragment extends Fragment {

    SharedPreferences prefs;
    ListItem item;
    /**
     * The status code from the arguments; saveItem switches on it, and any value other than 4 or 5
     * goes to the list table.
     */
    int type;
    /**
     * The screen bounds of the tapped image as given by the opener; a width or height of 0 or less
     * makes onCreateView skip the enter animation.
     */
    int imageLeft;
    int imageTop;
    int imageWidth;
    int imageHeight;

    boolean keepOpen;
    /**
     * Set by markItemChanged and restored after recreation; it decides in saveItem whether
     * anything is written, and the host reads it through isItemChanged.
     */
    boolean itemChanged;
    /**
     * Takes precedence over itemChanged in saveItem: a deleted item is only marked deleted, and
     * its other edits are not written.
     */
    boolean itemDeleted;

    // enter animation state, filled by PreDrawLayoutListener
    boolean entryAnimated;
    /**
     * The icon's final translationY in animateEnter, so at rest it sits this far down rather than
     * at 0.
     */
    int statusBarHeight;
    /**
     * The offsets and scales that place the icon over the tapped image; animateEnter animates from
     * them to rest, and animateExit animates back to them.
     */
    float startTranslationX;
    float startTranslationY;
    float startScaleX;
    float startScaleY;
    /**
     * The end radius of each card's reveal and the start radius of its conceal, used for both
     * cards.
     */
    int revealSize;

    View containerUnderlayer;
    View launchIconBlocker;
    View revealTopCard;
    View revealBottomCard;
    View bottomContent;
    View itemIconContainer;
    View itemIconShadow;
    TextView itemIcon;
    AdView bannerAd;

    TextView nameText;
    TextView categoryText;
    TextView summaryText;
    TextView amountText;
    TextView unitText;
    TextView priceText;
    TextView weightUnitText;
    TextView unitPriceText;
    TextView taxText;
    EditText notesEdit;

    /**
     * item is cast to Serializable here and to Map in onCreate, so it must be a serializable Map
     * or a ClassCastException follows.
     */
    public static ItemEditFragment newInstance(Object item, int type, String itemId, String bundleName,
                                               int clickX, int clickY, int imageLeft, int imageTop,
                                               int imageWidth, int imageHeight) {
        Bundle args = new Bundle();
        args.putSerializable("item", (Serializable) item);
        args.putInt("itemStatus", type);
        args.putString("itemId", itemId);
        args.putString("bundleName", bundleName);
        args.putInt("clickX", clickX);
        args.putInt("clickY", clickY);
        args.putInt("imageLeftPosition", imageLeft);
        args.putInt("imageTopPosition", imageTop);
        args.putInt("imageWidth", imageWidth);
        args.putInt("imageHeight", imageHeight);
        ItemEditFragment fragment = new ItemEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Bundle args = getArguments();
        type = args.getInt("itemStatus");
        imageLeft = args.getInt("imageLeftPosition");
        imageTop = args.getInt("imageTopPosition");
        imageWidth = args.getInt("imageWidth");
        imageHeight = args.getInt("imageHeight");
        // The opener's item (a ListItem or its map) is copied, so edits stay here until the result.
        Bundle state = savedInstanceState != null ? savedInstanceState : args;
        // After recreation the map saved in onSaveInstanceState is used instead of the arguments,
        // so edits made before a rotation survive.
        item = ListItem.fromMap(new HashMap((Map) state.getSerializable("item")));
        // itemChanged starts false on a fresh creation; only a restore brings back an earlier
        // true, so saveItem still writes edits made before the restart.
        if (savedInstanceState != null) {
            itemChanged = savedInstanceState.getBoolean("itemChanged");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_edit, container, false);

        containerUnderlayer = view.findViewById(R.id.itemEdit_Underlayer);
        launchIconBlocker = view.findViewById(R.id.itemEdit_LaunchIconBlocker);
        revealTopCard = view.findViewById(R.id.itemEdit_TopCard);
        revealBottomCard = view.findViewById(R.id.itemEdit_BottomCard);
        bottomContent = view.findViewById(R.id.itemEdit_BottomContent);
        itemIconContainer = view.findViewById(R.id.itemEdit_Icon_Container);
        itemIconShadow = view.findViewById(R.id.itemEdit_IconShadow);
        itemIcon = (TextView) view.findViewById(R.id.itemEdit_Icon);
        bannerAd = (AdView) view.findViewById(R.id.itemEdit_BannerAd);
        nameText = (TextView) view.findViewById(R.id.itemEdit_Name_TextView);
        categoryText = (TextView) view.findViewById(R.id.itemEdit_Category_TextView);
        summaryText = (TextView) view.findViewById(R.id.itemEdit_Summary_TextView);
        amountText = (TextView) view.findViewById(R.id.itemEdit_Amount_TextView);
        unitText = (TextView) view.findViewById(R.id.itemEdit_Unit_TextView);
        priceText = (TextView) view.findViewById(R.id.itemEdit_Price_TextView);
        weightUnitText = (TextView) view.findViewById(R.id.itemEdit_WeightUnit_TextView);
        unitPriceText = (TextView) view.findViewById(R.id.itemEdit_UnitPrice_TextView);
        taxText = (TextView) view.findViewById(R.id.itemEdit_Tax_TextView);
        notesEdit = (EditText) view.findViewById(R.id.itemEdit_Notes_EditText);

        // The unit list is indexed by unit code, as UnitSelectCallback expects.
        String[] units = new String[Unit.values().length];
        // Position i holds Unit.fromCode(i), so a pick at position 2 means code 2; this relies on
        // the codes running from 0 to values().length - 1.
        for (int i = 0; i < units.length; i++) {
            units[i] = Unit.fromCode(i).toString();
        }
        view.findViewById(R.id.itemEdit_Back_ImageView).setOnClickListener(new BackClickListener(this));
        nameText.setOnClickListener(new NameEditClickListener(this));
        categoryText.setOnClickListener(new CategoryClickListener(this));
        amountText.setOnClickListener(new AmountPickClickListener(this));
        unitText.setOnClickListener(new UnitClickListener(this, units));
        // The device currency is looked up once per view creation and serves only as the picker
        // label in the price listeners.
        priceText.setOnClickListener(new PriceClickListener(this, AppUtils.getDeviceCurrency()));
        weightUnitText.setOnClickListener(new WeightUnitClickListener(this));
        unitPriceText.setOnClickListener(new UnitPriceClickListener(this, AppUtils.getDeviceCurrency()));
        taxText.setOnClickListener(new TaxFreeToggleClickListener(this));
        view.findViewById(R.id.itemEdit_Delete_TextView).setOnClickListener(new DeleteItemClickListener(this));

        // Notes are not written back on each keystroke; animateExit compares the field with the
        // item's notes and copies them over only then.
        notesEdit.setText(item.getNotes());
        // updateAmountText and updateUnitText also call updateSummary, and onResume recomputes the
        // summary again after the colours are applied.
        updateNameText();
        updateAmountText();
        updateUnitText();
        updatePriceText();
        updateWeightUnitText();
        updateUnitPriceText();
        updateTaxText();

        // Ads stay off for premium users.
        if (prefs.getBoolean("prefIsPremium", false)) {
            bannerAd.setVisibility(View.GONE);
        } else {
            bannerAd.setAdListener(new AdLoadListener(this));
            bannerAd.loadAd(new AdRequest.Builder().build());
        }

        // The enter animation needs the tapped image's bounds; without them the screen shows at once.
        if (savedInstanceState == null && imageWidth > 0 && imageHeight > 0) {
            // An OnPreDrawListener is called just before the first draw, when the icon container
            // already has its laid-out position to measure from.
            itemIconContainer.getViewTreeObserver().addOnPreDrawListener(new PreDrawLayoutListener(this));
        } else {
            // Without the animation, the underlayer goes straight to full opacity in the theme
            // background colour rather than the half-dimmed black of animateEnter, and the icon
            // shadow is shown directly.
            containerUnderlayer.setAlpha(1F);
            containerUnderlayer.setBackgroundColor(AppUtils.getThemeColor(getActivity(),
                    R.attr.cinnamon_background_color));
            itemIconShadow.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Categories may have been changed in CategoryListActivity.
        applyCategoryColors();
        updateCategoryText();
        updateSummary();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // getItem's copy is saved, so the Bundle holds a HashMap that onCreate can cast back to
        // Map.
        outState.putSerializable("item", getItem());
        outState.putBoolean("itemChanged", itemChanged);
    }

    public boolean isKeepOpen() {
        return keepOpen;
    }

    public void setKeepOpen(boolean keepOpen) {
        this.keepOpen = keepOpen;
    }

    /**
     * Returns a new HashMap on every call, so the host can keep or change the result without
     * touching the item being edited.
     */
    public HashMap getItem() {
        return new HashMap<String, Object>(item);
    }

    public boolean isItemChanged() {
        return itemChanged;
    }

    public boolean isItemDeleted() {
        return itemDeleted;
    }

    /**
     * Only sets the flag; nothing reaches the database until saveItem runs from animateExit.
     */
    void markItemChanged() {
        itemChanged = true;
    }

    void updateNameText() {
        nameText.setText(item.getName());
        // The icon shows the first character of the name in upper case, so 'milk' gives 'M'; a
        // null or empty name leaves the icon blank instead of failing in substring.
        itemIcon.setText(item.getName() == null || item.getName().isEmpty() ? ""
                : item.getName().substring(0, 1).toUpperCase());
    }

    /**
     * Amount and unit feed the summary line, so these two refresh it themselves; the price setters
     * leave that to their caller, as PricePickedListener does.
     */
    void updateAmountText() {
        amountText.setText(getString(R.string.amount_S, NumberFormatter.formatDecimal(item.getAmount())));
        updateSummary();
    }

    void updateUnitText() {
        unitText.setText(getString(R.string.unit_S, item.getUnit().toString()));
        updateSummary();
    }

    void updatePriceText() {
        priceText.setText(getString(R.string.weight_price_S,
                NumberFormatter.formatPrice(getActivity(), item.getWeightPrice())));
    }

    void updateWeightUnitText() {
        weightUnitText.setText(getString(R.string.weight_price_unit_S, item.getWeightUnit().toString()));
    }

    void updateUnitPriceText() {
        unitPriceText.setText(getString(R.string.unit_price_S,
                NumberFormatter.formatPrice(getActivity(), item.getUnitPrice())));
    }

    void updateTaxText() {
        taxText.setText(item.isTaxFree() ? R.string.tax_free : R.string.taxable);
    }

    void updateCategoryText() {
        categoryText.setText(item.getCountry().getCountryName());
    }

    /**
     * The quantity and price line under the name, with the total when there is one.
     */
    void updateSummary() {
        // describe gives the quantity text, and the computed total is appended only when
        // NumberFormatter.isZero rejects it: a total of 0 leaves the description alone, while any
        // other total adds " = " and the formatted price.
        String summary = item.describe(getActivity());
        if (!NumberFormatter.isZero(item.computePrice())) {
            summary += " = " + NumberFormatter.formatPrice(getActivity(), item.computePrice());
        }
        summaryText.setText(summary);
    }

    /**
     * The top card takes the category's colour and the icon its background.
     */
    void applyCategoryColors() {
        // The category's getBackgroundImage value indexes both typed arrays, so categoryColors and
        // categoryIconBackgrounds must list the categories in the same order.
        int index = item.getCountry().getBackgroundImage();
        TypedArray colors = getResources().obtainTypedArray(R.array.categoryColors);
        TypedArray backgrounds = getResources().obtainTypedArray(R.array.categoryIconBackgrounds);
        revealTopCard.setBackgroundColor(colors.getColor(index, 0));
        itemIcon.setBackgroundResource(backgrounds.getResourceId(index, 0));
        // recycle hands the arrays back to the resources; neither may be read after this.
        colors.recycle();
        backgrounds.recycle();
    }

    /**
     * Returns a builder that has not been shown, with the current category preselected; the caller
     * must call show(). A pick goes to CategoryPickListener, and the negative button goes to
     * OpenCategoryListCallback.
     */
    MaterialDialog.Builder showCategoryDialog() {
        return DialogFactory.createCategoryDialog(getActivity())
                .itemsCallbackSingleChoice(CategoryHolder.indexOfCategory(item.getCountry()),
                        new CategoryPickListener(this))
                .negativeText(R.string.configure_categories)
                .callback(new OpenCategoryListCallback(this));
    }

    /**
     * Reveals the top card again, e.g. in a new category colour. -1 centres it on the icon.
     */
    void revealTop(int x, int y) {
        createTopReveal(x, y).start();
    }

    SupportAnimator createTopReveal(int x, int y) {
        return createReveal(revealTopCard, x, y, 0, revealSize);
    }

    SupportAnimator createBottomReveal(int x, int y) {
        return createReveal(revealBottomCard, x, y, 0, revealSize);
    }

    private SupportAnimator createReveal(View card, int x, int y, float startRadius, float endRadius) {
        // Either coordinate being -1 centres the circle on the icon: the icon container's screen
        // position minus the card's gives its offset inside the card, plus half its size. For
        // example, an icon at screen x 100 with width 80 over a card at x 20 gives x = 100 - 20 +
        // 40 = 120.
        if (x == -1 || y == -1) {
            int[] cardLocation = new int[2];
            int[] iconLocation = new int[2];
            card.getLocationOnScreen(cardLocation);
            itemIconContainer.getLocationOnScreen(iconLocation);
            x = iconLocation[0] - cardLocation[0] + itemIconContainer.getWidth() / 2;
            y = iconLocation[1] - cardLocation[1] + itemIconContainer.getHeight() / 2;
        }
        SupportAnimator animator = ViewAnimationUtils.createCircularReveal(card, x, y, startRadius, endRadius);
        // Every reveal and conceal lasts 300 ms, a little longer than the 250 ms icon and fade
        // animations.
        animator.setDuration(300);
        return animator;
    }

    /**
     * Moves the icon from the tapped image to its place, dimming what lies behind; the listeners
     * then reveal the cards.
     */
    void animateEnter() {
        // The icon ends at translationX 0 and translationY statusBarHeight at full scale, so the
        // start values must be set before this runs.
        ObjectAnimator iconAnimator = ObjectAnimator.ofPropertyValuesHolder(itemIconContainer,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startTranslationX, 0F),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startTranslationY, statusBarHeight),
                PropertyValuesHolder.ofFloat(View.SCALE_X, startScaleX, 1F),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, startScaleY, 1F));
        iconAnimator.setDuration(250);
        // The underlayer turns black and is dimmed to half alpha; the dim animator is handed to
        // IconTranslateAnimListener rather than started here.
        containerUnderlayer.setBackgroundColor(getResources().getColor(R.color.black));
        ObjectAnimator dimAnimator = ObjectAnimator.ofFloat(containerUnderlayer, View.ALPHA, 0F, 0.5F);
        iconAnimator.addListener(new IconTranslateAnimListener(this, dimAnimator));
        iconAnimator.start();
    }

    /**
     * Saves the edits, conceals the cards, fades the background and flies the icon back; the action
     * runs when the icon lands.
     */
    public void animateExit(Runnable action) {
        String notes = notesEdit.getText().toString();
        // An unchanged field, including an empty field against null notes, does not mark the item
        // changed, so closing without edits writes nothing.
        if (!notes.equals(item.getNotes() == null ? "" : item.getNotes())) {
            item.setNotes(notes);
            markItemChanged();
        }
        // The save happens before any animation starts, so the database holds the edits even if
        // the exit animation is cut short.
        saveItem();

        // Fades from the current alpha: 0.5 after animateEnter, or 1 when the enter animation was
        // skipped.
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(containerUnderlayer, View.ALPHA,
                containerUnderlayer.getAlpha(), 0F);
        fadeAnimator.setDuration(250);
        fadeAnimator.addListener(new BackgroundFadeListener(this));
        // Single-value holders animate from the current translation and scale back to the start
        // values, which puts the icon over the tapped image again.
        ObjectAnimator iconAnimator = ObjectAnimator.ofPropertyValuesHolder(itemIconContainer,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startTranslationX),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startTranslationY),
                PropertyValuesHolder.ofFloat(View.SCALE_X, startScaleX),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, startScaleY));
        iconAnimator.setDuration(250);
        iconAnimator.addListener(new RunnableAnimListener(this, action));

        // Only the top conceal carries the listener that receives the fade and icon animators; the
        // bottom conceal runs beside it with the same length.
        SupportAnimator topConceal = createReveal(revealTopCard, -1, -1, revealSize, 0);
        topConceal.addListener(new ContainerRevealListener(this, fadeAnimator, iconAnimator));
        topConceal.start();
        createReveal(revealBottomCard, -1, -1, revealSize, 0).start();
    }

    /**
     * Writes a deletion or the edits to the item's table, and the edited catalog fields to the
     * catalog entry of the item's name, which the lists read back when they reload.
     */
    private void saveItem() {
        // Both paths stamp the modification time before the local write, then pass the item to
        // KinveyHelper.saveListItem.
        if (itemDeleted) {
            item.touchModified();
            switch (type) {
                case 4:
                    DatabaseHelper.markPantryItemDeleted(item);
                    break;
                case 5:
                    DatabaseHelper.markBundleItemDeleted(item);
                    break;
                default:
                    DatabaseHelper.markItemDeleted(item);
                    break;
            }
            KinveyHelper.saveListItem(item);
        } else if (itemChanged) {
            item.touchModified();
            // touchCatalogFields stamps the time that is copied below into the catalog entry as
            // its modifiedMs.
            item.touchCatalogFields();
            switch (type) {
                case 4:
                    DatabaseHelper.updatePantryItem(item);
                    break;
                case 5:
                    DatabaseHelper.updateBundleItem(item);
                    break;
                default:
                    DatabaseHelper.updateItem(item);
                    break;
            }
            KinveyHelper.saveListItem(item);

            // The catalog is looked up by the item's name: an unknown name creates a new entry
            // from the item, while a known one takes over the item's category, prices, weight unit
            // and tax flag.
            CatalogItem catalogItem = DatabaseHelper.getCatalogItemByName(item.getName());
            if (catalogItem == null) {
                catalogItem = CatalogItem.fromListItem(item);
                DatabaseHelper.insertCatalogItem(catalogItem);
                // SidebarItems is cleared only when a new catalog entry is inserted, not when an
                // existing one is updated.
                SidebarItems.clear();
            } else {
                catalogItem.setCountryId(item.getCountryId());
                catalogItem.setUnitPrice(item.getUnitPrice());
                catalogItem.setWeightPrice(item.getWeightPrice());
                catalogItem.setWeightUnit(item.getWeightUnitCode());
                catalogItem.setTaxFree(item.getTaxFree());
                catalogItem.setModifiedMs(item.getCatalogFieldsModifiedMs());
                DatabaseHelper.updateCatalogItemById(catalogItem);
            }
            // Reached from both branches, so the entry is sent to KinveyHelper whether it was
            // inserted or updated.
            KinveyHelper.saveCatalogItem(catalogItem);
        }
    }
}
