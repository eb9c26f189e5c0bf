/*
 * Base type for every service call. Subclasses give the method name, HTTP verb and a parser for
 * the reply body, while this class holds the params and headers that NLSCoreClient reads to build
 * the HTTP call.
 */
package com.garlavo.services;

import com.garlavo.common.parser.Parser;
import com.garlavo.common.parser.exception.ParserException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class NLSRequest<T extends NLSResponse> implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * getServiceType returns one of these four values, and executeRaw uses it to pick which
     * configured server the method name is appended to.
     */
    public static final int APP_SERVICE = 1;
    public static final int API_SERVICE = 2;
    public static final int PCM_SERVICE = 3;
    public static final int PERSONALIZE_SERVICE = 4;

    /**
     * Static, so one factory serves all requests. A replaced factory affects every later
     * newParserConfig call.
     */
    private static NLSParserConfigFactory parserConfigFactory = new DefaultParserConfigFactory();

	/**
	 * Starts empty rather than null, so a GET always goes through the query-building path. The
	 * getter returns this live map.
	 */
	private Map<String, String> requestParams = new HashMap<>();
    /**
     * Null unless set, in which case only the stored bearer token is sent.
     */
    private Map<String, String> headers;

	public abstract String getMethodName();
	public abstract boolean isUsePost();
	public int getServiceType() {
		// Requests that don't override this go to the API server.
		return API_SERVICE;
	}

    public abstract T parseResponse(String jsonStr) throws ParserException;

    @Deprecated
    public boolean useIdentityProvider() {
        return false;
    }

    public Map<String, String> getRequestParams() {
		return requestParams;
	}

	public void putParam(String key, String value) {
		requestParams.put(key, value);
	}

	public void putParams(Map<String, String> params) {
		if (null != params) {
			requestParams.putAll(params);
		}
	}

    public void setHeaders(Map<String, String> headers){
        this.headers = headers;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static void setNLSParserConfigFactory(NLSParserConfigFactory factory){
        // A null factory is ignored and the current one is kept.
        if(factory != null){
            parserConfigFactory = factory;
        }
    }

    public static Parser.ParserConfig newParserConfig(){
        return parserConfigFactory.createParserConfig();
    }

	@Override
	public String toString() {
		return "NLSRequest{" +
				"mParams=" + requestParams +
                ", mHeaders=" + headers +
				'}';
	}

    public String getCode() {
        // Always returns the fixed string "70000".
        return "70000";
    }

    private static class DefaultParserConfigFactory implements NLSParserConfigFactory{
        @Override
        public Parser.ParserConfig createParserConfig() {
            return new Parser.ParserConfig();
        }
    }

    public interface NLSParserConfigFactory{
        Parser.ParserConfig createParserConfig();
    }
}
