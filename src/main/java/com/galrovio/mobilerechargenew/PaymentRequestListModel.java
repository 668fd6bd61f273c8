/*
 * Holds one payment request row as String fields, each with a getter and setter that store and
 * return the value unchanged, with no checks, so any field stays null until it is set. CreatedBy,
 * Outstanding and ApproveAmount are also public, so code can read or write them directly as well
 * as through their accessors.
 */
package com.galrovio.mobilerechargenew;

public class PaymentRequestListModel {


    private String parentBankDetails;
    private String ChildBankName;
    private String ChildAccountNo;
    private String Id;
    private String TransferId;
    private String I;
    private String PaymetStatus;
    private String PaymentType;
    private String Amount;
    private String Remark;
    private String CreatedDate;
    /**
     * Public like Outstanding and ApproveAmount, so a direct assignment and setCreatedBy update
     * the same field.
     */
    public String CreatedBy;
    public String Outstanding;
    private String Requestedusername;

    public String getRequestedusername() {
        return Requestedusername;
    }

    /**
     * The setter's parameter starts lowercase while the field starts uppercase, so the assignment
     * needs no this prefix.
     */
    public void setRequestedusername(String requestedusername) {
        Requestedusername = requestedusername;
    }

    public String getApproveAmount() {
        return ApproveAmount;
    }

    public void setApproveAmount(String approveAmount) {
        ApproveAmount = approveAmount;
    }

    /**
     * getApproveAmount and setApproveAmount above use this field; Java lets methods refer to
     * fields declared later in the class.
     */
    public String ApproveAmount;

    public String getOutstanding() {
        return Outstanding;
    }

    public void setOutstanding(String outstanding) {
        Outstanding = outstanding;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getPaymetStatus() {
        return PaymetStatus;
    }

    public void setPaymetStatus(String paymetStatus) {
        PaymetStatus = paymetStatus;
    }

    public String getI() {
        return I;
    }

    public void setI(String i) {
        I = i;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }
}
