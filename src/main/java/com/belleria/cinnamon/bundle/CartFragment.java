/*
 * Shows the cart list with a panel of subtotal, tax and final total below it. The adapter comes
 * from the host, which must be a ListPagerActivity, and updateTotals recomputes the panel from the
 * cart entries, optionally with the buy-list entries, when the view is created, on resume and when
 * an item is added or removed. CartDropdownListener reacts to the list's dropdown events by hiding
 * or showing the panel through setTotalShown, and each hide posts a ShowTotalRunnable on the
 * shared handler 3 seconds later. setAutoHide(false) stops this and drops pending posts.
 * calculateTotal repeats the total arithmetic for any item list without touching views.
 */
package com.belleria.cinnamon.bundle;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.adapter.CartAdapter;
import com.belleria.cinnamon.base.BaseEntryAdapter;
import com.belleria.cinnamon.base.CoordinateListFragment;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.model.CartItemsRemovedEvent;
import com.belleria.cinnamon.model.SortOrderChangedEvent;
import com.belleria.cinnamon.model.CartItemAddedEvent;
import com.belleria.cinnamon.util.AppUtils;
import com.belleria.cinnamon.util.NumberFormatter;
import com.belleria.cinnamon.util.StringUtils;
import com.belleria.cinnamon.util.ViewAnimations;

import java.util.ArrayList;

/**
 * Fragment class for displaying the cart list together with its price totals.
 */
public class CartFragment extends CoordinateListFragment {
    RecyclerView recyclerView;

    // To show or hide entire layout:
    View totalPriceLayout;
    // Container for subtotal
    View subtotalContainer;
    // presents subtotal amount
    TextView subtotalAmountText;
    // Tax summary and rate
    View taxContainer;
    // presents tax summary, click to edit rate
    TextView taxInfoText;
    // presents tax amount
    TextView taxAmountText;
    /**
     * Line between the tax and total rows; hidden together with the subtotal and tax rows when
     * taxes are hidden.
     */
    View finalTotalSeparator;
    // presents final total summary
    TextView finalTotalInfoText;
    // presents final total amount
    TextView finalTotalAmountText;

    // Handler and total view hiding animation
    Handler handler;
    /**
     * Posted on handler 3 seconds after a hide; created once in onCreateView.
     */
    Runnable showTotalRunnable;

    // For auto hiding the total view
    boolean autoHide = true;
    /**
     * True once setTotalShown has moved the panel down, false once it is brought back;
     * CartDropdownListener reads it to choose between showing and restarting the timer.
     */
    boolean hidden = false;

    /**
     * Taken from the host activity in onAttach; null before that.
     */
    CartAdapter cartAdapter;

    public CartAdapter getCartAdapter() {
        return cartAdapter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_cartlist;
    }

    @Override
    public BaseEntryAdapter getEntryAdapter() {
        return getCartAdapter();
    }

    /**
     * Similar to onCreate but is called on a bit earlier as soon as the activity is added to a container.
     */
    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to be a ListPagerActivity, otherwise it throws
        // ClassCastException.
        cartAdapter = ((ListPagerActivity) getActivity()).getCartAdapter();
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        totalPriceLayout = view.findViewById(R.id.totalPrice_Layout);
        subtotalContainer = view.findViewById(R.id.subtotal_Container);
        subtotalAmountText = (TextView) view.findViewById(R.id.subtotal_amount_TextView);
        taxContainer = view.findViewById(R.id.tax_Container);
        taxInfoText = (TextView) view.findViewById(R.id.tax_info_TextView);
        taxAmountText = (TextView) view.findViewById(R.id.tax_amount_TextView);
        finalTotalSeparator = view.findViewById(R.id.finalTotal_Separator);
        finalTotalInfoText = (TextView) view.findViewById(R.id.final_total_info_TextView);
        finalTotalAmountText = (TextView) view.findViewById(R.id.final_total_amount_TextView);

        getRecyclerView().setAdapter(getCartAdapter());
        getRecyclerView().setEmptyView(view.findViewById(R.id.emptyView));
        // The empty view is visible only when the cart holds no items.
        if (getCartAdapter().getItemCount() == 0) {
            getRecyclerView().getEmptyView().setVisibility(View.VISIBLE);
        } else {
            getRecyclerView().getEmptyView().setVisibility(View.GONE);
        }
        getRecyclerView().updateEmptyView();

