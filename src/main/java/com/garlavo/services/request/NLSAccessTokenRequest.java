/*
 * Describes an access-token request. It fixes its service type, code and path, and asks for the
 * identity provider. It supplies no parameters of its own and parses the reply into
 * NLSAccessTokenResponse through NLSParseUtil.
 */
package com.garlavo.services.request;

import com.garlavo.common.parser.exception.ParserException;
import com.garlavo.services.response.NLSAccessTokenResponse;
import com.garlavo.services.util.NLSParseUtil;

import java.util.Map;

/**
 * @ClassName: NLSAccessTokenRequest
 * @Description: Request access token.
 */
public class NLSAccessTokenRequest extends NLSAbsAppRequest<NLSAccessTokenResponse> {

    @Override
    public int getServiceType() {
        return 1;
    }

    @Override
    public String getCode() {
        return "70001";
    }

    @Override
    public boolean useIdentityProvider() {
        return true;
    }

    @Override
    public String getMethodName() {
        return "/secure/accesstoken";
    }

    /**
     * Return all parameters used in the request.
     * */
    @Override
    public Map<String, String> getDefaultParams() {
        // Returns null rather than an empty map, so this request adds no request-specific
        // parameters.
        return null;
    }

    @Override
    public NLSAccessTokenResponse parseResponse(String data) throws ParserException {
        return NLSParseUtil.parseData(data, NLSAccessTokenResponse.class);
    }
}
