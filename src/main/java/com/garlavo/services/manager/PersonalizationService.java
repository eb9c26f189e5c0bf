/*
 * Runs personalization requests through the client with the current access token. Each public
 * method passes its request to executeWithRetry. That method sends the request once, and if the
 * response code is "expired" it asks the client for a new access token and sends the request
 * again. When there is no access token, executeRequest returns null without sending anything.
 */
package com.garlavo.services.manager;

import android.text.TextUtils;
import android.util.Log;

import com.garlavo.services.NLSException;
import com.garlavo.services.personalize.request.NLSPDeleteWatchHistoryRequest;
import com.garlavo.services.personalize.request.NLSPListContentRequest;
import com.garlavo.services.personalize.request.NLSPListWatchHistoryRequest;
import com.garlavo.services.personalize.request.NLSPSetWatchHistoryRequest;
import com.garlavo.services.personalize.request.NLSPersonalizeRequest;
import com.garlavo.services.personalize.response.NLSPListContentResponse;
import com.garlavo.services.personalize.response.NLSPListWatchHistoryResponse;
import com.garlavo.services.personalize.response.NLSPersonalizeResponse;

public class PersonalizationService extends Object
{

    private NLSClient client;

    public PersonalizationService(NLSClient client)
    {
        this.client = client;
    }

    public NLSPListContentResponse getContentByIds(NLSPListContentRequest nlspListContentRequest) throws NLSException
    {
        return executeWithRetry(nlspListContentRequest);
    }

    public NLSPListWatchHistoryResponse getWatchHistory(NLSPListWatchHistoryRequest nlspListWatchHistoryRequest) throws
            NLSException
    {
        return executeWithRetry(nlspListWatchHistoryRequest);
    }

    public NLSPersonalizeResponse addWatchHistroy(NLSPSetWatchHistoryRequest nlspSetWatchHistoryRequest) throws
            NLSException
    {
        return executeWithRetry(nlspSetWatchHistoryRequest);
    }

    public NLSPersonalizeResponse deleteWatchHistory(NLSPDeleteWatchHistoryRequest nlspDeleteWatchHistoryRequest)
            throws NLSException
    {
        return executeWithRetry(nlspDeleteWatchHistoryRequest);
    }

    /**
     * Retries at most once: a second "expired" response is returned as is, and a null response is
     * never retried.
     */
    private <T extends NLSPersonalizeResponse> T executeWithRetry(NLSPersonalizeRequest<T> request) throws NLSException
    {
        T response = executeRequest(request);
        if (response != null && TextUtils.equals(response.getCode(), "expired"))
        {
            client.requestAccessToken();
            return executeRequest(request);
        }
        else
        {
            return response;
        }
    }

    private <T extends NLSPersonalizeResponse> T executeRequest(NLSPersonalizeRequest<T> request) throws NLSException
    {
        if (TextUtils.isEmpty(client.currentAccessToken()))
        {
            Log.e("PersonalizationService", "Personalize Access Token is NULL");
            return null;
        }
        else
        {
            // The token is set again on every call, so the retry carries the token fetched by
            // requestAccessToken.
            request.setToken(client.currentAccessToken());
            // Unchecked cast; it relies on client.execute returning the type produced by the
            // request's parser.
            return (T) client.execute(request);
        }
    }
}
