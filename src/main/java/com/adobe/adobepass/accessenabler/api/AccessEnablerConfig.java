/*
 * Holds two version string constants for the access enabler.
 */
package com.adobe.adobepass.accessenabler.api;

public class AccessEnablerConfig {
	public static final String API_VERSION = "1.0";
	public static final String CLIENT_VERSION = "3.2";
}
