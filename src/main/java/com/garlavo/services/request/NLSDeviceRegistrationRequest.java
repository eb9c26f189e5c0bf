/*
 * Asks for a device registration code by sending the device id and type to /devicecode by POST,
 * and parses the reply into NLSDeviceRegistrationResponse. The Context constructor fills both
 * values itself; the other constructor takes them from the caller.
 */
package com.garlavo.services.request;

import android.content.Context;

import com.garlavo.common.parser.exception.ParserException;
import com.garlavo.services.response.NLSDeviceRegistrationResponse;
import com.garlavo.services.util.DeviceUtil;
import com.garlavo.services.util.NLSParseUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: NLSDeviceRegistrationRequest
 * @Description: Request a device registration code.
 */
public class NLSDeviceRegistrationRequest extends NLSAbsRequest<NLSDeviceRegistrationResponse> {
    // Id of the device
    private String deviceId;
    // Type of the device
    private String deviceType;

    public NLSDeviceRegistrationRequest(String deviceid, String devicetype){
        this.deviceId = deviceid;
        setDeviceType(devicetype);
    }

    public NLSDeviceRegistrationRequest(Context context){
        // Reads the id from DeviceUtil and uses the fixed type "138" instead of the "8" default
        // used by the link and unlink requests.
        this(DeviceUtil.getDeviceId(context), "138");
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String getCode() {
        return "70013";
    }

    @Override
    public Map<String, String> getDefaultParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Both keys are always put, even when a value is null.
        params.put("deviceid", deviceId);
        params.put("devicetype", deviceType);
        return params;
    }

    @Override
    public NLSDeviceRegistrationResponse parseResponse(String data) throws ParserException {
        return NLSParseUtil.parseData(data, NLSDeviceRegistrationResponse.class);
    }

    @Override
    public String toString() {
        return "NLSDeviceRegistrationRequest{" +
                "deviceid='" + deviceId + '\'' +
                ", devicetype='" + deviceType + '\'' +
                '}';
    }

    @Override
    public String getMethodName() {
        // NLSDeviceRegistrationStatusRequest uses the same path; the two differ in the parameters
        // they send and in getCode.
        return "/devicecode";
    }
}
