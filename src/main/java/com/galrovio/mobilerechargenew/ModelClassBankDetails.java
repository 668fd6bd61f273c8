/*
 * Read-only holder for one bank account's details as five Strings; with no setters or constructor
 * arguments, each getter returns null unless the fields are filled by other means.
 */
package com.galrovio.mobilerechargenew;

public class ModelClassBankDetails {

    public String getBank_name() {
        return bank_name;
    }

    public String getAc_name() {
        return ac_name;
    }

    public String getAc_no() {
        return ac_no;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    private String bank_name;
    private String ac_name;
    private String ac_no;
    private String branch_name;
    private String ifsc_code;

}
