package com.dz.collector.android.connectionmanager;

import com.dz.collector.android.model.BeaconResponse;
import com.dz.collector.android.model.ServerTimeOffsetModel;
import com.dz.collector.android.model.SuccessfulServerResponse;
import com.dz.collector.android.v2.EventMessage;

import java.util.List;

import rgh.wl.Call;
import rgh.zl.Body;
import rgh.zl.GET;
import rgh.zl.POST;
import rgh.zl.Query;
import rgh.zl.Url;

/**
 * Relative paths resolve against the Retrofit base URL. sendEventMessage instead posts to the full
 * URL passed as mapId.
 */
public interface PriteNixEventService {


    @GET("config")
    Call<BeaconResponse> config(@Query("configuration_id") String configurationId);

    @GET("getEpochMillis")
    Call<ServerTimeOffsetModel> getServerTimeOffset();

    @POST
    Call<SuccessfulServerResponse> sendEventMessage(@Url String mapId, @Body List<EventMessage> eventList);

}
