package com.belleria.cinnamon.items;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.lists.SidebarItems;
import com.belleria.cinnamon.util.CalendarUtils;
import com.belleria.cinnamon.util.IntValueHolder;
import com.belleria.cinnamon.util.NumberFormatter;
import com.kinvey.java.model.KinveyMetaData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ListItem extends GenericJson implements IntValueHolder, Serializable {
	@Key("_id") private String uuid;
	@Key("list_id") private String listId;
	@Key("item_status") private int status;
	@Key("item_name") private String name;
	@Key("item_name_extra") private String nameExtra;
	@Key("item_notes") private String notes;
	@Key("amnt") private double amount;
	@Key("amnt_unit") private int amountUnitCode;
	@Key("sort_val") private int sortValue;
	@Key("add_ms") private long addedMs;
	@Key("pantry_ms") private long pantryMs;
	@Key("mod_ms") private long modifiedMs;
	@Key("catalog_fields_mod_ms") private long catalogFieldsModifiedMs;
	private long serverModifiedMs;
	@Key("del") private int deleted;
	@Key("last_mlist_move_ms") private long lastMovedMs;
	@Key("bundle_id") private String bundleId;
	private long extraMs;
	@Key("ctry_val") private int countryId;
	@Key("unit_price") private double unitPrice;
	@Key("weight_price") private double weightPrice;
	@Key("weight_price_unit") private int weightUnitCode;
	@Key("_kmd") private KinveyMetaData metaData;
	@Key("prefUserId") private String preferredUserId;
	@Key("tax_free") private int taxFree;

	/**
	 * Constructor for a ListItem that sets a random UUID, the added time to now and a default amount of 1.00001.
	 */
	public ListItem() {
		uuid = UUID.randomUUID().toString();
		addedMs = CalendarUtils.getNetworkAdjustedTimeMillis();
		amount = 1.00001;
	}

	/**
	 * Constructor for a ListItem that accepts an existing UUID.
	 * @param uuid the uuid to assign to the item.
	 */
	public ListItem(final String uuid) {
		// Unlike the no-argument constructor, this one leaves addedMs and amount at 0.
		this.uuid = uuid;
	}

	/**
	 * Makes a new ListItem and puts every entry of the given HashMap into its data.
	 * @param hashMap a HashMap with String keys, loaded into the internal data of a new ListItem.
	 */
	public static ListItem fromMap(HashMap hashMap) {
		// Starts from a no-argument ListItem, so a map without "_id" keeps the random UUID and the
		// current added time. Keys must be Strings. Entries that put rejects with
		// IllegalArgumentException are logged and skipped.
		ListItem item = new ListItem();
		for (Object key : hashMap.keySet()) {
			try {
				item.put((String) key, hashMap.get(key));
			} catch (IllegalArgumentException e) {
				Log.e("Item", "newItemSerializableHashmap threw an IllegalArgumentException", e);
			}
		}
		return item;
	}

	/**
	 * Makes a copy of an existing ListItem.
	 * @param original the ListItem to copy.
	 * @return a copy of the original ListItem, or null if the original is null.
	 */
	public static ListItem copy(final ListItem original) {
		if (original == null)
			return null;

		// The getters used here may clamp future timestamps and save the original. The metadata
		// reference is shared with the original, and only the ID of the looked-up Country is kept.
		ListItem copy = new ListItem(original.getUuid());
		copy.setName(original.getName());
		copy.setNameExtra(original.getNameExtra());
		copy.setListId(original.getListId());
		copy.setStatus(original.getStatus());
		copy.setAmount(original.getAmount());
		copy.setAmountUnitCode(original.getAmountUnitCode());
		copy.setAddedMs(original.getAddedMs());
		copy.setPantryMs(original.getPantryMs());
		copy.setDeleted(original.getDeleted());
		copy.setModifiedMs(original.getModifiedMs());
		copy.setServerModifiedMs(original.getServerModifiedMs());
		copy.setLastMovedMs(original.getLastMovedMs());
		copy.setValue(original.getValue());
		copy.setBundleId(original.getBundleId());
		copy.setNotes(original.getNotes());
		copy.setPreferredUserId(original.getPreferredUserId());
		copy.setExtraMs(original.getExtraMs());
		copy.setCountry(original.getCountry());
		copy.setUnitPrice(original.getUnitPrice());
		copy.setWeightPrice(original.getWeightPrice());
		copy.setWeightUnit(original.getWeightUnit());
		copy.setTaxFree(original.getTaxFree());
		copy.setCatalogFieldsModifiedMs(original.getCatalogFieldsModifiedMs());
		copy.setMetaData(original.getMetaData());
		return copy;
	}

	/**
	 * Parses the given text into one or more ListItems.
	 * <p>
	 * Text containing "%^*%#" becomes a single item named by the text without that marker.
	 * Text starting with the bundle prefix adds the items of that bundle (or the latest purchases),
	 * with their amounts multiplied by the amount given in the text.
	 * Any other text is parsed by {@link #parseItem(String, String)}.
	 * @param c a Context for reading strings and preferences.
	 * @param text the text to be parsed.
	 * @param listId the list the new items belong to.
	 * @return the new ListItems.
	 */
	public static ArrayList parseItems(final Context c, final String text, final String listId) {
		final ArrayList list = new ArrayList();

		//Create an item without parsing the amount.
		if (text.contains("%^*%#")) {
			ListItem newItem = new ListItem();
			newItem.setName(text.replace("%^*%#", ""));
			newItem.setListId(listId);
			list.add(newItem);
		}

		//Create bundle items.
		else if (text.startsWith(c.getString(R.string.bundle)+":")) {
			String[] results = ListItem.splitAmount(text);
			String name;
			double amountDouble;
			final String amount = results[1];
			// An amount of "0" or "0.0" means no number was found or a zero was typed; either way
			// the multiplier is 1.
			if (amount.equals("0") || amount.equals("0.0")) {
				name = text.substring(c.getString(R.string.bundle).length()+1);
				name = name.replace(amount, "").trim();
				amountDouble = 1.0;
			} else {
				name = text.substring(c.getString(R.string.bundle).length()+1);
				name = name.replace(amount, "").trim();
				amountDouble = Double.valueOf(amount);
			}

			//Create and add latest purchases to a list.
			if (name.equals(c.getString(R.string.FINAL_latest_purchases)+" (Auto-Generated)")) {
				// Adds up to prefAutoGeneratedBundlesSize recently bought catalog items, or 10 if
				// the preference is unset. Each one starts from the default amount times the
				// multiplier, for example 1.00001 × 2 = 2.00002.
				final int autoGen = PreferenceManager.getDefaultSharedPreferences(c).getInt("prefAutoGeneratedBundlesSize", 10);
				final ArrayList items = DatabaseHelper.getRecentlyBoughtCatalogItems(autoGen);
				for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
					final CatalogItem catalogItem = (CatalogItem) iterator.next();
					ListItem newItem = new ListItem();
					newItem.setListId(listId);
					newItem.setName(catalogItem.getItemName());
					newItem.setAddedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
					newItem.setAmount(newItem.getAmount()*amountDouble);
					list.add(newItem);
				}
			}

			//Create and add normal bundles to a list.
			else {
				DatabaseHelper.incrementBundleTimesUsed(name, 10);
				final ArrayList items = DatabaseHelper.getBundleItemsByName(name);
				for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
					final ListItem item = (ListItem) iterator.next();
					// New UUIDs keep the added list entries apart from the stored bundle items
					// they were read from. nameExtra records which bundle they came from.
					item.regenerateUuid();
					item.setAddedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
					item.setListId(listId);
					item.setNameExtra(name);
					// The stored amounts are scaled; for example, 3 × multiplier 2 = 6.
					item.setAmount(item.getAmount()*amountDouble);
					list.add(item);
				}
			}
		}

		//Parse a regular item.
		else
			list.add(parseItem(text, listId));

		//Clear sidebar.
		SidebarItems.clear();

		//Return.
		return list;
	}

	/**
	 * This function takes in text of the following format:
	 * <p>
	 * [0-9]*[item]*[whitespace]*[0-9]*[unit]*
	 * <p>
	 * The first 0-9 matched becomes the new ListItem's amount, a unit following it becomes the
	 * ListItem's unit, and the rest of the string becomes its name.
	 * @param text the text to be parsed.
	 * @param listId the list the new item belongs to.
	 * @return a new ListItem with the parsed amount, unit and name, or a ListItem named by the text
	 * without "%^*%#" if the text contains that marker.
	 */
	public static ListItem parseItem(final String text, final String listId) {
		ListItem newItem;

		//Create an item without parsing the amount.
		if (text.contains("%^*%#")) {
			newItem = new ListItem();
			newItem.setListId(listId);
			newItem.setName(text.replace("%^*%#", ""));
		}

		//Create regular item.
		else {
			newItem = new ListItem();
			newItem.setListId(listId);
			final String[] results = ListItem.splitAmount(text);
			newItem.setName(results[0]);
			// A parsed zero, including the "0.0" returned when no number is found, keeps the
			// constructor's default amount.
			if (!NumberFormatter.isZero(Double.valueOf(results[1])))
				newItem.setAmount(Double.valueOf(results[1]));
			newItem.setAmountUnitCode(Integer.valueOf(results[2]));
			// Only this branch clears the sidebar; the marker branch does not.
			SidebarItems.clear();
		}

		//Return.
		return newItem;
	}

	/**
	 * Splits the text into a name, the first matched amount (0-9*whitespace*"."*whitespace*0-9*)
	 * and the unit written after that amount.
	 * @param text what text to get the amount in.
	 * @return an array with [name, amount, unit code]; amount defaults to "0.0" and unit code to "0".
	 */
	public static String[] splitAmount(String text) {
		String name = "";
		String amount = "0.0";
		String unit = "0";

		//Trim.
		text = text.trim();
		name = text;

		//Get the amount and write it into "amount"!
		final Pattern pattern = Pattern.compile("[+]?((\\d+\\s?(\\.\\s?\\d*)?)|(\\.\\s?\\d+))");
		final Matcher matcher = pattern.matcher(text);
		// With no match, the name is the trimmed text, the amount is "0.0" and the unit is "0".
		if (matcher.find()) {
			final String match = matcher.group(0);

			//Get rid of whitespace.
			amount = match.replaceAll("\\s", "");

			//Replace the matched amount with a placeholder.
			text = text.replaceFirst(Pattern.quote(match), "AMOUNT_PLACEHOLDER");
			name = text;

			//Search the remainder of the name looking for a unit. If nothing is found, it's a number of units by default.
			String panda = text.split("AMOUNT_PLACEHOLDER", 2)[1];
			if (!panda.equals("")) {
				String[] pandas = panda.trim().split("\\s+");
				if (pandas.length > 0) {
					// An "of" as the first or second word is blanked, so "3 cups of flour" leaves
					// "flour" when "cups" parses as a unit.
					if (pandas[0].equalsIgnoreCase("of")) {
						pandas[0] = pandas[0].replaceFirst("of", " ");
						pandas[0] = pandas[0].replaceFirst("Of", " ");
						pandas[0] = pandas[0].replaceFirst("OF", " ");
					} else if (pandas.length > 1 && pandas[1].equalsIgnoreCase("of")) {
						pandas[1] = pandas[1].replaceFirst("of", " ");
						pandas[1] = pandas[1].replaceFirst("Of", " ");
						pandas[1] = pandas[1].replaceFirst("OF", " ");
					}
					// The first word after the amount is tried as a unit, and it is dropped from
					// the name when it parses to anything other than Unit.NONE.
					Unit unitObj = Unit.parse(pandas[0].toLowerCase());
					unit = String.valueOf(unitObj.getCode());
					if (unitObj != Unit.NONE)
						pandas[0] = "";
				}
				panda = "";
				for (int i = 0; i < pandas.length; i++) {
					pandas[i] = pandas[i].trim()+" ";
					panda += pandas[i];
				}
				// The words are rejoined with spaces, and the text before the amount is put back
				// in front.
				name = text.split("AMOUNT_PLACEHOLDER", 2)[0]+panda;
			}
		}

		//Get rid of the placeholder and trim.
		name = name.replaceAll("AMOUNT_PLACEHOLDER", "");
		// For example, "eggs 12" gives {"eggs", "12", "0"}: the placeholder is removed and the
		// leftover trailing space is trimmed.
		name = name.trim();

		//Create the array of name+amount+unit.
		String[] results = {name, amount, unit};

		//And return!
		return results;
	}

	/**
	 * Fills a ListItem with the country, prices and tax free flag of the CatalogItem with the same name.
	 * @param listItem the ListItem to fill.
	 * @return whether a matching CatalogItem was found.
	 */
	public static boolean fillFromCatalog(ListItem listItem) {
		boolean found = false;
		// Country and tax-free flag always come from the catalog; prices are filled in only where
		// the list item has none.
		final CatalogItem catalogItem = DatabaseHelper.getCatalogItemByName(listItem.getName());
		if (catalogItem != null) {
			found = true;
			final Country countryItem = CategoryHolder.findCategoryById(catalogItem.getCountryId());
			listItem.setCountry(countryItem);
			if (listItem.getUnitPrice() == 0)
				listItem.setUnitPrice(catalogItem.getUnitPrice());
			// Weight price and weight unit are filled together, and only when both are still 0, so
			// an existing weight unit is never paired with the catalog's price.
			if (listItem.getWeightPrice() == 0 && listItem.getWeightUnitCode() == 0) {
				listItem.setWeightPrice(catalogItem.getWeightPrice());
				listItem.setWeightUnitCode(catalogItem.getWeightUnit());
			}
			listItem.setTaxFree(catalogItem.getTaxFree());
		}
		return found;
	}

	/**
	 * @param c a Context for getting localized price and weight units.
	 * @return a String describing the quantity, price per weight unit, and unit price of this ListItem.
	 */
	public String describe(final Context c) {
		String description = "";
		// A zero amount with no unit price returns ""; a zero amount with a unit price shows "???"
		// in place of the quantity.
		if (!NumberFormatter.isZero(amount)) {
			description += NumberFormatter.formatDecimal(amount)+" "+getUnit().toString();
		} else if (NumberFormatter.isZero(amount) && !NumberFormatter.isZero(unitPrice)) {
			description = "???";
		} else {
			return description;
		}
		// " @ " and a price are added unless the unit is an AMOUNT, a weight amount has no weight
		// price unit, or an OTHER unit has no unit price.
		if (!(getUnit().getCategory() == UnitCategory.AMOUNT)
				&& !(getUnit().getCategory() == UnitCategory.WEIGHT && getWeightUnit().getCategory() != UnitCategory.WEIGHT)
				&& !(getUnit().getCategory() == UnitCategory.OTHER && NumberFormatter.isZero(unitPrice))) {
			description += " @ ";
			if (getUnit().getCategory() == UnitCategory.WEIGHT && !NumberFormatter.isZero(weightPrice) && getWeightUnit().getCategory() == UnitCategory.WEIGHT) {
				description += NumberFormatter.formatPriceWithSpace(c, weightPrice, false)+"/"+getWeightUnit().toString();
				if (getUnit() != getWeightUnit()) {
					// Converts the price per weight unit to the item's own unit. For example, 8.00
					// for a unit with factor 1000, shown for a unit with factor 500, gives 8.00 /
					// 1000 × 500 = 4.00.
					double priceInUnits = weightPrice / getWeightUnit().getFactor() * getUnit().getFactor();
					description += " ("+NumberFormatter.formatPriceWithSpace(c, priceInUnits, false)+"/"+getUnit().getShortName()+")";
				}
			} else if (getUnit().getCategory() == UnitCategory.OTHER && !NumberFormatter.isZero(unitPrice)) {
				description += NumberFormatter.formatPriceWithSpace(c, unitPrice, false)+"/"+c.getString(R.string.unit).toLowerCase();
			} else {
				// Reached when both units are weights but the weight price is zero.
				description += "$???";
			}
		}
		return description;
	}

	/**
	 * @return the price for this amount of this item, based on the weight/unit price and amount.
	 */
	public double computePrice() {
		double price = 0.0;
		if (getUnit().getCategory() == UnitCategory.WEIGHT && !NumberFormatter.isZero(weightPrice) && getWeightUnit().getCategory() == UnitCategory.WEIGHT) {
			// The amount is converted by its unit factor, then multiplied by the price per
			// weight-unit factor; for example, 2 × 500 × (8.00 / 1000) = 8.00. Units in any other
			// category, such as AMOUNT, give 0.
			price = (amount*getUnit().getFactor())*(weightPrice/getWeightUnit().getFactor());
		} else if (getUnit().getCategory() == UnitCategory.OTHER && !NumberFormatter.isZero(unitPrice)) {
			price = amount*getUnit().getFactor()*unitPrice;
		}
		return price;
	}

	/**
	 * Sets the latest modified time to now.
	 */
	public void touchModified() {
		modifiedMs = CalendarUtils.getNetworkAdjustedTimeMillis();
	}

	/**
	 * @return the UUID of this item.
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * Sets the UUID of this item to a newly generated one.
	 */
	public void regenerateUuid() {
		this.uuid = UUID.randomUUID().toString();
	}

	/**
	 * @return which list this item is in.
	 */
	public String getListId() {
		return listId;
	}

	/**
	 * Sets which list this item is in.
	 * @param listId which list this item is in.
	 */
	public void setListId(String listId) {
		this.listId = listId;
	}

	/**
	 * @return the status of this item.
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Sets the status of this item.
	 * @param status the new status of this item.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Checked means in the cart (status 3). Unchecking a cart item puts it back on the buy list
	 * (status 2); other statuses are left alone.
	 * @param checked whether the item is checked.
	 */
	public void setChecked(boolean checked) {
		if (checked)
			status = 3;
		else if (status == 3)
			status = 2;
	}

	/**
	 * @return the name of this item, or an empty string if it has none.
	 */
	public String getName() {
		// Returns "" for a null name without storing it, unlike getNameExtra and getNotes, which
		// write "" into the field.
		return name == null ? "" : name;
	}

	/**
	 * Sets the string name of this item.
	 * @param name the new string name of this item.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the string that's tacked onto the end of the item, conventionally a secondary part of the name.
	 */
	public String getNameExtra() {
		if (nameExtra == null)
			nameExtra = "";
		return nameExtra;
	}

	/**
	 * Sets the string that's tacked onto the end of the item, conventionally a secondary part of the name.
	 * @param nameExtra the new string that's tacked onto the end of the item, conventionally a secondary part of the name.
	 */
	public void setNameExtra(String nameExtra) {
		this.nameExtra = nameExtra;
	}

	/**
	 * @return the floating point amount of units included in this item.
	 */
	public double getAmount() {
		return amount;
	}

	/**
	 * @return the amount of this item multiplied by its unit's factor.
	 */
	public double getTotalAmount() {
		// For example, an amount of 2 with a unit factor of 500 gives 1000.
		return amount * getUnit().getFactor();
	}

	/**
	 * Sets the amount of this item.
	 * @param amount the new amount of this item.
	 */
	public void setAmount(double amount) {
		this.amount = amount;
	}

	/**
	 * @return the unit this item's amount is expressed in.
	 */
	public Unit getUnit() {
		return Unit.fromCode(amountUnitCode);
	}

	/**
	 * @return the numerical code of this item's amount unit, to be stored in the database/data store.
	 */
	public int getAmountUnitCode() {
		return amountUnitCode;
	}

	/**
	 * Sets the numerical code of this item's amount unit, to be stored in the database/data store.
	 * @param amountUnitCode the new numerical code of this item's amount unit, to be stored in the database/data store.
	 */
	public void setAmountUnitCode(int amountUnitCode) {
		this.amountUnitCode = amountUnitCode;
	}

	/**
	 * A timestamp later than now is capped to now and the item is saved again.
	 * @return the ms UTC timestamp for when the item was added.
	 */
	public long getAddedMs() {
		final long now = CalendarUtils.getNetworkAdjustedTimeMillis();
		if (addedMs > now) {
			addedMs = now;
			// Any caller of the added, pantry, modified or last-moved getters, including copy(),
			// may trigger a write through updateItem.
			DatabaseHelper.updateItem(this);
		}
		return addedMs;
	}

	/**
	 * Sets the ms UTC timestamp for when the item was added.
	 * @param addedMs the new ms UTC timestamp for when the item was added.
	 */
	public void setAddedMs(long addedMs) {
		this.addedMs = addedMs;
	}

	/**
	 * A timestamp later than now is capped to now and the item is saved again.
	 * @return the ms UTC timestamp for when the item was added to the pantry.
	 */
	public long getPantryMs() {
		final long now = CalendarUtils.getNetworkAdjustedTimeMillis();
		if (pantryMs > now) {
			pantryMs = now;
			DatabaseHelper.updateItem(this);
		}
		return pantryMs;
	}

	/**
	 * Sets the ms UTC timestamp for when the item was added to the pantry.
	 * @param pantryMs the ms UTC timestamp for when the item was added to the pantry.
	 */
	public void setPantryMs(long pantryMs) {
		this.pantryMs = pantryMs;
	}

	/**
	 * @return an extra ms value of this item, not stored in the data store.
	 */
	public long getExtraMs() {
		return extraMs;
	}

	/**
	 * Sets an extra ms value of this item, not stored in the data store.
	 * @param extraMs the new extra ms value.
	 */
	public void setExtraMs(long extraMs) {
		this.extraMs = extraMs;
	}

	/**
	 * @return the Country this item belongs to.
	 */
	public Country getCountry() {
		// Only the ID is stored; the Country is looked up in CategoryHolder on every call.
		return CategoryHolder.findCategoryById(countryId);
	}

	/**
	 * Sets the Country this item belongs to.
	 * @param country the Country this item belongs to.
	 */
	public void setCountry(Country country) {
		this.countryId = country.getCountryId();
	}

	/**
	 * Sets the Country ID this item belongs to.
	 * @param country the Country ID this item belongs to.
	 */
	public void setCountryId(int country) {
		this.countryId = country;
	}

	/**
	 * @return the Country ID this item belongs to.
	 */
	public int getCountryId() {
		return countryId;
	}

	/**
	 * @return the price for the amount * 1 unit.
	 */
	public double getUnitPrice() {
		return unitPrice;
	}

	/**
	 * Sets the price for the amount * 1 unit.
	 * @param unitPrice the new price for the amount * 1 unit.
	 */
	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}

	/**
	 * @return the price for the amount * 1 weight unit.
	 */
	public double getWeightPrice() {
		return weightPrice;
	}

	/**
	 * Sets the price for the amount * 1 weight unit.
	 * @param weightPrice the new price for the amount * 1 weight unit.
	 */
	public void setWeightPrice(double weightPrice) {
		this.weightPrice = weightPrice;
	}

	/**
	 * @return the unit this item's price is expressed in.
	 */
	public Unit getWeightUnit() {
		return Unit.fromCode(weightUnitCode);
	}

	/**
	 * Sets the unit this item's price is expressed in.
	 * @param weightUnit the new weight unit this item's price is expressed in.
	 */
	public void setWeightUnit(Unit weightUnit) {
		this.weightUnitCode = weightUnit.getCode();
	}

	/**
	 * @return the numerical code of this item's weight unit, to be stored in the database/data store.
	 */
	public int getWeightUnitCode() {
		return weightUnitCode;
	}

	/**
	 * Sets the numerical code of this item's weight unit, to be stored in the database/data store.
	 * @param weightUnitCode the new numerical code of this item's weight unit, to be stored in the database/data store.
	 */
	public void setWeightUnitCode(int weightUnitCode) {
		this.weightUnitCode = weightUnitCode;
	}

	/**
	 * @return whether this item is deleted, 0 for not and 1 for deleted.
	 */
	public int getDeleted() {
		return deleted;
	}

	/**
	 * Sets whether this item is deleted.
	 * @param deleted 0 for false/not deleted, 1 for true/deleted.
	 */
	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	/**
	 * Sets whether this item is deleted.
	 * @param deleted false for not deleted, true for deleted.
	 */
	public void setDeleted(boolean deleted) {
		// true maps to 1 and false to 0, which matches isDeleted accepting only 1.
		this.deleted = deleted ? 1 : 0;
	}

	/**
	 * @return whether this item is deleted as a boolean.
	 */
	public boolean isDeleted() {
		return deleted == 1;
	}

	/**
	 * A timestamp later than now is capped to now and the item is saved again.
	 * @return the ms UTC timestamp for when the item was last modified.
	 */
	public long getModifiedMs() {
		final long now = CalendarUtils.getNetworkAdjustedTimeMillis();
		if (modifiedMs > now) {
			modifiedMs = now;
			DatabaseHelper.updateItem(this);
		}
		return modifiedMs;
	}

	/**
	 * Sets the ms UTC timestamp for when the item was last modified, NOT taking into account server modifications.
	 * @param modifiedMs the new ms UTC timestamp for when the item was last modified.
	 */
	public void setModifiedMs(long modifiedMs) {
		this.modifiedMs = modifiedMs;
	}

	/**
	 * @return the ms UTC timestamp for when the item fields shared with CatalogItems were last modified.
	 */
	public long getCatalogFieldsModifiedMs() {
		return catalogFieldsModifiedMs;
	}

	/**
	 * Sets the ms UTC timestamp for when the shared CatalogItem fields were last modified.
	 * @param catalogFieldsModifiedMs the new ms UTC timestamp for when the shared CatalogItem fields were last modified.
	 */
	public void setCatalogFieldsModifiedMs(long catalogFieldsModifiedMs) {
		this.catalogFieldsModifiedMs = catalogFieldsModifiedMs;
	}

	/**
	 * Sets the ms UTC timestamp for when the shared CatalogItem fields were last modified to now.
	 */
	public void touchCatalogFields() {
		catalogFieldsModifiedMs = CalendarUtils.getNetworkAdjustedTimeMillis();
	}

	/**
	 * @return the ms UTC timestamp for when the item was last modified on the server.
	 */
	public long getServerModifiedMs() {
		// Kinvey metadata, when present, overrides the stored server time on every call.
		if (metaData != null)
			serverModifiedMs = CalendarUtils.parseUtcTimestamp(metaData.getLastModifiedTime());
		return serverModifiedMs;
	}

	/**
	 * @return whether this item has been updated on the server.
	 */
	public boolean hasServerModified() {
		return getServerModifiedMs() > 0;
	}

	/**
	 * Sets the ms UTC timestamp to use as the most recent modified time on the server.
	 * @param serverModifiedMs the ms UTC timestamp to use as the most recent server modified time.
	 */
	public void setServerModifiedMs(long serverModifiedMs) {
		this.serverModifiedMs = serverModifiedMs;
	}

	/**
	 * @return the Kinvey meta data, containing various other timestamps and data.
	 */
	public KinveyMetaData getMetaData() {
		return metaData;
	}

	/**
	 * Sets the Kinvey meta data metaData.
	 * @param metaData the new Kinvey meta data metaData.
	 */
	public void setMetaData(KinveyMetaData metaData) {
		this.metaData = metaData;
	}

	/**
	 * A timestamp later than now is capped to now and the item is saved again.
	 * @return the ms UTC timestamp for when this item was last moved.
	 */
	public long getLastMovedMs() {
		final long now = CalendarUtils.getNetworkAdjustedTimeMillis();
		if (lastMovedMs > now) {
			lastMovedMs = now;
			DatabaseHelper.updateItem(this);
		}
		return lastMovedMs;
	}

	/**
	 * Sets the ms UTC timestamp for when this item was last moved.
	 * @param lastMovedMs the new ms UTC timestamp for when this item was last moved.
	 */
	public void setLastMovedMs(long lastMovedMs) {
		this.lastMovedMs = lastMovedMs;
	}

	/**
	 * @return the ListItem int sort value.
	 */
	@Override
	public int getValue() {
		return sortValue;
	}

	/**
	 * Sets the ListItem int sort value.
	 * @param sortValue the new ListItem int sort value.
	 */
	@Override
	public void setValue(int sortValue) {
		this.sortValue = sortValue;
	}

	/**
	 * @return the UUID of the bundle this item belongs to.
	 */
	public String getBundleId() {
		return bundleId;
	}

	/**
	 * Sets the UUID of the bundle this item belongs to.
	 * @param bundleId the new bundle UUID.
	 */
	public void setBundleId(String bundleId) {
		this.bundleId = bundleId;
	}

	/**
	 * @return the preferred user ID of this item.
	 */
	public String getPreferredUserId() {
		return preferredUserId;
	}

	/**
	 * Sets the preferred user ID of this item.
	 * @param preferredUserId the new preferred user ID.
	 */
	public void setPreferredUserId(String preferredUserId) {
		this.preferredUserId = preferredUserId;
	}

	/**
	 * @return the notes for this item.
	 */
	public String getNotes() {
		if (notes == null)
			notes = "";
		return notes;
	}

	/**
	 * Sets the notes for this item.
	 * @param notes the new notes for this item.
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * @return whether this item is tax free.
	 */
	public int getTaxFree() {
		return taxFree;
	}

	/**
	 * @return whether this item is tax free as a boolean.
	 */
	public boolean isTaxFree() {
		return taxFree == 1;
	}

	/**
	 * Sets whether this item is tax free.
	 * @param taxFree 0 for false/not tax free, 1 for true/tax free.
	 */
	public void setTaxFree(final int taxFree) {
		this.taxFree = taxFree;
	}

	/**
	 * Sets whether this item is tax free.
	 * @param taxFree false for not tax free, true for tax free.
	 */
	public void setTaxFree(final boolean taxFree) {
		this.taxFree = taxFree ? 1 : 0;
	}
}
