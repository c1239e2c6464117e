package com.belleria.cinnamon.items;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.util.CalendarUtils;
import com.kinvey.java.model.KinveyMetaData;

import java.util.UUID;

public class CatalogItem extends GenericJson {
	@Key("_id") String uuid;
	@Key("item_name") String itemName;
	@Key("ctry_val") int countryId;
	@Key("unit_price") double unitPrice;
	@Key("weight_price") double weightPrice;
	@Key("weight_price_unit") int weightUnit;
	@Key("last_bought_ms") long lastBoughtMs;
	@Key("mod_ms") long modifiedMs;
	long serverModifiedMs;
	@Key("del") int deleted;
	@Key("upc") long upcCode;
	int unitCount;
	@Key("_kmd") private KinveyMetaData metaData;
	@Key("tax_free") private int taxFree;

	/**
	 * Constructor for a CatalogItem that generates its own random UUID.
	 */
	public CatalogItem() {
		uuid = UUID.randomUUID().toString();
	}

	/**
	 * Constructor for a CatalogItem that accepts an existing UUID.
	 * @param uuid the uuid to assign to the item.
	 */
	public CatalogItem(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Makes a CatalogItem from a given ListItem, copying the name, country, prices,
	 * catalog fields modified time and tax free flag.
	 * @param listItem the ListItem to copy to a new CatalogItem.
	 * @return a copy of the given ListItem as a CatalogItem.
	 */
	public static CatalogItem fromListItem(ListItem listItem) {
		// The new item gets a fresh random UUID, not the list item's. Last bought time, deleted
		// flag and UPC stay at 0.
		CatalogItem item = new CatalogItem();
		item.setItemName(listItem.getName());
		item.setCountryId(listItem.getCountryId());
		item.setUnitPrice(listItem.getUnitPrice());
		item.setWeightPrice(listItem.getWeightPrice());
		item.setWeightUnit(listItem.getWeightUnitCode());
		// The catalog modified time comes from the list item's catalog-field timestamp, not from
		// its overall modified time.
		item.setModifiedMs(listItem.getCatalogFieldsModifiedMs());
		item.setTaxFree(listItem.getTaxFree());
		return item;
	}

	/**
	 * Makes a copy of an existing CatalogItem.
	 * @param original the CatalogItem to copy.
	 * @return a copy of the original CatalogItem, or null if the original is null.
	 */
	public static CatalogItem copy(final CatalogItem original) {
		if (original == null)
			return null;

		// The copy shares the UUID but leaves unitCount at 0. The getters called here may clamp a
		// future timestamp and save the original.
		CatalogItem copy = new CatalogItem(original.getUuid());
		copy.setItemName(original.getItemName());
		copy.setCountryId(original.getCountryId());
		copy.setUnitPrice(original.getUnitPrice());
		copy.setWeightPrice(original.getWeightPrice());
		copy.setWeightUnit(original.getWeightUnit());
		copy.setLastBoughtMs(original.getLastBoughtMs());
		copy.setModifiedMs(original.getModifiedMs());
		copy.setServerModifiedMs(original.getServerModifiedMs());
		copy.setDeleted(original.getDeleted());
		copy.setUpcCode(original.getUpcCode());
		copy.setTaxFree(original.getTaxFree());
		return copy;
	}

	/**
	 * Compares the name (ignoring case), country, prices, weight unit, last bought time and tax free flag.
	 * @param other the CatalogItem to compare with.
	 * @return whether those fields are equal.
	 */
	public boolean isSameAs(final CatalogItem other) {
		// Throws NullPointerException when this item's name is null. Prices use exact double
		// equality, and UUID, modified time, deleted flag and UPC are not compared. Reading
		// other.getLastBoughtMs() may save the other item.
		return (itemName.equalsIgnoreCase(other.getItemName())
				&& countryId == other.getCountryId()
				&& unitPrice == other.getUnitPrice()
				&& weightPrice == other.getWeightPrice()
				&& weightUnit == other.getWeightUnit()
				&& lastBoughtMs == other.getLastBoughtMs()
				&& taxFree == other.getTaxFree());
	}

	/**
	 * @return the UUID of this catalog item.
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * Sets the UUID of this catalog item.
	 * @param uuid the new UUID.
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * @return the CatalogItem name.
	 */
	public String getItemName() {
		return itemName;
	}

	/**
	 * Sets the CatalogItem name.
	 * @param itemName the new CatalogItem name.
	 */
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	/**
	 * @return the ID of this CatalogItem's Country.
	 */
	public int getCountryId() {
		return countryId;
	}

	/**
	 * Sets the ID of this CatalogItem's Country.
	 * @param categoryId the new ID of this CatalogItem's Country.
	 */
	public void setCountryId(int categoryId) {
		this.countryId = categoryId;
	}

	/**
	 * @return the unit price of this CatalogItem.
	 */
	public double getUnitPrice() {
		return unitPrice;
	}

	/**
	 * Sets the unit price of this CatalogItem.
	 * @param unitPrice the new unit price.
	 */
	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}

