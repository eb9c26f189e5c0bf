/*
 * Fetches a remote configuration for the configured id, can measure the offset between the
 * server's clock and this device's clock, and then hands the configuration to an event collector
 * that the subclass creates. connect starts the config request; on success it stores the
 * BeaconResponse and, unless a nonzero offset is already stored, first requests the server time
 * from a base URL derived from the broker URL. Either path ends in connectToBeacon, which feeds
 * the response and its dynamic event lists to the collector and reports success to the
 * ConnectionListener. setConfig must run before connect, since connect reads config.
 */
package com.dz.collector.android.connectionmanager;

import com.dz.collector.android.collector.CommonEvents;
import com.dz.collector.android.collector.DZEventCollector;
import com.dz.collector.android.model.BeaconResponse;
import com.dz.collector.android.model.PritenixConfig;
import com.dz.collector.android.model.DynamicEventsHolder;
import com.dz.collector.android.model.DzRuntimeException;
import com.dz.collector.android.model.ServerTimeOffsetModel;
import com.dz.collector.android.util.HttpConverterFactory;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class DZBeaconConnector {

    private static final String TAG = DZBeaconConnector.class.getSimpleName();

    private static final String CONFIG_WEB_SERVICE_CALL_UNSUCCESSFUL = "Configuration web service call resulted unsuccessful response.";

    private static final String CONFIG_WEB_SERVICE_CALL_ERROR = "Error while getting configuration from web.";


    protected DZEventCollector dzEventCollector;

    /**
     * Set only through setConfig, which requires a non-empty configuration id.
     */
    protected PritenixConfig config;

    /**
     * Filled by the config response in connect and read afterwards by connectToBeacon and
     * serverTimeOffsetConnection.
     */
    private BeaconResponse beaconResponse;

    /**
     * Last offset computed by saveServerTimeOffset, in milliseconds; it stays 0 until then.
     */
    private Long offsetTime = 0L;



    protected DZBeaconConnector() {
    }

    /**
     * Order matters: the collector receives the whole response before it is configured with the
     * extracted event lists, and only then is the listener told of success.
     */
    private void connectToBeacon(final ConnectionListener connectionListener) {

        dzEventCollector.initBeaconResponse(beaconResponse);
        DynamicEventsHolder dynamicEventsHolder = getDynamicConfigurationEvents(beaconResponse);
        dzEventCollector.configure(dynamicEventsHolder);
        connectionListener.onSuccess(dzEventCollector);
    }

    /**
     * Copies the four event lists from the response into a new holder; no filtering or merging
     * happens here.
     */
    private DynamicEventsHolder getDynamicConfigurationEvents(final BeaconResponse beaconResponse) {

        DynamicEventsHolder dynamicEventsHolder = new DynamicEventsHolder();
        dynamicEventsHolder.setQvContentList(beaconResponse.getQvContentList());
        dynamicEventsHolder.setQvAdList(beaconResponse.getQvAdList());
        dynamicEventsHolder.setCmList(beaconResponse.getCmList());
        dynamicEventsHolder.setAmList(beaconResponse.getAmList());
        return dynamicEventsHolder;
    }

    /**
     * Persisting through CommonEvents is what lets a later connect see a nonzero offset and skip
     * the server-time request.
     */
    private void saveOffsetValue(long offsetValue) {
        CommonEvents.saveOffsetTime(offsetValue);
    }

    public void connect(final ConnectionListener connectionListener) {

        // Callbacks are posted to the main looper, so when connect runs on the main thread they
        // execute only after the collector below has been created and started.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(config.getConfigUrl()).addConverterFactory(new HttpConverterFactory())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();

        PriteNixEventService priteNixEventService = retrofit.create(PriteNixEventService.class);


        Call<BeaconResponse> call = priteNixEventService.config(config.getConfigId());

        call.enqueue(new Callback<BeaconResponse>() {
            @Override
            public void onResponse(Call<BeaconResponse> call, Response<BeaconResponse> response) {

                if (response.isSuccessful()) {
                    beaconResponse = response.body();
                    // A stored offset of exactly 0 is treated as not yet measured.
                    if (CommonEvents.getOffsetTime() != 0) {
                        connectToBeacon(connectionListener);
                    } else {
                        serverTimeOffsetConnection(beaconResponse, connectionListener);
                    }
                } else {
                    // A non-2xx response reports a generic error; transport failures pass the
                    // original throwable instead.
                    connectionListener.onError(new Exception(CONFIG_WEB_SERVICE_CALL_UNSUCCESSFUL));
                }
            }

            public void onFailure(Call<BeaconResponse> call, Throwable t) {
                connectionListener.onError(t);
            }
        });

        // The collector is created and started while the config request is still pending.
        this.dzEventCollector = createEventCollector();
        this.dzEventCollector.startEventCollector();
    }

    protected abstract DZEventCollector createEventCollector();

    /**
     * offset = serverTime - responseReceivedAt + (responseReceivedAt - requestSentAt) / 2, using
     * integer division; requestSentAt and responseReceivedAt are read on this device's clock.
     * Example: 10_000 - 1_200 + (1_200 - 1_000) / 2 = 8_900. A null serverTime throws on unboxing.
     */
    public void saveServerTimeOffset(final Long serverTime, final long requestSentAt, final long responseReceivedAt) {
        // server clock offset, corrected by half the time between the two local timestamps
        offsetTime = serverTime - responseReceivedAt;

        long offsetResponse = responseReceivedAt - requestSentAt;
        offsetResponse = offsetResponse/2;

        offsetTime = offsetTime + offsetResponse;
        saveOffsetValue(offsetTime);
    }


    /**
     * For a v2 configuration the broker URL is used as is; otherwise it is parsed as JSON and its
     * url field used, and the raw string is kept if parsing fails.
     */
    public void serverTimeOffsetConnection(BeaconResponse beaconResponse, final ConnectionListener connectionListener){
        String brokerUrl = beaconResponse.getBrokerUrl();
        if(this.beaconResponse.isV2Configuration()){
        }else{
            try {
                brokerUrl = new JSONObject(beaconResponse.getBrokerUrl()).getString("url");
            } catch (JSONException e) {
            }
        }
        // Drops everything after the last '/', then adds a trailing slash as Retrofit base URLs
        // need, e.g. a/b/c becomes a/b/; a broker URL with no '/' makes substring throw.
        String url = brokerUrl.substring(0, brokerUrl.lastIndexOf('/'));
        String propUrl = brokerUrl.substring(0, brokerUrl.lastIndexOf('/'));
        if (!url.endsWith("/")) {
            url += '/';
        }

        // Unlike the config call, the time response is parsed with Gson.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
        PriteNixEventService priteNixEventService = retrofit.create(PriteNixEventService.class);



        Call<ServerTimeOffsetModel> call = priteNixEventService.getServerTimeOffset();
        call.enqueue(new Callback<ServerTimeOffsetModel>() {
            @Override
            public void onResponse(Call<ServerTimeOffsetModel> call, Response<ServerTimeOffsetModel> response) {
                // Connecting goes ahead whether or not the time request succeeds; the offset is
                // saved only on success, so otherwise it stays 0 and is requested again on the
                // next connect.
                if (response.isSuccessful()) {
                    saveServerTimeOffset(response.body().getEpochMillis(), response.raw().sentRequestAtMillis(), response.raw().receivedResponseAtMillis());
                }
                connectToBeacon(connectionListener);
            }
            @Override
            public void onFailure(Call<ServerTimeOffsetModel> call, Throwable t) {
                connectToBeacon(connectionListener);
            }
        });


    }



    /**
     * Throws DzRuntimeException for a null config or one with a null or empty id; returns this so
     * calls can be chained before connect.
     */
    public DZBeaconConnector setConfig(PritenixConfig config) {
        if (config != null && config.getConfigId() != null && !config.getConfigId().isEmpty()) {
            this.config = config;
        } else {
            throw new DzRuntimeException("Null or empty pritenix configuration.");
        }
        return this;
    }

    public interface ConnectionListener {
        void onSuccess(DZEventCollector dzEventCollector);

        /**
         * Optional: errors are ignored unless the listener overrides this.
         */
        default void onError(Throwable e) {
        }
    }
}
