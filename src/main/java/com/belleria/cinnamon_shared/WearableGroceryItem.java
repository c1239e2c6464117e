/*
 * Holds one grocery item as a mutable bean whose fields are set and read only through plain
 * accessors. Two setters write the int deleted flag, and the sort value getter shifts checked
 * items behind unchecked ones.
 */
package com.belleria.cinnamon_shared;

public class WearableGroceryItem {
    String mId;
    String mName;
    String mAmountText;
    String mListId;
    long mModifiedMillis;
    boolean mChecked;
    /**
     * Only the value 1 counts as deleted in isDeleted, so any other number reads as not deleted.
     */
    int mDeletedFlag;
    int mIncrementingSortValue;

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

    public String getAmountText() {
        return mAmountText;
    }

    public void setAmountText(String pAmountText) {
        mAmountText = pAmountText;
    }

    public String getListId() {
        return mListId;
    }

    public void setListId(String pListId) {
        mListId = pListId;
    }

    public long getModifiedMillis() {
        return mModifiedMillis;
    }

    public void setModifiedMillis(long pModifiedMillis) {
        mModifiedMillis = pModifiedMillis;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean pChecked) {
        mChecked = pChecked;
    }

    public int getDeletedFlag() {
        return mDeletedFlag;
    }

    public void setDeletedFlag(int pDeletedFlag) {
        mDeletedFlag = pDeletedFlag;
    }

    /**
     * Maps true to 1 and false to 0, which keeps this overload in step with isDeleted.
     */
    public void setDeletedFlag(boolean pDeleted) {
        mDeletedFlag = pDeleted ? 1 : 0;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    public boolean isDeleted() {
        return mDeletedFlag == 1;
    }

    /**
     * Checked items get one million added, so a stored value of 5 reads as 1000005 and sorts after
     * unchecked items while raw values stay below that. The setter stores the raw value, so
     * passing this result back adds the offset a second time.
     */
    public int getIncrementingSortValue() {
        if (mChecked) { // is checked, add 10^6
            return mIncrementingSortValue + 1000000;
        }

        return mIncrementingSortValue;
    }

    public void setIncrementingSortValue(int pIncrementingSortValue) {
        mIncrementingSortValue = pIncrementingSortValue;
    }
}
