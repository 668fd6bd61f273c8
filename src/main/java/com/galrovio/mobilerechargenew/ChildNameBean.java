/*
 * Holds three strings, name1, phoneNo1 and chbal, each behind a plain accessor. Nothing is checked
 * or converted, and unset fields stay null.
 */
package com.galrovio.mobilerechargenew;

public class ChildNameBean {

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getPhoneNo1() {
        return phoneNo1;
    }

    public void setPhoneNo1(String phoneNo1) {
        this.phoneNo1 = phoneNo1;
    }

    public String getChbal() {
        return chbal;
    }

    public void setChbal(String chbal) {
        this.chbal = chbal;
    }

    private String name1;
    private String phoneNo1;
    private String chbal;

}
