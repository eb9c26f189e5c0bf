package com.pelveria.msggo.adobe.crypto;

import java.security.cert.Certificate;

/**
 * Interface to provide certificate information.
 */
public interface ICertificateInfo {
    /**
     * Standard JCA keystore type name for PKCS #12 containers, as accepted by
     * KeyStore.getInstance.
     */
    String KEYSTORE_PKCS12 = "PKCS12";

    /**
     * Is this certificate usable?
     *
     * @return True if valid, false otherwise.
     */
    boolean isValid();

    /**
     * The certificate.
     *
     * @return The certificate.
     */
    Certificate getCertificate();

    /**
     * The certificate's certificate chain.
     *
     * @return The certificate's certificate chain.
     */
    Certificate[] getCertificateChain();
}
