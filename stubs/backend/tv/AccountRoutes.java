/*
 * Stand-in for the TV app's account backend (not the real service): a plain sign-in service that
 * keeps accounts in memory, checks passwords, issues HS256 JWT access tokens (claims uid, exp,
 * iat, jti, gen) with refresh tokens, and keeps each account's contact, favourite teams, couch
 * rights, device link codes and anonymization, and drops TV-provider links (which, with Adobe tokens,
 * entitlements and billing, are served by backend.tvcontent).
 *
 * Every call is POST {ralnevoBaseUrl}<Operation> with a body {"<Operation>RequestMessage": {...}}
 * carrying apiKey and channelPartnerID; calls on an account send "Authorization: Bearer <jwt>".
 * Answers are {"<Operation>ResponseMessage": {...}}; failures use HTTP >= 400 with responseCode and
 * failureMessage [{errorCode, errorMessage}] and responseCode "0" in the same wrapper ("1" on success). An invalid or expired access
 * token answers eV2124 (the app refreshes and retries); an unknown refresh token answers eV2767
 * (the app signs out). Access tokens live backend.tv.tokenTtl seconds (default 3600), refreshed ones
 * backend.tv.refreshedTokenTtl (default the same).
 */
package backend.tv;

import backend.StubServer;
import backend.StubServer.Call;
import backend.StubServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AccountRoutes implements StubServer.Routes {

    public static final String API_KEY = "tv-api-key";
    public static final String CHANNEL_PARTNER = "tv-partner";
    public static final int MIN_PASSWORD = 6;

    /** One stored account. */
    public static final class Account {
        public final String uid = UUID.randomUUID().toString();
        public final String email;
        String password;
        public String role = "";
        public boolean anonymized;
        /** Tokens issued before the current generation are void (log out of all devices). */
        int generation;
        public final Set<String> favoriteTeams = new LinkedHashSet<>();
        /** deviceID -> {dmaID, endDate}. */
        public final Map<String, String[]> couchRights = new LinkedHashMap<>();
        /** deviceID -> TVE link code once the device is registered. */
        public final Map<String, String> linkedDevices = new LinkedHashMap<>();

        Account(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }

    /** A failure answered in the operation's response wrapper. */
    private static final class Failure extends Exception {
        final int status;
        final String code;

        Failure(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private interface Operation {
        JsonObject run(StubServer server, Call call, JsonObject request) throws Failure;
    }

    private static final long COUCH_RIGHTS_DAYS = 30;

    @Override
    public void register(StubServer server) {
        op(server, "GetOAuthAccessTokenv2", "GetOAuthAccessTokenv2", this::signIn);
        op(server, "CreateUser", "CreateUser", this::signUp);
        op(server, "RefreshToken", "RefreshToken", this::refresh);
        op(server, "LogOutUser", "LogOutUser", this::logOut);
        op(server, "LogoutAllDevices", "LogoutAllDevices", this::logOutAll);
        op(server, "ForgotContactPassword", "ForgotContactPassword", this::forgotPassword);
        op(server, "SearchAccountV2", "SearchAccountV2", this::search);
        op(server, "GetContact", "GetContact", this::contact);
        op(server, "GetFavourites", "GetFavourites", this::favourites);
        op(server, "AddOrRemoveFavourites", "AddOrRemoveFavourites", this::updateFavourites);
        op(server, "GetCouchRights", "GetCouchRights", this::couchRights);
        op(server, "AddOrUpdateCouchRights", "AddOrUpdateCouchRights", this::updateCouchRights);
        op(server, "GetDeviceDetails", "GetDeviceDetails", this::deviceDetails);
        op(server, "GenerateDeviceActivationCode", "GenerateDeviceActivationCode", this::activationCode);
        op(server, "RegisterDevice", "RegisterDevice", this::registerDevice);
        op(server, "AnonymizeAccount", "AnonymyzeAccount", this::anonymize);
        op(server, "DisconnectTVEAccount", "DisconnectTVEAccount", this::disconnectTvProvider);
    }

    /** Stores an account as sign-up would (for tests that start from an existing account). */
    public static Account addAccount(StubServer server, String email, String password) {
        Account account = new Account(email.toLowerCase(), password);
        accounts(server).put(account.email, account);
        return account;
    }

    /** Accounts by lower-case email. */
    public static Map<String, Account> accounts(StubServer server) {
        return server.state("tv.accounts", HashMap::new);
    }

    /** The account whose valid access token the call carries, or null (for other areas' routes). */
    public static Account accountOf(StubServer server, Call call) {
        try {
            return authorize(server, call);
        } catch (Failure f) {
            return null;
        }
    }

    /** The uid of the call's valid access token, or null (invalid, expired, revoked or missing). */
    public static String accountOf(Call call) {
        Account account = accountOf(StubServer.start(), call);
        return account == null ? null : account.uid;
    }

    private static Map<String, String> refreshTokens(StubServer server) {
        return server.state("tv.refreshTokens", HashMap::new);
    }

    private static Set<String> revoked(StubServer server) {
        return server.state("tv.revokedTokens", LinkedHashSet::new);
    }

    /** Activation code -> {uid, deviceID}. */
    private static Map<String, String[]> activationCodes(StubServer server) {
        return server.state("tv.activationCodes", HashMap::new);
    }

    private static byte[] secret(StubServer server) {
        return server.state("tv.jwtSecret", () -> {
            byte[] key = new byte[32];
            new SecureRandom().nextBytes(key);
            return key;
        });
    }

    private void op(StubServer server, String operation, String reply, Operation handler) {
        server.route("POST", ConfigRoutes.RALNEVO + operation, call -> {
            if (ConfigRoutes.down(server).contains("accounts")) return Reply.json(503, "{\"error\":\"unavailable\"}");
            String wrapper = reply + "ResponseMessage";
            JsonObject out = new JsonObject();
            try {
                JsonObject body = JsonParser.parseString(call.bodyText()).getAsJsonObject();
                JsonElement message = body.get(operation + "RequestMessage");
                if (message == null || !message.isJsonObject()) throw new Failure(400, "eV1000", "Missing " + operation + "RequestMessage");
                JsonObject request = message.getAsJsonObject();
                if (!API_KEY.equals(text(request, "apiKey")) || !CHANNEL_PARTNER.equals(text(request, "channelPartnerID"))) {
                    throw new Failure(403, "eV1001", "Unknown api key or channel partner");
                }
                JsonObject result = handler.run(server, call, request);
                result.addProperty("responseCode", "1");
                out.add(wrapper, result);
                return Reply.json(out.toString());
            } catch (Failure f) {
                JsonObject result = new JsonObject();
                result.addProperty("responseCode", "0");
                result.addProperty("message", f.getMessage());
                JsonArray errors = new JsonArray();
                JsonObject error = new JsonObject();
                error.addProperty("errorCode", f.code);
                error.addProperty("errorMessage", f.getMessage());
                errors.add(error);
                result.add("failureMessage", errors);
                out.add(wrapper, result);
                // A refused refresh is answered in a 200 body: the app reads the refresh answer's
                // responseCode and error codes (eV2767 signs the customer out) and maps no HTTP error body there.
                return Reply.json(operation.equals("RefreshToken") ? 200 : f.status, out.toString());
            }
        });
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String required(JsonObject o, String key) throws Failure {
        String value = text(o, key).trim();
        if (value.isEmpty()) throw new Failure(400, "eV1002", key + " is required");
        return value;
    }

    // --- tokens -------------------------------------------------------------------------------

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static byte[] sign(StubServer server, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret(server), "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lifetime of tokens issued at sign-in/sign-up; refreshed ones live backend.tv.refreshedTokenTtl (default the same). */
    static long tokenTtl(boolean refreshed) {
        long ttl = Long.getLong("backend.tv.tokenTtl", 3600L);
        return refreshed ? Long.getLong("backend.tv.refreshedTokenTtl", ttl) : ttl;
    }

    private static String accessToken(StubServer server, Account account, boolean refreshed, String jti) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("uid", account.uid);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + tokenTtl(refreshed));
        claims.addProperty("jti", jti);
        claims.addProperty("gen", account.generation);
        String head = base64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = base64(claims.toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + base64(sign(server, head + "." + body));
    }

    /** Fills in a fresh access and refresh token for the account. */
    private static JsonObject issue(StubServer server, Account account, JsonObject out, boolean refreshed) {
        String refresh = UUID.randomUUID().toString(), jti = UUID.randomUUID().toString();
        // The refresh token belongs to this session (its access token's jti): a log-out ends this session only.
        refreshTokens(server).put(refresh, account.uid + " " + account.generation + " " + jti);
        out.addProperty("accessToken", accessToken(server, account, refreshed, jti));
        out.addProperty("refreshToken", refresh);
        out.addProperty("tokenType", "Bearer");
        out.addProperty("expiresIn", String.valueOf(tokenTtl(refreshed)));
        return out;
    }

    private static Account byUid(StubServer server, String uid) {
        for (Account a : accounts(server).values()) if (a.uid.equals(uid) && !a.anonymized) return a;
        return null;
    }

    /** Claims of a valid access token from the Authorization header, else an eV2124 failure. */
    private static JsonObject claims(StubServer server, Call call) throws Failure {
        String header = call.header("Authorization");
        String token = header == null ? "" : header.replaceFirst("^Bearer\\s+", "").trim();
        String[] parts = token.split("\\.");
        if (parts.length != 3 || !base64(sign(server, parts[0] + "." + parts[1])).equals(parts[2])) {
            throw new Failure(401, "eV2124", "Invalid session");
        }
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (claims.get("exp").getAsLong() <= System.currentTimeMillis() / 1000 || revoked(server).contains(text(claims, "jti"))) {
            throw new Failure(401, "eV2124", "Invalid session");
        }
        return claims;
    }

    private static Account authorize(StubServer server, Call call) throws Failure {
        JsonObject claims = claims(server, call);
        Account account = byUid(server, text(claims, "uid"));
        if (account == null || claims.get("gen").getAsInt() != account.generation) throw new Failure(401, "eV2124", "Invalid session");
        return account;
    }

    // --- operations ---------------------------------------------------------------------------

    private JsonObject signIn(StubServer server, Call call, JsonObject request) throws Failure {
        Account account = accounts(server).get(required(request, "contactUserName").toLowerCase());
        if (account == null || account.anonymized || !account.password.equals(text(request, "contactPassword"))) {
            throw new Failure(401, "eV2001", "The email or password is incorrect");
        }
        JsonObject out = issue(server, account, new JsonObject(), false);
        out.addProperty("accountRole", account.role);
        out.addProperty("status", "Active");
        out.addProperty("channelPartnerID", CHANNEL_PARTNER);
        return out;
    }

    private JsonObject signUp(StubServer server, Call call, JsonObject request) throws Failure {
        String email = required(request, "customerUsername").toLowerCase();
        String password = text(request, "customerPassword");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Failure(400, "eV2010", "The email is not valid");
        if (password.length() < MIN_PASSWORD || !password.matches(".*\\d.*")) {
            throw new Failure(400, "eV2011", "The password does not meet the policy");
        }
        Account existing = accounts(server).get(email);
        if (existing != null && !existing.anonymized) throw new Failure(409, "eV2012", "An account with this email already exists");
        Account account = new Account(email, password);
        accounts(server).put(email, account);
        JsonObject out = new JsonObject();
        out.addProperty("cpCustomerID", "cp-" + account.uid);
        out.addProperty("spAccountID", "sp-" + account.uid);
        out.addProperty("contactID", "contact-" + account.uid);
        if (request.has("isGenerateJWT") && request.get("isGenerateJWT").getAsBoolean()) issue(server, account, out, false);
        return out;
    }

    private JsonObject refresh(StubServer server, Call call, JsonObject request) throws Failure {
        String owner = refreshTokens(server).remove(required(request, "refreshToken"));
        Account account = owner == null ? null : byUid(server, owner.split(" ")[0]);
        if (account == null || Integer.parseInt(owner.split(" ")[1]) != account.generation) {
            throw new Failure(401, "eV2767", "The refresh token is not valid");
        }
        JsonObject out = issue(server, account, new JsonObject(), true);
        out.addProperty("transactionId", UUID.randomUUID().toString());
        out.addProperty("expirationDate", String.valueOf(System.currentTimeMillis() + tokenTtl(true) * 1000));
        out.addProperty("status", "Success");
        return out;
    }

    private JsonObject logOut(StubServer server, Call call, JsonObject request) throws Failure {
        Account account = authorize(server, call);
        String jti = text(claims(server, call), "jti");
        revoked(server).add(jti);
        refreshTokens(server).values().removeIf(owner -> owner.equals(account.uid + " " + account.generation + " " + jti));
        return new JsonObject();
    }

    private JsonObject logOutAll(StubServer server, Call call, JsonObject request) throws Failure {
        Account account = authorize(server, call);
        account.generation++;
        refreshTokens(server).values().removeIf(owner -> owner.startsWith(account.uid + " "));
        return new JsonObject();
    }

    @SuppressWarnings("unchecked")
    private JsonObject forgotPassword(StubServer server, Call call, JsonObject request) throws Failure {
        Account account = accounts(server).get(required(request, "email").toLowerCase());
        if (account == null || account.anonymized) throw new Failure(404, "eV2020", "No account with this email");
        server.state("tv.passwordResetMails", java.util.ArrayList::new).add(account.email);
        return new JsonObject();
    }

    private JsonObject search(StubServer server, Call call, JsonObject request) throws Failure {
        Account account = accounts(server).get(required(request, "email").toLowerCase());
        if (account == null || account.anonymized) throw new Failure(404, "eV2020", "No account with this email");
        JsonObject out = new JsonObject();
        out.addProperty("contactUserName", account.email);
        out.addProperty("email", account.email);
        out.addProperty("channelPartnerID", CHANNEL_PARTNER);
        out.addProperty("status", "Active");
        out.addProperty("accountId", account.uid);
        out.addProperty("accountType", "DTC");
        out.addProperty("cpCustomerId", "cp-" + account.uid);
        return out;
    }

    private JsonObject contact(StubServer server, Call call, JsonObject request) throws Failure {
        Account account = authorize(server, call);
        JsonObject contact = new JsonObject();
        contact.addProperty("email", account.email);
        JsonArray list = new JsonArray();
        list.add(contact);
        JsonObject out = new JsonObject();
        out.add("contactMessage", list);
        return out;
    }

    private JsonObject favourites(StubServer server, Call call, JsonObject request) throws Failure {
        Account account = authorize(server, call);
        JsonArray teams = new JsonArray();
        account.favoriteTeams.forEach(teams::add);
        JsonObject favourites = new JsonObject();
        favourites.add("favoriteTeams", teams);
        JsonObject out = new JsonObject();
        out.add("favourites", favourites);
        return out;
    }

    private JsonObject updateFavourites(StubServer server, Call call, JsonObject request) throws Failure {
        Account account = authorize(server, call);
        if (!"favoriteTeams".equals(text(request, "favouriteType"))) throw new Failure(400, "eV2030", "Unknown favourite type");
        Set<String> known = new LinkedHashSet<>();
        for (String[] team : ConfigRoutes.teams(server)) known.add(team[0]);
        Set<String> add = new LinkedHashSet<>();
        if (request.has("favoriteTeamsToAdd")) for (JsonElement e : request.getAsJsonArray("favoriteTeamsToAdd")) add.add(e.getAsString());
        for (String id : add) if (!known.contains(id)) throw new Failure(400, "eV2031", "Unknown team " + id);
        if (request.has("favoriteTeamsToRemove")) for (JsonElement e : request.getAsJsonArray("favoriteTeamsToRemove")) account.favoriteTeams.remove(e.getAsString());
        account.favoriteTeams.addAll(add);
        return new JsonObject();
    }

    private JsonObject couchRights(StubServer server, Call call, JsonObject request) throws Failure {
        Account account = authorize(server, call);
        String[] rights = account.couchRights.get(required(request, "deviceID"));
        if (rights == null) throw new Failure(404, "eV2040", "No couch rights for this device");
        JsonObject out = new JsonObject();
        out.addProperty("endDate", Long.parseLong(rights[1]));
        return out;
    }

    private JsonObject updateCouchRights(StubServer server, Call call, JsonObject request) throws Failure {
        Account account = authorize(server, call);
        String device = required(request, "deviceID");
        String zone = required(request, "dmaID");
        String[] rights = account.couchRights.get(device);
        if (rights == null || !rights[0].equals(zone) || Long.parseLong(rights[1]) < System.currentTimeMillis()) {
            rights = new String[]{zone, String.valueOf(System.currentTimeMillis() + COUCH_RIGHTS_DAYS * 86_400_000L)};
            account.couchRights.put(device, rights);
        }
        JsonObject out = new JsonObject();
        out.addProperty("endDate", Long.parseLong(rights[1]));
        return out;
    }

    private JsonObject deviceDetails(StubServer server, Call call, JsonObject request) throws Failure {
        Account account = authorize(server, call);
        String device = required(request, "deviceID");
        JsonObject details = new JsonObject();
        details.addProperty("serialNo", device);
        String code = account.linkedDevices.get(device);
        if (code != null) details.addProperty("tveLinkCode", code);
        JsonArray list = new JsonArray();
        list.add(details);
        JsonObject out = new JsonObject();
        out.add("deviceDetails", list);
        return out;
    }

    private JsonObject activationCode(StubServer server, Call call, JsonObject request) throws Failure {
        Account account = authorize(server, call);
        JsonElement device = request.get("deviceDetails");
        if (device == null || !device.isJsonObject()) throw new Failure(400, "eV1002", "deviceDetails is required");
        String serial = required(device.getAsJsonObject(), "serialNo");
        String code = String.format("%06d", new SecureRandom().nextInt(1_000_000));
        activationCodes(server).put(code, new String[]{account.uid, serial});
        JsonObject out = new JsonObject();
        out.addProperty("activationCode", code);
        return out;
    }

    private JsonObject registerDevice(StubServer server, Call call, JsonObject request) throws Failure {
        Account account = authorize(server, call);
        String[] pending = activationCodes(server).remove(required(request, "activationCode"));
        if (pending == null || !pending[0].equals(account.uid)) throw new Failure(400, "eV2050", "Unknown activation code");
        account.linkedDevices.put(pending[1], UUID.randomUUID().toString().substring(0, 7).toUpperCase()); // a short code, e.g. "3F9A1C0"
        return new JsonObject();
    }

    private JsonObject anonymize(StubServer server, Call call, JsonObject request) throws Failure {
        Account account = authorize(server, call);
        account.anonymized = true;
        account.generation++;
        account.favoriteTeams.clear();
        account.couchRights.clear();
        account.linkedDevices.clear();
        refreshTokens(server).values().removeIf(owner -> owner.startsWith(account.uid + " "));
        return new JsonObject();
    }

    /** Removes the account's TV-provider link (kept by backend.tvcontent.AdobeRoutes). */
    private JsonObject disconnectTvProvider(StubServer server, Call call, JsonObject request) throws Failure {
        Account account = authorize(server, call);
        required(request, "deviceId");
        if (backend.tvcontent.AdobeRoutes.adobe(server).links.remove(account.uid) == null) {
            throw new Failure(404, "eV2931", "No TV provider linked to the account");
        }
        return new JsonObject();
    }
}
