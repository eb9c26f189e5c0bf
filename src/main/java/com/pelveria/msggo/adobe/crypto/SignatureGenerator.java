/*
 * Signs a request string with the private key of the credential given at construction. The
 * signature is returned Base64-encoded, using the algorithm name that CryptoHelper supplies.
 */
package com.pelveria.msggo.adobe.crypto;

import android.util.Log;

import com.adobe.adobepass.accessenabler.api.AccessEnablerException;

import java.security.Signature;

public class SignatureGenerator {

	private static final String LOG_TAG = "SignatureGenerator";
	
	protected IKeyInfo mSignatureKey = null;

	
	public SignatureGenerator(SigningCredential signKey) {
		mSignatureKey = signKey;
	}
	
	public String generateSignature(String requestMessage) throws AccessEnablerException {
		try {
			Signature sig = Signature.getInstance(CryptoHelper.getSignatureAlgorithm());
			sig.initSign(mSignatureKey.getPrivateKey());
			sig.update(requestMessage.getBytes());
			
			return CryptoHelper.base64Encode(sig.sign());
		} catch (Exception e) {
			Log.e(LOG_TAG, e.toString());
			throw new AccessEnablerException();
		}
	}
}
