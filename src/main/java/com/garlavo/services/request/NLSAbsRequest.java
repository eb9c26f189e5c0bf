package com.garlavo.services.request;

import com.garlavo.services.NLSRequest;
import com.garlavo.services.NLSResponse;

import java.util.Map;

/**
 * @ClassName: NLSAbsRequest
 * @Description: Base request that adds its default parameters to the request parameters.
 */
public abstract class NLSAbsRequest<T extends NLSResponse> extends NLSRequest<T> {
    /**
     * Return all parameters used in the request.
     * */
    @Override
    public Map<String, String> getRequestParams() {
        // A null map from getDefaultParams() adds nothing, so only parameters put elsewhere are
        // sent.
        Map<String, String> params = getDefaultParams();
        if (params != null) {
            putParams(params);
        }
        // The defaults must be put before this call so the map it returns already holds them.
        return super.getRequestParams();
    }

    /**
     * This method return all parameters used in the request.
     * */
    public abstract Map<String, String> getDefaultParams();

    /**
     * Whether to use the POST method for the request.
     * */
    @Override
    public boolean isUsePost() {
        // Subclasses that fetch data override this to return false and send a GET.
        return true;
    }
}
