/*
 * Holds the process-wide client that a caller publishes with setup and then reaches through
 * getInstance. setup loads a configuration on a worker thread, builds a client, fetches a first
 * access token, and on the main thread saves the configuration as a Base64 Java-serialized string
 * in default SharedPreferences before publishing the client. After that, getInstance(Context) can
 * rebuild the client from that saved string. Each new access token restarts a main-thread timer
 * whose task fetches a fresh token on a new thread. A stored device-link token decides whether
 * that refresh re-authenticates the user or fetches an anonymous token. Most request methods
 * delegate to the inherited execute. The Async variants run on their own threads and post results
 * back through mainHandler.
 */
package com.garlavo.services.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.garlavo.common.parser.exception.ParserException;
import com.garlavo.services.NLSCoreClient;
import com.garlavo.services.NLSException;
import com.garlavo.services.NLSResponse;
import com.garlavo.services.request.NLSAccessTokenRequest;
import com.garlavo.services.request.NLSArchiveEventsRequest;
import com.garlavo.services.request.NLSAuthenticationRequest;
import com.garlavo.services.request.NLSCategoryProgramsRequest;
import com.garlavo.services.request.NLSChannelDetailRequest;
import com.garlavo.services.request.NLSDeviceLinkRequest;
import com.garlavo.services.request.NLSDeviceUnlinkRequest;
import com.garlavo.services.request.NLSEndSessionRequest;
import com.garlavo.services.request.NLSGameDetailRequest;
import com.garlavo.services.request.NLSGameScheduleRequest;
import com.garlavo.services.request.NLSHomeRequest;
import com.garlavo.services.request.NLSLinearChannelsRequest;
import com.garlavo.services.request.NLSLiveEventsRequest;
import com.garlavo.services.request.NLSMyProfileRequest;
import com.garlavo.services.request.NLSPayPerViewOrdersRequest;
import com.garlavo.services.request.NLSProgramDetailsRequest;
import com.garlavo.services.request.NLSPublishPointRequest;
import com.garlavo.services.request.NLSPurchaseRequest;
import com.garlavo.services.request.NLSRegistrationRequest;
import com.garlavo.services.request.NLSResetPasswordRequest;
import com.garlavo.services.request.NLSSocialLinkRequest;
import com.garlavo.services.request.NLSSubscriptionsRequest;
import com.garlavo.services.response.NLSAccessTokenResponse;
import com.garlavo.services.response.NLSArchiveEventsResponse;
import com.garlavo.services.response.NLSAuthenticationResponse;
import com.garlavo.services.response.NLSCategoryProgramsResponse;
import com.garlavo.services.response.NLSChannelDetailResponse;
import com.garlavo.services.response.NLSDeviceLinkResponse;
import com.garlavo.services.response.NLSDeviceUnlinkResponse;
import com.garlavo.services.response.NLSEndSessionResponse;
import com.garlavo.services.response.NLSGameDetailResponse;
import com.garlavo.services.response.NLSGameScheduleResponse;
import com.garlavo.services.response.NLSHomeResponse;
import com.garlavo.services.response.NLSLinearChannelsResponse;
import com.garlavo.services.response.NLSLiveEventsResponse;
import com.garlavo.services.response.NLSMyProfileResponse;
import com.garlavo.services.response.NLSPayPerViewOrdersResponse;
import com.garlavo.services.response.NLSProgramDetailsResponse;
import com.garlavo.services.response.NLSPublishPointResponse;
import com.garlavo.services.response.NLSPurchaseResponse;
import com.garlavo.services.response.NLSRegistrationResponse;
import com.garlavo.services.response.NLSResetPasswordResponse;
import com.garlavo.services.response.NLSSocialLinkResponse;
import com.garlavo.services.response.NLSSubscriptionsResponse;
import com.garlavo.services.util.DeviceUtil;
import com.garlavo.services.util.NLSLog;
import com.garlavo.services.util.NLSParseUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.HashMap;
import java.util.List;

public class NLSClient extends NLSCoreClient {

	/**
	 * SharedPreferences key for the serialized configuration; saveConfig writes it and
	 * loadSavedConfig reads it.
	 */
	private static final String CONFIG_KEY_PREF = "SHARED_PREFERENCE_CONFIG_KEY";
	/**
	 * SharedPreferences key for the device-link token; a non-empty value here is what
	 * isDeviceLinked, authenticate and requestAccessToken treat as a linked device.
	 */
	private static final String DEVICE_LINK_TOKEN_KEY = "devicelink_token";

	/**
	 * Published only by the main-thread callback in deliverInitResult or by getInstance(Context);
	 * null until one of them runs.
	 */
	private static NLSClient instance;
	private static Context appContext;
	/**
	 * Shared HTTP handler with an in-memory cookie store; replaced each time setup runs or
	 * getInstance(Context) rebuilds the client.
	 */
	private static HurlHandler hurlHandler;

	/**
	 * Read when setup or getInstance(Context) builds the HTTP handler, so setAuthDeviceInfo must
	 * run before those to affect it; getAuthUserAgent also reads it on every call.
	 */
	public static String sUserAgent = null;
	public static String sDeviceType = null;

	public static final String BROADCAST_LOG_OUT = "com.garlavo.services.manager.logout";
	public static final String VERSION = "4.2.9";

