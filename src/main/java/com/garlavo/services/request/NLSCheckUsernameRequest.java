/*
 * Sends one username to /checkusername by POST and parses the reply into NLSCheckUsernameResponse.
 * The name is fixed at construction because there is no setter.
 */
package com.garlavo.services.request;

import com.garlavo.common.parser.exception.ParserException;
import com.garlavo.services.response.NLSCheckUsernameResponse;
import com.garlavo.services.util.NLSParseUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: NLSCheckUsernameRequest
 * @Description: Check availability of the input name.
 */
public class NLSCheckUsernameRequest extends NLSAbsRequest<NLSCheckUsernameResponse> {
    private String username;

    /**
     * The only way to set the name; it is read later, when the parameters are built.
     */
    public NLSCheckUsernameRequest(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public NLSCheckUsernameResponse parseResponse(String data) throws ParserException {
        return NLSParseUtil.parseData(data, NLSCheckUsernameResponse.class);
    }

    @Override
    public Map<String, String> getDefaultParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Put without the emptiness check used by most requests in this package, so a null or
        // empty name is still placed in the map under username.
        params.put("username", username);

        return params;
    }

    @Override
    public String toString() {
        return "NLSCheckUsernameRequest{" +
                "username='" + username + '\'' +
                '}';
    }

    @Override
    public String getCode() {
        return "70010";
    }

    @Override
    public String getMethodName() {
        return "/checkusername";
    }
}
