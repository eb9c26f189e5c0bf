/*
 * Keeps one process-wide OkHttpClient, built lazily through a holder class, with 100-second
 * connect and read timeouts and a network interceptor that sets User-Agent on every request. The
 * header value comes from the "http.agent" system property, with characters outside printable
 * ASCII (tab allowed) replaced by a bracketed hex escape, and "Android" used when it is empty. On
 * API levels 17 to 21 the client gets a socket factory built from the platform's default X509
 * trust manager and wrapped so each SSL socket enables TLSv1.1 and TLSv1.2.
 */
package com.garlavo.android.tracking.core.assist;

import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Send http request by okhttp. <br>
 */
public class NLTHttpUtil {

    /**
     * The JVM initializes this holder only on the first getInstance() call, so the constructor
     * runs once, lazily, under class-initialization locking.
     */
    private static class SingletonHolder {
        private static final NLTHttpUtil INSTANCE = new NLTHttpUtil();
    }

    public static NLTHttpUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Every caller gets the same client and so shares its connection pool and settings.
     */
    public static OkHttpClient getOkHttpClient() {
        return getInstance().mOkHttpClient;
    }

    private OkHttpClient mOkHttpClient;
    /**
     * 100 * 1000 ms = 100 seconds, used for both connect and read.
     */
    private static final int DEFAULT_TIMEOUT_MILLIS = 100 * 1000;

    private NLTHttpUtil() {
        // init http client
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(new UserAgentInterceptor(rebuildUserAgent(System.getProperty("http.agent"))));
        // API levels 17 to 21 only; elsewhere, or when no trust manager is found, OkHttp keeps its
        // default socket factory.
        if(Build.VERSION.SDK_INT > 16 && Build.VERSION.SDK_INT < 22) {
            // enable TLSv1.1/TLSv1.2 on older devices, keeping platform certificate validation
            X509TrustManager trustManager = getTrustManager();
            if (trustManager != null) {
                builder.sslSocketFactory(getTrustSSLSocketFactory(trustManager), trustManager);
            }
        }
        mOkHttpClient = builder.build();
    }

    private static SSLSocketFactory getTrustSSLSocketFactory(X509TrustManager x509TrustManager) {
        try {
            // The context gets no key managers, only the given trust manager; on failure the
            // platform default factory is returned without the TLS wrapper.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{x509TrustManager}, new SecureRandom());
            // Repeats the caller's API check, so the wrapper is applied only on those levels even
            // if called elsewhere.
            if(Build.VERSION.SDK_INT > 16 && Build.VERSION.SDK_INT < 22) {
                return new Tls12SocketFactory(sslContext.getSocketFactory());
            }
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }

    private static X509TrustManager getTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted CA store; the
            // first X509 manager found is returned, or null if none or on failure.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        return null;
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // User Agent
    //
    ///////////////////////////////////////////////////////////////////////////

    private static String rebuildUserAgent(String ua) {
        char c = findInvalidChar(ua);
        if (c != 0) {
            return rebuildUserAgent(ua.replace(String.valueOf(c), "[0x" + Integer.toHexString(c) + "]"));
        } else {
            return ua;
        }
    }

    private static char findInvalidChar(String ua) {
        if (TextUtils.isEmpty(ua)) {
            return (char) 0;
        }
        int c = 0;
        int len = ua.length();
        while (c < len) {
            char ch = ua.charAt(c);
            // Accepts 0x20 to 0x7e plus tab; returns the first other character, or 0 when the
            // string is empty or all valid.
            if ((ch > '\u001f' || ch == '\t') && ch < '\u007f') {
                c++;
            } else {
                return ch;
            }
        }
        return 0;
    }

    /**
     * header() replaces any User-Agent already on the request.
     */
    private static class UserAgentInterceptor implements Interceptor {
        private String mUserAgent = "Android";

        UserAgentInterceptor(String userAgent) {
            if (!TextUtils.isEmpty(userAgent)) {
                mUserAgent = userAgent;
            }
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Request requestWithUserAgent = originalRequest.newBuilder()
                    .header("User-Agent", mUserAgent)
                    .build();
            return chain.proceed(requestWithUserAgent);
        }
    }

    /**
     * Passes every socket creation to the wrapped factory and changes only the enabled protocols.
     */
    private static class Tls12SocketFactory extends SSLSocketFactory {
        private static final String[] TLS_SUPPORT_VERSION = {"TLSv1.1" ,"TLSv1.2"};

        final SSLSocketFactory delegate;

        public Tls12SocketFactory(SSLSocketFactory base) {
            this.delegate = base;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return patch(delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
            return patch(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
            return patch(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return patch(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return patch(delegate.createSocket(address, port, localAddress, localPort));
        }

        private Socket patch(Socket s) {
            // setEnabledProtocols replaces the whole list, so only TLSv1.1 and TLSv1.2 stay
            // enabled; sockets that are not SSL pass through unchanged.
            if (s instanceof SSLSocket) {
                ((SSLSocket) s).setEnabledProtocols(TLS_SUPPORT_VERSION);
            }
            return s;
        }
    }

}
