/*
 * Pairs an identifier with a display name as two Strings; DthPayAdapter shows dpname, while dpid
 * is carried alongside it unchanged.
 */
package com.galrovio.mobilerechargenew;

public class DthPayBean {

    public String getDpid() {
        return dpid;
    }

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public String getDpname() {
        return dpname;
    }

    public void setDpname(String dpname) {
        this.dpname = dpname;
    }

    private String dpid;
    private String dpname;

}
