package com.dravomex.dynamicpdf;

/**
 * An RFC 3161 time-stamp server that the signature of a document is time-stamped by.
 */
public class TimestampServer {
	private String url;

	public TimestampServer(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
