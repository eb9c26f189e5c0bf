/*
 * Stand-in for the audience-measurement SDK (not served on a registry this build uses). Only the
 * call the phone app makes: it keeps the signed-in user's identifier, as the SDK attaches it to the
 * measurement events it would send; it sends nothing.
 */
package com.quantcast.measurement.service;

public final class QuantcastClient {
    private static volatile String userIdentifier;

    private QuantcastClient() {
    }

    public static void recordUserIdentifier(String userId) {
        userIdentifier = userId;
    }
}
