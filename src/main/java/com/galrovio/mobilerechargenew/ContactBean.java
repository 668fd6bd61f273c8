/*
 * Holds one contact as a mutable bean: a name, a phone number and a check flag, each read and
 * written through its own getter and setter.
 */
package com.galrovio.mobilerechargenew;

public class ContactBean {

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    private String name;
    private String phoneNo;
    private boolean check;

}
