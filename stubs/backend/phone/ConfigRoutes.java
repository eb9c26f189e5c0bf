/*
 * Stand-in for the phone app's configuration host (not the real service): the app config of each
 * environment, whose endpoints all point back at this server, and the web pages the config links to
 * (privacy, terms, FAQs, about, the networks page, the engagement modules) and the list of a game's
 * engagement modules (the config's "game_details" endpoint).
 *
 * The config document is kept under "phone.config" (tests may change it through server.state, e.g.
 * the version control numbers); the base URL is filled in per request.
 */
package backend.phone;

import backend.StubServer;
import backend.StubServer.Call;
import backend.StubServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public final class ConfigRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer server) {
        server.route("GET", "/msggo/{env}/config", call -> config(server, call));
        server.route("GET", "/msggo/web/{page}", call -> page(call.params.get("page"), call.query));
        server.route("GET", "/msggo/modules/{module}", call -> page("module " + call.params.get("module"), call.query));
        server.route("GET", "/msggo/modules", call -> modules());
    }

    /** The stored config document; "{{base}}" stands for this server's base URL. */
    public static JsonObject config(StubServer server) {
        return server.state("phone.config", ConfigRoutes::seed);
    }

    private static Reply config(StubServer server, Call call) {
        if (call.header("Authorization") == null) return Reply.json(401, "{\"error\":\"no app key\"}");
        String base = "https://" + call.header("Host");
        JsonObject config = config(server);
        String json;
        synchronized (config) {
            json = config.toString();
        }
        return Reply.json(json.replace("{{base}}", base));
    }

    private static Reply page(String title, Map<String, String> query) {
        StringBuilder html = new StringBuilder("<html><body><h1>").append(title).append("</h1>");
        query.forEach((k, v) -> html.append("<p>").append(k).append(": ").append(v).append("</p>"));
        html.append("</body></html>");
        return new Reply(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The engagement modules shown under a game's player: the four the app knows. */
    private static Reply modules() {
        JsonArray modules = new JsonArray();
        for (String[] m : new String[][]{{"stats", "Stats"}, {"pick_em", "Pick'em"}, {"trivia", "Trivia"}, {"shirt_cannon", "Shirt cannon"}}) {
            JsonObject o = new JsonObject();
            o.addProperty("id", m[0]);
            o.addProperty("name", m[1]);
            o.addProperty("placeholderText", m[1] + " opens when the game starts.");
            o.addProperty("showPlaceholderText", false);
            modules.add(o);
        }
        JsonObject body = new JsonObject();
        body.add("engagement_modules", modules);
        return Reply.json(body.toString());
    }

    private static JsonObject seed() {
        JsonObject c = new JsonObject();
        c.addProperty("refresh_interval", 60);
        c.addProperty("app_sponsor_id", "sponsor-home");
        c.addProperty("knicks_only", false);
        c.addProperty("adobe_concurrency_monitoring_enabled", true);
        JsonObject e = new JsonObject();
        String m = "{{base}}/msggo";
        e.addProperty("watch", m + "/zones/{{zone}}/watch");
        e.addProperty("schedule", m + "/zones/{{zone}}/schedule");
        e.addProperty("user", m + "/users");
        e.addProperty("game_details", m + "/modules");
        e.addProperty("menus", m + "/menus");
        e.addProperty("certificate", "{{base}}/adobe-pass/certificate");
        e.addProperty("create_user", m + "/users");
        e.addProperty("zone_lookup", m + "/zones/lookup");
        e.addProperty("msgn", m + "/web/networks");
        e.addProperty("teams", m + "/zones/{{zone}}/teams");
        e.addProperty("team", m + "/zones/{{zone}}/teams/{{team}}/watch");
        e.addProperty("privacy_policy", m + "/web/privacy");
        e.addProperty("terms_of_use", m + "/web/terms");
        e.addProperty("faqs", m + "/web/faqs");
        e.addProperty("about", m + "/web/about");
        c.add("endpoints", e);
        JsonObject t = new JsonObject();
        t.addProperty("login_copy_text", "Sign in with your TV provider to watch live games and shows.");
        t.addProperty("blackout_copy_text", "This game is not available in your area.");
        t.addProperty("social_sharing_url", m + "/share");
        t.addProperty("social_sharing_copy_text", "Watch with me: {{url}}");
        t.addProperty("profile_page_copy_text", "Tell us your favorite teams.");
        t.addProperty("mvpd_authorization_copy_text", "Your TV provider gives you access.");
        t.addProperty("profile_page_submit_terms_copy_text", "By submitting you accept the terms.");
        t.addProperty("mvpd_provider_notification_top_copy_text", "Your provider is not available yet.");
        t.addProperty("mvpd_provider_notification_bottom_copy_text", "We will let you know when it is.");
        c.add("copy_text", t);
        JsonObject g = new JsonObject();
        g.addProperty("support_email", "support@example.com");
        c.add("general", g);
        JsonObject vc = new JsonObject();
        vc.add("android", versionItem());
        vc.add("ios", versionItem());
        c.add("version_control", vc);
        JsonArray links = new JsonArray();
        links.add(link(1, 1, "Team shop", m + "/web/shop"));
        links.add(link(2, 2, "Tickets", m + "/web/tickets"));
        c.add("external_links", links);
        JsonArray mvpds = new JsonArray();
        for (Object[] p : List.of(new Object[]{1, "Provider A", "tvprovider-a", true, 2},
                new Object[]{2, "Provider B", "tvprovider-b", true, 1},
                new Object[]{3, "Town Cable", "town-cable", false, 0})) {
            JsonObject mv = new JsonObject();
            mv.addProperty("id", (Integer) p[0]);
            mv.addProperty("name", (String) p[1]);
            mv.addProperty("external_id", (String) p[2]);
            mv.addProperty("active", (Boolean) p[3]);
            mv.addProperty("url", m + "/web/provider-" + p[2]);
            mv.addProperty("url_android", m + "/web/provider-" + p[2]);
            mv.addProperty("url_ios", m + "/web/provider-" + p[2]);
            mv.addProperty("cloudinary_id", "mvpd_" + p[2]);
            mv.addProperty("freewheel_hash", "fw-" + p[2]);
            mv.addProperty("weight", (Integer) p[4]);
            mvpds.add(mv);
        }
        c.add("mvpds", mvpds);
        JsonObject more = new JsonObject();
        JsonArray web = new JsonArray();
        web.add(webLink(1, 1, "Privacy policy", m + "/web/privacy"));
        web.add(webLink(2, 2, "Terms of use", m + "/web/terms"));
        web.add(webLink(3, 3, "FAQs", m + "/web/faqs"));
        more.add("web_links", web);
        JsonObject mail = new JsonObject();
        mail.addProperty("id", 9);
        mail.addProperty("position", 9);
        mail.addProperty("title", "Feedback");
        mail.addProperty("menu_item_type", "email");
        mail.addProperty("url", "mailto:feedback@example.com");
        mail.addProperty("email_to", "feedback@example.com");
        mail.addProperty("email_subject", "App feedback");
        mail.addProperty("email_body", "My feedback:");
        more.add("feedback_email", mail);
        c.add("more", more);
        return c;
    }

    private static JsonObject versionItem() {
        JsonObject v = new JsonObject();
        v.addProperty("required", 0);
        v.addProperty("required_copy", "Please update the app to keep watching.");
        v.addProperty("upgrade_url", "market://details?id=com.pelveria.msggo");
        v.addProperty("suggested", 0);
        v.addProperty("suggested_copy", "A new version of the app is available.");
        return v;
    }

    private static JsonObject link(int id, int position, String title, String url) {
        JsonObject l = new JsonObject();
        l.addProperty("id", id);
        l.addProperty("position", position);
        l.addProperty("title", title);
        l.addProperty("url", url);
        return l;
    }

    private static JsonObject webLink(int id, int position, String title, String url) {
        return link(id, position, title, url);
    }
}
