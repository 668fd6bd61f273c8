/*
 * Holds three string properties, sname, samount and soffer, behind plain getters and setters
 * without checks; each is null until set.
 */
package com.galrovio.mobilerechargenew;

public class SchemeBean {

	private String   sname ,samount,soffer;

	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getSamount() {
		return samount;
	}
	public void setSamount(String samount) {
		this.samount = samount;
	}
	public String getSoffer() {
		return soffer;
	}
	public void setSoffer(String soffer) {
		this.soffer = soffer;
	}
}
