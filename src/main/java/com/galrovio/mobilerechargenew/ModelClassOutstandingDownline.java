/*
 * Holds one downline entry: parent and child ids and usernames, an outstanding amount, a type, a
 * mobile number and an advance commission, all as Strings with plain getters and setters and no
 * checks.
 */
package com.galrovio.mobilerechargenew;

public class ModelClassOutstandingDownline {
 
	private String Id;
	private String ParentId;
	private String ChildId;
	private String ParentUsername;
	private String ChildUsername;
	/**
	 * Amount values stay text; summing them requires parsing, which fails on empty, null or
	 * non-numeric strings.
	 */
	private String Outstatding;
	/**
	 * Type is free text; no fixed set of values is enforced here.
	 */
	private String Type;
	private String MobileNo;
	/**
	 * Like every field here, the commission is null until its setter is called.
	 */
	private String AdvanceCommision;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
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
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getMobileNo() {
		return MobileNo;
	}
	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}
	public String getAdvanceCommision() {
		return AdvanceCommision;
	}
	public void setAdvanceCommision(String advanceCommision) {
		AdvanceCommision = advanceCommision;
	}
}
