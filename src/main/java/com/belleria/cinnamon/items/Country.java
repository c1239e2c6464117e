package com.belleria.cinnamon.items;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.util.CalendarUtils;
import com.belleria.cinnamon.util.IntValueHolder;
import com.kinvey.java.model.KinveyMetaData;

import java.util.UUID;

/**
 * Country objects hold an ID, a name for display, and a background image.
 */
public class Country extends GenericJson implements IntValueHolder {
	@Key("_id") private String uuid;
	@Key("ctry_val") private int countryId;
	@Key("ctry_name") private String countryName;
	@Key("sort_val") private int sortValue;
	@Key("img_bg") private int backgroundImage;
	@Key("del") private int deleted;
	@Key("mod_ms") private long modifiedMs;
	private long serverModifiedMs;
	@Key("_kmd") private KinveyMetaData metaData;
	private int flags;

	/**
	 * Constructor for a Country that generates its own random UUID.
	 */
	public Country() {
		uuid = UUID.randomUUID().toString();
	}

	/**
	 * Constructor for a Country that accepts an existing UUID.
	 * @param uuid the uuid to assign to the country.
	 */
	public Country(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Makes a copy of an existing Country.
	 * @param original the Country to copy.
	 * @return a copy of the original Country, or null if the original is null.
	 */
	public static Country copy(Country original) {
		if (original == null)
			return null;

		// The copy keeps the same UUID. Reading getModifiedMs here may clamp a future timestamp
		// and save the original through updateCategory.
		Country copy = new Country(original.getUuid());
		copy.setCountryName(original.getCountryName());
		copy.setCountryId(original.getCountryId());
		copy.setValue(original.getValue());
		copy.setBackgroundImage(original.getBackgroundImage());
		copy.setDeleted(original.getDeleted());
		copy.setModifiedMs(original.getModifiedMs());
		copy.setServerModifiedMs(original.getServerModifiedMs());
		copy.setFlags(original.getFlags());
		return copy;
	}

	/**
	 * @return the UUID of this country.
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * Sets the UUID of this country.
	 * @param uuid the new UUID.
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * @return the Country name.
	 */
	public String getCountryName() {
		return countryName;
	}

	/**
	 * Sets the Country name.
	 * @param countryName the new Country name.
	 */
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	/**
	 * @return the ID number of the country.
	 */
	public int getCountryId() {
		return countryId;
	}

	/**
	 * Sets the id of the country.
	 * @param countryId the new id of the country.
	 */
	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}

	/**
	 * @return the Country int sort value.
	 */
	@Override
	public int getValue() {
		return sortValue;
	}

	/**
	 * Sets the Country int sort value.
	 * @param sortValue the new Country int sort value.
	 */
	@Override
	public void setValue(int sortValue) {
		this.sortValue = sortValue;
	}

	/**
	 * @return the background image of this Country.
	 */
	public int getBackgroundImage() {
		return backgroundImage;
	}

	/**
	 * Sets the background image of this Country.
	 * @param backgroundImage the new background image of this Country.
	 */
	public void setBackgroundImage(int backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	/**
	 * @return whether this country is deleted.
	 */
	public boolean isDeleted() {
		// Only exactly 1 counts as deleted; any other value reads as not deleted.
		return (deleted == 1);
	}

	/**
	 * @return whether this country is deleted as an int, 0 for not and 1 for deleted.
	 */
	public int getDeleted() {
		return deleted;
	}

	/**
	 * Sets whether this country is deleted or not.
	 * @param isDeleted whether this country is deleted or not, pass 0 for false, 1 for true.
	 */
	public void setDeleted(int isDeleted) {
		this.deleted = isDeleted;
	}

	/**
	 * A timestamp later than now is capped to now and the country is saved again.
	 * @return the ms UTC timestamp for when this country was last modified.
	 */
	public long getModifiedMs() {
		final long now = CalendarUtils.getNetworkAdjustedTimeMillis();
		if (modifiedMs > now) {
			modifiedMs = now;
			// Any caller of this getter, including copy(), may cause a database write when the
			// stored time is ahead of now.
			DatabaseHelper.updateCategory(this);
		}
		return modifiedMs;
	}

	/**
	 * Sets the ms UTC timestamp for when this country was last modified, NOT taking into account server modifications.
	 * @param modifiedMs the new ms UTC timestamp for when this country was last modified.
	 */
	public void setModifiedMs(long modifiedMs) {
		this.modifiedMs = modifiedMs;
	}

	/**
	 * @return whether this country has been updated on the server.
	 */
	public boolean hasServerModified() {
		// This reads the field directly, not through getServerModifiedMs, so metadata counts here
		// only after getServerModifiedMs or setServerModifiedMs has filled the field.
		return serverModifiedMs > 0;
	}

	/**
	 * @return the ms UTC timestamp for when the country was modified on the server.
	 */
	public long getServerModifiedMs() {
		// Kinvey metadata, when present, overrides the stored server time on every call.
		if (metaData != null)
			serverModifiedMs = CalendarUtils.parseUtcTimestamp(metaData.getLastModifiedTime());
		return serverModifiedMs;
	}

	/**
	 * Sets the ms UTC timestamp to use as the most recent modified time on the server.
	 * @param serverModifiedMs the ms UTC timestamp to use as the most recent server modified time.
	 */
	public void setServerModifiedMs(long serverModifiedMs) {
		this.serverModifiedMs = serverModifiedMs;
	}

	/**
	 * @return the integer flags of this country, not stored in the data store.
	 */
	public int getFlags() {
		return flags;
	}

	/**
	 * Sets the integer flags of this country.
	 * @param flags the new integer flags of this country.
	 */
	public void setFlags(int flags) {
		this.flags = flags;
	}

	@Override
	public String toString() {
		// Returns null when no name has been set.
		return getCountryName();
	}
}
