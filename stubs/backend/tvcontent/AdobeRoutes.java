/*
 * Stand-in for the TV-provider (Adobe pass) authorization service the TV app calls under the
 * config's adobeConfiguration.endpoint, and for the account backend's GetAdobeAccessToken call.
 * Not the real service: accounts linked to a TV provider (link(server, account, mvpd), what a user
 * does on the provider's site) get an Adobe access token; with it, authorize / tokens/authz answer
 * for the configured requestor and resource, and tokens/media issues short-lived media tokens that
 * the playback stand-in accepts. State: "tvcontent.adobe".
 */
package backend.tvcontent;

import backend.StubServer;
import backend.StubServer.Call;
import backend.StubServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class AdobeRoutes implements StubServer.Routes {

    public static final String REQUESTOR = "MSG";
    public static final String RESOURCE = "MSGPLUS";
    static final long TTL_MS = 3600 * 1000;

    public static final class Adobe {
        /** account -> TV provider (mvpd) it is linked to. */
        public final Map<String, String> links = new LinkedHashMap<>();
        /** Adobe access token -> {account, expiry}. */
        public final Map<String, Object[]> accessTokens = new LinkedHashMap<>();
        /** media token -> expiry. */
        public final Map<String, Long> mediaTokens = new LinkedHashMap<>();
    }

    public static Adobe adobe(StubServer server) {
        return server.state("tvcontent.adobe", Adobe::new);
    }

    /** Links the account to a TV provider, as the user would on the provider's site. */
    public static void link(StubServer server, String account, String mvpd) {
        adobe(server).links.put(account, mvpd);
    }

    static boolean validMediaToken(StubServer server, String token) {
        Long expiry = adobe(server).mediaTokens.get(token);
        return expiry != null && expiry > System.currentTimeMillis();
    }

    @Override
    public void register(StubServer server) {
        server.route("POST", "/ralnevo/GetAdobeAccessToken", call -> {
            String account = BillingRoutes.accountOf(call);
            if (account == null) return BillingRoutes.failure(401, "GetAdobeAccessToken", "eV2124", "invalid session");
            if (!adobe(server).links.containsKey(account)) {
                return BillingRoutes.failure(404, "GetAdobeAccessToken", "E404", "no TV provider linked");
            }
            String token = UUID.randomUUID().toString();
            adobe(server).accessTokens.put(token, new Object[]{account, System.currentTimeMillis() + TTL_MS});
            JsonObject m = new JsonObject();
            m.addProperty("responseCode", "1");
            m.add("failureMessage", new JsonArray());
            m.addProperty("adobeAccessToken", token);
            m.addProperty("expiresIn", String.valueOf(TTL_MS / 1000));
            JsonObject o = new JsonObject();
            o.add("GetAdobeAccessTokenResponseMessage", m);
            return Reply.json(CatalogRoutes.GSON.toJson(o));
        });
        // The app's interface names authorize relative to the endpoint and the token calls from the host root.
        for (String prefix : new String[]{"/adobe", ""}) {
            server.route("GET", prefix + "/api/v1/authorize", call -> authz(server, call));
            server.route("GET", prefix + "/api/v1/tokens/authz", call -> authz(server, call));
            server.route("GET", prefix + "/api/v1/tokens/media", call -> media(server, call));
        }
    }

    private static Reply authz(StubServer server, Call call) {
        String[] account = check(server, call);
        if (account[1] != null) return refuse(account[1]);
        long expires = System.currentTimeMillis() + TTL_MS;
        JsonObject o = new JsonObject();
        o.addProperty("ttl", TTL_MS / 1000);
        o.addProperty("expires", String.valueOf(expires));
        o.addProperty("mvpd", adobe(server).links.get(account[0]));
        o.addProperty("requestor", REQUESTOR);
        o.addProperty("resource", call.query.get("resource"));
        return Reply.json(CatalogRoutes.GSON.toJson(o));
    }

    private static Reply media(StubServer server, Call call) {
        String[] account = check(server, call);
        if (account[1] != null) return refuse(account[1]);
        String token = UUID.randomUUID().toString();
        long expires = System.currentTimeMillis() + TTL_MS / 6;
        adobe(server).mediaTokens.put(token, expires);
        JsonObject o = new JsonObject();
        o.addProperty("serializedToken", token);
        o.addProperty("expires", String.valueOf(expires));
        o.addProperty("mvpdId", adobe(server).links.get(account[0]));
        o.addProperty("requestor", REQUESTOR);
        o.addProperty("userId", account[0]);
        o.addProperty("resource", call.query.get("resource"));
        return Reply.json(CatalogRoutes.GSON.toJson(o));
    }

    /** {account, refusal reason or null}. */
    private static String[] check(StubServer server, Call call) {
        String auth = call.header("Authorization");
        Object[] entry = auth == null ? null : adobe(server).accessTokens.get(auth.replaceFirst("^Bearer ", ""));
        if (entry == null || (Long) entry[1] < System.currentTimeMillis()) return new String[]{null, "invalid or expired Adobe token"};
        String account = (String) entry[0];
        if (!adobe(server).links.containsKey(account)) return new String[]{account, "TV provider disconnected"};
        if (!REQUESTOR.equals(call.query.get("requestor")) || !RESOURCE.equals(call.query.get("resource"))) {
            return new String[]{account, "not authorized for " + call.query.get("requestor") + "/" + call.query.get("resource")};
        }
        if (call.query.get("deviceId") == null) return new String[]{account, "deviceId is required"};
        return new String[]{account, null};
    }

    private static Reply refuse(String why) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 403);
        o.addProperty("message", why);
        o.addProperty("time", Instant.now().toString());
        return Reply.json(403, CatalogRoutes.GSON.toJson(o));
    }
}
