/*
 * Builds a POST request that sends a credit code and an item id to /accountupdate, and parses the
 * reply into NLSApplyPPVCreditResponse. Both values come from the constructor and can be replaced
 * through the setters before the parameters are built. Each value is sent only when it is
 * non-empty.
 */
package com.garlavo.services.request;

import android.text.TextUtils;

import com.garlavo.common.parser.exception.ParserException;
import com.garlavo.services.response.NLSApplyPPVCreditResponse;
import com.garlavo.services.util.NLSParseUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: NLSApplyPPVCreditRequest
 * @Description: Apply PPV credit for the user.
 */
public class NLSApplyPPVCreditRequest extends NLSAbsRequest<NLSApplyPPVCreditResponse> {
    // Credit Code
    private String applyCredit;
    // Id of the item
    private String itemId;

    /**
     * Routes both arguments through the setters, so construction and later updates store the
     * values the same way.
     */
    public NLSApplyPPVCreditRequest(String applyCredit ,String itemId) {
        setApplycredit(applyCredit);
        setId(itemId);
    }

    public void setApplycredit(String applyCredit) {
        this.applyCredit = applyCredit;
    }

    public void setId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public Map<String, String> getDefaultParams() {
        Map<String, String> params = new HashMap<String, String>();
        // A null or empty credit code leaves its key out; for example ("", "42") sends only id=42.
        if (!TextUtils.isEmpty(applyCredit)) {
            params.put("applycredit", applyCredit);
        }
        if ( !TextUtils.isEmpty(itemId)) {
            params.put("id", itemId);
        }
        return params;
    }

    @Override
    public NLSApplyPPVCreditResponse parseResponse(String data) throws ParserException {
        return NLSParseUtil.parseData(data, NLSApplyPPVCreditResponse.class);
    }

    @Override
    public String toString() {
        return "NLSApplyPPVCreditRequest{" +
                "applycredit='" + applyCredit + '\'' +
                ", id='" + itemId + '\'' +
                '}';
    }

    @Override
    public String getCode() {
        return "70002";
    }

    @Override
    public String getMethodName() {
        // NLSBillingUpdateRequest uses the same path; the two differ only in the parameters they
        // send.
        return "/accountupdate";
    }
}
