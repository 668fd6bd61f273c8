/*
 * Holds one account statement line, mixing String, Integer and Double fields, with plain getters
 * and setters.
 */
package com.galrovio.mobilerechargenew;

public class ModelClassStatement {

	private String CreateDate;
	private String Remark;
	/**
	 * Boxed Integer fields default to null, so unboxing an unset PaymentTypeId, RechargeId or
	 * PayTrfId into an int throws NullPointerException.
	 */
	private Integer PaymentTypeId;
	private String PaymentType;
	/**
	 * Amount is text while UserAmount is a boxed Double that is null until set; only UserAmount
	 * can be used in arithmetic without parsing, and unboxing it when unset also throws.
	 */
	private String Amount;
	private Double UserAmount;
	private String UserName;
	private Integer RechargeId;
	private Integer PayTrfId;
	private String MobileNo;

	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public Integer getPaymentTypeId() {
		return PaymentTypeId;
	}
	public void setPaymentTypeId(Integer paymentTypeId) {
		PaymentTypeId = paymentTypeId;
	}
	public String getPaymentType() {
		return PaymentType;
	}
	public void setPaymentType(String paymentType) {
		PaymentType = paymentType;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public Double getUserAmount() {
		return UserAmount;
	}
	public void setUserAmount(Double userAmount) {
		UserAmount = userAmount;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public Integer getRechargeId() {
		return RechargeId;
	}
	public void setRechargeId(Integer rechargeId) {
		RechargeId = rechargeId;
	}
	public Integer getPayTrfId() {
		return PayTrfId;
	}
	public void setPayTrfId(Integer payTrfId) {
		PayTrfId = payTrfId;
	}
	public String getMobileNo() {
		return MobileNo;
	}
	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}

}
