/*
 * Data model for a bundle, a named and sortable group that is synced through Kinvey and saved by
 * DatabaseHelper. Fields with @Key map to the JSON keys given, so they travel to and from the
 * server; serverModifiedMs and position have no key and stay local. The server time comes from the
 * Kinvey metadata when that is present. Reading the modified time can itself cause a database
 * write, so the getters here are not free of side effects.
 */
package com.belleria.cinnamon.items;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.util.CalendarUtils;
import com.belleria.cinnamon.util.IntValueHolder;
import com.kinvey.java.model.KinveyMetaData;

import java.util.UUID;

public class ItemBundle extends GenericJson implements IntValueHolder {
	@Key("_id") private String uuid;
	@Key("bundle_name") private String bundleName;
	@Key("del") private int deleted;
	@Key("mod_ms") private long modifiedMs;
	private long serverModifiedMs;
	@Key("sort_val") private int sortValue;
	/**
	 * The server's metadata object; copy() leaves it null in the copy, which then relies on the
	 * copied serverModifiedMs.
	 */
	@Key("_kmd") private KinveyMetaData metaData;
	private int position;

	/**
	 * Constructor for a bundle that generates its own random UUID.
	 */
	public ItemBundle() {
		// Each new bundle gets its own random version 4 UUID string.
		uuid = UUID.randomUUID().toString();
	}

	/**
	 * Constructor for a bundle that accepts an existing UUID.
	 * @param uuid the uuid to assign to the bundle.
	 */
	public ItemBundle(String uuid) {
		// Stored as given; null is not rejected here.
		this.uuid = uuid;
	}

	/**
	 * Makes a copy of an existing bundle.
	 * @param original the bundle to copy.
	 * @return a copy of the original bundle, or null if the original is null.
	 */
	public static ItemBundle copy(ItemBundle original) {
		if (original == null)
			return null;

		// The copy keeps the same UUID and takes the server time already resolved from metadata,
		// not the metadata itself.
		ItemBundle copy = new ItemBundle(original.getUuid());
		copy.setBundleName(original.getBundleName());
		copy.setDeleted(original.getDeleted());
		copy.setModifiedMs(original.getModifiedMs());
		copy.setServerModifiedMs(original.getServerModifiedMs());
		// The sort value travels through getValue and setValue.
		copy.setValue(original.getValue());
		copy.setPosition(original.getPosition());
		return copy;
	}

	/**
	 * @return the UUID of this bundle.
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * Sets the UUID of this bundle.
	 * @param uuid the new UUID.
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * @return the name of the bundle.
	 */
	public String getBundleName() {
		return bundleName;
	}

	/**
	 * Sets the name of the bundle.
	 * @param bundleName the new name of the bundle.
	 */
	public void setBundleName(String bundleName) {
		this.bundleName = bundleName;
	}

	/**
	 * Gets whether this bundle is deleted.
	 * @return 0 if it's not deleted or 1 if it's deleted.
	 */
	public int getDeleted() {
		return deleted;
	}

	/**
	 * Gets whether this bundle is deleted.
	 * @return true if the bundle is deleted or false if it's not deleted.
	 */
	public boolean isDeleted() {
		// Only exactly 1 counts as deleted; any other stored value reads as not deleted.
		return deleted == 1;
	}

	/**
	 * Sets whether this bundle is deleted.
	 * @param deleted 0 for false/not deleted, 1 for true/deleted.
	 */
	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	/**
	 * A timestamp later than now is capped to now and the bundle is saved again.
	 * @return the ms UTC timestamp for when the bundle was last modified.
	 */
	public long getModifiedMs() {
		// Because this getter can save, any caller of it, including copy(), may trigger a database
		// write through updateBundle.
		final long now = CalendarUtils.getNetworkAdjustedTimeMillis();
		// For example, with now at 4000, a stored 5000 becomes 4000 and the bundle is saved; a
		// stored 3000 is returned unchanged with no save.
		if (modifiedMs > now) {
			modifiedMs = now;
			DatabaseHelper.updateBundle(this);
		}
		return modifiedMs;
	}

	/**
	 * Sets the ms UTC timestamp for when the bundle was last modified.
	 * @param modifiedMs the new ms UTC timestamp for when the bundle was last modified.
	 */
	public void setModifiedMs(long modifiedMs) {
		this.modifiedMs = modifiedMs;
	}

	/**
	 * @return the ms UTC timestamp for when the bundle was last modified on the server.
	 */
	public long getServerModifiedMs() {
		// When Kinvey metadata is present, its last-modified time replaces any value given to
		// setServerModifiedMs, on every call.
		if (metaData != null)
			serverModifiedMs = CalendarUtils.parseUtcTimestamp(metaData.getLastModifiedTime());
		return serverModifiedMs;
	}

	/**
	 * @return whether this bundle has been updated on the server.
	 */
	public boolean hasServerModified() {
		// The field defaults to 0, so a bundle with neither metadata nor a set server time reads
		// as not modified on the server; a negative time also gives false.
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
	 * @return the bundle's int sort value.
	 */
	@Override
	public int getValue() {
		return sortValue;
	}

	/**
	 * Sets the bundle's int sort value.
	 * @param sortValue the new int sort value.
	 */
	@Override
	public void setValue(int sortValue) {
		this.sortValue = sortValue;
	}

	/**
	 * @return the position of this bundle, not stored in the data store.
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * Sets the position of this bundle, not stored in the data store.
	 * @param position the new position of this bundle.
	 */
	public void setPosition(int position) {
		this.position = position;
	}
}
