package com.belleria.data;

/**
 * Plain data holder; fields are package-private, so code in the same package can read and write
 * them directly.
 */
public class Record {
	String id;
	String name;
	String amountText;
	String listId;
	long timestamp;
	boolean checked;
	int deleted;
	
	// Getters and Setters
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAmountText() {
		return amountText;
	}
	public void setAmountText(String amountText) {
		this.amountText = amountText;
	}
	public String getListId() {
		return listId;
	}
	public void setListId(String listId) {
		this.listId = listId;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	/**
	 * The deleted flag is stored as an int, 1 for true and 0 for false; isDeleted treats any value
	 * other than 1 as false.
	 */
	public void setDeleted(boolean deleted) {
		this.deleted = deleted ? 1 : 0;
	}
	
	public boolean isDeleted() {
		return deleted == 1;
	}
}
