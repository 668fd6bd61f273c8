/*
 * Adds a validated string to BenBean, read and set through plain accessors.
 */
package com.galrovio.mobilerechargenew;

public class BencbyBean extends BenBean {
    public String getValidated() {
        return validated;
    }

    public void setValidated(String validated) {
        this.validated = validated;
    }

    private String validated;
}
