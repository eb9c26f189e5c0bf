/*
 * Builds the account snapshot the cast library reads, filling a new NLCastGlobalData from the
 * NLSClient singleton on each call. Signed-in users get their username, tracking name and a user
 * type derived from their subscription and free-trial flags. Other users get only the type
 * computed with those flags false. The nldc value and the access token are copied in both cases,
 * and the session id is added only when the token is null.
 */
package com.pelveria.msggo.chromecast;

import com.garlavo.android.chromecast.provider.NLCastGlobalData;
import com.garlavo.android.chromecast.provider.NLGlobalDataProvider;
import com.garlavo.android.chromecast.utils.CastUtil;
import com.garlavo.services.manager.NLSClient;

public class CastGlobalDataProvider implements NLGlobalDataProvider {

    @Override
    public NLCastGlobalData getGlobalData() {
        NLCastGlobalData globalData = new NLCastGlobalData();

        if (NLSClient.getInstance().isAuthenticated()) {
            globalData.setUsername(NLSClient.getInstance().getUserInfo().getUsername());
            globalData.setTrackUsername(NLSClient.getInstance().getUserInfo().getTrackUsername());
            globalData.setUserType(
                    CastUtil.getUserType(
                            NLSClient.getInstance().isAuthenticated(),
                            NLSClient.getInstance().getUserInfo().isHasSubscription(),
                            NLSClient.getInstance().getUserInfo().hasFreeTrail(),
                            false));
        }
        else {
            globalData.setUserType(
                    CastUtil.getUserType(
                            NLSClient.getInstance().isAuthenticated(),
                            false,
                            false,
                            false));
        }

        globalData.setNldc(NLSClient.getInstance().getXNLDC());
        globalData.setAccessToken(NLSClient.getInstance().getAccessToken());
        // The check reads back the value just set, so a null token from NLSClient is what selects
        // the session id.
        if (globalData.getAccessToken() == null) {
            globalData.setJsessionid(NLSClient.getInstance().getJSSESSIONID());
        }
        return globalData;
    }
}
