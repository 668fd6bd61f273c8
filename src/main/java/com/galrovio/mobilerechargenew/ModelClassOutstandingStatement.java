/*
 * Holds one outstanding-statement record entirely as strings, including amounts, balances, ids and
 * dates, through private fields with plain getters and setters. Nothing is parsed, validated or
 * computed here. A caller that needs numbers or dates must convert the strings itself and handle
 * null or malformed values.
 */
package com.galrovio.mobilerechargenew;

public class ModelClassOutstandingStatement {
 
	/**
	 * Every field starts null until its setter runs.
	 */
	private String Id;
	private String ParentId;
	private String ParentUsername;
	private String ChildId;
	private String ChildUsername;
	/**
	 * Kept as free text, with no set of allowed values enforced here.
	 */
	private String CrDr;
	private String BalanceTrnsType;
	/**
	 * Amount and the balances are strings, so comparing them as text puts "9" after "10". Parse
	 * them before doing any ordering or arithmetic.
	 */
	private String Amount;
	private String OpeningBal;
	private String ClosingBal;
	/**
	 * DateTime and CreatedDate are separate fields, and each is set on its own.
	 */
	private String DateTime;
	private String PayTrnsId;
	private String PaysReqId;
	private String Remark;
	private String parentBankDetails;
	private String ChildBankName;
	private String ChildAccountNo;
	private String TransferId;
	private String PaymentType;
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
	public String getParentUsername() {
		return ParentUsername;
	}
	public void setParentUsername(String parentUsername) {
		ParentUsername = parentUsername;
	}
	public String getChildId() {
		return ChildId;
	}
	public void setChildId(String childId) {
		ChildId = childId;
	}
	public String getChildUsername() {
		return ChildUsername;
	}
	public void setChildUsername(String childUsername) {
		ChildUsername = childUsername;
	}
	public String getCrDr() {
		return CrDr;
	}
	public void setCrDr(String crDr) {
		CrDr = crDr;
	}
	public String getBalanceTrnsType() {
		return BalanceTrnsType;
	}
	public void setBalanceTrnsType(String balanceTrnsType) {
		BalanceTrnsType = balanceTrnsType;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public String getOpeningBal() {
		return OpeningBal;
	}
	public void setOpeningBal(String openingBal) {
		OpeningBal = openingBal;
	}
	public String getClosingBal() {
		return ClosingBal;
	}
	public void setClosingBal(String closingBal) {
		ClosingBal = closingBal;
	}
	public String getDateTime() {
		return DateTime;
	}
	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}
	public String getPayTrnsId() {
		return PayTrnsId;
	}
	public void setPayTrnsId(String payTrnsId) {
		PayTrnsId = payTrnsId;
	}
	public String getPaysReqId() {
		return PaysReqId;
	}
	public void setPaysReqId(String paysReqId) {
		PaysReqId = paysReqId;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getParentBankDetails() {
		return parentBankDetails;
	}
	public void setParentBankDetails(String parentBankDetails) {
		this.parentBankDetails = parentBankDetails;
	}
	public String getChildBankName() {
		return ChildBankName;
	}
	public void setChildBankName(String childBankName) {
		ChildBankName = childBankName;
	}
	public String getChildAccountNo() {
		return ChildAccountNo;
	}
	public void setChildAccountNo(String childAccountNo) {
		ChildAccountNo = childAccountNo;
	}
	public String getTransferId() {
		return TransferId;
	}
	public void setTransferId(String transferId) {
		TransferId = transferId;
	}
	public String getPaymentType() {
		return PaymentType;
	}
	public void setPaymentType(String paymentType) {
		PaymentType = paymentType;
	}
	/**
	 * Declared after the other accessors, but it is an ordinary instance field like the rest.
	 */
	private String CreatedDate;
	public String getCreatedDate() {
		return CreatedDate;
	}
	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}
	

	 
	
}
