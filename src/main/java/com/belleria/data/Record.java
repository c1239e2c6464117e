package com.belleria.data;

/**
 * Plain data holder; fields are package-private, so code in the same package can read and write
 * them directly.
 */
public class Record {
	String title;
	String note;
	String category;
	String colour;
	long timestamp;
	boolean checked;
	int flag;
	
	// Getters and Setters
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getColour() {
		return colour;
	}
	public void setColour(String colour) {
		this.colour = colour;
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
	 * The flag is stored as an int, 1 for true and 0 for false; isFlag treats any value other than
	 * 1 as false.
	 */
	public void setFlag(boolean flag) {
		this.flag = flag ? 1 : 0;
	}
	
	public boolean isFlag() {
		return flag == 1;
	}
}
