/*
 * Stand-in for the video-authorization service and the ad-inserting stream server the phone app
 * plays from. Not the real services.
 * - POST /oam/v1/user/network: exchanges the app's network token and the subscriber's request token
 *   (Base64 JSON: mvpdUserId, mvpdId, zone) for a session token;
 * - POST /ocm/v2/entities/{entity}/signed_url: with that session token and a media token issued by
 *   AdobePassRoutes for this entity, opens a stream session and answers its HLS and DASH URLs
 *   (live or VOD by the ads.live_event parameter); with ad parameters the stream starts with a
 *   pre-roll ad (the clip's first 2 seconds);
 * - /ssai/v1/manifest/{config}/{session}/{entity}/...: master and media playlists, the DASH manifest
 *   and the media files of stubs/backend/phone2/media (with byte ranges);
 * - GET /ssai/v1/tracking/{config}/{session}: the session's ad avails and their tracking events;
 *   GET /ssai/v1/click/{session}: the ad's click-through page (counted).
 * State "phone2.playback".
 */
package backend.phone2;

import backend.StubServer;
import backend.StubServer.Call;
import backend.StubServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class PlaybackRoutes implements StubServer.Routes {
    static final String CONFIG = "msggo";
    static final double AD_SECONDS = 2.0;
    static final double AD_SKIP_OFFSET = 1.0;

    public static final class StreamSession {
        public final String id = UUID.randomUUID().toString().replace("-", "");
        public final String entity;
        public final boolean live;
        public final boolean withAd;
        public final Map<String, String> adParameters;
        public int clicks;

        StreamSession(String entity, boolean live, Map<String, String> adParameters) {
            this.entity = entity;
            this.live = live;
            this.adParameters = adParameters;
            this.withAd = adParameters.containsKey("ads.prof");
        }
    }

    public static final class State {
        /** session token -> the subscriber it was issued for (mvpdUserId, mvpdId, zone). */
        public final Map<String, JsonObject> sessionTokens = new LinkedHashMap<>();
        public final Map<String, StreamSession> streams = new LinkedHashMap<>();
    }

    public static State state(StubServer server) {
        return server.state("phone2.playback", State::new);
    }

    static Path media(String name) {
        return Paths.get(System.getProperty("backend.phone2.media", "stubs/backend/phone2/media"), name);
    }

    @Override
    public void register(StubServer server) {
        server.route("POST", "/oam/v1/user/network", call -> {
            if (bearer(call).isEmpty()) return AdobePassRoutes.error(401, "no network token");
            JsonObject token;
            try {
                String requestToken = JsonParser.parseString(call.bodyText()).getAsJsonObject().get("requestToken").getAsString();
                token = JsonParser.parseString(new String(Base64.getDecoder().decode(requestToken), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                return AdobePassRoutes.error(400, "bad request token");
            }
            for (String field : new String[]{"mvpdUserId", "mvpdId", "zone"}) {
                if (!token.has(field) || token.get(field).getAsString().isEmpty()) {
                    return AdobePassRoutes.error(400, "request token without " + field);
                }
            }
            String sessionToken = UUID.randomUUID().toString();
            state(server).sessionTokens.put(sessionToken, token);
            JsonObject o = new JsonObject();
            o.addProperty("sessionToken", sessionToken);
            return Reply.json(AdobePassRoutes.GSON.toJson(o));
        });
        server.route("POST", "/ocm/v2/entities/{entity}/signed_url", call -> signedUrl(server, call));
        String base = "/ssai/v1/manifest/{config}/{session}/{entity}/";
        server.route("GET", base + "master.m3u8", call -> {
            StreamSession s = stream(server, call);
            if (s == null) return AdobePassRoutes.error(404, "no such stream");
            return playlist("#EXTM3U\n#EXT-X-VERSION:3\n"
                    + "#EXT-X-STREAM-INF:BANDWIDTH=80000,RESOLUTION=160x90,CODECS=\"avc1.42c00a,mp4a.40.2\"\nindex.m3u8\n");
        });
        server.route("GET", base + "index.m3u8", call -> {
            StreamSession s = stream(server, call);
            if (s == null) return AdobePassRoutes.error(404, "no such stream");
            // The playlist ends with EXT-X-ENDLIST even for a live session, so under HLS a player
            // treats the live stream as complete rather than reloading the playlist for new
            // segments. Live and VOD sessions also get the same two segments.
            return playlist("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXT-X-PLAYLIST-TYPE:" + (s.live ? "EVENT" : "VOD") + "\n"
                    + "#EXTINF:2.000000,\nseg0.ts\n" + (s.withAd ? "#EXT-X-DISCONTINUITY\n" : "")
                    + "#EXTINF:2.000000,\nseg1.ts\n#EXT-X-ENDLIST\n");
        });
        for (String file : new String[]{"seg0.ts", "seg1.ts", "clip.mpd", "clip-stream0.mp4", "clip-stream1.mp4"}) {
            server.route("GET", base + file, call -> {
                if (stream(server, call) == null) return AdobePassRoutes.error(404, "no such stream");
                return ranged(call, Files.readAllBytes(media(file)), contentType(file));
            });
        }
        server.route("GET", "/ssai/v1/tracking/{config}/{session}", call -> {
            StreamSession s = state(server).streams.get(call.params.get("session"));
            if (s == null) return AdobePassRoutes.error(404, "no such stream");
            return Reply.json(AdobePassRoutes.GSON.toJson(avails(server, s)));
        });
        server.route("GET", "/ssai/v1/click/{session}", call -> {
            StreamSession s = state(server).streams.get(call.params.get("session"));
            if (s == null) return AdobePassRoutes.error(404, "no such stream");
            s.clicks++;
            return new Reply(200, "text/html", "<html><body>Sponsor</body></html>".getBytes(StandardCharsets.UTF_8));
        });
    }

    private static Reply signedUrl(StubServer server, Call call) {
        if (!state(server).sessionTokens.containsKey(bearer(call))) return AdobePassRoutes.error(401, "no session");
        String entity = call.params.get("entity");
        JsonObject body;
        String mediaToken;
        try {
            body = JsonParser.parseString(call.bodyText()).getAsJsonObject();
            mediaToken = new String(Base64.getDecoder().decode(body.get("media_access_token").getAsString()), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return AdobePassRoutes.error(400, "bad body");
        }
        AdobePassRoutes.MediaToken token = AdobePassRoutes.mediaToken(server, mediaToken);
        if (token == null || !token.resourceId.equals(entity)) return AdobePassRoutes.error(403, "media token not valid for " + entity);
        Map<String, String> ads = new LinkedHashMap<>();
        if (body.has("url_parameters")) {
            body.getAsJsonObject("url_parameters").entrySet().forEach(e -> ads.put(e.getKey(), e.getValue().getAsString()));
        }
        StreamSession s = new StreamSession(entity, "TRUE".equalsIgnoreCase(ads.get("ads.live_event")), ads);
        state(server).streams.put(s.id, s);
        String dir = server.baseUrl() + "/ssai/v1/manifest/" + CONFIG + "/" + s.id + "/"
                + java.net.URLEncoder.encode(entity, StandardCharsets.UTF_8) + "/";
        JsonObject hls = new JsonObject();
        hls.addProperty("primary", dir + "master.m3u8");
        hls.addProperty("backup", dir + "master.m3u8");
        JsonObject dash = new JsonObject();
        dash.addProperty("primary", dir + "clip.mpd");
        dash.addProperty("backup", dir + "clip.mpd");
        JsonObject urls = new JsonObject();
        urls.add("hls", hls);
        urls.add("dash", dash);
        JsonObject signed = new JsonObject();
        signed.add(s.live ? "live_urls" : "vod_urls", urls);
        JsonObject o = new JsonObject();
        o.add("signed_urls", signed);
        return Reply.json(AdobePassRoutes.GSON.toJson(o));
    }

    private static JsonObject avails(StubServer server, StreamSession s) {
        JsonArray avails = new JsonArray();
        if (s.withAd) {
            JsonArray beacons = new JsonArray();
            beacons.add(server.baseUrl() + "/ssai/v1/tracking/" + CONFIG + "/" + s.id);
            beacons.add(server.baseUrl() + "/ssai/v1/click/" + s.id);
            JsonObject click = new JsonObject();
            click.add("beaconUrls", beacons);
            click.addProperty("eventType", "clickTracking");
            click.addProperty("durationInSeconds", AD_SECONDS);
            click.addProperty("startTimeInSeconds", 0.0);
            JsonArray events = new JsonArray();
            events.add(click);
            JsonObject ad = new JsonObject();
            ad.addProperty("skipOffset", AD_SKIP_OFFSET);
            ad.add("trackingEvents", events);
            JsonArray ads = new JsonArray();
            ads.add(ad);
            JsonObject avail = new JsonObject();
            avail.add("ads", ads);
            avails.add(avail);
        }
        JsonObject o = new JsonObject();
        o.add("avails", avails);
        return o;
    }

    private static StreamSession stream(StubServer server, Call call) {
        StreamSession s = state(server).streams.get(call.params.get("session"));
        return s != null && s.entity.equals(call.params.get("entity")) ? s : null;
    }

    private static String bearer(Call call) {
        String h = call.header("Authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : "";
    }

    private static Reply playlist(String text) {
        return new Reply(200, "application/vnd.apple.mpegurl", text.getBytes(StandardCharsets.UTF_8));
    }

    private static String contentType(String file) {
        if (file.endsWith(".ts")) return "video/mp2t";
        if (file.endsWith(".mpd")) return "application/dash+xml";
        return "video/mp4";
    }

    /** The whole file, or the part a "Range: bytes=a-b" header asks for (206). */
    private static Reply ranged(Call call, byte[] data, String type) {
        String range = call.header("Range");
        if (range == null || !range.startsWith("bytes=")) return new Reply(200, type, data);
        String[] ab = range.substring(6).split("-", 2);
        // Only the bytes=a-b and bytes=a- forms are read. A suffix range such as bytes=-500, which
        // HTTP allows, fails to parse here, and so does a list of ranges. A start past the end of
        // the file gets no 416 reply as HTTP specifies.
        int from = Integer.parseInt(ab[0]);
        int to = ab.length > 1 && !ab[1].isEmpty() ? Math.min(Integer.parseInt(ab[1]), data.length - 1) : data.length - 1;
        return new Reply(206, type, Arrays.copyOfRange(data, from, to + 1))
                .header("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
    }
}
