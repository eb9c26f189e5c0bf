/*
 * Stand-in for the TV app's catalog service (storefronts, containers, collections, channels, teams,
 * EPG, live airings, live events, item details) and its pay-per-view check-redeem call. Not the real
 * service: it answers from a small catalog kept in the stub server's state ("tvcontent.catalog"),
 * which tests may extend through catalog(server). Paths are those the app's Retrofit interfaces use
 * under the config's <base>/qp/ (storefront, data store, check-redeem) and the host root (/catalog).
 */
package backend.tvcontent;

import backend.StubServer;
import backend.StubServer.Call;
import backend.StubServer.Reply;
import backend.tv.ConfigRoutes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class CatalogRoutes implements StubServer.Routes {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Wire keys of an airing (EPG schedule) item; every key is sent, null when unset. */
    private static final String[] AIRING_KEYS = ("id key allowDownload ty urn st cty pkg_id ex_id lon losn ia rat net ent tg pn dp lod lold log lok zn ct ut as ccs ed_dt st_dt "
            + "lotg lwe lws locs locr lowr lodr snum epnum stl_id setl_id lostl losetl r rt adv aw cc vq aq mar dfs nu spg gameId src_id cs cn de dd "
            + "dap ae pgm_ty pgm_sub_ty tm vn_lon vn_c vn_con ex_gm_sts_id spt_ty spt_lg ev_st_dt ev_ed_dt ev_chty cid cids ch sc_st_dt sc_ed_dt cup "
            + "eid dur pgm_id pgm ev_feat ev_live net_id ca_ty ep_ty loen loepn p_clr p_losn tv_pc pt hm_tm aw_tm gm_tm lck tid tc ex_tm_sts_id tr trc tclr").split(" ");
    /** Wire keys of every other item. */
    private static final String[] ITEM_KEYS = ("id key allowDownload ty urn st cty pkg_id ex_id lon losn ia rat net ent tg pn dp log lod lold lok zn ct ut as "
            + "ccs ed_dt st_dt lotg lwe lws locs locr lowr lodr snum epnum stl_id setl_id lostl losetl r rt adv aw cc vq aq mar dfs nu spg spt_ty spt_lg "
            + "src_id cs cn de dd dap ae pgm_ty pgm_sub_ty tm vn_lon vn_c vn_con ex_gm_sts_id ev_st_dt ev_ed_dt ev_chty cid cids ch sc_st_dt sc_ed_dt cup "
            + "eid dur pgm_id pgm ev_feat ev_live net_id ca_ty ep_ty loen loepn p_clr p_losn tv_pc pt hm_tm aw_tm gm_tm lck tid tc ex_tm_sts_id tr trc tclr").split(" ");

    /** What the stand-in stores: items by id, storefronts with tabs, and collections; each tab/collection lists container ids. */
    public static final class Catalog {
        public final Map<String, JsonObject> items = new LinkedHashMap<>();
        public final Map<String, Container> containers = new LinkedHashMap<>();
        /** storefront id -> name, tabs (tab id -> container ids). */
        public final Map<String, Map<String, List<String>>> storefronts = new LinkedHashMap<>();
        /** collection id -> container ids. */
        public final Map<String, List<String>> collections = new LinkedHashMap<>();
        /** pay-per-view redeem tokens issued: token -> "contentId|deviceId". */
        public final Map<String, String> redeemTokens = new LinkedHashMap<>();

        public JsonObject item(String id) {
            return items.get(id);
        }

        /** Items of a type (the "cty" value), in insertion order. */
        public List<JsonObject> ofType(String type) {
            return items.values().stream().filter(i -> type.equals(str(i, "cty"))).collect(Collectors.toList());
        }
    }

    /** A rail: its title, layout and the query choosing its items (item ids, or a content type). */
    public static final class Container {
        public final String id;
        public final String title;
        public final String layout;
        public final List<String> itemIds;
        public final String type;

        public Container(String id, String title, String layout, List<String> itemIds, String type) {
            this.id = id;
            this.title = title;
            this.layout = layout;
            this.itemIds = itemIds;
            this.type = type;
        }
    }

    public static Catalog catalog(StubServer server) {
        List<String[]> teams = ConfigRoutes.teams(server); // the config's teams are the catalog's
        return server.state("tvcontent.catalog", () -> seed(teams));
    }

    @Override
    public void register(StubServer server) {
        server.route("GET", "/qp/storefront/list", call -> storefronts(server, call));
        server.route("GET", "/catalog/storefront/{sf}/{tab}/containers", call -> {
            Map<String, List<String>> tabs = catalog(server).storefronts.get(call.params.get("sf"));
            List<String> ids = tabs == null ? null : tabs.get(call.params.get("tab"));
            return containers(server, call, ids, "storefront " + call.params.get("sf") + "/" + call.params.get("tab"));
        });
        server.route("GET", "/catalog/collection/{id}/containers", call ->
                containers(server, call, catalog(server).collections.get(call.params.get("id")), "collection " + call.params.get("id")));
        server.route("GET", "/qp/content/urn/resource/catalog/channel", call -> {
            List<JsonObject> channels = new ArrayList<>(catalog(server).ofType("channel"));
            if ("cn".equals(call.query.get("sortBy"))) {
                channels.sort(Comparator.comparingInt(c -> c.get("cn").isJsonNull() ? 0 : c.get("cn").getAsInt()));
                if ("desc".equals(call.query.get("sortOrder"))) java.util.Collections.reverse(channels);
            }
            return list(call, channels);
        });
        server.route("GET", "/qp/content/urn/resource/catalog/team", call -> list(call, catalog(server).ofType("team")));
        server.route("GET", "/qp/content/urn/resource/catalog/{cty}/{id}", call -> item(server, call));
        server.route("GET", "/qp/content/epg", call -> epg(server, call));
        server.route("GET", "/qp/content/airing/live", call -> {
            Instant now = Instant.now();
            return list(call, filter(catalog(server).ofType("airing"), a -> within(a, "sc_st_dt", "sc_ed_dt", now, now)));
        });
        server.route("GET", "/qp/content/liveevent/filter", call -> liveEvents(server, call));
        server.route("POST", "/qp/media/content/checkredeem", call -> checkRedeem(server, call));
    }

    // --- handlers ---------------------------------------------------------------------------

    private static Reply storefronts(StubServer server, Call call) {
        String missing = missingQuery(call, "reg", "dt", "st", "client");
        if (missing != null) return error(400, "missing query " + missing);
        JsonArray data = new JsonArray();
        catalog(server).storefronts.forEach((sfId, tabs) -> {
            JsonObject sf = new JsonObject();
            sf.add("appliesif", policy(call));
            for (String k : new String[]{"au_id", "au_r", "au_ut", "ct", "ed_dt", "st_dt", "ut"}) sf.add(k, JsonNull.INSTANCE);
            sf.addProperty("id", sfId);
            sf.addProperty("key", sfId);
            sf.add("lon", loc(sfId));
            sf.addProperty("st", call.query.get("st"));
            sf.addProperty("ty", call.query.get("ty"));
            sf.addProperty("urn", "urn:storefront:" + sfId);
            JsonArray t = new JsonArray();
            tabs.keySet().forEach(tabId -> {
                JsonObject tab = new JsonObject();
                tab.add("appliesif", policy(call));
                tab.add("ed_dt", JsonNull.INSTANCE);
                tab.add("st_dt", JsonNull.INSTANCE);
                tab.addProperty("id", tabId);
                tab.add("lon", loc(tabId));
                tab.addProperty("urn", "urn:tab:" + tabId);
                tab.add("c", new JsonArray());
                t.add(tab);
            });
            sf.add("t", t);
            data.add(sf);
        });
        return ok(data, data.size(), 0);
    }

    private static Reply containers(StubServer server, Call call, List<String> ids, String what) {
        if (ids == null) return error(404, "no " + what);
        int pageSize = intQuery(call, "pageSize", 100);
        int page = intQuery(call, "pageNumber", 1);
        Catalog catalog = catalog(server);
        List<String> pageIds = page(ids, pageSize, page);
        JsonArray data = new JsonArray();
        for (String id : pageIds) {
            Container c = catalog.containers.get(id);
            if (c != null) data.add(container(call, catalog, c));
        }
        return ok(data, ids.size(), (page - 1) * pageSize);
    }

    private static JsonObject container(Call call, Catalog catalog, Container c) {
        JsonObject o = new JsonObject();
        o.add("appliesif", policy(call));
        o.add("click_action", JsonNull.INSTANCE);
        o.add("con_tg", JsonNull.INSTANCE);
        JsonArray diar = new JsonArray();
        for (String dt : new String[]{"tv", "mobile", "tablet"}) {
            JsonObject r = new JsonObject();
            r.addProperty("dt", dt);
            r.addProperty("iar", "0-16x9");
            diar.add(r);
        }
        o.add("diar", diar);
        o.add("ed_dt", JsonNull.INSTANCE);
        o.add("st_dt", JsonNull.INSTANCE);
        List<JsonObject> items = c.itemIds != null
                ? c.itemIds.stream().map(catalog::item).filter(i -> i != null).collect(Collectors.toList())
                : catalog.ofType(c.type);
        JsonArray i = new JsonArray();
        JsonObject query = new JsonObject();
        query.addProperty("count", items.size());
        query.addProperty("priority", 1.0);
        query.addProperty("type", c.type == null ? "list" : c.type);
        query.add("cu", JsonNull.INSTANCE);
        query.addProperty("q", c.type == null ? String.join(",", c.itemIds) : "cty=" + c.type);
        i.add(query);
        o.add("i", i);
        o.addProperty("iar", "0-16x9");
        o.addProperty("id", c.id);
        o.addProperty("lo", c.layout);
        o.add("lod", loc(c.title));
        o.add("logo_overlay", overlay("image_name"));
        o.add("lon", loc(c.title));
        o.addProperty("s", "regular");
        JsonObject scroll = new JsonObject();
        for (String k : new String[]{"autoplay", "direction", "loop", "type"}) scroll.add(k, JsonNull.INSTANCE);
        o.add("scroll_style", scroll);
        o.add("stl", JsonNull.INSTANCE);
        o.add("tag_overlay", overlay("tag_name"));
        JsonObject text = new JsonObject();
        for (String k : new String[]{"font_size", "font_stretch", "font_style", "font_weight", "position", "text_overlay", "transparency"}) text.add(k, JsonNull.INSTANCE);
        if (!"banner".equals(c.layout)) text.addProperty("transparency", 100); // the rail's cards show their titles (a positive value)
        o.add("text_style", text);
        o.addProperty("urn", "urn:container:" + c.id);
        JsonArray cd = new JsonArray();
        items.forEach(it -> cd.add(full(it)));
        o.add("cd", cd);
        return o;
    }

    private static Reply item(StubServer server, Call call) {
        String type = call.params.get("cty");
        JsonObject item = catalog(server).item(call.params.get("id"));
        // The app sends its PlaybackType's name, the stand-in matches on the item's "cty" in either spelling.
        if (item == null || !(type.equalsIgnoreCase(str(item, "cty")) || type.equalsIgnoreCase(str(item, "cty") + "Type"))) {
            return error(404, "no " + type + " " + call.params.get("id"));
        }
        return ok(full(item), 1, 0);
    }

    private static Reply epg(StubServer server, Call call) {
        String channelId = call.query.get("channel");
        Instant start = parse(call.query.get("start"));
        if (channelId == null || start == null) return error(400, "channel and start are required");
        Catalog catalog = catalog(server);
        JsonArray data = new JsonArray();
        for (String cid : channelId.split(",")) {
            JsonObject channel = catalog.item(cid);
            if (channel == null) continue;
            Instant end = start.plus(1, ChronoUnit.DAYS);
            List<JsonObject> airings = filter(catalog.ofType("airing"),
                    a -> cid.equals(str(a, "cid")) && overlaps(a, start, end));
            airings.sort(Comparator.comparing(a -> str(a, "sc_st_dt")));
            JsonObject schedule = new JsonObject();
            JsonArray arr = new JsonArray();
            airings.forEach(a -> arr.add(full(a)));
            schedule.add("airing", arr);
            schedule.addProperty("cid", cid);
            schedule.addProperty("cs", str(channel, "cs"));
            data.add(schedule);
        }
        return ok(data, data.size(), 0);
    }

    private static Reply liveEvents(StubServer server, Call call) {
        String team = call.query.get("team");
        Instant start = parse(call.query.get("start"));
        Instant end = parse(call.query.get("end"));
        List<JsonObject> events = filter(catalog(server).ofType("liveevent"), e -> {
            if (team != null && !team.isEmpty() && !"null".equals(team)) {
                boolean plays = team.equals(str(e, "hm_tm")) || team.equals(str(e, "aw_tm"));
                if (!plays) return false;
            }
            Instant s = parse(str(e, "ev_st_dt"));
            return (start == null || !s.isBefore(start)) && (end == null || s.isBefore(end));
        });
        events.sort(Comparator.comparing(e -> str(e, "ev_st_dt")));
        int pageSize = intQuery(call, "pageSize", 100);
        int page = intQuery(call, "pageNumber", 1);
        JsonArray data = new JsonArray();
        page(events, pageSize, page).forEach(e -> data.add(full(e)));
        return ok(data, events.size(), (page - 1) * pageSize);
    }

    /** Issues a redeem token for a pay-per-view item to a caller holding a platform token and a user (OVAT) token. */
    private static Reply checkRedeem(StubServer server, Call call) {
        String platform = call.header("Authorization");
        String ovat = call.header("X-Authorization");
        if (platform == null || !PlaybackRoutes.validPlatformToken(server, platform)) return error(401, "invalid platform token");
        if (ovat == null || BillingRoutes.accountOfOvat(server, ovat) == null) return error(401, "invalid user token");
        JsonObject body = JsonParser.parseString(call.bodyText()).getAsJsonObject();
        String contentId = body.get("contentId").getAsString();
        JsonObject item = catalog(server).item(contentId);
        if (item == null) return error(404, "no item " + contentId);
        if (item.get("tv_pc") == null || item.get("tv_pc").isJsonNull()) return error(400, "item " + contentId + " is not sold per view");
        String token = UUID.randomUUID().toString();
        catalog(server).redeemTokens.put(token, contentId + "|" + body.get("deviceId").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return ok(data, 1, 0);
    }

    // --- envelope helpers ---------------------------------------------------------------------

    static JsonObject header(int code, String message, int count, int start, String error) {
        JsonObject h = new JsonObject();
        h.addProperty("source", "stand-in");
        h.addProperty("code", code);
        h.addProperty("message", message);
        h.addProperty("system_time", System.currentTimeMillis());
        h.addProperty("start", start);
        h.addProperty("rows", count);
        h.addProperty("count", count);
        h.addProperty("tracking_id", UUID.randomUUID().toString());
        JsonArray errors = new JsonArray();
        if (error != null) {
            JsonObject e = new JsonObject();
            e.addProperty("code", String.valueOf(code));
            e.addProperty("description", error);
            errors.add(e);
        }
        h.add("errors", errors);
        return h;
    }

    static Reply ok(JsonElement data, int count, int start) {
        JsonObject o = new JsonObject();
        o.add("header", header(0, "OK", count, start, null));
        o.add("data", data);
        return Reply.json(GSON.toJson(o));
    }

    /** The QuickPlay error convention: header code -1 with the reason in header.errors. */
    static Reply error(int status, String why) {
        JsonObject o = new JsonObject();
        o.add("header", header(-1, "error", 0, 0, why));
        o.add("data", JsonNull.INSTANCE);
        return Reply.json(status, GSON.toJson(o));
    }

    private static Reply list(Call call, List<JsonObject> items) {
        int pageSize = intQuery(call, "pageSize", 100);
        int page = intQuery(call, "pageNumber", 1);
        JsonArray data = new JsonArray();
        page(items, pageSize, page).forEach(i -> data.add(full(i)));
        return ok(data, items.size(), (page - 1) * pageSize);
    }

    /** The item with every key of its kind present (null where unset), as the app's decoder expects. */
    static JsonObject full(JsonObject item) {
        JsonObject o = new JsonObject();
        for (String k : "airing".equals(str(item, "cty")) ? AIRING_KEYS : ITEM_KEYS) {
            o.add(k, item.has(k) ? item.get(k) : JsonNull.INSTANCE);
        }
        return o;
    }

    private static JsonObject policy(Call call) {
        JsonObject p = new JsonObject();
        JsonArray dt = new JsonArray();
        dt.add(call.query.getOrDefault("dt", "androidtv"));
        JsonArray reg = new JsonArray();
        reg.add(call.query.getOrDefault("reg", ""));
        p.add("dt", dt);
        p.add("reg", reg);
        return p;
    }

    private static JsonObject overlay(String nameKey) {
        JsonObject o = new JsonObject();
        o.addProperty("enable", "false");
        o.add("position", JsonNull.INSTANCE);
        o.add("transparency", JsonNull.INSTANCE);
        o.add(nameKey, JsonNull.INSTANCE);
        return o;
    }

    static JsonArray loc(String text) {
        JsonArray a = new JsonArray();
        JsonObject o = new JsonObject();
        o.addProperty("lang", "en");
        o.addProperty("n", text);
        a.add(o);
        return a;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String missingQuery(Call call, String... keys) {
        for (String k : keys) if (call.query.get(k) == null || call.query.get(k).isEmpty()) return k;
        return null;
    }

    private static int intQuery(Call call, String key, int fallback) {
        try {
            return Integer.parseInt(call.query.get(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static <T> List<T> page(List<T> all, int pageSize, int page) {
        int from = Math.max(0, (page - 1) * pageSize);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> keep) {
        return items.stream().filter(keep).collect(Collectors.toList());
    }

    static Instant parse(String iso) {
        if (iso == null || iso.isEmpty() || "null".equals(iso)) return null;
        try {
            return Instant.parse(iso);
        } catch (RuntimeException e) {
            return java.time.OffsetDateTime.parse(iso).toInstant();
        }
    }

    private static boolean within(JsonObject o, String startKey, String endKey, Instant from, Instant to) {
        Instant s = parse(str(o, startKey));
        Instant e = parse(str(o, endKey));
        return s != null && e != null && !s.isAfter(from) && e.isAfter(to);
    }

    private static boolean overlaps(JsonObject o, Instant from, Instant to) {
        Instant s = parse(str(o, "sc_st_dt"));
        Instant e = parse(str(o, "sc_ed_dt"));
        return s != null && e != null && s.isBefore(to) && e.isAfter(from);
    }

    // --- the catalog the stand-in starts with ------------------------------------------------

    /** Adds an item of the given type with its title; callers set further keys on the returned object. */
    public static JsonObject put(Catalog catalog, String type, String id, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("ex_id", id); // the id the billing backend names bought items by
        o.addProperty("cty", type);
        o.addProperty("st", "published");
        o.add("lon", loc(title));
        o.add("lod", loc(title + " description"));
        JsonArray ia = new JsonArray();
        ia.add("0-16x9");
        o.add("ia", ia);
        catalog.items.put(id, o);
        return o;
    }

    /** Restricts an item to subscribers of the given packages (the "ent" entries). */
    public static void entitle(JsonObject item, String... packages) {
        JsonArray ent = new JsonArray();
        JsonObject e = new JsonObject();
        e.addProperty("prd", "subscription");
        JsonArray sp = new JsonArray();
        for (String p : packages) sp.add(p);
        e.add("sp", sp);
        for (String k : new String[]{"con", "det", "dt", "f_st_dt", "f_ed_dt"}) e.add(k, JsonNull.INSTANCE);
        ent.add(e);
        item.add("ent", ent);
    }

    /** A game's entry for one of its teams ({id, name, code, region, short name}), every key present. */
    private static JsonObject teamOfGame(String[] team, String side) {
        JsonObject o = new JsonObject();
        for (String k : "ex_tm_sts_id lod ia rc clr pmy_tm".split(" ")) o.add(k, JsonNull.INSTANCE);
        o.addProperty("id", team[0]);
        o.addProperty("c", team[2]);
        o.addProperty("ty", side);
        o.add("lon", loc(team[1]));
        o.add("losn", loc(team[4]));
        o.addProperty("r", team[3]);
        return o;
    }

    static Catalog seed(List<String[]> teams) {
        Catalog c = new Catalog();
        Instant day = Instant.now().truncatedTo(ChronoUnit.DAYS);
        for (String[] t : teams) {
            JsonObject team = put(c, "team", t[0], t[1]);
            team.addProperty("tc", t[2]);
            team.addProperty("tid", t[0]);
            team.addProperty("tr", t[3]);
            team.add("losn", loc(t[4]));
        }
        String[][] channels = {{"channel-msg", "MSG", "1"}, {"channel-msg2", "MSG 2", "2"}};
        for (String[] ch : channels) {
            JsonObject channel = put(c, "channel", ch[0], ch[1]);
            channel.addProperty("cs", ch[1]);
            channel.addProperty("cn", Integer.parseInt(ch[2]));
            entitle(channel, "MSGPLUS");
            // Two-hour airings from yesterday to the day after tomorrow.
            for (int h = -24; h < 72; h += 2) {
                Instant s = day.plus(h, ChronoUnit.HOURS);
                JsonObject airing = put(c, "airing", ch[0] + "-airing-" + s.getEpochSecond(), ch[1] + " program " + ((h + 24) / 2));
                airing.addProperty("cid", ch[0]);
                airing.addProperty("sc_st_dt", s.toString());
                airing.addProperty("sc_ed_dt", s.plus(2, ChronoUnit.HOURS).toString());
                airing.addProperty("dur", 120);
                airing.addProperty("ev_live", "false");
                JsonObject chDto = new JsonObject();
                chDto.addProperty("ex_id", ch[0]);
                chDto.addProperty("cs", ch[1]);
                chDto.add("acs", JsonNull.INSTANCE);
                airing.add("ch", chDto);
                entitle(airing, "MSGPLUS");
            }
        }
        // Games: every third day from a month back to a month ahead, the teams taking turns; one is on now.
        for (int d = -30, n = 0; d <= 30; d += 3, n++) {
            String[] home = teams.get(n % teams.size());
            String[] away = teams.get((n + 1) % teams.size());
            Instant s = d == 0 ? Instant.now().minus(30, ChronoUnit.MINUTES) : day.plus(d, ChronoUnit.DAYS).plus(19, ChronoUnit.HOURS);
            JsonObject game = put(c, "liveevent", "game-" + n, away[1] + " at " + home[1]);
            game.addProperty("hm_tm", home[0]);
            game.addProperty("aw_tm", away[0]);
            JsonArray tm = new JsonArray();
            tm.add(teamOfGame(home, "home"));
            tm.add(teamOfGame(away, "away"));
            game.add("tm", tm);
            game.addProperty("ev_st_dt", s.toString());
            game.addProperty("ev_ed_dt", s.plus(3, ChronoUnit.HOURS).toString());
            game.addProperty("cid", channels[n % 2][0]);
            game.addProperty("ev_live", d == 0 ? "true" : "false");
            entitle(game, "MSGPLUS");
            if (n % 5 == 4) {
                // Some games are also sold one by one.
                JsonArray tvpc = new JsonArray();
                JsonObject pc = new JsonObject();
                pc.addProperty("prd", "ppv");
                pc.addProperty("tp_st_dt", day.minus(40, ChronoUnit.DAYS).toString());
                pc.addProperty("tp_ed_dt", s.plus(3, ChronoUnit.HOURS).toString());
                pc.addProperty("sku", "ppv_" + game.get("id").getAsString());
                pc.addProperty("ard", 48);
                pc.addProperty("awd", 4);
                tvpc.add(pc);
                game.add("tv_pc", tvpc);
                game.addProperty("pt", "ppv");
            }
        }
        for (int i = 1; i <= 3; i++) {
            JsonObject show = put(c, "show", "show-" + i, "Classic show " + i);
            if (i == 3) entitle(show, "MSGPLUS");
            JsonObject episode = put(c, "episode", "episode-" + i, "Episode " + i);
            if (i == 1) entitle(episode, ConfigRoutes.FREE); // free to anyone signed in
        }
        put(c, "promotion", "promo-1", "Season preview");
        c.containers.put("rail-hero", new Container("rail-hero", "Featured", "banner", List.of("game-10", "show-1"), null));
        c.containers.put("rail-channels", new Container("rail-channels", "Channels", "carousel", null, "channel"));
        c.containers.put("rail-games", new Container("rail-games", "Games", "carousel", null, "liveevent"));
        c.containers.put("rail-shows", new Container("rail-shows", "Shows", "carousel", List.of("show-1", "show-2", "show-3"), null));
        c.containers.put("rail-episodes", new Container("rail-episodes", "Episodes", "carousel", List.of("episode-1", "episode-2", "episode-3"), null));
        Map<String, List<String>> tabs = new LinkedHashMap<>();
        tabs.put("home", List.of("rail-hero", "rail-channels", "rail-games", "rail-episodes", "rail-shows"));
        c.storefronts.put("storefront-tv", tabs);
        c.collections.put("collection-classics", List.of("rail-shows", "rail-episodes"));
        JsonObject collection = put(c, "show", "collection-classics", "Classics");
        collection.addProperty("ca_ty", "Collection");
        return c;
    }
}