	/**
	 * @return the weight price of this CatalogItem.
	 */
	public double getWeightPrice() {
		return weightPrice;
	}

	/**
	 * Sets the weight price of this CatalogItem.
	 * @param weightPrice the new weight price.
	 */
	public void setWeightPrice(double weightPrice) {
		this.weightPrice = weightPrice;
	}

	/**
	 * @return the code of the weight unit for this CatalogItem.
	 */
	public int getWeightUnit() {
		return weightUnit;
	}

	/**
	 * Sets the weight unit code for this CatalogItem.
	 * @param weightUnit the new weight unit code for this CatalogItem.
	 */
	public void setWeightUnit(int weightUnit) {
		this.weightUnit = weightUnit;
	}

	/**
	 * A timestamp later than now is capped to now and the item is saved again.
	 * @return the ms UTC timestamp for when this item was last bought.
	 */
	public long getLastBoughtMs() {
		final long now = CalendarUtils.getNetworkAdjustedTimeMillis();
		if (lastBoughtMs > now) {
			lastBoughtMs = now;
			// The clamped item is persisted through updateCatalogItemByName, so any caller of this
			// getter can cause a database write.
			DatabaseHelper.updateCatalogItemByName(this);
		}
		return lastBoughtMs;
	}

	/**
	 * Sets the ms UTC timestamp for when this item was last bought.
	 * @param lastBoughtMs the new ms UTC timestamp for when this item was last bought.
	 */
	public void setLastBoughtMs(long lastBoughtMs) {
		this.lastBoughtMs = lastBoughtMs;
	}

	/**
	 * A timestamp later than now is capped to now and the item is saved again.
	 * @return the ms UTC timestamp for when this item was last modified.
	 */
	public long getModifiedMs() {
		final long now = CalendarUtils.getNetworkAdjustedTimeMillis();
		if (modifiedMs > now) {
			modifiedMs = now;
			// Same rule as getLastBoughtMs: reading a future modified time clamps it and saves the
			// item.
			DatabaseHelper.updateCatalogItemByName(this);
		}
		return modifiedMs;
	}

	/**
	 * Sets the ms UTC timestamp for when this item was last modified, NOT taking into account server modifications.
	 * @param modifiedMs the new ms UTC timestamp for when this item was last modified.
	 */
	public void setModifiedMs(long modifiedMs) {
		this.modifiedMs = modifiedMs;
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
	 * @return whether the cat item has been updated on the server.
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
	 * @return whether this item is deleted, 0 for not and 1 for deleted.
	 */
	public int getDeleted() {
		return deleted;
	}

	/**
	 * @return whether this item is deleted as a boolean.
	 */
	public boolean isDeleted() {
		// Only exactly 1 counts as deleted.
		return deleted == 1;
	}

	/**
	 * Sets whether this item is deleted.
	 * @param deleted 0 for false/not deleted, 1 for true/deleted.
	 */
	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	/**
	 * @return the UPC (barcode) code of this catalog item.
	 */
	public long getUpcCode() {
		return upcCode;
	}

	/**
	 * Sets the UPC (barcode) code of this catalog item.
	 * @param upcCode the new UPC code for this catalog item.
	 */
	public void setUpcCode(long upcCode) {
		this.upcCode = upcCode;
	}

	/**
	 * @return the unitCount of this catalog item, not stored in the data store.
	 */
	public int getUnitCount() {
		return unitCount;
	}

	/**
	 * Sets the unitCount of this catalog item, not stored in the data store.
	 * @param unitCount the new unitCount.
	 */
	public void setUnitCount(int unitCount) {
		this.unitCount = unitCount;
	}

	/**
	 * @return whether this item is tax free.
	 */
	public int getTaxFree() {
		return taxFree;
	}

	/**
	 * Sets whether this item is tax free.
	 * @param taxFree 0 for false/not tax free, 1 for true/tax free.
	 */
	public void setTaxFree(final int taxFree) {
		this.taxFree = taxFree;
	}
}
