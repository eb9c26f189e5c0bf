/*
 * Static helpers for a media player: parsing ad metadata delivered as XML in ID3 payloads,
 * classifying data sources and intents, fetching text over HTTP, and building a User-Agent header.
 * The ID3 path runs parseID3DataMap through getXmlEncoding and the two child-element lookups, and
 * returns flat string pairs. The User-Agent path combines the system agent, a device-type label
 * from the TV, tablet and manufacturer checks, and the app's label and version name, each filtered
 * by checkUserAgent. Nothing is cached, so every call re-reads system and package state.
 */
package com.garlavo.media.control.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.garlavo.media.control.MediaLog;
import com.garlavo.media.control.MultiCDNBytes;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MediaUtil {

    /**
     * The private constructor keeps this holder of static members from being instantiated outside
     * the class.
     */
    private MediaUtil() {
    }

    /**
     * Returns null on null or empty bytes, when no XML prolog is present, on a parse failure, or
     * when any expected element is missing; otherwise it returns the key/string pairs of the dict
     * under the "ad-list" entry.
     */
    public static Map<String, String> parseID3DataMap(DocumentBuilder builder, byte[] data) {
        if (data == null || data.length <= 0) return null;
        // The bytes are decoded with the platform default charset, and any leading bytes before
        // the first XML prolog are dropped so a binary ID3 header does not break the parser.
        String xml = new String(data).trim();
        if (!xml.startsWith("<?xml")) {
            int index = xml.indexOf("<?xml");
            if (index < 0) return null;
            xml = xml.substring(index);
        }
        // Passing the declared encoding on the InputSource tells the parser which charset the
        // prolog names.
        String encoding = getXmlEncoding(xml);
        InputSource inputSource = new InputSource(new StringReader(xml));
        if (encoding != null) {
            inputSource.setEncoding(encoding);
        }
        Element eDocument = null;
        try {
            Document dXML = builder.parse(inputSource);
            eDocument = dXML.getDocumentElement();
        } catch (Exception e) {
            MediaLog.e("NeuPlayer", "Failed to parse Id3 data: " + e);
        }
        if (eDocument == null) return null;
        Element eDict = getChildElement(eDocument, "dict");
        if (eDict == null) return null;
        List<Element> keys = getChildElements(eDict, "key");
        List<Element> array = getChildElements(eDict, "array");

        if (keys == null || keys.size() <= 0 || array == null || keys.size() <= 0) {
            return null;
        }

        Map<String, Element> mapArray = new HashMap<>();

        // Keys and arrays are paired by position: the third key gets the third array, and a key
        // with no matching array maps to null. A repeated key keeps the later array.
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i).getTextContent();
            Element values = array.size() > i ? array.get(i) : null;
            mapArray.put(key, values);
        }

        Element eAdBrk = mapArray.get("ad-list");

        eDict = eAdBrk == null ? null : getChildElement(eAdBrk, "dict");

        if (eDict == null) return null;

        keys = getChildElements(eDict, "key");
        // The inner dict is read the same way, pairing each key with the string element at the
        // same index.
        List<Element> values = getChildElements(eDict, "string");

        if (keys == null || keys.size() <= 0 || values == null || values.size() <= 0) {
            return null;
        }

        Map<String, String> data_key = new HashMap<>();

        // For example, keys [id, dur] with strings [x] give {id=x, dur=null}.
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i).getTextContent();
            String value = values.size() > i ? values.get(i).getTextContent() : null;
            data_key.put(key, value);
        }

        return data_key;
    }

    /**
     * Scans direct children only, not deeper descendants, and returns the first element whose name
     * matches, or null.
     */
    private static Element getChildElement(Element element, String tag) {
        NodeList childNodes = element == null ? null : element.getChildNodes();
        if (childNodes == null || childNodes.getLength() <= 0) return null;
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node node = childNodes.item(i);
            if (node instanceof Element) {
                if (TextUtils.equals(tag, node.getNodeName())) {
                    return (Element) node;
                }
            }
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when nothing matches, so callers check for null as
     * well as size.
     */
    private static List<Element> getChildElements(Element element, String tag) {
        NodeList childNodes = element == null ? null : element.getChildNodes();
        List<Element> elements = null;
        if (childNodes == null || childNodes.getLength() <= 0) return null;
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node node = childNodes.item(i);
            if (node instanceof Element) {
                if (TextUtils.equals(tag, node.getNodeName())) {
                    if (elements == null) {
                        elements = new ArrayList<>();
                    }
                    elements.add((Element) node);
                }
            }
        }
        return elements;
    }


    /**
     * Reads the encoding pseudo-attribute from the XML prolog, or returns null if the text lacks a
     * prolog or an encoding value.
     */
    public static String getXmlEncoding(String xmlStr) {
        if (xmlStr == null) return null;
        xmlStr = xmlStr.trim();
        String encoding = null;
        if (xmlStr.startsWith("<?xml") && xmlStr.indexOf("?>") >= 0) {
            // Splitting on space, '=' and both quote kinds turns <?xml version="1.0"
            // encoding="UTF-8"?> into the tokens <?xml, version, 1.0, encoding and UTF-8, so the
            // token after "encoding" is the value.
            StringTokenizer stringTokenizer = new StringTokenizer(xmlStr.substring(0, xmlStr.indexOf("?>")), " =\"\'");
            String token;
            while (stringTokenizer.hasMoreTokens()) {
                token = stringTokenizer.nextToken();
                if ("encoding".equals(token)) {
                    if (stringTokenizer.hasMoreTokens())
                        encoding = stringTokenizer.nextToken();
                    break;
                }
            }
        }
        return encoding;
    }

    public static final String AUDIO_CONTROL_ACTION = "com.android.music.musicservicecommand";

    /**
     * Strips the last path segment and keeps the scheme, authority and directory, always ending in
     * "/"; null or empty input returns null.
     */
    public static String parseImageServer(String serverUrl) {
        if (TextUtils.isEmpty(serverUrl)) return null;
        Uri uri = Uri.parse(serverUrl);
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(uri.getScheme())) {
            builder.append(uri.getScheme());
            builder.append("://");
        } else {
            // Without a scheme, http is assumed.
            builder.append("http");
            builder.append("://");
        }
        builder.append(uri.getAuthority());
        builder.append("/");

        if (!TextUtils.isEmpty(uri.getPath())) {
            String last = uri.getLastPathSegment();
            String path = last == null ? uri.getPath() : uri.getPath().replace(last, "");
            if (path.startsWith("/")) path = path.substring(1);
            builder.append(path);
            // A trailing slash is added only when the remaining path is non-empty and lacks one,
            // so a bare authority ends with a single slash.
            if (!path.isEmpty() && !path.endsWith("/")) builder.append("/");
        }

        return builder.toString();
    }

    /**
     * Sends a broadcast with the music service command action and a "pause" command extra.
     */
    public static void pauseAudio(Context context) {
        Intent intent = new Intent(AUDIO_CONTROL_ACTION);
        intent.putExtra("command", "pause");
        context.sendBroadcast(intent);
    }

    public static final int INTENT_TYPE_UNKNOWN = 0;

    public static final int INTENT_TYPE_WEB_PAGE = 1;

    /**
     * Only a VIEW intent whose data scheme is http or https, in any letter case, counts as a web
     * page; everything else, including missing data, is unknown.
     */
    public static int parseIntent(Intent intent) {
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                String scheme = data.getScheme();
                if (scheme != null) {
                    scheme = scheme.toLowerCase(Locale.US);
                    if ("http".equals(scheme) || "https".equals(scheme)) {
                        return INTENT_TYPE_WEB_PAGE;
                    }
                }
            }
        }
        return INTENT_TYPE_UNKNOWN;
    }

    /**
     * A null source throws NullPointerException explicitly, and a malformed string throws
     * URISyntaxException from the URI constructor before any suffix check.
     */
    public static boolean isM3u8DataSource(String dataSource) throws URISyntaxException, NullPointerException {
        if (dataSource == null)
            throw new NullPointerException("Data source can not be null.");
        return isM3u8DataSource(new URI(dataSource));
    }

    /**
     * Both the full URI string and the path are checked, so a query such as ?t=1 after a .m3u8
     * path still matches. A URI with no path, such as an opaque one, is never a match.
     */
    public static boolean isM3u8DataSource(URI uri) {
        if (uri == null) return false;
        String path = uri.getPath();
        return  path != null &&
                (uri.toString().toLowerCase(Locale.US).endsWith(".m3u8") ||
                        path.toLowerCase(Locale.US).endsWith(".m3u8"));
    }

    /**
     * Same rule as the m3u8 check, applied to the .mp4 suffix.
     */
    public static boolean isMP4DataSource(URI uri) {
        if (uri == null) return false;
        String path = uri.getPath();
        return  path != null &&
                (uri.toString().toLowerCase(Locale.US).endsWith(".mp4") ||
                        path.toLowerCase(Locale.US).endsWith(".mp4"));
    }

    /**
     * Local means the scheme is "file" in any letter case; a URI with no scheme is not local.
     */
    public static boolean isLocalDataSource(URI uri) {
        if (uri == null) return false;
        String scheme = uri.getScheme();
        return scheme != null && scheme.equalsIgnoreCase("file");
    }

    /**
     * Each line gets a trailing newline, including the last one. Both the reader and the caller's
     * stream are closed. On an IOException the text read so far is returned.
     */
    public static String readDataFromStream(InputStream stream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        String line;
        StringBuilder builder = new StringBuilder();
        try {
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
            closeQuietly(stream);
        }

        return builder.toString();
    }


    /**
     * Accepts null, and logs a close failure instead of throwing it, so it can be used in finally
     * blocks.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses "name,bytes;name,bytes" into one slot per semicolon segment. For example,
     * "a,100;b,200" gives two entries. A segment without exactly one comma leaves its slot null, a
     * non-numeric byte count throws NumberFormatException, and empty input returns null.
     */
    public static MultiCDNBytes[] parseMultiCDNBytes(String data) {
        MultiCDNBytes[] multiCDNBytes = null;
        if (!TextUtils.isEmpty(data)) {
            data = data.trim();
            String[] hoursBytes = data.split(";");
            multiCDNBytes = new MultiCDNBytes[hoursBytes.length];
            for (int index = 0, length = hoursBytes.length; index < length; index++) {
                String[] strings = hoursBytes[index].split(",");
                if (strings.length == 2) {
                    multiCDNBytes[index] = new MultiCDNBytes(strings[0], Long.parseLong(strings[1]));
                }
            }
        }
        return multiCDNBytes;
    }

    /**
     * Performs a GET with three-second connect and read timeouts and returns the body only on HTTP
     * 200. Other status codes and I/O errors return null.
     */
    public static String connectWithUrl(String url) {
        MediaLog.d("NeuPlayer", "Request URL:" + url);
        if (TextUtils.isEmpty(url)) return null;
        HttpURLConnection connection = null;
        InputStream stream = null;
        String result = null;
        try {
            URL u = new URL(url);
            connection = (HttpURLConnection) u.openConnection();
            connection.setReadTimeout(3000);
            connection.setConnectTimeout(3000);
            connection.setRequestMethod("GET");
            connection.connect();
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                MediaLog.d("NeuPlayer", "HTTP Request failed, Response Code is:" + responseCode);
            } else {
                MediaLog.d("NeuPlayer", "HTTP Request success");
                stream = connection.getInputStream();
                // Returning here still runs the finally block, so the connection is disconnected.
                if (stream == null) return null;
                result = readStream(stream);
            }
        } catch (final ProtocolException e) {
            e.printStackTrace();
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) closeQuietly(stream);
            if (connection != null) connection.disconnect();
        }
        return result;
    }

    /**
     * Lines are concatenated with no separator, unlike readDataFromStream. Closing the reader also
     * closes the stream, which the caller closes again.
     */
    private static String readStream(InputStream stream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        String line;
        StringBuilder builder = new StringBuilder();
        try {
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
        }
        return builder.toString();
    }

    static final String DEVICE_KINDLE = "kindle";
    static final String DEVICE_PHONE = "android mobile";
    static final String DEVICE_ANDROIDTV = "androidtv";
    static final String DEVICE_FIRETV = "firetv";
    static final String DEVICE_TABLET = "android";

    /**
     * Output has the form "<system agent> nlmediaplayer(<sdk version>) <device type> <lowercased
     * app name> <app version>". The app name and version are appended only when they pass the
     * printable-ASCII check.
     */
    public static String getNLUserAgent(Context context) {
        StringBuilder sb = new StringBuilder();

        String ua = System.getProperty("http.agent");
        // The system agent property may be missing or hold non-printable characters, and either
        // case falls back to "Android".
        if (!checkUserAgent(ua)) {
            ua = "Android";
        }

        sb.append(ua)
                .append(" nlmediaplayer")
                .append("(")
                .append("5.10.3")
                .append(")")
                .append(" ")
                .append(getGarlaVoDeviceType(context));

        String appName = getAppName(context);
        if (checkUserAgent(appName)) {
            sb.append(" ")
                    .append(appName.toLowerCase(Locale.US));
        }

        // When the package lookup fails, the version becomes "UNKNOWN" and is still appended; a
        // null versionName fails the check and is omitted.
        if (checkUserAgent(getAppVersionName(context))) {
            sb.append(" ")
                    .append(getAppVersionName(context));
        }

        return sb.toString();
    }

    /**
     * The manufacturer check comes first, so such devices report either the TV label or the kindle
     * label and never the generic Android labels.
     */
    private static String getGarlaVoDeviceType(Context context) {
        if (isAmazon()) {
            return isTVDevice(context) ? DEVICE_FIRETV : DEVICE_KINDLE;
        }
        if (isTVDevice(context)) {
            return DEVICE_ANDROIDTV;
        } else {
            return isTablet(context) ? DEVICE_TABLET : DEVICE_PHONE;
        }
    }

    /**
     * On API 13 and above, a tablet needs a smallest screen width of at least 600dp, so a 360dp
     * phone reports false; below API 13, any device on API 11 or 12 counts as a tablet.
     */
    private static boolean isTablet(Context context) {
        return (!isTVDevice(context)
                && (Build.VERSION.SDK_INT >= 13 ?
                context.getResources().getConfiguration().smallestScreenWidthDp >= 600 :
                Build.VERSION.SDK_INT >= 11));
    }


    /**
     * Relies on the UI mode service being available; a television mode type means TV.
     */
    private static boolean isTVDevice(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    private static boolean isAmazon() {
        return TextUtils.equals(Build.MANUFACTURER, "Amazon");
    }

    // Only printable ASCII characters are allowed in a header value
    private static boolean checkUserAgent(String str) {
        // Accepts only characters from 0x20 to 0x7E. Tabs, other control characters and any
        // non-ASCII character reject the whole string, and so does null or empty input.
        if (TextUtils.isEmpty(str)) return false;
        for (int i = 0, len = str.length(); i < len; i++) {
            int code = str.charAt(i);
            if (code > 0x1f && code < 0x7f) continue;
            return false;
        }

        return true;
    }

    private static String getAppVersionName(Context context) {
        String versionName = "UNKNOWN";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            //do nothing
        }

        return versionName;
    }


    private static String getAppName(Context context) {
        String appName = null;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            Resources resources = context.getResources();
            // If the app has no label resource, or the lookup throws, the name stays null and is
            // left out of the agent.
            appName = resources.getString(applicationInfo.labelRes);
        } catch (Exception e) {
            //do nothing
        }

        return appName;
    }
}
