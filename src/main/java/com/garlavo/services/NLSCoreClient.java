/*
 * Sends service requests over HTTP and turns the replies into typed responses. execute calls
 * executeRaw, which builds the URL from the request's service type, method name and, for GET, its
 * params, then hands it to the HurlHandler with the merged headers. The status code chooses
 * between throwing and letting the request parse the body, and a stored bearer token is added to
 * every call.
 */
package com.garlavo.services;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.garlavo.common.parser.exception.ParserException;
import com.garlavo.services.manager.HurlHandler;
import com.garlavo.services.manager.NLSClient;
import com.garlavo.services.manager.NLSConfiguration;
import com.garlavo.services.util.NLSLog;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NLSCoreClient {
	protected NLSConfiguration mConfig;
	protected HurlHandler mHttpHandler;
	/**
	 * Either null, before any non-empty token is set, or a single immutable Authorization entry.
	 */
	private Map<String, String> authHeaders;

	private Context context;

	public NLSCoreClient(Context context, NLSConfiguration config, HurlHandler httpHandler) {
		mConfig = config;
		mHttpHandler = httpHandler;
		this.context = context;
	}

	public final <T extends NLSResponse> T execute(NLSRequest<T> request) throws NLSException {
		try {
			Pair<Integer, String> pair = executeRaw(request);
			// A token refresh starts only when a Context was given, but the exception is thrown
			// either way, so the caller has to retry after the new token arrives.
			if (pair.first == 401) {
                if(context != null) {
                    NLSClient.getInstance(context).requestAccessToken();
                }
				throw new NLSUnauthorizedException("401 Unauthorized");
			}

			if (pair.first >= 400) {
				throw new NLSHttpException("request error code:" + pair.first, pair.first);
			}

			// Only codes below 400 reach the request's own parser, which builds the typed result
			// from the raw body.
			T response = request.parseResponse(pair.second);
			NLSLog.d("NLSResponse", response.toString());
			return response;
		}
		catch (IOException | ParserException ex) {
			throw new NLSException(ex);
		}
	}

	public final Pair<Integer, String> executeRaw(NLSRequest request) throws IOException {
		String url = null;
		if (request.getServiceType() == NLSRequest.PERSONALIZE_SERVICE) {
			url = mConfig.getLocPersonalizationServer() + request.getMethodName();
		}
		else if (request.getServiceType() == NLSRequest.PCM_SERVICE) {
			url = mConfig.getPCMServer() + request.getMethodName();
		}
		else if (request.getServiceType() == NLSRequest.APP_SERVICE) {
			url = mConfig.getLocServer() + request.getMethodName();
		}
		else if (request.getServiceType() == NLSRequest.API_SERVICE) {
			url = mConfig.getApiServer() + request.getMethodName();
		}

		Map<String, String> params = request.getRequestParams();
		if (request.isUsePost()) {
			NLSLog.url(url, params);
		}
		else {
			// A non-null but empty map still gets "?" or "&" appended, and the trim below removes
			// it again, so the URL comes out unchanged.
			if (params != null) {
				StringBuilder stringBuilder = new StringBuilder(url);
				if (!url.contains("?")) {
					stringBuilder.append("?");
				}
				else {
					stringBuilder.append("&");
				}

				// Example: url "srv/m" with {q: "a b"} becomes "srv/m?q=a+b&" and then
				// "srv/m?q=a+b" after the cut. Keys are not encoded, and a null value is encoded
				// as the text null.
				for (Map.Entry<String, String> param : params.entrySet()) {
					stringBuilder.append(param.getKey());
					stringBuilder.append("=");
					stringBuilder.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
					stringBuilder.append("&");
				}
				url = stringBuilder.toString();
				stringBuilder.setLength(0);

				// drop the trailing separator
				url = url.substring(0, url.length() - 1);
			}
			NLSLog.url(url);
		}

		// GET passes null params because their values are already in the URL.
		return mHttpHandler.performRequest(url, request.isUsePost() ? params : null, mergeHeaders(request.getHeaders()));
	}

	public void setAccessToken(String accessToken){
		if (!TextUtils.isEmpty(accessToken)) {
			// The "Bearer " prefix is added only once. A null or empty token leaves any earlier
			// header in place.
			String token = accessToken.startsWith("Bearer ") ? accessToken : "Bearer " + accessToken;
			authHeaders = Collections.singletonMap("Authorization", token);
		}
	}

	public String getAccessToken() {
		if (authHeaders != null) {
			String token = authHeaders.get("Authorization");
			return !TextUtils.isEmpty(token) ? token.replace("Bearer ", "") :  token;
		}
		return null;
	}

	/**
	 * Request headers are copied and the Authorization entry is laid over them, so it wins on a
	 * clash. With no request headers, the shared map itself, possibly null, is returned.
	 */
	private Map<String, String> mergeHeaders(Map<String, String> headers) {
		if (headers != null && !headers.isEmpty()) {
			Map<String, String> result = new HashMap<>(headers);
			if (authHeaders != null) {
				result.putAll(authHeaders);
			}
			return result;
		}
		return authHeaders;
	}
}
