/* Part of the TV-provider sign-in SDK stand-in (see AccessEnabler.java): the app's callbacks. */
package com.adobe.adobepass.accessenabler.api;

import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.MetadataStatus;
import com.adobe.adobepass.accessenabler.models.Mvpd;

import java.util.ArrayList;

/**
 * The SDK's delegate also declares preauthorizedResources and sendTrackingData, which this stub
 * leaves out.
 */
public interface IAccessEnablerDelegate {
    void setRequestorComplete(int status);

    void setAuthenticationStatus(int status, String errorCode);

    void setToken(String token, String resourceId);

    void tokenRequestFailed(String resourceId, String errorCode, String errorDescription);

    void selectedProvider(Mvpd mvpd);

    void displayProviderDialog(ArrayList<Mvpd> mvpds);

    void navigateToUrl(String url);

    void setMetadataStatus(MetadataKey key, MetadataStatus result);
}
