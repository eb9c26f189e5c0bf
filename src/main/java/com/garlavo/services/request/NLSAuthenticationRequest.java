/*
 * Builds the parameters for authentication from either a token or a username and password.
 * Optional purchase details can be added: pay type, receipt, store signature, account id, renew
 * type and the anonymous link flag. The reply is parsed into NLSAuthenticationResponse.
 * Constructors pick the credential style and setters add purchase details. Every value is read
 * only when getDefaultParams builds the map, so setters must be called before that.
 */
package com.garlavo.services.request;

import android.text.TextUtils;

import com.garlavo.common.parser.exception.ParserException;
import com.garlavo.services.response.NLSAuthenticationResponse;
import com.garlavo.services.util.NLSParseUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: NLSAuthenticationRequest
 * @Description: Authenticate a user by token or by username and password,
 * optionally with purchase information (pay type, receipt, store data).
 */
public class NLSAuthenticationRequest extends NLSAbsAppRequest<NLSAuthenticationResponse> {
    // User name
    private String username;
    // Password corresponding to this user
    private String password;
    // Token string; when set, username and password are not sent
    private String token;
    // Charge type of this purchase
    private NLSPurchaseRequest.PayType payType;
    // Purchase receipt
    private String receipt;
    // Google Play purchase signature
    private String googlePlaySignature;
    // Id of Amazon user
    private String amazonUid;
    // Google Play auto renew type
    private NLSPurchaseRequest.RenewType googlePlayAutoRenew;
    // Whether this user is link anonymous iap user
    private boolean anonymousIapLink = false;

    /**
     * Username and password login. Both are sent only when no token is set, and each only if it is
     * non-empty.
     */
    public NLSAuthenticationRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Token login; a non-empty token keeps username and password out of the parameters.
     */
    public NLSAuthenticationRequest(String token) {
        this.token = token;
    }

    /**
     * Starts from a pay type alone; credentials and other purchase data are added through the
     * setters.
     */
    public NLSAuthenticationRequest(NLSPurchaseRequest.PayType payType) {
        this.payType = payType;
    }
    
    /**
     * Leaves every field unset, so until setters are called the map holds only accesstoken=true.
     */
    public NLSAuthenticationRequest() {
    }

    public NLSPurchaseRequest.PayType getPaytype() {
        return payType;
    }

    public void setPaytype(NLSPurchaseRequest.PayType payType) {
        this.payType = payType;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getGoogleplaysignature() {
        return googlePlaySignature;
    }

    public void setGoogleplaysignature(String googlePlaySignature) {
        this.googlePlaySignature = googlePlaySignature;
    }

    public String getAmazonuid() {
        return amazonUid;
    }

    public void setAmazonuid(String amazonUid) {
        this.amazonUid = amazonUid;
    }

    public NLSPurchaseRequest.RenewType getGoogleplayautorenew() {
        return googlePlayAutoRenew;
    }

    public void setGoogleplayautorenew(NLSPurchaseRequest.RenewType googlePlayAutoRenew) {
        this.googlePlayAutoRenew = googlePlayAutoRenew;
    }

    public boolean isAnonymousiaplink() {
        return anonymousIapLink;
    }

    /**
     * Switches the anonymousiaplink=true parameter on or off.
     */
    public void setAnonymousiaplink(boolean anonymousIapLink) {
        this.anonymousIapLink = anonymousIapLink;
    }

    @Override
    public Map<String, String> getDefaultParams() {
        Map<String, String> params = new HashMap<String, String>();
        // The token takes precedence. With token "abc" and a username also set, only token is
        // sent. The username and password branch runs only when the token is null or empty.
        if ( !TextUtils.isEmpty(token) ) {
            params.put("token", token);
        } else {
            if ( !TextUtils.isEmpty(username) ) {
                params.put("username", username);
            }
            if ( !TextUtils.isEmpty(password) ) {
                params.put("password", password);
            }
        }

        if ( payType != null ) {
            // Sends the enum's getValue() string, not its constant name.
            params.put("paytype", payType.getValue());
        }

        if ( !TextUtils.isEmpty(receipt) ) {
            params.put("receipt", receipt);
        }
        if ( !TextUtils.isEmpty(googlePlaySignature) ) {
            params.put("googleplaysignature", googlePlaySignature);
        }
        if ( !TextUtils.isEmpty(amazonUid) ) {
            params.put("amazonuid", amazonUid);
        }
        // DEFAULT is treated like an unset value, so only other renew types are sent.
        if ( googlePlayAutoRenew != null && googlePlayAutoRenew != NLSPurchaseRequest.RenewType.DEFAULT ) {
            params.put("googleplayautorenew", googlePlayAutoRenew.getValue());
        }

        if ( anonymousIapLink ) {
            // Sent only when true; false produces no key at all rather than "false".
            params.put("anonymousiaplink", "true");
        }

        // Added on every path, whatever credentials or purchase data are set.
        params.put("accesstoken", "true");
        return params;
    }

    @Override
    public String getCode() {
        return "70004";
    }

    @Override
    public String toString() {
        // Masks password and token as "***" when they are set. A null value is still printed as
        // null, so an absent value can be told apart from a present one.
        return "NLSAuthenticationRequest{" +
                "username='" + username + '\'' +
                ", password='" + (password == null ? null : "***") + '\'' +
                ", token='" + (token == null ? null : "***") + '\'' +
                ", paytype=" + payType +
                ", receipt='" + receipt + '\'' +
                ", googleplaysignature='" + googlePlaySignature + '\'' +
                ", amazonuid='" + amazonUid + '\'' +
                ", googleplayautorenew=" + googlePlayAutoRenew +
                ", anonymousiaplink=" + anonymousIapLink +
                '}';
    }

    @Override
    public String getMethodName() {
        return "/secure/authenticate";
    }

    @Override
    public NLSAuthenticationResponse parseResponse(String data) throws ParserException {
        return NLSParseUtil.parseData(data, NLSAuthenticationResponse.class);
    }
}
