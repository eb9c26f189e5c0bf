/*
 * Fetches server configuration with a GET to /config. Three flags, all false by default, ask for
 * the camera, audio and cancel-reason sections. The reply is read as a JSONObject and passed to
 * the NLSConfigurationsResponse constructor rather than going through NLSParseUtil.
 */
package com.garlavo.services.request;

import com.garlavo.common.parser.exception.ParserException;
import com.garlavo.services.response.NLSConfigurationsResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: NLSConfigurationsRequest
 * @Description: Get server configurations.
 */
public class NLSConfigurationsRequest extends NLSAbsRequest<NLSConfigurationsResponse> {
    // Whether return camera configurations of the server
    private boolean cameras;
    // Whether return audio configurations of the server
    private boolean audios;
    // Whether return cancel reasons of the server
    private boolean cancelReasons;

    public void setCameras(boolean cameras) {
        this.cameras = cameras;
    }

    public void setAudios(boolean audios) {
        this.audios = audios;
    }

    public void setCancelreasons(boolean cancelreasons) {
        this.cancelReasons = cancelreasons;
    }

    @Override
    public Map<String, String> getDefaultParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Each flag adds its key with "true" only when set, and a false flag sends nothing. With
        // no setters called, the map is empty.
        if ( cameras ) {
            params.put("cameras", "true");
        }
        if ( audios ) {
            params.put("audios", "true");
        }
        if ( cancelReasons ) {
            params.put("cancelreasons", "true");
        }

        return params;
    }

    @Override
    public String getCode() {
        return "70011";
    }

    @Override
    public NLSConfigurationsResponse parseResponse(String data) throws ParserException {
        try {
            // Malformed JSON raises JSONException, which is wrapped in ParserException so callers
            // only deal with the exception type declared by parseResponse.
            return new NLSConfigurationsResponse(new JSONObject(data));
        } catch (JSONException e) {
            throw new ParserException(e);
        }
    }

    @Override
    public String toString() {
        return "NLSConfigurationsRequest{" +
                "cameras=" + cameras +
                ", audios=" + audios +
                ", cancelreasons=" + cancelReasons +
                '}';
    }

    @Override
    public String getMethodName() {
        return "/config";
    }

    @Override
    public boolean isUsePost() {
        // Switches to GET, overriding the POST default inherited from NLSAbsRequest.
        return false;
    }
}
