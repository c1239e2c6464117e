// Stand-in for Google Play services Wearable: DataMapItem, reads a DataItem's DataMap.
package com.google.android.gms.wearable;

public class DataMapItem {
    private final DataMap dataMap;

    private DataMapItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem dataItem) {
        // Only items stored by WearableHub are accepted, and any other DataItem throws
        // ClassCastException, unlike the real method, which parses the item's data.
        return new DataMapItem(((WearableHub.StoredItem) dataItem).dataMap.copy());
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
