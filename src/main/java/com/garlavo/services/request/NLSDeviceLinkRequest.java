/*
 * Links the current device to the account. The constructor reads the device id from DeviceUtil,
 * the device type starts at a fixed default, and a name can optionally be set. getDefaultParams
 * sends these to /prefupdate/linkdevice by POST, and the reply is parsed into
 * NLSDeviceLinkResponse.
 */
package com.garlavo.services.request;

import android.content.Context;
import android.text.TextUtils;

import com.garlavo.common.parser.exception.ParserException;
import com.garlavo.services.response.NLSDeviceLinkResponse;
import com.garlavo.services.util.DeviceUtil;
import com.garlavo.services.util.NLSParseUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: NLSDeviceLinkRequest
 * @Description: Link this device to the user account.
 */
public class NLSDeviceLinkRequest extends NLSAbsRequest<NLSDeviceLinkResponse> {
    // Id of the device
    private String deviceId;
    // Type of the device
    private String deviceType = "8";
    // Name of the device
    private String deviceName;

    /**
     * The id is read once here and has no setter, so it stays fixed for this object.
     */
    public NLSDeviceLinkRequest(Context context) {
        deviceId = DeviceUtil.getDeviceId(context);
    }

    public String getDevicename() {
        return deviceName;
    }

    public void setDevicename(String devicename) {
        this.deviceName = devicename;
    }

    public String getDevicetype() {
        return deviceType;
    }

    public void setDevicetype(String devicetype) {
        this.deviceType = devicetype;
    }

    @Override
    public String getCode() {
        return "70012";
    }

    @Override
    public NLSDeviceLinkResponse parseResponse(String data) throws ParserException {
        return NLSParseUtil.parseData(data, NLSDeviceLinkResponse.class);
    }

    @Override
    public Map<String, String> getDefaultParams() {
        Map<String, String> params = new HashMap<String, String>();
        // deviceid and devicetype are put without checks. A null from DeviceUtil or from
        // setDevicetype(null) still adds the key, with a null value.
        params.put("deviceid", deviceId);
        params.put("devicetype", deviceType);
        // The name is optional and is left out when it is null or empty.
        if ( !TextUtils.isEmpty(deviceName) ) {
            params.put("devicename", deviceName);
        }
        return params;
    }

    @Override
    public String toString() {
        return "NLSDeviceLinkRequest{" +
                "devicename='" + deviceName + '\'' +
                ", deviceid='" + deviceId + '\'' +
                ", devicetype='" + deviceType + '\'' +
                '}';
    }

    @Override
    public String getMethodName() {
        return "/prefupdate/linkdevice";
    }
}
