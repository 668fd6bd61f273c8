/*
 * Carries one record made of a date string, opening and closing balances, and paired in and out
 * amounts for several kinds of movement. The fields are public and also have getters and setters.
 * No value is computed or checked here, and the closing balance is stored as given rather than
 * derived from the other amounts.
 */
package com.galrovio.mobilerechargenew;

public class ModelClassDailyStatements {
 
	/**
	 * Fields are public, so callers can bypass the setters and write them directly.
	 */
	public String CreatedDate;
	/**
	 * Boxed Doubles start as null, and unboxing an unset one into a double throws
	 * NullPointerException.
	 */
	public Double openingbal;
	public Double compayin,compayout;
	/**
	 * Booking has only an in amount, unlike the paired in and out fields around it.
	 */
	public Double Bookingin;
	public Double surchargein,surchargeout;
	public Double paymentin, paymentout;
	public Double revertin,revertout;
	public Double refundin, refundout;
	public Double closingbal;

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public Double getOpeningbal() {
		return openingbal;
	}

	public void setOpeningbal(Double openingbal) {
		this.openingbal = openingbal;
	}

	public Double getCompayin() {
		return compayin;
	}

	public void setCompayin(Double compayin) {
		this.compayin = compayin;
	}

	public Double getCompayout() {
		return compayout;
	}

	public void setCompayout(Double compayout) {
		this.compayout = compayout;
	}

	public Double getBookingin() {
		return Bookingin;
	}

	public void setBookingin(Double bookingin) {
		Bookingin = bookingin;
	}

	public Double getSurchargein() {
		return surchargein;
	}

	public void setSurchargein(Double surchargein) {
		this.surchargein = surchargein;
	}

	public Double getSurchargeout() {
		return surchargeout;
	}

	public void setSurchargeout(Double surchargeout) {
		this.surchargeout = surchargeout;
	}

	public Double getPaymentin() {
		return paymentin;
	}

	public void setPaymentin(Double paymentin) {
		this.paymentin = paymentin;
	}

	public Double getPaymentout() {
		return paymentout;
	}

	public void setPaymentout(Double paymentout) {
		this.paymentout = paymentout;
	}

	public Double getRevertin() {
		return revertin;
	}

	public void setRevertin(Double revertin) {
		this.revertin = revertin;
	}

	public Double getRevertout() {
		return revertout;
	}

	public void setRevertout(Double revertout) {
		this.revertout = revertout;
	}

	public Double getRefundin() {
		return refundin;
	}

	public void setRefundin(Double refundin) {
		this.refundin = refundin;
	}

	public Double getRefundout() {
		return refundout;
	}

	public void setRefundout(Double refundout) {
		this.refundout = refundout;
	}

	public Double getClosingbal() {
		return closingbal;
	}

	public void setClosingbal(Double closingbal) {
		this.closingbal = closingbal;
	}

	 

	 

	 
	
}
