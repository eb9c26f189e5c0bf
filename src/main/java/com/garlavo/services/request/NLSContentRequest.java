package com.garlavo.services.request;

import com.garlavo.common.parser.exception.ParserException;
import com.garlavo.services.NLSResponse;
import com.garlavo.services.util.NLSParseUtil;

/**
 * @ClassName: NLSContentRequest
 * @Description: Base class of requests whose response is parsed into the class given by getResponseClass().
 */
public abstract class NLSContentRequest<T extends NLSResponse> extends NLSAbsRequest<T> {

    /**
     * Parse the response return from server.
     * */
    @Override
    public T parseResponse(String data) throws ParserException {
        // The target class comes from each subclass through getResponseClass().
        return NLSParseUtil.parseData(data, this.getResponseClass());
    }

    /**
     * Get the class of the response for the request.
     * */
    public abstract Class<T> getResponseClass();

    @Override
    public boolean isUsePost() {
        // Content requests default to GET, overriding the POST set by the base request.
        return false;
    }
}
