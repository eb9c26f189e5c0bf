package com.pelveria.msggo.adobe.crypto;

import java.security.PrivateKey;

/**
 * Interface to provide private key information.
 */
public interface IKeyInfo {

    /**
     * Is this key usable?
     *
     * @return True if valid, false otherwise.
     */
    boolean isValid();

    /**
     * The private key.
     *
     * @return The private key.
     */
    PrivateKey getPrivateKey();
}
