/*
 * Adds the playback concurrency ID to a publish-point request only when the client is
 * authenticated and the named service setting exists and is enabled; in every other case the
 * request is left unchanged.
 */
package com.pelveria.msggo.utils;

import com.garlavo.services.manager.NLSClient;
import com.garlavo.services.manager.NLSSetting;
import com.garlavo.services.request.NLSPublishPointRequest;

public class ServiceUtils {


    public static void checkPublishPointRequest(NLSPublishPointRequest request) {
        if(!NLSClient.getInstance().isAuthenticated()){
            return;
        }
        NLSSetting nlsSetting = NLSClient.getInstance().getNLSSetting("nl.service.app.pcm");
        boolean joNeedPCID = false;
        if(nlsSetting != null){
            joNeedPCID = nlsSetting.isEnable();
        }
        if(joNeedPCID){
            request.setPcid(NLSClient.getInstance().getPCMService().getPlaybackConcurrencyID());
        }
    }
}
