/*
 * Asks the personalization service for rating scores of the given ids. The ids are joined with
 * commas and sent as the "ids" parameter. The response is a JSON array that is read element by
 * element into an unmodifiable list of strings.
 */
package com.garlavo.services.personalize.request;

import android.text.TextUtils;

import com.garlavo.common.parser.exception.ParserException;
import com.garlavo.services.personalize.response.NLSPScoreRatingResponse;
import com.garlavo.services.util.NLSUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class NLSPScoreRatingRequest extends NLSPersonalizeRequest<NLSPScoreRatingResponse>
{
    private String ids;

    public NLSPScoreRatingRequest(String[] ids)
    {
        // Joined once here; toString and getDefaultParams reuse the joined string.
        this.ids = NLSUtil.getStringSeparateByComma(ids);
    }

    @Override
    public Map<String, String> getDefaultParams()
    {
        Map<String, String> params = new HashMap<>();
        // An empty or null id string leaves the "ids" parameter out entirely.
        if (!TextUtils.isEmpty(ids))
        {
            params.put("ids", ids);
        }
        return params;
    }

    @Override
    public String getCode()
    {
        return "70067";
    }

    @Override
    public String getMethodName()
    {
        return "/rating/score";
    }

    /**
     * Overrides the base class parser because getResponseClass returns null, so the class-based
     * parsing is never used here.
     */
    @Override
    public NLSPScoreRatingResponse parseResponse(String response) throws ParserException
    {
        try
        {
            JSONArray jsonArray = new JSONArray(response);
            List<String> resultList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++)
            {
                String result = jsonArray.optString(i);
                resultList.add(result);
            }
            return new NLSPScoreRatingResponse(Collections.unmodifiableList(resultList));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // Any malformed array is rethrown as ParserException for the caller to report.
            throw new ParserException(e);
        }
    }

    @Override
    public Class<NLSPScoreRatingResponse> getResponseClass()
    {
        return null;
    }

    @Override
    public String toString()
    {
        return "NLSPScoreRatingRequest{" + "ids='" + ids + '\'' + '}';
    }
}
