/*
 * Loads a PKCS #12 key store from a stream and keeps the first private key found, with its
 * certificate chain, for signing. The store and the key share one password. The getters expose the
 * key and chain, and isValid checks that both exist and that the leaf certificate is within its
 * validity dates.
 */
package com.pelveria.msggo.adobe.crypto;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * The app's signing key and certificate, read from a PKCS #12 container.
 */
public class SigningCredential implements ICertificateInfo, IKeyInfo {
    private final PrivateKey privateKey;
    private final Certificate[] chain;

    public SigningCredential(InputStream pkcs12, String password) throws Exception {
        // KEYSTORE_PKCS12 is inherited from one of the implemented interfaces.
        KeyStore store = KeyStore.getInstance(KEYSTORE_PKCS12);
        store.load(pkcs12, password.toCharArray());
        PrivateKey key = null;
        Certificate[] certificates = null;
        // The loop stops at the first alias that holds a key entry; aliases holding only a
        // certificate are skipped.
        for (Enumeration<String> aliases = store.aliases(); aliases.hasMoreElements() && key == null; ) {
            String alias = aliases.nextElement();
            if (store.isKeyEntry(alias)) {
                key = (PrivateKey) store.getKey(alias, password.toCharArray());
                certificates = store.getCertificateChain(alias);
            }
        }
        privateKey = key;
        // A missing chain becomes an empty array, so getCertificateChain never returns null.
        chain = certificates != null ? certificates : new Certificate[0];
    }

    @Override
    public boolean isValid() {
        if (privateKey == null || chain.length == 0) return false;
        // A non-X.509 leaf makes the cast throw. Like an expired or not-yet-valid certificate,
        // that yields false.
        try {
            ((X509Certificate) chain[0]).checkValidity();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Certificate getCertificate() {
        return chain.length > 0 ? chain[0] : null;
    }

    @Override
    public Certificate[] getCertificateChain() {
        return chain;
    }

    @Override
    public PrivateKey getPrivateKey() {
        return privateKey;
    }
}
