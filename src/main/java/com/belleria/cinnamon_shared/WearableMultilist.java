/*
 * A plain mutable holder with no checks. Its fields are package-visible and start as null or zero
 * until their setters run.
 */
package com.belleria.cinnamon_shared;

/**
 * One of the phone's lists as the watch sees it. toString gives the name, so an ArrayAdapter shows
 * it in the spinner.
 */
public class WearableMultilist {
    String mId;
    String mName;
    /**
     * Only stored here; nothing in this class orders by it.
     */
    int mSortValue;

    public String getId() {
        return mId;
    }

    public void setId(String pId) {
        mId = pId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String pName) {
        mName = pName;
    }

    public int getSortValue() {
        return mSortValue;
    }

    public void setSortValue(int pSortValue) {
        mSortValue = pSortValue;
    }

    @Override
    public String toString() {
        // Returns the name as it is, so it is null until setName is called.
        return mName;
    }
}