	private Context context2;
	/**
	 * Main-looper handler used for the token refresh timer, service construction and Async
	 * callbacks.
	 */
	private Handler mainHandler;

	/**
	 * Both services are created by a runnable the constructor posts to the main looper, so they
	 * stay null until that runnable has run.
	 */
	private PersonalizationService personalizationService;
	private PCMService pcmService;

	/**
	 * Null means not authenticated; only updateUserAuth writes it.
	 */
	private UserAuth userAuth;
	/**
	 * Created on the first enabled getChannelPublishPointAsync call and reused afterwards.
	 */
	private EpgPublishPointManager epgPublishPointManager;

	/**
	 * Runs on the main looper, and starts a new thread so requestAccessToken's requests stay off
	 * it. The cycle continues only if that call sets a new token, since setAccessToken is what
	 * reposts this task.
	 */
	private Runnable refreshAccessTokenTask = new Runnable() {
		public void run() {
			new Thread(new Runnable() {
				public void run() {
					requestAccessToken();
				}
			}).start();
		}
	};

	/**
	 * listener.onStart runs synchronously on the caller's thread. appContext and hurlHandler are
	 * assigned before the worker starts because the worker and saveConfig read them. When loading
	 * fails and listener is null, nothing is reported and no client is built.
	 */
	public static void setup(final Context context, final String configUrl, final NLSInitListener listener){
		final Handler handler = new Handler(Looper.getMainLooper());
		if (listener != null) {
			listener.onStart();
		}
		NLSClient.appContext = context.getApplicationContext();
		hurlHandler = new HurlHandler(
				context,
				new CookieManager(new InMemoryCookieStore(),
						CookiePolicy.ACCEPT_ORIGINAL_SERVER),
				sUserAgent);
		new Thread(new Runnable() {
			public void run() {
				// ConfigLoader yields either a configuration or an error message. Only a non-null
				// configuration leads to a client.
				final Pair<NLSClientErrorMessage, NLSConfiguration> pair = ConfigLoader.loadConfiguration(context, hurlHandler, configUrl);
				final NLSClientErrorMessage error = pair.first;
				final NLSConfiguration config = pair.second;
				if (config != null) {
					// Debug logging follows the loaded configuration's flag before the client is
					// built.
					setLogging(config.isDebugLog());
					deliverInitResult(handler, listener, config);
				} else if (listener != null) {
					postInitFailure(handler, listener, error);
				}
			}
		}).start();
	}

