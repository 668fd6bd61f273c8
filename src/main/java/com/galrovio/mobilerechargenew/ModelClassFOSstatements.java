/*
 * Holds one statement record in private fields, reached only through matching getters and setters
 * with no logic or checks between them. The date stays a raw string, and ids and amounts are boxed
 * types that stay null until set.
 */
package com.galrovio.mobilerechargenew;

public class ModelClassFOSstatements {
 
	 /**
	  * Integer fields start null, and unboxing one into an int throws NullPointerException.
	  */
	 private Integer Id;
	/**
	 * Stored unparsed, so any code that turns it into a date must handle its format.
	 */
	private String CreateDate;
	private String Remark;
	private String Type;
	private Integer PaymentTypeId;
	private String PaymentType;
	private Double Amount;
	private Double UserAmount;
	private String UserName;
	/**
	 * Type, PaymentType, PaymentTypeId and TransactionType are stored independently, and nothing
	 * here keeps them consistent with each other.
	 */
	private Integer TransactionType;
	private Integer RechargeId;
	private Integer PayTrfId;
	private String RechargeInfo;
	private String PayTransferInfo;
	private String MobileNo;
	private String POSName;
	private Double OpeningBal;
	/**
	 * Set like the other fields, not computed from the amounts or the opening balance.
	 */
	private Double difference;
	
	public Integer getId() {
		return Id;
	}
	public void setId(Integer id) {
		Id = id;
	}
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
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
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
	public Double getAmount() {
		return Amount;
	}
	public void setAmount(Double amount) {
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
	public Integer getTransactionType() {
		return TransactionType;
	}
	public void setTransactionType(Integer transactionType) {
		TransactionType = transactionType;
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
	public String getRechargeInfo() {
		return RechargeInfo;
	}
	public void setRechargeInfo(String rechargeInfo) {
		RechargeInfo = rechargeInfo;
	}
	public String getPayTransferInfo() {
		return PayTransferInfo;
	}
	public void setPayTransferInfo(String payTransferInfo) {
		PayTransferInfo = payTransferInfo;
	}
	public String getMobileNo() {
		return MobileNo;
	}
	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}
	public String getPOSName() {
		return POSName;
	}
	public void setPOSName(String pOSName) {
		POSName = pOSName;
	}
	public Double getOpeningBal() {
		return OpeningBal;
	}
	public void setOpeningBal(Double openingBal) {
		OpeningBal = openingBal;
	}
	public Double getDifference() {
		return difference;
	}
	public void setDifference(Double difference) {
		this.difference = difference;
	}
	
	

	
	
	 
	
}
