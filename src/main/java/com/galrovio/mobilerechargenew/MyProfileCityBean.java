/*
 * Pairs an id with a display name, both Strings that stay null until set.
 */
package com.galrovio.mobilerechargenew;

public class MyProfileCityBean {

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    private String Id;
    private String Name;

}
