/*
 * Stand-in for the playback platform the TV app's player SDK calls under the config's <base>/platform:
 * OAuth2 client-credentials tokens, device registration, content authorization (content URL and
 * licence) and licence refresh. Not the real platform: it issues tokens it stores in the stub
 * server's state ("tvcontent.platform") and authorizes an item only when the user token (OVAT) is
 * valid and the account is entitled to it (subscription package, pay-per-view order or TV-provider
 * media token, as BillingRoutes and AdobeRoutes store them).
 */
package backend.tvcontent;

import backend.StubServer;
import backend.StubServer.Call;
import backend.StubServer.Reply;
import backend.tv.ConfigRoutes;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class PlaybackRoutes implements StubServer.Routes {

    /** Client credentials the platform accepts (the config the stand-in serves names the same). */
    public static final String CLIENT_ID = "tv-app";
    public static final String CLIENT_SECRET = "tv-secret";
    static final long TOKEN_SECONDS = 3600;

    public static final class Platform {
        /** platform access token -> expiry (epoch ms). */
        public final Map<String, Long> tokens = new LinkedHashMap<>();
        /** registered device id -> signing secret. */
        public final Map<String, String> devices = new LinkedHashMap<>();
        /** licence refresh token -> content id. */
        public final Map<String, String> licences = new LinkedHashMap<>();
    }

    public static Platform platform(StubServer server) {
        return server.state("tvcontent.platform", Platform::new);
    }

    static boolean validPlatformToken(StubServer server, String authorization) {
        // A header without the "Bearer " prefix is looked up as a bare token here, whereas OAuth2
        // bearer-token use puts the scheme name in front of the token.
        String token = authorization.startsWith("Bearer ") ? authorization.substring(7) : authorization;
        Long expiry = platform(server).tokens.get(token);
        return expiry != null && expiry > System.currentTimeMillis();
    }

    @Override
    public void register(StubServer server) {
        server.route("POST", "/platform/oauth2/token", call -> token(server, call));
        server.route("POST", "/platform/device/app/register", call -> registerDevice(server, call));
        server.route("POST", "/platform/media/content/authorize", call -> authorize(server, call));
        server.route("POST", "/platform/media/license/refresh", call -> refresh(server, call));
    }

    private static Reply token(StubServer server, Call call) {
        Map<String, String> form = call.form();
        JsonObject o = new JsonObject();
        // Every failed check, including a grant_type other than client_credentials, gets
        // invalid_client with 401 here, whereas OAuth2 answers a wrong grant type with
        // unsupported_grant_type and 400.
        if (!"client_credentials".equals(form.get("grant_type"))
                || !CLIENT_ID.equals(form.get("client_id")) || !CLIENT_SECRET.equals(form.get("client_secret"))) {
            o.addProperty("error", "invalid_client");
            o.addProperty("error_description", "unknown client or grant");
            return Reply.json(401, CatalogRoutes.GSON.toJson(o));
        }
        String token = UUID.randomUUID().toString();
        platform(server).tokens.put(token, System.currentTimeMillis() + TOKEN_SECONDS * 1000);
        o.addProperty("access_token", token);
        o.addProperty("expires_in", TOKEN_SECONDS);
        o.addProperty("token_type", "Bearer");
        o.addProperty("scope", form.get("scope"));
        return Reply.json(CatalogRoutes.GSON.toJson(o));
    }

    private static Reply registerDevice(StubServer server, Call call) {
        Reply refused = checkCaller(server, call);
        if (refused != null) return refused;
        JsonObject body = JsonParser.parseString(call.bodyText()).getAsJsonObject();
        String deviceId = body.get("UniqueId").getAsString();
        String secret = Base64.getEncoder().encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        platform(server).devices.put(deviceId, secret);
        JsonObject data = new JsonObject();
        data.addProperty("secret", secret);
        data.addProperty("expiry", TOKEN_SECONDS * 24);
        data.addProperty("deviceId", deviceId);
        return CatalogRoutes.ok(data, 1, 0);
    }

    private static Reply authorize(StubServer server, Call call) {
        Reply refused = checkCaller(server, call);
        if (refused != null) return refused;
        String account = BillingRoutes.accountOfOvat(server, call.header("X-Authorization"));
        JsonObject body = JsonParser.parseString(call.bodyText()).getAsJsonObject();
        String deviceId = body.get("deviceId").getAsString();
        if (!deviceId.equals(deviceOf(call.header("X-Device-Id"))) || !platform(server).devices.containsKey(deviceId)) {
            return CatalogRoutes.error(403, "device " + deviceId + " is not registered");
        }
        String contentId = body.get("contentId").getAsString();
        JsonObject item = CatalogRoutes.catalog(server).item(contentId);
        if (item == null) return CatalogRoutes.error(404, "no content " + contentId);
        if (!entitled(server, account, item, call)) return CatalogRoutes.error(403, "not entitled to " + contentId);

        String base = "https://" + call.header("Host");
        String refresh = UUID.randomUUID().toString();
        platform(server).licences.put(refresh, contentId);
        JsonObject data = new JsonObject();
        data.addProperty("contentId", contentId);
        // The stand-in holds one progressive file per item (backend.player.PlayerRoutes serves it), whatever format was asked.
        data.addProperty("contentUrl", base + "/media/" + contentId + "/tone.wav");
        data.addProperty("licenseUrl", "");
        data.add("licenseToken", new JsonArray());
        data.addProperty("mediaFormat", "mp4");
        data.addProperty("drm", "none");
        data.add("licenseProvider", JsonNull.INSTANCE);
        data.add("rentalExpiryTime", JsonNull.INSTANCE);
        data.addProperty("heartbeatFlag", true);
        data.addProperty("heartbeatToken", backend.player.PlayerRoutes.issueHeartbeatToken(server, deviceId, contentId));
        data.addProperty("heartbeatFreq", 30000);
        data.addProperty("ssaiEnabled", urlParameters(body).size() > 0);
        data.add("custom", urlParameters(body));
        data.addProperty("licenseRefreshToken", refresh);
        data.addProperty("streamId", UUID.randomUUID().toString());
        return CatalogRoutes.ok(data, 1, 0);
    }

    private static Reply refresh(StubServer server, Call call) {
        Reply refused = checkCaller(server, call);
        if (refused != null) return refused;
        JsonObject body = JsonParser.parseString(call.bodyText()).getAsJsonObject();
        JsonElement token = body.get("licenseRefreshToken");
        if (token == null || !platform(server).licences.containsKey(token.getAsString())) {
            return CatalogRoutes.error(403, "unknown licence refresh token");
        }
        JsonObject data = new JsonObject();
        data.addProperty("licenseUrl", "https://" + call.header("Host") + "/drm/license/" + platform(server).licences.get(token.getAsString()));
        return CatalogRoutes.ok(data, 1, 0);
    }

    /** Platform bearer token required; the caller's user token must be valid when one is sent. */
    private static Reply checkCaller(StubServer server, Call call) {
        String auth = call.header("Authorization");
        if (auth == null || !validPlatformToken(server, auth)) return CatalogRoutes.error(401, "invalid or expired platform token");
        String ovat = call.header("X-Authorization");
        if (ovat == null || BillingRoutes.accountOfOvat(server, ovat) == null) return CatalogRoutes.error(401, "invalid or expired user token");
        return null;
    }

    /** Free items (no entitlements, or the free package) play for anyone signed in; others need a package, a pay-per-view order or a TV-provider media token. */
    static boolean entitled(StubServer server, String account, JsonObject item, Call call) {
        JsonElement ent = item.get("ent");
        if (ent == null || ent.isJsonNull() || ent.getAsJsonArray().size() == 0) return true;
        String id = item.get("id").getAsString();
        if (BillingRoutes.hasTvodOrder(server, account, id)) return true;
        for (JsonElement e : ent.getAsJsonArray()) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("sp")) {
                if (ConfigRoutes.FREE.equals(p.getAsString()) || BillingRoutes.hasPackage(server, account, p.getAsString())) return true;
            }
        }
        String adobe = call.header("X-Adobe-Authorization");
        return adobe != null && AdobeRoutes.validMediaToken(server, adobe);
    }

    /** The deviceId claim of the SDK's X-Device-Id token. */
    private static String deviceOf(String jws) {
        if (jws == null || jws.split("\\.").length < 2) return null;
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(jws.split("\\.")[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonElement exp = claims.get("exp");
        if (exp != null && exp.getAsLong() * 1000 < System.currentTimeMillis()) return null; // exp is in seconds (JWT)
        return claims.has("deviceId") ? claims.get("deviceId").getAsString() : null;
    }

    private static JsonObject urlParameters(JsonObject body) {
        JsonElement p = body.get("urlParameters");
        return p == null || p.isJsonNull() ? new JsonObject() : p.getAsJsonObject();
    }
}
