/*
 * Plain holder pairing a bank's name with its short code; both fields start null and change only
 * through the setters.
 */
package com.galrovio.mobilerechargenew;

public class BankBean {

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getShortCode() {
        return ShortCode;
    }

    public void setShortCode(String shortCode) {
        ShortCode = shortCode;
    }

    private String BankName;
    private String ShortCode;

}
