/*
 * The three pay methods, each carrying the lowercase string code that getValue returns.
 */
package com.mivaro.mobile.paysdk.ui;

public enum PayMethodType {

	BALANCE("balance"),
	BROKEN("broken"),
	BANK("bank");

	private String value;

	private PayMethodType(String value) {
		this.value = value;
	}

	public final String getValue() {
		return value;
	}
}
