/*
 * Base for parsed replies: a result code plus a flat string map. Typed getters read that map, and
 * the failedgeo code gives geographic details. A static message generator, by default one that
 * returns null, is shared by all responses.
 */
package com.garlavo.services;

import android.text.TextUtils;

import com.garlavo.services.bean.NLSFailedgeoInfo;

import java.util.Map;

public class NLSResponse {
	private String code;
	private Map<String, String> data;

	private static NLSMsgGenerator defaultGenerator = new NullMsgGenerator();

	public NLSResponse() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Map<String, String> getData() {
		return data;
	}

	public void setData(Map<String, String> data) {
		this.data = data;
	}

	public String getData(String key) {
		// A missing map reads as null for any key, the same as an absent key.
		if (null == data) {
			return null;
		}
		else {
			return data.get(key);
		}
	}

	public boolean isFailedGeo() {
		// Null-safe: a null code is simply not failedgeo.
		return TextUtils.equals("failedgeo", code);
	}

	public NLSFailedgeoInfo getGeoInfo() {
		NLSFailedgeoInfo failedgeoInfo = null;
		// Returns null unless the code is failedgeo and data exists. Absent keys become null
		// fields of the info.
		if (isFailedGeo() && data != null) {
			failedgeoInfo =
					new NLSFailedgeoInfo(data.get("ip"), data.get("geoCoord"), data.get("country"), data.get("countryName"),
							data.get("state"), data.get("city"), data.get("postalCode"));
		}
		return failedgeoInfo;
	}

	protected String getString(String paramName) {
		if (data == null) {
			return null;
		}
		else {
			return data.get(paramName);
		}
	}

	protected boolean getBoolean(String paramName) {
		// Only a case-insensitive "true" gives true, so absent keys read as false.
		return Boolean.parseBoolean(getString(paramName));
	}

	protected int getInt(String paramName, int defaultValue) {
		try {
			// An absent key passes null, which also throws NumberFormatException. Example: "12"
			// gives 12, while "abc" or a missing key gives defaultValue.
			return Integer.parseInt(getString(paramName));
		}
		catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	public static NLSMsgGenerator getMsgGenerator() {
		return defaultGenerator;
	}

	public static void setMsgGenerator(NLSMsgGenerator generator) {
		// Stored as given, null included, and used by every response.
		defaultGenerator = generator;
	}

	@Override
	public String toString() {
		return "NLSResponse{" + "code='" + code + '\'' + ", data=" + data + '}';
	}

	private static class NullMsgGenerator implements NLSMsgGenerator {
		@Override
		public String generateMsg(String responseCode) {
			return null;
		}
	}

	public interface NLSMsgGenerator {
		public String generateMsg(String responseCode);
	}
}
