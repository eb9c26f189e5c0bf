/*
 * Checks the status of the registration code given at construction. It sends the code to
 * /devicecode by POST and parses the reply into NLSDeviceRegistrationStatusResponse.
 */
package com.garlavo.services.request;

import com.garlavo.common.parser.exception.ParserException;
import com.garlavo.services.response.NLSDeviceRegistrationStatusResponse;
import com.garlavo.services.util.NLSParseUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: NLSDeviceRegistrationStatusRequest
 * @Description: Get the status of a device registration code.
 */
public class NLSDeviceRegistrationStatusRequest extends NLSAbsRequest<NLSDeviceRegistrationStatusResponse> {
    // Registration code
    private String code;

    /**
     * The code is fixed here; there is no setter.
     */
    public NLSDeviceRegistrationStatusRequest(String code){
        this.code = code;
    }

    @Override
    public String getCode() {
        return "70014";
    }

    @Override
    public Map<String, String> getDefaultParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Sent as the only parameter, without an emptiness check.
        params.put("code", code);
        return params;
    }

    @Override
    public NLSDeviceRegistrationStatusResponse parseResponse(String data) throws ParserException {
        return NLSParseUtil.parseData(data, NLSDeviceRegistrationStatusResponse.class);
    }

    @Override
    public String toString() {
        return "NLSDeviceRegistrationStatusRequest{" +
                "code='" + code + '\'' +
                '}';
    }

    @Override
    public String getMethodName() {
        // NLSDeviceRegistrationRequest uses the same path but sends deviceid and devicetype
        // instead of code.
        return "/devicecode";
    }
}