	private static void deliverInitResult(final Handler handler, final NLSInitListener listener, final NLSConfiguration config) {
		// Runs on the setup worker thread, so the client is built and its first token fetched
		// before anything reaches the main thread. The client is published and the config saved
		// only inside a posted callback. With a null listener, a separate post does the same
		// without notifying anyone.
		final NLSClient client = new NLSClient(appContext, config, hurlHandler);
		// Runs on the worker thread. Through setAccessToken it already schedules the client's
		// refresh task, which is why each failure path below removes that callback.
		final NLSAccessTokenResponse tokenResponse = client.fetchAccessToken();

		if (listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Geo failure reports -2 and discards the client. A failed config save reports
					// -1. In both cases instance stays unset and the client's token refresh is cancelled.
					if(tokenResponse != null && tokenResponse.isFailedGeo()){
						client.mainHandler.removeCallbacks(client.refreshAccessTokenTask);
						listener.onFailed(new NLSClientErrorMessage(-2, " Failed Geo Error "));
					} else {
						if (saveConfig(config)) {
							instance = client;
							listener.onSuccess();
						} else {
							client.mainHandler.removeCallbacks(client.refreshAccessTokenTask);
							listener.onFailed(new NLSClientErrorMessage(-1, " Init Error "));
						}

					}

				}
			});
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The || short-circuits, so on a geo failure saveConfig is never attempted.
					if ((tokenResponse != null && tokenResponse.isFailedGeo()) || !saveConfig(config)) {
						client.mainHandler.removeCallbacks(client.refreshAccessTokenTask);
					} else {
						instance = client;
					}
				}
			});
		}
	}

	/**
	 * Static overrides for the auth user agent and device type. A null or empty value makes the
	 * getters below fall back to DeviceUtil.
	 */
	public static void setAuthDeviceInfo(String authDeviceType, String userAgent){
		sDeviceType = authDeviceType;
		sUserAgent = userAgent;
	}

	public String getAuthUserAgent(){
		return TextUtils.isEmpty(sUserAgent) ? DeviceUtil.getNLUserAgent(context2) : sUserAgent;
	}

	public String getAuthDeviceType(){
		return TextUtils.isEmpty(sDeviceType) ? DeviceUtil.getNLDeviceLinkType(context2, false) : sDeviceType;
	}

	/**
	 * Serializes the configuration with ObjectOutputStream, Base64-encodes the bytes and stores
	 * the string under CONFIG_KEY_PREF. Any IOException yields false. Otherwise the result is
	 * commit's, which writes synchronously and reports whether the write succeeded.
	 */
	private static boolean saveConfig(NLSConfiguration nlsConfiguration){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		String wordBase64 = "";
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(nlsConfiguration);
			byte[] wordBytes = baos.toByteArray();
			wordBase64 = new String(Base64.encode(wordBytes, Base64.DEFAULT));
		} catch (IOException e) {
			e.printStackTrace();
			NLSLog.e("NLSClient", "save config error");
			return false;
		}
		try {
			baos.close();
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
			NLSLog.e("NLSClient", "save config error");
			return false;
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(CONFIG_KEY_PREF, wordBase64);
		return editor.commit();
	}

	private static void postInitFailure(Handler handler, final NLSInitListener listener, final NLSClientErrorMessage error) {
		if (listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onFailed(error);
				}
			});
		}
	}

	public static void setLogging(boolean isLogging) {
		NLSLog.setDebugLog(isLogging);
	}

	/**
	 * @deprecated Use {@link #getInstance(Context)} instead
	 */
	@Deprecated
	public static NLSClient newInstance(Context context) {
		return getInstance(context);
	}

	/**
	 * With no published client, rebuilds one from the configuration setup saved and throws
	 * IllegalStateException when none was saved. Unlike setup, this path fetches no access token
	 * and saves nothing. A rebuilt client gets a new HTTP handler with an empty cookie store.
	 */
	public static NLSClient getInstance(Context context) {
		if (instance == null) {
			Log.e("NLSClient", "sDefault is null");

				if(loadSavedConfig(context) == null){
					Log.e("NLSClient", "NLSConfig is null");
					throw new IllegalStateException("Must call setup first!");
				}

				appContext = context.getApplicationContext();
				hurlHandler = new HurlHandler(
						context,
						new CookieManager(new InMemoryCookieStore(),
								CookiePolicy.ACCEPT_ORIGINAL_SERVER),
						sUserAgent);

				// loadSavedConfig runs a second time here, so the configuration is deserialized
				// again rather than reused from the check above.
				instance = new NLSClient(appContext, loadSavedConfig(context), hurlHandler);
			}

		return instance;
	}

	/**
	 * Never rebuilds. Throws until setup's callback or getInstance(Context) has published a
	 * client.
	 */
	public static NLSClient getInstance() {
		if (instance == null) {
			throw new IllegalStateException("Must call setup first!");
		}
		return instance;
	}

	public static boolean isInit(){
		return instance == null ? false : true;
	}

	/**
	 * Reverses saveConfig: reads the string, Base64-decodes it and deserializes it. A null
	 * context, a missing or empty entry, or any exception during decoding or deserializing returns
	 * null.
	 */
	private static NLSConfiguration loadSavedConfig(Context context) {
		if (context == null) {
			Log.e("NLSClient", "getNLSConfig:context is null");
			return null;
		}
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		String wordBase64 = "";
		Object obj = null;
		try {
			wordBase64 = sp.getString(CONFIG_KEY_PREF, "");
			if (wordBase64 == null || wordBase64.equals("")) {
				Log.e("NLSClient", "getNLSConfig:wordBase64 is null");
				return null;
			}
			byte[] objBytes = Base64.decode(wordBase64.getBytes(), Base64.DEFAULT);
			bais = new ByteArrayInputStream(objBytes);
			ois = new ObjectInputStream(bais);
			obj = ois.readObject();
			bais.close();
			ois.close();
		} catch (Exception e) {
			Log.e("NLSClient", "getNLSConfig:Exception" + e.getCause() + e.getMessage());
			return null;
		}
		Log.e("NLSClient", "getNLSConfig:NLSConfiguration is null");
		return (NLSConfiguration)obj;
	}

	/**
	 * The superclass keeps config and handler, and they are read here as mConfig and mHttpHandler.
	 */
	private NLSClient(Context context, NLSConfiguration config, HurlHandler handler){
        super(context, config, handler);

		this.context2 = context.getApplicationContext();
		mainHandler = new Handler(Looper.getMainLooper());
		// The services are built on the main looper. Code that runs before this post executes sees
		// null from getPersonalizationService and getPCMService.
		mainHandler.post(new Runnable() {
    		public void run() {
    			personalizationService = new PersonalizationService(NLSClient.this);
	    		pcmService = new PCMService(NLSClient.this);
    		}
    	});
	}

	Context getContext() {
		return context2;
	}

	NLSConfiguration getConfig() {
		return mConfig;
	}

	/**
	 * Returns the cookies stored for the location server's URI. Returns null when the handler has
	 * no cookie manager or store.
	 */
	public List<HttpCookie> getNLSCookies(){
		CookieManager cookieManager = mHttpHandler.getCookieManager();
		if(cookieManager != null && cookieManager.getCookieStore() != null){
			return cookieManager.getCookieStore().get(URI.create(mConfig.getLocServer()));
		}
		return null;
	}

	/**
	 * Returns the first cookie whose name matches exactly, or null. TextUtils.equals also matches
	 * two nulls.
	 */
	public String getNLSCookie(String name){
		List<HttpCookie> cookies = getNLSCookies();
		if(cookies == null || cookies.isEmpty()){
			return null;
		}
		for(HttpCookie cookie : cookies){
			if(TextUtils.equals(cookie.getName(), name)){
				return cookie.getValue();
			}
		}
		return null;
	}

	public String getJSSESSIONID() {
		return getNLSCookie("JSESSIONID");
	}

	public String getXNLDC() {
		return getNLSCookie("X-NL-DC");

	}

	/**
	 * Empties the whole cookie store first, then files every given cookie under the location
	 * server's URI, whatever domain the cookie carries. cookies must not be null when a store
	 * exists.
	 */
	public void setCookies(List<HttpCookie> cookies){
		CookieManager cookieManager = mHttpHandler.getCookieManager();
		if(cookieManager != null && cookieManager.getCookieStore() != null){
			cookieManager.getCookieStore().removeAll();

            for(HttpCookie cookie : cookies){
                NLSLog.v(" setCooike ", cookie.getName() + " $ " + cookie.getDomain());
                cookieManager.getCookieStore().add(URI.create(mConfig.getLocServer()), cookie);
            }
		}
	}

	public NLSRegistrationResponse register(NLSRegistrationRequest request)
			throws NLSException {
		return execute(request);
	}

	public NLSPurchaseResponse purchase(NLSPurchaseRequest request)
			throws NLSException {
		return execute(request);
	}

	/**
	 * Passes isAuthenticate false, so a refused login does not trigger the logout branch of
	 * authenticateAndLink.
	 */
	public NLSAuthenticationResponse linkDevice(String accountId, String passwd)
			throws NLSException {
		NLSAuthenticationRequest request = new NLSAuthenticationRequest(accountId, passwd);
		NLSAuthenticationResponse authResponse = authenticateAndLink(request, false);
		return authResponse;
	}

	/**
	 * On success the profile's user data is wrapped in a fresh auth response that has only its
	 * data set. That wrapper then replaces userAuth, so later isAuthenticated and hasSubscription
	 * checks reflect this profile.
	 */
	public NLSMyProfileResponse getMyProfile() throws NLSException {
		NLSMyProfileResponse myProfileResponse = execute(new NLSMyProfileRequest());
		if (myProfileResponse.isSuccess()) {
			NLSAuthenticationResponse authResponse = new NLSAuthenticationResponse();
			authResponse.setData(myProfileResponse.getUser());
			updateUserAuth(authResponse);
		}
		return myProfileResponse;
	}

	/**
	 * Differs from requestDeviceLink in two ways: NLSException propagates to the caller, and a
	 * null or failed response clears the stored link token. A success with an empty token leaves
	 * the stored token as it was.
	 */
	private NLSDeviceLinkResponse registerDeviceLink() throws NLSException {
		NLSDeviceLinkRequest request = new NLSDeviceLinkRequest(context2);
		request.setDevicetype(getAuthDeviceType());

		NLSDeviceLinkResponse response = execute(request);
		if (response != null && response.isSuccess()) {
			String token = response.getToken();
			if (!TextUtils.isEmpty(token)) {
				storeDeviceLinkToken(token);
			}
		} else {
			storeDeviceLinkToken((String) null);
		}
		return response;
	}

	/**
	 * Returns null without any request when no device-link token is stored.
	 */
	public NLSAuthenticationResponse authenticate() throws NLSException {
		String deviceLinkToken = getDeviceLinkToken();
		if (TextUtils.isEmpty(deviceLinkToken)) {
			return null;
		}

		NLSAuthenticationRequest request = new NLSAuthenticationRequest(deviceLinkToken);
		return authenticateAndLink(request, true);
	}

	/**
	 * Acts on the published instance, so it throws IllegalStateException if none is published. It
	 * gets a token, then the profile, then registers a device link only when both succeed. The
	 * result is this client's userAuth, which getMyProfile may have just replaced.
	 */
	public NLSAuthenticationResponse socialLink() throws NLSException {
		String accessToken = getInstance().requestAccessToken();
		if (!TextUtils.isEmpty(accessToken)) {
			NLSMyProfileResponse myProfile = getInstance().getMyProfile();
			if (myProfile != null && myProfile.isSuccess()) {
				getInstance().registerDeviceLink();
			}
		}

		return userAuth == null ? null : userAuth.getAuthResponse();
	}

	/**
	 * The accessToken parameter is reused to hold the token returned by requestAccessToken after
	 * the social link succeeds.
	 */
	public NLSAuthenticationResponse socialLink(String provider, String accessToken) throws NLSException {
		NLSSocialLinkRequest request = new NLSSocialLinkRequest(provider, accessToken);
		NLSSocialLinkResponse response = execute(request);
		if (response != null && response.isSuccess()) {
			accessToken = getInstance().requestAccessToken();
			if (!TextUtils.isEmpty(accessToken)) {
				NLSMyProfileResponse myProfile = getInstance().getMyProfile();
				if (myProfile != null && myProfile.isSuccess()) {
					getInstance().registerDeviceLink();
				}
			}
		}

		return userAuth == null ? null : userAuth.getAuthResponse();
	}

	/**
	 * Registration returns an access token itself, so the token is set directly instead of being
	 * requested before the profile and link steps.
	 */
	public NLSAuthenticationResponse socialLinkRegister(NLSRegistrationRequest registrationRequest) throws NLSException {
		NLSRegistrationResponse response = execute(registrationRequest);
		if (response != null && response.isSuccess()) {
			setAccessToken(response.getAccessToken());
			NLSMyProfileResponse myProfile = getInstance().getMyProfile();
			if (myProfile != null && myProfile.isSuccess()) {
				getInstance().registerDeviceLink();
			}
		}

		return userAuth == null ? null : userAuth.getAuthResponse();
	}

	/**
	 * Tries receipt-based authentication first. Only the code "loginfailed" triggers the anonymous
	 * link-and-purchase fallback. If that fallback yields null, the original receipt response is
	 * returned instead.
	 */
	public NLSAuthenticationResponse linkDeviceWithReceipt(NLSAuthenticationRequest request) throws NLSException {
		String receipt = request.getReceipt();
		NLSAuthenticationResponse authResponse = authenticateWithReceipt(receipt);
		if (authResponse == null) {
			return null;
		}
		String code = authResponse.getCode();
		if(TextUtils.equals(code, "loginfailed")) {
			NLSAuthenticationResponse anonymousAuthenticationResponse = authenticateAndPurchase(request);
			if(anonymousAuthenticationResponse == null){
				return authResponse;
			}
			return anonymousAuthenticationResponse;
		}
		return authResponse;
	}
	
	/**
	 * Uses isAuthenticate true, so a refused receipt runs the full logout in authenticateAndLink
	 * before linkDeviceWithReceipt inspects the code.
	 */
	private NLSAuthenticationResponse authenticateWithReceipt(String receipt) throws NLSException {
		NLSAuthenticationRequest request = new NLSAuthenticationRequest();
		request.setReceipt(receipt);
		return authenticateAndLink(request, true);
	}
	
	/**
	 * A failed anonymous link returns that response. When both the link and the purchase succeed,
	 * the result of authenticate is returned, which is null if no link token is stored. A failed
	 * purchase returns null.
	 */
	private NLSAuthenticationResponse authenticateAndPurchase(NLSAuthenticationRequest request) throws NLSException{
		NLSAuthenticationResponse authResponse = anonymousIapLink(request);
		if (authResponse.isSuccess()) {
			NLSPurchaseResponse purchaseResponse = purchaseReceipt(request);
			if (purchaseResponse.isSuccess()) {
				return authenticate();
			}
		} else {
			return authResponse;
		}

		return null;
	}

	/**
	 * Copies the payment fields from the caller's request and sets the anonymous flag. It is
	 * executed directly rather than through authenticateAndLink, so neither the token nor userAuth
	 * is updated here.
	 */
	private NLSAuthenticationResponse anonymousIapLink(NLSAuthenticationRequest parentRequest) throws NLSException{
		NLSAuthenticationRequest request = new NLSAuthenticationRequest(parentRequest.getPaytype());
		request.setReceipt(parentRequest.getReceipt());
		request.setAnonymousiaplink(true);
		request.setGoogleplaysignature(parentRequest.getGoogleplaysignature());
		request.setGoogleplayautorenew(parentRequest.getGoogleplayautorenew());
		request.setAmazonuid(parentRequest.getAmazonuid());
		return execute(request);
	}

	private NLSPurchaseResponse purchaseReceipt(NLSAuthenticationRequest parentRequest) throws NLSException{
		NLSPurchaseRequest request = new NLSPurchaseRequest();
		request.setPaytype(parentRequest.getPaytype());
		request.setReceipt(parentRequest.getReceipt());
		request.setGoogleplaysignature(parentRequest.getGoogleplaysignature());
		request.setGoogleplayautorenew(parentRequest.getGoogleplayautorenew());
		request.setAmazonuid(parentRequest.getAmazonuid());
		return purchase(request);
	}

	public NLSSubscriptionsResponse getSubscription() throws NLSException {
		return execute(new NLSSubscriptionsRequest());
	}

	/**
	 * Reads SharedPreferences on each call, so it reflects storeDeviceLinkToken immediately.
	 */
	public boolean isDeviceLinked() {
		return !TextUtils.isEmpty(getDeviceLinkToken());
	}

	public boolean isAuthenticated() {
		return userAuth != null && userAuth.isAuthenticated();
	}

	public NLSAuthenticationResponse getUserInfo() {
		return userAuth == null ? null : userAuth.getAuthResponse();
	}
	
	/**
	 * Checks isAuthenticated first so that userAuth is known to be non-null before its response is
	 * read.
	 */
	public boolean hasSubscription() {
		if (!isAuthenticated()) {
			return false;
		}
		return userAuth.getAuthResponse().isHasSubscription();
	}

	/**
	 * NLSException is printed and turned into null, so callers must treat null as a failed
	 * request.
	 */
	public NLSPublishPointResponse getPublishPoint(NLSPublishPointRequest request) {
		try {
			return execute(request);
		} catch (NLSException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Needs pcmService, which exists only after the constructor's posted runnable has run.
	 */
	public NLSPublishPointResponse getPublishPointWithPCM(NLSPublishPointRequest request) {
		String pcid = getPlaybackConcurrencyID();
		request.setPcid(pcid);
		return getPublishPoint(request);
	}
	
	/**
	 * Each query getter from here through getPayPerViewOrders follows getPublishPoint's pattern:
	 * execute, and return null on NLSException.
	 */
	public NLSProgramDetailsResponse getProgramDetail(NLSProgramDetailsRequest request) {
		try {
			return execute(request);
		} catch (NLSException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public NLSCategoryProgramsResponse getCategoryPrograms(NLSCategoryProgramsRequest request) {
		try {
			return execute(request);
		} catch (NLSException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public NLSHomeResponse getHomeService(NLSHomeRequest request) {
		try {
			return execute(request);
		} catch (NLSException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public NLSGameScheduleResponse getGameSchedule(NLSGameScheduleRequest request) {
		try {
			return execute(request);
		} catch (NLSException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public NLSGameDetailResponse getGameDetail(NLSGameDetailRequest request) {
		try {
			return execute(request);
		} catch (NLSException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public NLSLinearChannelsResponse getChannels(NLSLinearChannelsRequest request) {
		try {
			return execute(request);
		} catch (NLSException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public NLSChannelDetailResponse getChannelDetail(NLSChannelDetailRequest request) {
		try {
			return execute(request);
		} catch (NLSException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public NLSArchiveEventsResponse getArchiveEvents(NLSArchiveEventsRequest request) {
		try {
			return execute(request);
		} catch (NLSException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public NLSLiveEventsResponse getLiveEvents(NLSLiveEventsRequest request) {
		try {
			return execute(request);
		} catch (NLSException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public NLSPayPerViewOrdersResponse getPayPerViewOrders(NLSPayPerViewOrdersRequest request) {
		try {
			return execute(request);
		} catch (NLSException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Ends the session first. Only if that succeeds does it fetch an anonymous token, drop the
	 * link token and clear the user, which broadcasts the logout. A failed or null end-session
	 * changes no local state.
	 */
	public NLSEndSessionResponse unlinkDevice() throws NLSException {
		NLSEndSessionResponse response = endSession();
		if (response != null && response.isSuccess()) {
			fetchAccessToken();
			unlinkDeviceToken();
			updateUserAuth((NLSAuthenticationResponse) null);
		}

		return response;
	}
	
	public NLSSetting getNLSSetting(String id) {
		if (mConfig == null) {
			return null;
		}
		return mConfig.getSetting(id);
	}
	
	/**
	 * Appends the "halfToken" param of the "nl.app.settings" setting to key. For example, key "ab"
	 * with halfToken "cd" returns "abcd". Without that setting or with an empty param, key is
	 * returned unchanged.
	 */
	public String getPptEncryptionKey(String key){
		NLSSetting setting = getNLSSetting("nl.app.settings");
		if (setting != null){
			String halfToken = setting.getParam("halfToken");
			if (!TextUtils.isEmpty(halfToken)){
				return key+halfToken;
			}
		}
		return key;
	}

	public NLSResetPasswordResponse resetPassword(String email) throws NLSException {
		NLSResetPasswordRequest request = new NLSResetPasswordRequest(email);
		return execute(request);
	}

	public PersonalizationService getPersonalizationService() {
		return personalizationService;
	}

	public PCMService getPCMService() {
		return pcmService;
	}

    /**
     * Same dependency as getPublishPointWithPCM: pcmService must already have been built on the
     * main looper.
     */
    public String getPlaybackConcurrencyID() {
        return pcmService.getPlaybackConcurrencyID();
    }

	/**
	 * On success setAccessToken stores the token and restarts the refresh timer. Any exception is
	 * printed and yields null, leaving the previous token and timer untouched.
	 */
	private NLSAccessTokenResponse fetchAccessToken() {
		try {
			NLSAccessTokenResponse response = execute(new NLSAccessTokenRequest());
			setAccessToken(response.getAccessToken());
			return response;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * The local token is cleared before the server is told, so the device counts as unlinked even
	 * if the unlink request throws. Returns null when no token was stored.
	 */
	private NLSDeviceUnlinkResponse unlinkDeviceToken() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context2);
		String deviceLinkToken = pref.getString(DEVICE_LINK_TOKEN_KEY, null);
		if (TextUtils.isEmpty(deviceLinkToken)) {
			return null;
		}
		storeDeviceLinkToken((String) null);

		try {
			NLSDeviceUnlinkRequest request = new NLSDeviceUnlinkRequest(deviceLinkToken);
			request.setDevicetype(getAuthDeviceType());
			return execute(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Any exception is printed and becomes null, which callers treat the same as a failed session
	 * end.
	 */
	private NLSEndSessionResponse endSession() {
		try {
			NLSEndSessionResponse response = execute(new NLSEndSessionRequest());
			return response;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Any exception becomes null, which authenticateAndLink returns without logging out.
	 */
	private NLSAuthenticationResponse executeAuthentication(NLSAuthenticationRequest request) {
		try {
			return execute(request);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * On success the access token is stored before any device-link step. A device without a stored
	 * link token requests one unless the user is transient. Transient users never get a link
	 * token. When this is an authenticate call and the server refuses it, the device is fully logged out: link
	 * token dropped, user cleared (logout broadcast), session ended, anonymous token fetched.
	 */
	private NLSAuthenticationResponse authenticateAndLink(NLSAuthenticationRequest request, boolean isAuthenticate) {
		NLSAuthenticationResponse authResponse = executeAuthentication(request);
		if (authResponse != null && authResponse.isSuccess()) {
			setAccessToken(authResponse.getAccessToken());
			String deviceLinkToken = getDeviceLinkToken();
			if (TextUtils.isEmpty(deviceLinkToken)) {
			    if (!authResponse.isTransientUser()) {
                    NLSDeviceLinkResponse response = requestDeviceLink();
                    // Null means the link request threw. The access token is already set, but
                    // userAuth stays unchanged.
                    if (response == null) {
                        return null;
                    } else if (response.isSuccess()) {
                        updateUserAuth(authResponse);
                    } else {
                        // The link refusal's code replaces the auth response's code so the caller
                        // sees why. The session is then ended and, if that succeeds, replaced by
                        // an anonymous token, while userAuth is left unchanged.
                        authResponse.setCode(response.getCode());
                        NLSEndSessionResponse sessionResponse = endSession();
                        if (sessionResponse != null && sessionResponse.isSuccess()) {
                            fetchAccessToken();
                        }
                    }
			    } else {
			        updateUserAuth(authResponse);
			    }
			} else {
				// A device that is already linked skips linking and only refreshes userAuth.
				updateUserAuth(authResponse);
			}
		} else if(isAuthenticate && authResponse != null) {
			unlinkDeviceToken();
			updateUserAuth((NLSAuthenticationResponse) null);
			endSession();
			fetchAccessToken();
		}

		return authResponse;
	}

	/**
	 * Unlike registerDeviceLink, a failure leaves any stored token in place, and NLSException
	 * becomes null.
	 */
	private NLSDeviceLinkResponse requestDeviceLink() {
		try {
			NLSDeviceLinkRequest request = new NLSDeviceLinkRequest(context2);
			request.setDevicetype(getAuthDeviceType());

			NLSDeviceLinkResponse response = execute(request);
			if (response != null && response.isSuccess()) {
				String token = response.getToken();
				if (!TextUtils.isEmpty(token)) {
					storeDeviceLinkToken(token);
				}
			}

			return response;
		} catch (NLSException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * A null argument clears the user and always sends the logout broadcast, limited to this app's
	 * package, even if userAuth was already null. requestAccessToken checks isAuthenticated first
	 * to avoid a redundant broadcast.
	 */
	private void updateUserAuth(NLSAuthenticationResponse authResponse) {
		if (authResponse != null) {
			this.userAuth = UserAuth.createUserAuth(authResponse);
		} else {
			this.userAuth = null;
			if (context2 != null) {
				Intent intent = new Intent(BROADCAST_LOG_OUT);
				intent.setPackage(context2.getPackageName());
				context2.sendBroadcast(intent);
			}
		}
	}

    @Override
	public void setAccessToken(String accessToken) {
		super.setAccessToken(accessToken);

		scheduleAccessTokenRefresh();
	}

    private String getDeviceLinkToken() {
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context2);
    	return pref.getString(DEVICE_LINK_TOKEN_KEY, null);
    }

    /**
     * Passing null to putString removes the key. apply makes the value visible to later reads at
     * once and writes it to disk asynchronously.
     */
    private void storeDeviceLinkToken(String deviceLinkToken) {
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context2);
    	pref.edit().putString(DEVICE_LINK_TOKEN_KEY, deviceLinkToken).apply();
    }

	/**
	 * @return the current access token or null if not initialized yet
	 */
	String currentAccessToken() {
		return getAccessToken();
	}

	/**
	 * Without a link token, any current user is cleared and an anonymous token fetched. With one,
	 * authenticate re-logs in, or logs out fully if the server refuses. The return value is
	 * whatever token is current afterwards, which is the old one if every step failed.
	 */
	public String requestAccessToken() {
		try {
			if(TextUtils.isEmpty(getDeviceLinkToken())){
				if(isAuthenticated()){
					updateUserAuth((NLSAuthenticationResponse)null);
				}
				fetchAccessToken();
			}else{
				authenticate();
			}
		} catch (NLSException e) {
			e.printStackTrace();
		}
		return getAccessToken();
	}

    /**
     * removeCallbacks keeps at most one refresh pending. The delay is the configuration's access
     * token interval in milliseconds.
     */
    private void scheduleAccessTokenRefresh() {
		NLSLog.d("accesstoken", "start refresh access token after " + mConfig.getAccessTokenInterval() + "ms");
		mainHandler.removeCallbacks(refreshAccessTokenTask);
		mainHandler.postDelayed(refreshAccessTokenTask, mConfig.getAccessTokenInterval());
    }

    // --- get publish point method (live streaming) ---
	public void getChannelPublishPointAsync(NLSPublishPointRequest request, NLSStreamChangeListener listener) {
		NLSSetting setting = getNLSSetting("nl.service.epg");
		if (setting == null || !setting.isEnable()) {
			NLSLog.d("channelppt", "nl.service.epg setting must not be null or disabled");
			return;
		}

		if (epgPublishPointManager == null) {
			epgPublishPointManager = new EpgPublishPointManager(this, mHttpHandler, setting);
		}

		epgPublishPointManager.start(request, listener);
	}

	public void stopChannelPublishPoint() {
		if (epgPublishPointManager != null) {
			epgPublishPointManager.stop();
		}
	}

	// --- link device method (MVPD) ---

	/**
	 *
	 * @param type The id from mvpd configuration
	 * @param username The username for an MVPD
	 * @param password The password for an MVPD
	 * @param sessionToken The session token, used instead of username and password when not empty
	 * @return the authentication response, or null if the registration of a transient user fails
	 */
	private NLSAuthenticationResponse linkDeviceInternal(String type, String username, String password, String sessionToken)
			throws IOException, NLSException, ParserException {
		// The first request's result is discarded. Only the POST to postUrl is parsed.
		String url = mConfig.getLocServer() + "/mvpd?id=" + type;
		String postUrl = mConfig.getLocServer() + "/secure/mvpd/" + type;
		mHttpHandler.performRequest(url, null);

		HashMap<String, String> params = new HashMap<>();
		// A non-empty session token takes precedence, and username and password are then not sent.
		if (!TextUtils.isEmpty(sessionToken)) {
			params.put("sessiontoken", sessionToken);
		} else {
			params.put("username", username);
			params.put("password", password);
		}
		params.put("deviceid", DeviceUtil.getDeviceId(context2));
		params.put("devicetype", getAuthDeviceType());
		params.put("format", "json");
		String data = mHttpHandler.performRequest(postUrl, params);
		NLSAuthenticationResponse response = NLSParseUtil.parseData(data, NLSAuthenticationResponse.class);
		if (response.isSuccess()) {
			String accessToken = response.getAccessToken();
			boolean isTransientUser = response.isTransientUser();
			// A transient user with no token is registered with exttype set to the type and the
			// same POST is repeated once. A failed registration returns null. userAuth is updated
			// only when the repeated POST succeeds.
			if (TextUtils.isEmpty(accessToken) && isTransientUser) {
				NLSRegistrationRequest regRequest = new NLSRegistrationRequest();
				regRequest.putParam("exttype", type);
				NLSRegistrationResponse regResponse = execute(regRequest);
				if (regResponse != null && regResponse.isSuccess()) {
					data = mHttpHandler.performRequest(postUrl, params);
					NLSAuthenticationResponse responseAgain = NLSParseUtil.parseData(data, NLSAuthenticationResponse.class);
					if (responseAgain.isSuccess()) {
						updateUserAuth(responseAgain);
					}
					return responseAgain;
				}
				return null;
			} else {
				updateUserAuth(response);
			}
		} else {
			// A failed response gets its code from the "error" data field when that field is
			// non-empty.
			String error = response.getData("error");
			if (!TextUtils.isEmpty(error)) {
				response.setCode(error);
			}
		}
		return response;
	}

	public NLSAuthenticationResponse linkDevice(String type, String username, String password) throws IOException, NLSException, ParserException {
		return linkDeviceInternal(type, username, password, null);
	}

	public NLSAuthenticationResponse linkDeviceWithSession(String type, String sessionToken) throws IOException, NLSException, ParserException {
		// An empty token is replaced by fixed text so the request still takes the session-token
		// branch of linkDeviceInternal instead of sending null credentials.
		if (TextUtils.isEmpty(sessionToken)) {
            sessionToken = "sessiontoken is required for the request";
        }
		return linkDeviceInternal(type, null, null, sessionToken);
	}

	/**
	 * Starts a new thread per call. The response or exception is posted to the main thread, and a
	 * null callback receives nothing.
	 */
	public void linkDeviceAsync(final String type, final String username, final String password, final NLSCallback<NLSAuthenticationResponse> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					NLSAuthenticationResponse response = linkDeviceInternal(type, username, password, null);
					notifyResponse(callback, response);
				} catch (IOException | ParserException | NLSException e) {
					notifyError(callback, e);
				}
			}
		}).start();
	}

	public void linkDeviceAsyncWithSession(final String type, final String sessionToken, final NLSCallback<NLSAuthenticationResponse> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					NLSAuthenticationResponse response = linkDeviceWithSession(type, sessionToken);
					notifyResponse(callback, response);
				} catch (IOException | ParserException | NLSException e) {
					notifyError(callback, e);
				}
			}
		}).start();
	}

	/**
	 * The posted response is null when no device-link token is stored.
	 */
	public void authenticateAsync(final NLSCallback<NLSAuthenticationResponse> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					NLSAuthenticationResponse response = authenticate();
					notifyResponse(callback, response);
				} catch (NLSException e) {
					e.printStackTrace();
					notifyError(callback, e);
				}
			}
		}).start();
	}
	
	/**
	 * Runs unlinkDevice's end-session-first order off the main thread and posts its result.
	 */
	public void unlinkDeviceAsync(final NLSCallback<NLSEndSessionResponse> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					NLSEndSessionResponse response = unlinkDevice();
					notifyResponse(callback, response);
				} catch (NLSException e) {
					e.printStackTrace();
					notifyError(callback, e);
				}
			}
		}).start();
	}

	/**
	 * Posting to mainHandler means onError always runs on the main thread, whatever thread failed.
	 */
	private void notifyError(final NLSCallback callback, final Exception exception) {
		if (callback == null) {
			return;
		}

		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(exception);
			}
		});
	}

	private <T extends NLSResponse> void notifyResponse(final NLSCallback<T> callback, final T response) {
		if (callback == null) {
			return;
		}

		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onResponse(response);
			}
		});
	}

	/**
	 * Returns false until the user is authenticated and the PCM service built by the constructor's
	 * posted runnable exists.
	 */
	public boolean checkPcmAvailable() {
		if (!isAuthenticated()) {
			return false;
		}

		PCMService pcmService = getPCMService();
		if (pcmService == null) {
			return false;
		}
		return pcmService.checkPcmAvailable();
	}
}
