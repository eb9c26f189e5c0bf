package com.pelveria.msggo.adobe.crypto;

import android.util.Base64;

/**
 * Algorithm and encoding of the requestor signature sent to the TV-provider sign-in service.
 */
public final class CryptoHelper {
    private CryptoHelper() {
    }

    public static String getSignatureAlgorithm() {
        return "SHA256withRSA";
    }

    public static String base64Encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
