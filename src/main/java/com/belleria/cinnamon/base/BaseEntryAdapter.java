/*
 * Base RecyclerView adapter that shows the items of the ShoppingListManager a subclass returns
 * from getManager, with adapter positions mapping straight to manager positions. Add, remove, move
 * and clear requests go to that manager, and most of them are followed by notifyDataSetChanged.
 * Binding fills an ItemViewHolder with name, amount, unit and notes, plus either a category icon
 * with a letter or a check circle for selected items.
 */
package com.belleria.cinnamon.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.Unit;
import com.belleria.cinnamon.util.AppUtils;
import com.belleria.cinnamon.util.NumberFormatter;
import com.belleria.cinnamon.view.ItemViewHolder;
import com.belleria.cinnamon.view.SelectionModeController;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseEntryAdapter extends SelectableAdapter {

    public boolean selectionMode;
    public Context context;
    public SharedPreferences preferences;
    public Resources resources;
    /**
     * Holds the image view of whichever holder was bound last, and getCheckIcon returns it.
     */
    private ImageView checkIcon;

    public abstract ShoppingListManager getManager();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createItemViewHolder, which a subclass supplies.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder came from createItemViewHolder as an ItemViewHolder.
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        ListItem item = getManager().getItem(position);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only the last row gets the card color: with 5 items, position 4 is painted and
            // positions 0 to 3 stay transparent.
            if (position == getItemCount() - 1) {
                // set background to lightest color to match paper card
                holder.container.setBackgroundColor(AppUtils.getThemeColor(context, R.attr.cinnamon_card_color));
            } else {
                // set background color to be transparent in order to see background
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
        }

        holder.nameText.setText(item.getName());

        holder.detailsView.setVisibility(View.VISIBLE);

        ((View) holder.sideView.getParent()).setVisibility(View.GONE);

        // The array is released by recycle at the end of this method, after the icon lookup below.
        TypedArray icons = resources.obtainTypedArray(R.array.categoryIconBackgrounds);

        // hide information if there is no content
        if (!(item.getUnit() == Unit.NONE && (item.getAmount() <= 0.0 || item.getAmount() == 1.00001))) {
            // Amount and unit are shown unless the unit is NONE and the amount is at most zero or
            // exactly 1.00001, so unit NONE with amount 2 still shows "2".
            holder.amountText.setVisibility(View.VISIBLE);
            holder.unitText.setVisibility(View.VISIBLE);
            holder.amountText.setText(NumberFormatter.formatDecimal(item.getAmount()));
            holder.unitText.setText(" " + item.getUnit().toString());
        } else {
            holder.amountText.setVisibility(View.GONE);
            // Clearing the text matters because the notes branch below checks its length to decide
            // on the separator.
            holder.amountText.setText("");
            holder.unitText.setVisibility(View.GONE);
        }

        // Notes are trimmed only for this test, so whitespace-only notes hide the view.
        if (item.getNotes().trim().length() > 0) {
            holder.notesText.setVisibility(View.VISIBLE);
            // For amount 2 and notes "ripe", the notes view reads " - ripe" after the amount and
            // unit.
            if (holder.amountText.getText().length() > 0) {
                // put in separator if amount or unit set
                holder.notesText.setText(" - " + item.getNotes());
            } else {
                // no amount or unit
                holder.notesText.setText(item.getNotes());
            }
        } else {
            // get rid of notes view if empty
            holder.notesText.setVisibility(View.GONE);
        }

        checkIcon = holder.imageView;
        holder.imageView.setVisibility(View.VISIBLE);

        holder.letterText.setTypeface(AppUtils.getTypeface(context));
        // Selected items show the check circle with a transparent image and no letter; other items
        // show their category's background from the icons array.
        if (isSelected(item)) {
            holder.imageView.setBackgroundResource(R.drawable.my_flat_circle_with_check_darkgrey);
            holder.imageView.setImageResource(R.color.transparent);
            holder.letterText.setText("");
        } else {
            // icon background color based on category of item
            holder.imageView.setBackgroundDrawable(resources.getDrawable(icons.getResourceId(
                    item.getCountry().getBackgroundImage(), -1)));

            // set default letter for image with first letter of item
            if (item.getName().length() > 0) {
                // Shows the first character in upper case, so "apple" gives "A".
                holder.letterText.setText(item.getName().substring(0, 1).toUpperCase());
            } else {
                // set with a question mark if name does not exist
                holder.letterText.setText("?");
            }
        }
        icons.recycle();
    }

    public BaseEntryAdapter(Context context) {
        this.context = context;
        this.resources = context.getResources();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Stable ids let RecyclerView match rows across notifyDataSetChanged calls; each id comes
        // from getItemId.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode, widened to long.
        return getManager().getItem(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return getManager().size();
    }

    public ArrayList<ListItem> getEntries() {
        return getManager().getItems();
    }

    public void reload() {
        getManager().sortItems();
        notifyDataSetChanged();
    }

    public void addEntry(ListItem item) {
        addEntryAt(item, 0);
    }

    /**
     * An item whose UUID is already present is ignored. Otherwise it is inserted at index, and a
     * ListPagerActivity context also refreshes its pages.
     */
    public void addEntryAt(ListItem item, int index) {
        // check if the entry already exists
        if (!containsEntry(item)) {
            getManager().addItem(item, index);

            // try to refresh the pager
            if (context instanceof ListPagerActivity) {
                ((ListPagerActivity) context).refreshPages();
            }
        } else {
            // Returning here skips notifyDataSetChanged, since nothing changed.
            return;
        }

        notifyDataSetChanged();
    }

    private boolean containsEntry(ListItem newItem) {
        for (ListItem item : getEntries()) {
            // The match ignores case, so "ABC" and "abc" count as the same UUID.
            if (newItem.getUuid().equalsIgnoreCase(item.getUuid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Also drops the item from the selection and, when the context is a SelectionModeController,
     * refreshes its action title.
     */
    public void removeEntry(ListItem item) {
        getManager().deleteItem(item);
        getSelectedItems().remove(item);

        if (context instanceof SelectionModeController) {
            ((SelectionModeController) context).updateActionTitle();
        }
        notifyDataSetChanged();
    }

    /**
     * Deletes through the manager one by one and notifies once after the loop.
     */
    public void removeEntries(List<ListItem> items) {
        for (ListItem item : items) {
            getManager().deleteItem(item);
        }

        notifyDataSetChanged();
    }

    /**
     * Appends straight to the manager's list, then refreshAll and reload, which sorts and
     * notifies.
     */
    public void addNewEntry(ListItem item) {
        getManager().getItems().add(item);
        getManager().refreshAll();
        reload();
        notifyDataSetChanged();
    }

    public void deleteEntry(ListItem item) {
        getManager().removeItem(item);
        getSelectedItems().remove(item);
        notifyDataSetChanged();
    }

    public void deleteEntryByUuid(String uuid) {
        // Looks the item up by UUID, then removes it from the manager and the selection as
        // deleteEntry does.
        deleteEntry(getManager().findItemByUuid(uuid));
    }

    public void deleteEntries(ArrayList<ListItem> items) {
        for (ListItem item : items) {
            getManager().removeItem(item);
            getSelectedItems().remove(item);
        }
        notifyDataSetChanged();
    }

    /**
     * EntryMoveListener calls this while a card is dragged.
     */
    public void moveEntry(int fromPosition, int toPosition) {
        getManager().moveItem(fromPosition, toPosition);
        notifyDataSetChanged();
    }

    public void clearEntries() {
        getManager().clearItems();
        notifyDataSetChanged();
    }

    /**
     * Only writes through the manager; no notify is needed since nothing on screen changes.
     */
    public void persistEntries() {
        getManager().persistAll();
    }

    public View getCheckIcon() {
        return checkIcon;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }
}
