/*
 * Stand-in for the TV-provider sign-in service that the phone app's access-enabler stand-in calls
 * (base <server>/adobe-pass/): the requestor's provider list (the requestor id must come signed with
 * the app's key, whose PKCS #12 it also serves at /adobe-pass/certificate, the config's certificate
 * endpoint), each provider's login page, authentication per device, authorization tokens per video,
 * the signed-in user's metadata and logout. Not the real service. Provider accounts are kept in
 * state "phone2.adobe" (two are made at start; tests change them there).
 */
package backend.phone2;

import backend.StubServer;
import backend.StubServer.Call;
import backend.StubServer.Reply;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AdobePassRoutes implements StubServer.Routes {
    static final Gson GSON = new Gson();
    static final String PREFIX = "/adobe-pass";
    static final String KEYSTORE = "stubs/backend/phone2/requestor-signing.p12";
    static final String KEYSTORE_PASSWORD = "msggo-requestor";
    static final long AUTHN_TTL_MS = 30L * 24 * 3600 * 1000;
    static final long MEDIA_TOKEN_TTL_MS = 10 * 60 * 1000;

    public static final class Provider {
        public final String id;
        public final String displayName;

        Provider(String id, String displayName) {
            this.id = id;
            this.displayName = displayName;
        }
    }

    /** A subscriber's account at a TV provider. */
    public static final class Account {
        public final String password;
        public final String mvpd;
        public final String userId;
        public String zip;
        public final String upstreamUserId;
        /** Video ids (MRSS guid) this account's package does not include. */
        public final Set<String> notEntitled = new LinkedHashSet<>();

        Account(String password, String mvpd, String userId, String zip, String upstreamUserId) {
            this.password = password;
            this.mvpd = mvpd;
            this.userId = userId;
            this.zip = zip;
            this.upstreamUserId = upstreamUserId;
        }
    }

    public static final class MediaToken {
        public final String username;
        public final String resourceId;
        public final long expires;

        MediaToken(String username, String resourceId, long expires) {
            this.username = username;
            this.resourceId = resourceId;
            this.expires = expires;
        }
    }

    public static final class State {
        public final Map<String, Provider> providers = new LinkedHashMap<>();
        public final Map<String, Account> accounts = new LinkedHashMap<>();
        /** requestor + " " + device id -> signed-in username and expiry. */
        final Map<String, Object[]> authn = new LinkedHashMap<>();
        final Map<String, MediaToken> mediaTokens = new LinkedHashMap<>();

        State() {
            for (Provider p : new Provider[]{new Provider("tvprovider-a", "Provider A"),
                    new Provider("tvprovider-b", "Provider B"), new Provider("tvprovider-d", "Provider D")}) {
                providers.put(p.id, p);
            }
            accounts.put("viewer", new Account("secret", "tvprovider-a", "viewer@tvprovider-a", "10001", "UP-1001"));
            accounts.put("neighbour", new Account("secret", "tvprovider-b", "neighbour@tvprovider-b", "07030", "UP-2002"));
        }
    }

    public static State state(StubServer server) {
        return server.state("phone2.adobe", State::new);
    }

    /** The media token, if the service issued it and it has not expired. */
    public static MediaToken mediaToken(StubServer server, String token) {
        MediaToken found = state(server).mediaTokens.get(token);
        return found != null && found.expires > System.currentTimeMillis() ? found : null;
    }

    @Override
    public void register(StubServer server) {
        server.route("GET", PREFIX + "/certificate", call ->
                new Reply(200, "application/x-pkcs12", Files.readAllBytes(Paths.get(KEYSTORE))));
        server.route("GET", PREFIX + "/api/v1/config/{requestor}", call -> config(server, call));
        server.route("GET", PREFIX + "/api/v1/authenticate/saml", call -> loginPage(call.query, null));
        server.route("POST", PREFIX + "/api/v1/authenticate/saml", call -> login(server, call));
        server.route("GET", PREFIX + "/api/v1/tokens/authn", call -> {
            Account account = signedIn(server, call);
            if (account == null) return error(404, "User Not Authenticated Error");
            JsonObject o = new JsonObject();
            o.addProperty("mvpd", account.mvpd);
            o.addProperty("userId", account.userId);
            return Reply.json(GSON.toJson(o));
        });
        server.route("GET", PREFIX + "/api/v1/authorize", call -> authorize(server, call));
        server.route("GET", PREFIX + "/api/v1/tokens/usermetadata", call -> {
            Account account = signedIn(server, call);
            if (account == null) return error(401, "User Not Authenticated Error");
            JsonObject o = new JsonObject();
            o.addProperty("userID", account.userId);
            o.addProperty("zip", account.zip);
            o.addProperty("upstreamUserID", account.upstreamUserId);
            o.addProperty("mvpd", account.mvpd);
            return Reply.json(GSON.toJson(o));
        });
        server.route("DELETE", PREFIX + "/api/v1/logout", call -> {
            state(server).authn.remove(call.query.get("requestor") + " " + call.query.get("device_id"));
            return new Reply(204, "application/json", new byte[0]);
        });
    }

    private static Reply config(StubServer server, Call call) throws Exception {
        String requestor = call.params.get("requestor");
        String signature = call.query.get("signed_requestor_id");
        if (signature == null || !verify(requestor, signature)) return error(401, "Invalid requestor signature");
        JsonArray mvpds = new JsonArray();
        for (Provider p : state(server).providers.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("displayName", p.displayName);
            mvpds.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("requestor", requestor);
        o.add("mvpds", mvpds);
        return Reply.json(GSON.toJson(o));
    }

    private static boolean verify(String requestor, String signature) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            store.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        PublicKey key = store.getCertificate(store.aliases().nextElement()).getPublicKey();
        Signature check = Signature.getInstance("SHA256withRSA");
        check.initVerify(key);
        check.update(requestor.getBytes(StandardCharsets.UTF_8));
        try {
            return check.verify(Base64.getDecoder().decode(signature));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static Reply loginPage(Map<String, String> q, String problem) {
        StringBuilder html = new StringBuilder("<html><body><h1>Sign in to your TV provider</h1>");
        if (problem != null) html.append("<p class=\"error\">").append(problem).append("</p>");
        html.append("<form method=\"post\" action=\"").append(PREFIX).append("/api/v1/authenticate/saml\">");
        for (String hidden : new String[]{"requestor_id", "mso_id", "device_id", "redirect_url"}) {
            html.append("<input type=\"hidden\" name=\"").append(hidden).append("\" value=\"")
                    .append(escape(q.getOrDefault(hidden, ""))).append("\"/>");
        }
        html.append("<input name=\"username\"/><input name=\"password\" type=\"password\"/>")
                .append("<button type=\"submit\">Sign in</button></form></body></html>");
        return new Reply(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The stub checks the submitted user name and password itself against the accounts in state,
     * and on success records the session and redirects. The real service never sees the password:
     * it sends the user on to the provider's own login page.
     */
    private static Reply login(StubServer server, Call call) {
        Map<String, String> form = call.form();
        Account account = state(server).accounts.get(form.getOrDefault("username", ""));
        if (account == null || !account.password.equals(form.get("password"))
                || !account.mvpd.equals(form.get("mso_id"))) {
            return loginPage(form, "The user name or password is not right for this provider.");
        }
        state(server).authn.put(form.get("requestor_id") + " " + form.get("device_id"),
                new Object[]{form.get("username"), System.currentTimeMillis() + AUTHN_TTL_MS});
        return new Reply(302, "text/html", new byte[0]).header("Location", form.get("redirect_url"));
    }

    private static Account signedIn(StubServer server, Call call) {
        Object[] entry = state(server).authn.get(call.query.get("requestor") + " " + call.query.get("device_id"));
        if (entry == null || (Long) entry[1] < System.currentTimeMillis()) return null;
        return state(server).accounts.get((String) entry[0]);
    }

    private static final Pattern GUID = Pattern.compile("<guid>(.*?)</guid>");

    /**
     * This returns a token directly from authorize and records it as a media token that expires
     * after ten minutes. The real service answers authorize with an authorization token and issues
     * short media tokens through a separate request.
     */
    private static Reply authorize(StubServer server, Call call) {
        Account account = signedIn(server, call);
        String resource = call.query.getOrDefault("resource", "");
        if (account == null) return error(401, "User Not Authenticated Error");
        Matcher m = GUID.matcher(resource);
        String id = m.find() ? unescape(m.group(1)) : resource;
        if (account.notEntitled.contains(id)) {
            JsonObject o = new JsonObject();
            o.addProperty("error", "User not Authorized Error");
            o.addProperty("details", "Your package does not include this video.");
            return Reply.json(403, GSON.toJson(o));
        }
        String token = UUID.randomUUID().toString();
        Object[] entry = state(server).authn.get(call.query.get("requestor") + " " + call.query.get("device_id"));
        state(server).mediaTokens.put(token, new MediaToken((String) entry[0], id,
                System.currentTimeMillis() + MEDIA_TOKEN_TTL_MS));
        JsonObject o = new JsonObject();
        o.addProperty("resource", resource);
        o.addProperty("token", token);
        return Reply.json(GSON.toJson(o));
    }

    static Reply error(int status, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        return Reply.json(status, GSON.toJson(o));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&amp;", "&");
    }
}
