/*
 * Holds one transaction record with recipient and bank details as plain mutable fields, filled
 * through setters and read back through getters, with no validation or derived values. Every
 * value, including the amount, date and status, is kept as a String exactly as given, so any
 * parsing or formatting happens in the code that fills or reads the bean.
 */
package com.galrovio.mobilerechargenew;

public class DMTTransBean {
    private String Id;
    private String MobileNo;
    /**
     * Failure reason text; like every String field here it stays null until its setter is called.
     */
    private String failreason;
    private String RecipientId;
    private String recipient_mobile;
    private String recipient_name;
    private String accountno;
    private String bankName;
    private String ifsc;
    /**
     * Amount is a String, not a number, so a value such as "100.50" is stored and returned
     * unchanged; arithmetic needs the caller to parse it, which throws on empty or non-numeric
     * text.
     */
    private String Amount;
    private String ServiceName;
    private String MDSName;
    private String DistName;
    private String CreateByUserName;
    /**
     * Creation date stays in whatever text form the source supplied; no parsing or time zone
     * handling happens here.
     */
    private String CreatedDate;
    private String RechargeId;
    private String TransactionId;
    /**
     * Bank reference number is held separately from TransactionId and RechargeId; nothing here
     * links or cross-checks the three identifiers.
     */
    private String BankRefrenceNo;
    /**
     * Status is free text; nothing here limits it to a fixed set of values, so comparisons done
     * elsewhere see case and spacing exactly as stored.
     */
    private String TransactionStatus;
    /**
     * Primitive boolean, so it reads false until setPrintyesno(true) is called, unlike the String
     * fields which start as null.
     */
    private boolean printyesno;

    public void setId(String id) {
        Id = id;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getFailreason() {
        return failreason;
    }

    public void setFailreason(String failreason) {
        this.failreason = failreason;
    }

    public void setRecipientId(String recipientId) {
        RecipientId = recipientId;
    }

    public String getRecipient_mobile() {
        return recipient_mobile;
    }

    public void setRecipient_mobile(String recipient_mobile) {
        this.recipient_mobile = recipient_mobile;
    }

    public String getRecipient_name() {
        return recipient_name;
    }

    public void setRecipient_name(String recipient_name) {
        this.recipient_name = recipient_name;
    }

    public String getAccountno() {
        return accountno;
    }

    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public void setMDSName(String MDSName) {
        this.MDSName = MDSName;
    }

    public void setDistName(String distName) {
        DistName = distName;
    }

    public void setCreateByUserName(String createByUserName) {
        CreateByUserName = createByUserName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String rechargeId) {
        RechargeId = rechargeId;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getBankRefrenceNo() {
        return BankRefrenceNo;
    }

    public void setBankRefrenceNo(String bankRefrenceNo) {
        BankRefrenceNo = bankRefrenceNo;
    }

    public String getTransactionStatus() {
        return TransactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        TransactionStatus = transactionStatus;
    }

    public boolean isPrintyesno() {
        return printyesno;
    }

    public void setPrintyesno(boolean printyesno) {
        this.printyesno = printyesno;
    }
}
