/*
 * Unlinks a device by POST to /prefupdate/unlinkdevice, in one of two modes picked by the
 * constructor. One mode sends a link token; the other sends this device's id and type. The reply
 * is parsed into NLSDeviceUnlinkResponse.
 */
package com.garlavo.services.request;

import android.content.Context;

import com.garlavo.common.parser.exception.ParserException;
import com.garlavo.services.response.NLSDeviceUnlinkResponse;
import com.garlavo.services.util.DeviceUtil;
import com.garlavo.services.util.NLSParseUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: NLSDeviceUnlinkRequest
 * @Description: Unlink a device from the account, by link token or by device id.
 */
public class NLSDeviceUnlinkRequest extends NLSAbsRequest<NLSDeviceUnlinkResponse> {
    // Link token
    private String linkToken;
    // Id of the device
    private String deviceId;
    // Whether use token to unlink device
    private boolean byToken = false;
    // Type of the device
    private String deviceType = "8";

    /**
     * Token mode: deviceId stays null and is not sent.
     */
    public NLSDeviceUnlinkRequest(String linkToken) {
        this.linkToken = linkToken;
        byToken = true;
    }

    /**
     * Device mode: the id comes from DeviceUtil and linkToken stays null.
     */
    public NLSDeviceUnlinkRequest(Context context) {
        deviceId = DeviceUtil.getDeviceId(context);
        byToken = false;
    }

    public String getToken() {
        return linkToken;
    }

    /**
     * Reports the mode the constructor chose.
     */
    public boolean isByToken() {
        return byToken;
    }

    public String getDevicetype() {
        return deviceType;
    }

    /**
     * Only affects device mode; in token mode the type is not sent.
     */
    public void setDevicetype(String devicetype) {
        this.deviceType = devicetype;
    }

    @Override
    public String getCode() {
        return "70015";
    }

    @Override
    public NLSDeviceUnlinkResponse parseResponse(String data) throws ParserException {
        return NLSParseUtil.parseData(data, NLSDeviceUnlinkResponse.class);
    }

    @Override
    public Map<String, String> getDefaultParams() {
        Map<String, String> params = new HashMap<String, String>();
        // The mode cannot change after construction, because byToken has no setter. Token mode
        // sends only linktoken, and device mode sends deviceid and devicetype; none of these
        // values is checked for null.
        if (byToken) {
            params.put("linktoken", linkToken);
        } else {
            params.put("deviceid", deviceId);
            params.put("devicetype", deviceType);
        }

        return params;
    }

    @Override
    public String toString() {
        return "NLSDeviceUnlinkRequest{" +
                "linktoken='" + linkToken + '\'' +
                ", deviceid='" + deviceId + '\'' +
                ", byToken=" + byToken +
                ", devicetype='" + deviceType + '\'' +
                '}';
    }

    @Override
    public String getMethodName() {
        return "/prefupdate/unlinkdevice";
    }
}
