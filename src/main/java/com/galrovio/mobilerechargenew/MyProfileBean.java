/*
 * Holds one user's profile: names, contact details, company, address, identity and tax numbers,
 * and state and city ids, all as Strings with no validation or formatting.
 */
package com.galrovio.mobilerechargenew;

public class MyProfileBean {

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAddharNo() {
        return AddharNo;
    }

    public void setAddharNo(String addharNo) {
        AddharNo = addharNo;
    }

    public String getPanNo() {
        return PanNo;
    }

    public void setPanNo(String panNo) {
        PanNo = panNo;
    }

    public String getGSTNo() {
        return GSTNo;
    }

    public void setGSTNo(String gSTNo) {
        GSTNo = gSTNo;
    }

    public void setPinNumber(String pinNumber) {
        PinNumber = pinNumber;
    }

    public String getStateId() {
        return StateId;
    }

    public void setStateId(String stateId) {
        StateId = stateId;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    /**
     * Every field starts null, so each getter returns null for anything the filler did not set.
     */
    private String UserId;
    private String UserName;
    private String FirstName;
    private String LastName;
    private String EmailId;
    private String MobileNo;
    private String CompanyName;
    private String Address;
    /**
     * Identity and tax numbers are stored exactly as given; no length or pattern check happens
     * here.
     */
    private String AddharNo;
    private String PanNo;
    private String GSTNo;
    /**
     * Stored as text, so leading zeros and spacing are kept as supplied.
     */
    private String PinNumber;
    /**
     * State and city are kept as id strings, not names.
     */
    private String StateId;
    private String CityId;

}
