/*
 * Holds one recharge report record for LazyAdapterRechargeReportGridView, which reads each getter
 * into a row. The fields are private with plain accessors, and each starts null until set.
 */
package com.galrovio.mobilerechargenew;

public class ModelClassRechargeReport {
 
	private String ServiceName;
		private String MobileNo;
		private Double OpeningBal;
		private Double Amount;
		private Double ClosingBal;
		/**
		 * Commission and PSurcharge are strings, while Surcharge and Incentive are Doubles. The
		 * adapter shows all of them through string concatenation, so a null prints as "null".
		 */
		private String Commission;
		private Double Surcharge;
		private String PSurcharge;
		private Double Incentive;
		private String RechargeType;
		/**
		 * The adapter takes the digits between the last "(" and ")" as milliseconds. A value
		 * without them, or null, makes getView throw for that row.
		 */
		private String RequestDate;
		private Integer Id;
		private String TransactionId;
		private String ClientTxid;
		private String Source;
		private String Circle;
		/**
		 * The adapter unboxes this value, so null throws there.
		 */
		private Integer Status;
		
	
		public String getServiceName() {
			return ServiceName;
		}
		public void setServiceName(String serviceName) {
			ServiceName = serviceName;
		}
		public String getMobileNo() {
			return MobileNo;
		}
		public void setMobileNo(String mobileNo) {
			MobileNo = mobileNo;
		}
		public Double getOpeningBal() {
			return OpeningBal;
		}
		public void setOpeningBal(Double openingBal) {
			OpeningBal = openingBal;
		}
		public Double getAmount() {
			return Amount;
		}
		public void setAmount(Double amount) {
			Amount = amount;
		}
		public Double getClosingBal() {
			return ClosingBal;
		}
		public void setClosingBal(Double closingBal) {
			ClosingBal = closingBal;
		}
		public String getCommission() {
			return Commission;
		}
		public void setCommission(String commission) {
			Commission = commission;
		}
		public Double getSurcharge() {
			return Surcharge;
		}
		public void setSurcharge(Double surcharge) {
			Surcharge = surcharge;
		}
		public String getPSurcharge() {
			return PSurcharge;
		}
		public void setPSurcharge(String pSurcharge) {
			PSurcharge = pSurcharge;
		}
		public Double getIncentive() {
			return Incentive;
		}
		public void setIncentive(Double incentive) {
			Incentive = incentive;
		}
		public String getRechargeType() {
			return RechargeType;
		}
		public void setRechargeType(String rechargeType) {
			RechargeType = rechargeType;
		}
		public String getRequestDate() {
			return RequestDate;
		}
		public void setRequestDate(String requestDate) {
			RequestDate = requestDate;
		}
		public Integer getId() {
			return Id;
		}
		public void setId(Integer id) {
			Id = id;
		}
		public String getTransactionId() {
			return TransactionId;
		}
		public void setTransactionId(String transactionId) {
			TransactionId = transactionId;
		}
		public String getClientTxid() {
			return ClientTxid;
		}
		public void setClientTxid(String clientTxid) {
			ClientTxid = clientTxid;
		}
		public String getSource() {
			return Source;
		}
		public void setSource(String source) {
			Source = source;
		}
		public String getCircle() {
			return Circle;
		}
		public void setCircle(String circle) {
			Circle = circle;
		}
		public Integer getStatus() {
			return Status;
		}
		public void setStatus(Integer status) {
			Status = status;
		}
		
		
		
		

	 
	
}
