/*
 * Collects billing address, phone and credit card fields through setters. It turns them into POST
 * parameters for /accountupdate, always including billing=true, and parses the reply into
 * NLSBillingUpdateResponse. String fields are sent only when non-empty. The expiry numbers are
 * sent only when in range, so fields left unset are omitted from the request.
 */
package com.garlavo.services.request;

import android.text.TextUtils;

import com.garlavo.common.parser.exception.ParserException;
import com.garlavo.services.response.NLSBillingUpdateResponse;
import com.garlavo.services.util.NLSParseUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: NLSBillingUpdateRequest
 * @Description: Update billing information of the logged in user.
 */
public class NLSBillingUpdateRequest extends NLSAbsRequest<NLSBillingUpdateResponse> {
    // Billing Address1
    private String address1;
    // Billing Address2
    private String address2;
    // Billing city
    private String city;
    // Billing state
    private String state;
    // Billing zip
    private String zip;
    // Billing country
    private String country;
    // Billing phone number
    private String phone;
    // Credit card number
    private String cardNumber;
    // Month of the credit card expired
    private int cardExpMonth = -1;
    // Year of the credit card expired
    private int cardExpYear = -1;
    // Name of the credit card holder
    private String cardHolder;
    // Credit card type
    private String cardType;

    @Override
    public Map<String, String> getDefaultParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Added unconditionally, so even a request with no fields set sends billing=true.
        params.put("billing", "true");
        // Every string field below follows one rule: null or empty means the key is omitted, and
        // any other value is sent as given.
        if ( !TextUtils.isEmpty(address1) ) {
            params.put("address1", address1);
        }
        if ( !TextUtils.isEmpty(address2) ) {
            params.put("address2", address2);
        }
        if ( !TextUtils.isEmpty(city) ) {
            params.put("city", city);
        }
        if ( !TextUtils.isEmpty(state) ) {
            params.put("state", state);
        }
        if ( !TextUtils.isEmpty(zip) ) {
            params.put("zip", zip);
        }
        if ( !TextUtils.isEmpty(country) ) {
            params.put("country", country);
        }
        if ( !TextUtils.isEmpty(phone) ) {
            params.put("phone", phone);
        }
        if ( !TextUtils.isEmpty(cardNumber) ) {
            params.put("cardnumber", cardNumber);
        }
        // Any positive year is accepted and sent as a decimal string, so 27 becomes "27". The
        // default -1 and 0 leave the key out.
        if ( cardExpYear > 0 ) {
            params.put("cardexpyear", String.valueOf(cardExpYear));
        }

        // Only months 1 to 12 are sent. For example 3 gives "3", while 0, 13 or the default -1
        // drop the key.
        if ( cardExpMonth > 0 && cardExpMonth <=12 ) {
            params.put("cardexpmonth", String.valueOf(cardExpMonth));
        }

        if ( !TextUtils.isEmpty(cardHolder) ) {
            params.put("cardholder", cardHolder);
        }
        if ( !TextUtils.isEmpty(cardType) ) {
            params.put("cardtype", cardType);
        }

        return params;
    }

    @Override
    public NLSBillingUpdateResponse parseResponse(String data) throws ParserException {
        // Parsing is handed to NLSParseUtil with the response class, and no second parsing step
        // follows.
        return NLSParseUtil.parseData(data, NLSBillingUpdateResponse.class);
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCardnumber() {
        return cardNumber;
    }

    /**
     * Stored as given; the only check applied later is the emptiness test when parameters are
     * built.
     */
    public void setCardnumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public int getCardexpmonth() {
        return cardExpMonth;
    }

    /**
     * Stores any int; the 1 to 12 check happens only when parameters are built.
     */
    public void setCardexpmonth(int cardExpMonth) {
        this.cardExpMonth = cardExpMonth;
    }

    public int getCardexpyear() {
        return cardExpYear;
    }

    /**
     * Stores any int; values of zero or below are dropped only when parameters are built.
     */
    public void setCardexpyear(int cardExpYear) {
        this.cardExpYear = cardExpYear;
    }

    public String getCardholder() {
        return cardHolder;
    }

    public void setCardholder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public String getCardtype() {
        return cardType;
    }

    public void setCardtype(String cardType) {
        this.cardType = cardType;
    }

    @Override
    public String getCode() {
        return "70005";
    }

    @Override
    public String toString() {
        // Lists every field, including the expiry defaults of -1 when they were never set.
        return "NLSBillingUpdateRequest{" +
                "address1='" + address1 + '\'' +
                ", address2='" + address2 + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", zip='" + zip + '\'' +
                ", country='" + country + '\'' +
                ", phone='" + phone + '\'' +
                ", cardnumber='" + cardNumber + '\'' +
                ", cardexpmonth=" + cardExpMonth +
                ", cardexpyear=" + cardExpYear +
                ", cardholder='" + cardHolder + '\'' +
                ", cardtype='" + cardType + '\'' +
                '}';
    }

    @Override
    public String getMethodName() {
        // NLSApplyPPVCreditRequest uses the same path; this request differs by sending
        // billing=true and the billing fields.
        return "/accountupdate";
    }
}