        // Shows or hides total layout depending on scrolling
        handler = new Handler();
        showTotalRunnable = new ShowTotalRunnable(this);
        // Passes 110 dp, converted to pixels, and a CartDropdownListener to the list, which
        // reports show and hide events to that listener.
        getRecyclerView().setCoordinate((int) AppUtils.dpToPx(110.0F), new CartDropdownListener(this));

        // Easily set up tax
        taxInfoText.setOnClickListener(new TaxSetupClickListener(this));

        // Fills the panel at once so it is correct before any event arrives.
        updateTotals();

        return view;
    }

    /**
     * The host activity refreshes its own counts and totals first. Zero-priced items are left out
     * of both the count and the sum, and each taxable item adds price × rate / 100 as tax.
     * Example: prices 10 (taxable) and 0 at rate 5 give subtotal 10, tax 0.5, total 10.5 and the
     * label "1 of 2" with the "of" word from resources; two priced items out of two give "All 2".
     */
    public void updateTotals() {
        ((ListPagerActivity) getActivity()).refreshCounts();
        ((ListPagerActivity) getActivity()).refreshTotals();

        // All or num entries
        String numItemsText;
        // Text representing the tax rate
        String taxRateText;
        // Number of items with a non-zero price
        int numPricedItems = 0;
        // Total price of all priced items
        double subtotal = 0;
        // Tax percentage
        double taxPercent;
        // Total tax
        double tax = 0;

        // Number of items taken into account for the total
        int boughtItemCount = preferences.getBoolean("prefIncludeBuyItemsInPrice", false) ?
                getCartAdapter().getItemCount() + getCartAdapter().getBuyListAdapter().getItemCount() :
                getCartAdapter().getItemCount();

        // Fetch tax percentage
        // Hide taxes if prefHideTaxes is set
        if (preferences.getBoolean("prefHideTaxes", false)) {
            // A zero rate makes the tax come out 0, so the final total equals the subtotal; the
            // subtotal, tax and separator rows are hidden as well.
            taxPercent = 0;
            subtotalContainer.setVisibility(View.GONE);
            taxContainer.setVisibility(View.GONE);
            finalTotalSeparator.setVisibility(View.GONE);
        } else {
            // The rate is stored as a string percentage, e.g. "7.5" means 7.5 %; a value that is
            // not a number makes Float.valueOf throw NumberFormatException.
            taxPercent = Float.valueOf(preferences.getString("prefTaxPercentage", "0"));
            subtotalContainer.setVisibility(View.VISIBLE);
            taxContainer.setVisibility(View.VISIBLE);
            finalTotalSeparator.setVisibility(View.VISIBLE);
        }

        // A copy, so adding the buy-list entries leaves the adapter's own list untouched.
        ArrayList<ListItem> allItems = new ArrayList<>(getCartAdapter().getEntries());
        // The same preference also adds the buy-list count to boughtItemCount, so the "All"
        // comparison uses the same set of items.
        if (preferences.getBoolean("prefIncludeBuyItemsInPrice", false)) {
            allItems.addAll(getCartAdapter().getBuyListAdapter().getEntries());
        }

        for (ListItem item : allItems) {
            if (!NumberFormatter.isZero(item.computePrice())) { // Discard zero priced items
                numPricedItems++;
                subtotal += item.computePrice();
                // Tax-free items add to the subtotal but not to the tax.
                if (!item.isTaxFree()) {
                    tax += item.computePrice() * taxPercent / 100.0;
                }
            }
        }

        // Setup text
        numItemsText = (numPricedItems == boughtItemCount) ?
                StringUtils.capitalizeWords(getString(R.string.all).toLowerCase()) + " " + boughtItemCount :
                numPricedItems + " " + getActivity().getString(R.string.of) + " " + boughtItemCount;

        // All three amounts are formatted by NumberFormatter.formatPrice with the activity as
        // context.
        subtotalAmountText.setText(NumberFormatter.formatPrice(getActivity(), subtotal));
        finalTotalAmountText.setText(NumberFormatter.formatPrice(getActivity(), subtotal + tax));
        taxAmountText.setText(NumberFormatter.formatPrice(getActivity(), tax));


        // A zero rate shows "0" once prefUserHasUsedSetTaxDialog is true and otherwise an
        // upper-cased prompt to set the tax; a non-zero rate such as 7.5 is formatted by
        // formatQuantity.
        if (NumberFormatter.isZero(taxPercent)) {
            if (preferences.getBoolean("prefUserHasUsedSetTaxDialog", false)) {
                taxRateText = "0";
            } else {
                taxRateText = getString(R.string.click_me_to_set_tax).toUpperCase();
            }
        } else {
            taxRateText = NumberFormatter.formatQuantity(taxPercent);
        }

        // Produces e.g. the sales-tax label followed by " (7.5 %):".
        taxInfoText.setText(getString(R.string.sales_tax) + " (" + taxRateText + " %):");
        finalTotalInfoText.setText(getString(R.string.total_for_S_items, numItemsText) + ":");

        // With no priced items the whole panel is hidden, even if the cart is not empty.
        if (numPricedItems == 0) {
            totalPriceLayout.setVisibility(View.GONE);
        } else {
            totalPriceLayout.setVisibility(View.VISIBLE);
        }
    }

    public void translateTotal(float fromRightShowing, float toRightShowing) {
        // Animates the panel between the two given positions over 200 with a decelerating
        // interpolator.
        ViewAnimations.translateTo(totalPriceLayout, fromRightShowing,
                toRightShowing, 200, ViewAnimations.decelerateInterpolator);
    }

    public void setTotalShown(boolean show) {
        // Does nothing while autoHide is false. Showing slides the panel back to translation 0;
        // hiding slides it down by 350 pixels over 200 ms.
        if (autoHide) {
            if (show) {
                hidden = false;
                if (totalPriceLayout != null)
                    totalPriceLayout.animate()
                            .translationY(0)
                            .setInterpolator(new AccelerateInterpolator()).setDuration(200).start();
            } else {
                if (totalPriceLayout != null) {
                    // hidden is only set when the panel exists, but the timer below is restarted
                    // either way.
                    hidden = true;
                    totalPriceLayout.animate()
                            .translationY(350)
                            .setInterpolator(new AccelerateInterpolator()).setDuration(200).start();
                }
                // Removing all callbacks first leaves a single pending showTotalRunnable, so each
                // further hide pushes the show back by a full 3 seconds.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(showTotalRunnable, 3000);
            }
        }
    }

    public boolean isAutoHide() {
        return autoHide;
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        // Turning auto-hide off cancels every pending handler post, including a queued
        // showTotalRunnable; setTotalShown then ignores calls, so a hidden panel stays where it
        // is.
        if (!autoHide)
            handler.removeCallbacksAndMessages(null);
    }

    public boolean isTotalHidden() {
        return hidden;
    }

    /**
     * Always passes false to the base implementation.
     */
    @Override
    public void setDragging(boolean visible) {
        super.setDragging(false);
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Totals are recomputed on each resume, after the base class's resume.
        updateTotals();
    }

    public void onEvent(CartItemAddedEvent event) {
        // Scrolls to the position carried by the event before refreshing the totals.
        getRecyclerView().scrollToPosition(event.getValue());
        updateTotals();
    }

    public void onEvent(CartItemsRemovedEvent event) {
        updateTotals();
    }

    /**
     * The empty body replaces the base class's handling, so sort order changes do nothing here.
     */
    @Override
    public void onEvent(SortOrderChangedEvent event) {
    }

    /**
     * Returns the total price of the given items including tax.
     */
    public static double calculateTotal(Context context, ArrayList<ListItem> items) {
        double subtotal = 0;
        double tax = 0;
        double taxPercent;
        // Reads the default shared preferences itself, so only a context is needed; the rules
        // match updateTotals: hidden taxes mean rate 0, zero-priced items are skipped and tax-free
        // items add no tax.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        double total;

        // Fetch tax percentage
        // Hide taxes if prefHideTaxes is set
        if (preferences.getBoolean("prefHideTaxes", false)) {
            taxPercent = 0;
        } else {
            taxPercent = Float.valueOf(preferences.getString("prefTaxPercentage", "0"));
        }

        for (ListItem item : items) {
            if (!NumberFormatter.isZero(item.computePrice())) { // Discard zero priced items
                subtotal += item.computePrice();
                if (!item.isTaxFree()) {
                    tax += item.computePrice() * taxPercent / 100.0;
                }
            }
        }

        // Example: a taxable 20 and a tax-free 5 at rate 10 give 25 + 2 = 27.
        total = subtotal + tax;

        return total;
    }
}
