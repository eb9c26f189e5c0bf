/*
 * Looks up one channel with a GET request. The id goes into the parameters as id or extid, and an
 * optional SEO name is appended to the path. The reply is parsed twice: first into
 * NLSChannelDetailResponse, then by its parseDetail on the same raw text.
 */
package com.garlavo.services.request;

import android.text.TextUtils;

import com.garlavo.common.parser.exception.ParserException;
import com.garlavo.services.response.NLSChannelDetailResponse;
import com.garlavo.services.util.NLSParseUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: NLSChannelDetailRequest
 * @Description: Get channel detail by id, external id or SEO name.
 */
public class NLSChannelDetailRequest extends NLSAbsRequest<NLSChannelDetailResponse> {
    // Channel id
    private String channelId;
    // Whether the channel id is the external unique id
    private boolean externalId = false;
    // SEO Name
    private String seoName;

    /**
     * The id may be null or empty, in which case no id key of either kind is sent.
     */
    public NLSChannelDetailRequest(String id) {
        this.channelId = id;
    }

    public void setExternalId(boolean isExternalId) {
        this.externalId = isExternalId;
    }

    public String getId() {
        return channelId;
    }

    public void setSeoName(String seoName) {
        this.seoName = seoName;
    }

    @Override
    public String getCode() {
        return "70008";
    }

    @Override
    public Map<String, String> getDefaultParams() {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(channelId) ) {
            // The value goes under exactly one key. For example, id "c1" with setExternalId(true)
            // sends extid=c1 and no id.
            if(externalId) {
                //use external id
                params.put("extid", channelId);
            } else {
                params.put("id", channelId);
            }
        }

        return params;
    }

    @Override
    public NLSChannelDetailResponse parseResponse(String data) throws ParserException {
        NLSChannelDetailResponse response = NLSParseUtil.parseData(data, NLSChannelDetailResponse.class);
        // Gives the response the raw string again after the generic parse, then returns that same
        // object.
        response.parseDetail(data);
        return response;
    }

    @Override
    public String toString() {
        return "NLSChannelDetailRequest{" +
                "id='" + channelId + '\'' +
                ", isExternalId=" + externalId +
                ", seoName='" + seoName + '\'' +
                '}';
    }

    /**
     * Appends the SEO name to the path when it is set.
     * */
    @Override
    public String getMethodName() {
        // seoName "news" gives "/channel/news", and null or empty gives "/channel". The SEO name
        // is never sent as a parameter.
        if(!TextUtils.isEmpty(seoName)) {
            return "/channel/" + seoName;
        } else {
            return "/channel";
        }
    }

    @Override
    public boolean isUsePost() {
        // Switches to GET, overriding the POST default inherited from NLSAbsRequest.
        return false;
    }
}
