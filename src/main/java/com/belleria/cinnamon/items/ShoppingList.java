/*
 * Describes one shopping list as a JSON-mapped record. Fields tagged @Key are read and written
 * under the given names, while position and serverModifiedMs stay local. Identity rests on the id
 * alone, through equals and hashCode. On read, the local edit time is clamped to the
 * network-adjusted current time, and the server time comes from the Kinvey metadata when that is
 * present.
 */
package com.belleria.cinnamon.items;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.util.CalendarUtils;
import com.belleria.cinnamon.util.IntValueHolder;
import com.kinvey.java.model.KinveyMetaData;

import java.util.UUID;

public class ShoppingList extends GenericJson implements IntValueHolder {

    @Key("_id")
    private String id;

    @Key("list_name")
    private String listName;

    @Key("sort_val")
    private int sortVal;

    @Key("mod_ms")
    private long modifiedMs;

    /**
     * Cached server edit time. Each getServerModifiedMs call overwrites it from the metadata when
     * metadata exists, so a value from the setter lasts only while metadata is null.
     */
    private long serverModifiedMs;

    @Key("_kmd")
    private KinveyMetaData metadata;

    @Key("del")
    private int deleteFlag;

    private int position;

    /**
     * A random UUID gives each list created locally its own id.
     */
    public ShoppingList() {
        id = UUID.randomUUID().toString();
    }

    public ShoppingList(String id) {
        this.id = id;
    }

    /**
     * Keeps the same id, so the copy equals the original and has the same hash. Reading through
     * the getters may clamp the source's edit time and save it. It also turns the server time into
     * a plain number, because the metadata itself is not copied.
     */
    public static ShoppingList copyOf(ShoppingList aList) {
        ShoppingList copy = new ShoppingList(aList.getId());
        copy.setListName(aList.getListName());
        copy.setValue(aList.getValue());
        copy.setModifiedMs(aList.getModifiedMs());
        copy.setServerModifiedMs(aList.getServerModifiedMs());
        copy.setDeleteFlag(aList.getDeleteFlag());
        copy.setPosition(aList.getPosition());

        return copy;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String ln) {
        this.listName = ln;
    }

    @Override
    public int getValue() {
        return sortVal;
    }

    @Override
    public void setValue(int v) {
        this.sortVal = v;
    }

    public long getModifiedMs() {
        // Any changes that appear to be in the future; fix!
        long now = CalendarUtils.getNetworkAdjustedTimeMillis();
        // A read can therefore write: the clamped value is saved through DatabaseHelper before it
        // is returned.
        if (modifiedMs > now) {
            modifiedMs = now;
            DatabaseHelper.updateMultiList(this);
        }

        return modifiedMs;
    }

    public void setModifiedMs(long modifiedMs) {
        this.modifiedMs = modifiedMs;
    }

    public void touchModified() {
        this.modifiedMs = CalendarUtils.getNetworkAdjustedTimeMillis();
    }

    public long getServerModifiedMs() {
        if (metadata != null) {
            this.serverModifiedMs = CalendarUtils.parseUtcTimestamp(this.metadata.getLastModifiedTime());
        }

        return serverModifiedMs;
    }

    public boolean hasServerModified() {
        return getServerModifiedMs() > 0;
    }

    public void setServerModifiedMs(long serverModifiedMs) {
        this.serverModifiedMs = serverModifiedMs;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public boolean isDeleted() {
        // Only a flag of exactly 1 counts as deleted; 0 and any other value mean the list is live.
        return deleteFlag == 1;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int p) {
        this.position = p;
    }

    @Override
    public boolean equals(Object anotherList) {
        return anotherList instanceof ShoppingList && this.getId().equals(((ShoppingList) anotherList).getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    @Override
    public String toString() {
        return getListName();
    }
}
