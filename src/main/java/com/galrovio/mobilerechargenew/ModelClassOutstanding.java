/*
 * Holds one parent-child pair with their ids, usernames and an outstanding amount, all as Strings
 * with plain getters and setters.
 */
package com.galrovio.mobilerechargenew;

public class ModelClassOutstanding {
 
	private String ParentId;
	private String ChildId;
	private String ParentUsername;
	private String ChildUsername;
	/**
	 * The outstanding amount is text, so a value such as "1500.00" is returned unchanged and must
	 * be parsed before any sum; it is null until set.
	 */
	private String Outstatding;
	public String getParentId() {
		return ParentId;
	}
	public void setParentId(String parentId) {
		ParentId = parentId;
	}
	public String getChildId() {
		return ChildId;
	}
	public void setChildId(String childId) {
		ChildId = childId;
	}
	public String getParentUsername() {
		return ParentUsername;
	}
	public void setParentUsername(String parentUsername) {
		ParentUsername = parentUsername;
	}
	public String getChildUsername() {
		return ChildUsername;
	}
	public void setChildUsername(String childUsername) {
		ChildUsername = childUsername;
	}
	public String getOutstatding() {
		return Outstatding;
	}
	public void setOutstatding(String outstatding) {
		Outstatding = outstatding;
	}
}
