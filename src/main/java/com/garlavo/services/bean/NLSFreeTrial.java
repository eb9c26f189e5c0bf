/*
 * Serializable free-trial terms with only getters: a type string, two date strings and a day
 * count.
 */
package com.garlavo.services.bean;

import java.io.Serializable;

public class NLSFreeTrial implements Serializable {
	private static final long serialVersionUID = 3952430993840026018L;

	/**
	 * Candidate values for type. The getter returns the raw string without checking it against
	 * these.
	 */
	public static final String TYPE_DELAYED = "DELAYED";
	public static final String TYPE_FIXED = "FIXED";

	private String type;
	private String billDate;
	private String thruDate;
	private int days;

	public String getType() {
		return type;
	}

	public String getBillDate() {
		return billDate;

	}

	public String getThruDate() {
		return thruDate;
	}

	public int getDays() {
		return days;
	}

	@Override
	public String toString() {
		return "NLSFreeTrial{" +
				"type='" + type + '\'' +
				", billDate='" + billDate + '\'' +
				", thruDate='" + thruDate + '\'' +
				", days=" + days +
				'}';
	}
}
