/*
 * Stand-in for the TV app's configuration host (not the real service): the app config, whose
 * base URLs all point back at this server, the translations, the web-view (stats tabs) config,
 * the device location lookup, the splash sponsor-logo impression pixel and the images under the
 * config's image base URLs (plain placeholder pictures, their colour following the path).
 *
 * Translations are read from the app's own string resources (src/main/res/values[-lang]), so a
 * language answers with the texts the resource set holds for it. The location lookup answers the
 * zone and country stored under "tv.location" (tests may change it through server.state). State
 * "tv.minimumAppVersion" sets the config's minimum app version, "tv.migration" (a JSON object, e.g. with "appStart") its
 * migration block (none while empty); while down(server) holds "config", the app
 * config and the translations answer 503 (while it holds "accounts", every account call does; "location", the lookup).
 */
package backend.tv;

import backend.StubServer;
import backend.StubServer.Call;
import backend.StubServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ConfigRoutes implements StubServer.Routes {

    /** Where each backend lives on this server; the config hands these out as base URLs. */
    public static final String RALNEVO = "/ralnevo/";
    public static final String QUICKPLAY = "/qp/";
    public static final String PLATFORM = "/platform";
    public static final String ADOBE = "/adobe/";
    public static final String IMAGES = "/images/";
    /** The package that tags free items (the config's freeSubscriptionName): they play for anyone signed in. */
    public static final String FREE = "Free";

    @Override
    public void register(StubServer server) {
        server.route("GET", "/v1/Configuration/App", call -> config(server, call));
        server.route("GET", "/v1/Configuration/Translation/", call -> down(server).contains("config") ? Reply.json(503, "{}") : translations(call));
        server.route("GET", "/v1/Configuration/WebViewConfig", call -> statsTabs(server));
        server.route("GET", PLATFORM + "/device/location/lookup", call -> location(server, call));
        server.route("GET", "/ad/g/1", call -> impression(server, call));
        server.route("GET", IMAGES + "**", call -> backend.phone.FeedRoutes.picture(call.path, 160, 90));
    }

    /** The debug zones the config lists: display name, zone, latitude, longitude. */
    static final String[][] DEBUG_LOCATIONS = {{"New York", "zone-nyc", "40.7", "-74.0"}, {"Out of market", "out-of-market", "34.0", "-118.2"}};

    /** The teams the config lists, also the catalog's teams: id, name, code, region, short name. */
    @SuppressWarnings("unchecked")
    public static List<String[]> teams(StubServer server) {
        return server.state("tv.teams", () -> {
            List<String[]> teams = new ArrayList<>();
            teams.add(new String[]{"team-1", "Harbor Hawks", "HBH", "Harbor", "Hawks"});
            teams.add(new String[]{"team-2", "Valley Rangers", "VLR", "Valley", "Rangers"});
            teams.add(new String[]{"team-3", "Summit Bears", "SMB", "Summit", "Bears"});
            return teams;
        });
    }

    /** The catalog's promotion items the config's heroConfig lists for the home page's hero (none until a test adds one). */
    public static List<String> promotions(StubServer server) {
        return server.state("tv.promotions", java.util.concurrent.CopyOnWriteArrayList::new);
    }

    /** The services ("config", "accounts", "location") that answer 503 until a test takes them out again. */
    public static Set<String> down(StubServer server) {
        return server.state("tv.down", ConcurrentHashMap::newKeySet);
    }

    /** Zone and country the location lookup reports: {"zone", "country", "zip"}. */
    public static Map<String, String> location(StubServer server) {
        return server.state("tv.location", () -> {
            Map<String, String> place = new LinkedHashMap<>();
            place.put("zone", "zone-a");
            place.put("country", "US");
            place.put("zip", "10001");
            return place;
        });
    }

    private Reply config(StubServer server, Call call) {
        if (!"YOUR_API_KEY".equals(call.header("x-api-key"))) return Reply.json(401, "{\"error\":\"api key\"}");
        if (down(server).contains("config")) return Reply.json(503, "{\"error\":\"unavailable\"}");
        String platform = call.query.getOrDefault("platform", "");
        String environment = call.query.getOrDefault("environment", "");
        if (platform.isEmpty() || environment.isEmpty()) return Reply.json(400, "{\"error\":\"platform and environment are required\"}");
        String base = server.baseUrl();
        JsonObject c = new JsonObject();
        c.addProperty("ralnevoBaseUrl", base + RALNEVO);
        for (String key : new String[]{"storefrontBaseUrl", "dataStoreBaseUrl", "catalogBaseUrl", "checkRedeemBaseUrl"}) {
            c.addProperty(key, base + QUICKPLAY);
        }
        for (String key : new String[]{"platformAuthBaseUrl", "contentAuthBaseUrl", "deviceRegistrationBaseUrl",
                "licenseRefreshBaseUrl", "locationBaseUrl", "heartbeatBaseUrl", "streamConcurrencyBaseUrl"}) {
            c.addProperty(key, base + PLATFORM);
        }
        c.addProperty("imageResizeBaseUrl", base + IMAGES);
        c.addProperty("staticImageBaseUrl", base + IMAGES + "static/");
        c.addProperty("clientId", "tv-app");
        c.addProperty("clientSecret", "tv-secret");
        c.addProperty("isHeartbeatRequired", true);
        JsonObject clientIds = new JsonObject();
        for (String p : new String[]{"androidtv", "firetv", "android", "Tv"}) clientIds.addProperty(p, "tv-client");
        c.add("xClientIds", clientIds);
        c.addProperty("apiKey", AccountRoutes.API_KEY);
        c.addProperty("channelPartnerId", AccountRoutes.CHANNEL_PARTNER);
        c.addProperty("tokenRefreshIntervalMs", 60_000L);
        for (String key : new String[]{"faqUrl", "privacyPolicyUrl", "termsOfUseUrl", "subscriptionAgreementUrl",
                "editPasswordUrl", "accountManagementUrl", "tveWebRegistration", "yourPrivacyChoicesUrl"}) {
            c.addProperty(key, base + "/web/" + key);
        }
        // Short as the others: Legal's URL column keeps step with its labels only while each URL fits one line.
        c.addProperty("noticeToCaResidentsUrl", base + "/web/caNotice");
        c.addProperty("priteNixId", "tv-pritenix");
        c.addProperty("priteNixFireTvId", "firetv-pritenix");
        c.addProperty("priteNixUrl", base + "/analytics/pritenix/");
        JsonArray teams = new JsonArray();
        for (String[] t : teams(server)) {
            JsonObject team = new JsonObject();
            team.addProperty("id", t[0]);
            team.addProperty("team", t[1]);
            team.addProperty("imageUrl", base + IMAGES + "static/" + t[0] + ".png");
            teams.add(team);
        }
        c.add("teams", teams);
        JsonArray promotions = new JsonArray();
        for (String id : promotions(server)) {
            JsonObject promotion = new JsonObject();
            promotion.addProperty("id", id);
            promotion.addProperty("destination", "details");
            promotion.addProperty("btnName", "Watch now");
            promotions.add(promotion);
        }
        JsonObject hero = new JsonObject();
        hero.add("promotionsDestination", promotions);
        c.add("heroConfig", hero);
        JsonArray zones = new JsonArray(); // the debug panel's zones: {displayName, zone, latitude, longitude}
        for (String[] z : DEBUG_LOCATIONS) {
            JsonObject zone = new JsonObject();
            zone.addProperty("displayName", z[0]);
            zone.addProperty("zone", z[1]);
            zone.addProperty("latitude", z[2]);
            zone.addProperty("longitude", z[3]);
            zones.add(zone);
        }
        c.add("debugLocations", zones);
        JsonObject policy = new JsonObject();
        policy.addProperty("minimumLength", AccountRoutes.MIN_PASSWORD);
        policy.addProperty("digitsRequired", true);
        c.add("passwordPolicy", policy);
        JsonArray countries = new JsonArray();
        countries.add("US");
        c.add("allowedCountries", countries);
        c.addProperty("outOfMarketZone", "out-of-market");
        c.addProperty("accountRoleVIP", "VIP");
        c.addProperty("accountRoleQA", "QA");
        c.addProperty("emailSupport", "support@example.com"); // the Help and support screen's contact address
        JsonObject adobe = new JsonObject();
        adobe.addProperty("endpoint", base + ADOBE);
        adobe.addProperty("requestor", "MSG");
        adobe.addProperty("resource", "MSGPLUS");
        c.add("adobeConfiguration", adobe);
        c.addProperty("androidMinimumAppVersion", server.state("tv.minimumAppVersion", () -> "0.0.1"));
        JsonObject migration = server.state("tv.migration", JsonObject::new);
        if (migration.size() > 0) c.add("migration", migration);
        c.addProperty("contentPageSizeLimit", 20);
        c.addProperty("ssaiPrefix", "ads.");
        c.addProperty("vcid2Source", "deviceID");
        c.addProperty("freeSubscriptionName", FREE);
        JsonObject conviva = new JsonObject();
        conviva.addProperty("touchstoneUrl", base + "/analytics/conviva");
        conviva.addProperty("key", "tv-conviva");
        conviva.addProperty("isEnabled", true);
        c.add("convivaConfig", conviva);
        JsonObject player = new JsonObject();
        player.addProperty("controlsDisplayTimeInMillis", 5000);
        player.addProperty("seekIntervalInMillis", 10000);
        player.addProperty("loadableRetryCount", 3);
        player.addProperty("bufferDurationAfterRebufferInMillis", 5000);
        player.addProperty("bufferMaxInMillis", 50000);
        player.addProperty("bufferMinInMillis", 15000);
        player.addProperty("bufferForPlaybackInMillis", 2500);
        player.addProperty("readTimeoutInMillis", 8000);
        player.addProperty("connectTimeoutInMillis", 8000);
        c.add("playerConfiguration", player);
        return Reply.json(c.toString());
    }

    private static final Pattern STRING = Pattern.compile("<string\\s+name=\"([^\"]+)\"[^>]*>(.*?)</string>", Pattern.DOTALL);

    /** Texts of one language from the resource set: values-<lang> over values. */
    private Reply translations(Call call) throws Exception {
        String language = call.query.getOrDefault("language", "");
        if (language.isEmpty()) return Reply.json(400, "{\"error\":\"language is required\"}");
        File res = new File(System.getProperty("backend.res", "src/main/res"));
        Map<String, String> texts = new LinkedHashMap<>();
        boolean found = false;
        for (String dir : new String[]{"values", "values-" + language}) {
            File[] files = new File(res, dir).listFiles((d, name) -> name.endsWith(".xml"));
            if (files == null) continue;
            found |= !dir.equals("values");
            for (File f : files) {
                Matcher m = STRING.matcher(Files.readString(f.toPath()));
                while (m.find()) texts.put(m.group(1), m.group(2).replace("\\'", "'").replace("\\n", "\n"));
            }
        }
        if (!found && !language.equals("en")) return Reply.json(404, "{\"error\":\"no translation for " + language + "\"}");
        JsonObject out = new JsonObject();
        texts.forEach(out::addProperty);
        return Reply.json(out.toString());
    }

    private Reply statsTabs(StubServer server) {
        JsonArray tabs = new JsonArray();
        String[] names = {"Box score", "Play by play"};
        for (int i = 0; i < names.length; i++) {
            JsonObject tab = new JsonObject();
            tab.addProperty("id", i + 1);
            tab.addProperty("url", server.baseUrl() + "/web/stats/" + (i + 1));
            tab.addProperty("name", names[i]);
            tab.addProperty("visible", true);
            tabs.add(tab);
        }
        JsonObject out = new JsonObject();
        out.add("statsPage", tabs);
        return Reply.json(out.toString());
    }

    private Reply location(StubServer server, Call call) {
        if (call.header("Authorization") == null) return Reply.json(401, "{\"header\":{\"code\":-1,\"message\":\"unauthorized\"}}");
        if (down(server).contains("location")) return Reply.json(503, "{\"header\":{\"code\":-1,\"message\":\"unavailable\"}}");
        JsonObject geo = new JsonObject();
        location(server).forEach(geo::addProperty);
        if (call.query.containsKey("lat")) geo.addProperty("lat", Double.parseDouble(call.query.get("lat")));
        if (call.query.containsKey("lon")) geo.addProperty("lon", Double.parseDouble(call.query.get("lon")));
        for (String[] z : DEBUG_LOCATIONS) { // a place given by its coordinates lies in its zone
            if (z[2].equals(call.query.get("lat")) && z[3].equals(call.query.get("lon"))) geo.addProperty("zone", z[1]);
        }
        JsonObject out = new JsonObject();
        JsonObject header = new JsonObject();
        header.addProperty("source", "geo");
        header.addProperty("code", 0);
        header.addProperty("message", "OK");
        out.add("header", header);
        out.add("data", geo);
        return Reply.json(out.toString());
    }

    @SuppressWarnings("unchecked")
    private Reply impression(StubServer server, Call call) {
        List<String> seen = server.state("tv.impressions", ArrayList::new);
        seen.add(call.query.getOrDefault("_fw_vcid2", ""));
        return new Reply(200, "image/gif", new byte[0]);
    }
}
