package com.garlavo.services.personalize.request;

import android.text.TextUtils;

import com.garlavo.common.parser.exception.ParserException;
import com.garlavo.services.NLSRequest;
import com.garlavo.services.personalize.response.NLSPersonalizeResponse;
import com.garlavo.services.util.NLSParseUtil;

import java.util.Map;

/**
 * Base for personalization requests, all sent as GET to service type 4. getRequestParams adds the
 * token, if one is set, and the subclass's default parameters, then defers to the parent class.
 * The default parser maps the body onto the class given by getResponseClass.
 */
public abstract class NLSPersonalizeRequest<T extends NLSPersonalizeResponse> extends NLSRequest<T>
{
    private String token;

    public void setToken(String token)
    {
        this.token = token;
    }

    protected String getToken()
    {
        return token;
    }

    @Override public int getServiceType()
    {
        return 4;
    }

    @Override public boolean isUsePost()
    {
        return false;
    }

    /**
     * The token is added only when non-empty, and it is added before the subclass parameters.
     */
    @Override public Map<String, String> getRequestParams()
    {
        if (!TextUtils.isEmpty(token))
        {
            putParam("token", token);
        }

        putParams(getDefaultParams());
        return super.getRequestParams();
    }

    public abstract Map<String, String> getDefaultParams();

    public abstract Class<T> getResponseClass();

    /**
     * Unchecked cast of the parsed object; subclasses whose getResponseClass returns null override
     * this method, as NLSPScoreRatingRequest does.
     */
    @Override public T parseResponse(String response) throws ParserException
    {
        return (T) NLSParseUtil.parseData(response, getResponseClass());
    }

    @Override public String toString()
    {
        return "NLSPersonalizeRequest{" + "token='" + token + '\'' + '}';
    }
}
