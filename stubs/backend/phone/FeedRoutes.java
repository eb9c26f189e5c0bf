/*
 * Stand-in for the phone app's content feeds (not the real service): the teams of a zone, the zone's
 * watch page (countdown, live, teams, recaps, shows), each team's page, the schedule, a show's
 * episodes, and the images and sponsor banners the screens show (plain placeholder pictures).
 *
 * The catalog (teams, zones, games and show episodes around the time the server started) is kept
 * under "phone.catalog"; every feed is computed from it at request time.
 */
package backend.phone;

import backend.StubServer;
import backend.StubServer.Call;
import backend.StubServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class FeedRoutes implements StubServer.Routes {

    /** Teams, zones and episodes the feeds are made from. */
    public static final class Catalog {
        public final List<JsonObject> teams = new ArrayList<>();
        /** zone -> team ids. */
        public final Map<String, List<Long>> zones = Map.of("zone-east", List.of(1L, 2L, 3L, 5L), "zone-north", List.of(1L, 2L, 4L), "zone-south", List.of(4L, 5L));
        public final List<JsonObject> shows = new ArrayList<>();
        public final List<JsonObject> episodes = new ArrayList<>();
    }

    private static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    @Override
    public void register(StubServer server) {
        server.route("GET", "/msggo/zones/{zone}/teams", call -> teams(server, call));
        server.route("GET", "/msggo/zones/{zone}/watch", call -> watch(server, call));
        server.route("GET", "/msggo/zones/{zone}/teams/{team}/watch", call -> teamPage(server, call));
        server.route("GET", "/msggo/zones/{zone}/schedule", call -> schedule(server, call));
        server.route("GET", "/msggo/shows/{show}", call -> show(server, call));
        server.route("GET", "/msggo/images/**", call -> picture(call.path, 160, 90));
        server.route("GET", "/msggo/ads/**", call -> picture(call.path, 320, 50));
    }

    public static Catalog catalog(StubServer server) {
        return server.state("phone.catalog", () -> seed(Instant.now()));
    }

    private static Reply teams(StubServer server, Call call) {
        Catalog c = catalog(server);
        List<Long> ids = c.zones.get(call.params.get("zone"));
        if (ids == null) return Reply.json(404, "{\"error\":\"unknown zone\"}");
        JsonArray teams = new JsonArray();
        for (JsonObject t : c.teams) if (ids.contains(t.get("id").getAsLong())) teams.add(t);
        JsonObject body = new JsonObject();
        body.add("teams", teams);
        return Reply.json(body.toString());
    }

    private static Reply watch(StubServer server, Call call) {
        Catalog c = catalog(server);
        List<Long> ids = c.zones.get(call.params.get("zone"));
        if (ids == null) return Reply.json(404, "{\"error\":\"unknown zone\"}");
        List<String> names = teamNames(c, ids);
        JsonObject page = new JsonObject();
        page.addProperty("zone_id", call.params.get("zone"));
        JsonArray sections = gameSections(c, names);
        JsonArray teamIds = new JsonArray();
        ids.forEach(id -> teamIds.add(new JsonPrimitive(String.valueOf(id))));
        sections.add(section("teams", "Get alerts for your teams", teamIds));
        JsonArray shows = new JsonArray();
        c.shows.forEach(s -> {
            JsonObject show = s.deepCopy();
            show.addProperty("feed_url", "https://" + call.header("Host") + "/msggo/shows/" + s.get("id").getAsInt());
            shows.add(show);
        });
        sections.add(section("show", "Shows", shows));
        page.add("sections", sections);
        return Reply.json(page.toString());
    }

    private static Reply teamPage(StubServer server, Call call) {
        Catalog c = catalog(server);
        List<Long> ids = c.zones.get(call.params.get("zone"));
        long teamId;
        try {
            teamId = Long.parseLong(call.params.get("team"));
        } catch (NumberFormatException e) {
            return Reply.json(404, "{\"error\":\"unknown team\"}");
        }
        JsonObject team = c.teams.stream().filter(t -> t.get("id").getAsLong() == teamId).findFirst().orElse(null);
        if (ids == null || team == null || !ids.contains(teamId)) return Reply.json(404, "{\"error\":\"unknown team\"}");
        JsonObject page = team.deepCopy();
        page.add("sections", gameSections(c, List.of(team.get("name").getAsString())));
        return Reply.json(page.toString());
    }

    private static Reply schedule(StubServer server, Call call) {
        Catalog c = catalog(server);
        List<Long> ids = c.zones.get(call.params.get("zone"));
        if (ids == null) return Reply.json(404, "{\"error\":\"unknown zone\"}");
        List<String> names = teamNames(c, ids);
        Instant now = Instant.now();
        JsonArray slots = new JsonArray();
        c.episodes.stream()
                .filter(e -> end(e).isAfter(now))
                .filter(e -> !"game".equals(e.get("itemCategory").getAsString()) || involves(e, names))
                .sorted(Comparator.comparing(FeedRoutes::start))
                .forEach(slots::add);
        JsonObject page = new JsonObject();
        page.add("schedule_slots", slots);
        return Reply.json(page.toString());
    }

    private static Reply show(StubServer server, Call call) {
        Catalog c = catalog(server);
        String id = call.params.get("show");
        JsonArray episodes = new JsonArray();
        c.episodes.stream()
                .filter(e -> e.has("showId") && String.valueOf(e.get("showId").getAsInt()).equals(id))
                .sorted(Comparator.comparing(FeedRoutes::start).reversed())
                .forEach(episodes::add);
        if (episodes.isEmpty()) return Reply.json(404, "{\"error\":\"unknown show\"}");
        JsonObject page = new JsonObject();
        page.add("episodes", episodes);
        return Reply.json(page.toString());
    }

    /** countdown (next game), live (games on now), vod (latest recaps) for the given teams. */
    private static JsonArray gameSections(Catalog c, List<String> names) {
        Instant now = Instant.now();
        List<JsonObject> games = new ArrayList<>();
        for (JsonObject e : c.episodes) if ("game".equals(e.get("itemCategory").getAsString()) && involves(e, names)) games.add(e);
        games.sort(Comparator.comparing(FeedRoutes::start));
        JsonArray countdown = new JsonArray();
        games.stream().filter(g -> start(g).isAfter(now)).findFirst().ifPresent(countdown::add);
        JsonArray live = new JsonArray();
        games.stream().filter(g -> !start(g).isAfter(now) && end(g).isAfter(now)).forEach(g -> {
            JsonObject item = g.deepCopy();
            item.addProperty("isLiveEvent", true);
            item.addProperty("resourceType", "channel");
            live.add(item);
        });
        JsonArray vod = new JsonArray();
        games.stream().filter(g -> !end(g).isAfter(now)).sorted(Comparator.comparing(FeedRoutes::start).reversed())
                .limit(5).forEach(vod::add);
        JsonArray sections = new JsonArray();
        if (!countdown.isEmpty()) sections.add(section("countdown", "Next game", countdown));
        if (!live.isEmpty()) sections.add(section("live", "Live now", live));
        if (!vod.isEmpty()) sections.add(section("vod", "Recaps", vod));
        return sections;
    }

    private static JsonObject section(String type, String title, JsonArray items) {
        JsonObject s = new JsonObject();
        s.addProperty("section_type", type);
        s.addProperty("title", title);
        s.add("items", items);
        return s;
    }

    private static List<String> teamNames(Catalog c, List<Long> ids) {
        List<String> names = new ArrayList<>();
        for (JsonObject t : c.teams) if (ids.contains(t.get("id").getAsLong())) names.add(t.get("name").getAsString());
        return names;
    }

    private static boolean involves(JsonObject e, List<String> names) {
        return names.contains(e.get("homeTeamName").getAsString()) || names.contains(e.get("awayTeamName").getAsString());
    }

    private static Instant start(JsonObject e) {
        return Instant.from(UTC.parse(e.get("startTimeUtc").getAsString()));
    }

    private static Instant end(JsonObject e) {
        return Instant.from(UTC.parse(e.get("endTimeUtc").getAsString()));
    }

    /** A plain picture whose colour follows the path, so different images look different (also the TV config host's images). */
    public static Reply picture(String path, int width, int height) throws Exception {
        Matcher w = Pattern.compile("w_(\\d+)").matcher(path);
        Matcher h = Pattern.compile("h_(\\d+)").matcher(path);
        if (w.find()) width = Math.min(1024, Integer.parseInt(w.group(1)));
        if (h.find()) height = Math.min(1024, Integer.parseInt(h.group(1)));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB(((path.hashCode() * 0x9E3779B9) >>> 24) / 255f, 0.5f, 0.8f))); // hash spread: paths a letter apart differ
        g.fillRect(0, 0, width, height);
        g.setColor(Color.WHITE);
        g.drawRect(0, 0, width - 1, height - 1);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    private static Catalog seed(Instant now) {
        Catalog c = new Catalog();
        String[][] teams = {
                {"1", "Harbor Hawks", "HBH", "BKB", "#F58426"}, {"2", "Valley Rangers", "VAL", "HKY", "#0038A8"},
                {"3", "Summit Bears", "SUM", "HKY", "#00539B"}, {"4", "River Foxes", "RIV", "BKB", "#CE1126"},
                {"5", "Coast Comets", "CST", "BKB", "#6ECEB2"}};
        for (String[] t : teams) {
            JsonObject team = new JsonObject();
            team.addProperty("id", Long.parseLong(t[0]));
            team.addProperty("name", t[1]);
            team.addProperty("league", t[3]);
            team.addProperty("image_id", t[1].replace(' ', '_') + "_" + t[3] + "_Team_Logo");
            team.addProperty("highlight_color", t[4]);
            team.addProperty("notifications_enabled", true);
            c.teams.add(team);
        }
        String[][] shows = {{"101", "Team Talk", "Players and coaches talk about the week.", "3"},
                {"102", "Classic Games", "Great games from the archive.", "6"}};
        for (int i = 0; i < shows.length; i++) {
            JsonObject show = new JsonObject();
            show.addProperty("id", Integer.parseInt(shows[i][0]));
            show.addProperty("position", i + 1);
            show.addProperty("title", shows[i][1]);
            show.addProperty("description", shows[i][2]);
            show.addProperty("hero_cloudinary_id", "show_" + shows[i][0] + "_hero");
            show.addProperty("cloudinary_id", "show_" + shows[i][0]);
            c.shows.add(show);
        }
        Instant day = now.truncatedTo(ChronoUnit.DAYS);
        int item = 1000;
        for (int d = -3; d <= 6; d++) {
            String[] home = teams[Math.floorMod(d, teams.length)];
            String[] away = teams[Math.floorMod(d + 2, teams.length)];
            Instant start = now.minus(30, ChronoUnit.MINUTES).plus(d, ChronoUnit.DAYS); // one a day: only today's is on now
            boolean network2 = Math.floorMod(d, 2) == 1;
            JsonObject game = episode(++item, start, 3 * 3600, away[1] + " at " + home[1], "game", home[3]);
            game.addProperty("itemSubtitle", home[3].equals("BKB") ? "Basketball" : "Hockey");
            game.addProperty("itemDescription", away[1] + " visit the " + home[1] + ".");
            game.addProperty("homeTeamName", home[1]);
            game.addProperty("awayTeamName", away[1]);
            game.addProperty("homeTeamNameTricode", home[2]);
            game.addProperty("awayTeamNameTricode", away[2]);
            game.addProperty("homeTeamNameLogoId", home[1].replace(' ', '_') + "_" + home[3]);
            game.addProperty("awayTeamNameLogoId", away[1].replace(' ', '_') + "_" + away[3]);
            game.addProperty("primaryTeamName", home[1]);
            game.addProperty("primaryTeamHighlightColorHex", home[4]);
            game.addProperty("network", network2 ? "Network Plus" : "Network");
            game.addProperty("networkId", network2 ? 2 : 1);
            game.addProperty("thematicId", network2 ? "6" : "1");
            game.addProperty("showGameDetails", true);
            c.episodes.add(game);
            for (String[] s : shows) {
                JsonObject ep = episode(++item, day.plus(d, ChronoUnit.DAYS).plus(16, ChronoUnit.HOURS), 1800,
                        s[1] + " " + (d + 4), "show", "SHOW");
                ep.addProperty("showId", Integer.parseInt(s[0]));
                ep.addProperty("showTitle", s[1]);
                ep.addProperty("itemDescription", s[2]);
                ep.addProperty("itemSubtitle", s[2]);
                ep.addProperty("network", "6".equals(s[3]) ? "Network Plus" : "Network");
                ep.addProperty("networkId", "6".equals(s[3]) ? 2 : 1);
                ep.addProperty("thematicId", s[3]);
                c.episodes.add(ep);
            }
        }
        return c;
    }

    private static JsonObject episode(int id, Instant start, int seconds, String title, String category, String league) {
        JsonObject e = new JsonObject();
        e.addProperty("itemId", id);
        e.addProperty("externalId", "ep-" + id);
        e.addProperty("scheduleId", id);
        e.addProperty("isFeatured", true);
        e.addProperty("isLiveEvent", false);
        e.addProperty("startTimeUtc", UTC.format(start));
        e.addProperty("endTimeUtc", UTC.format(start.plusSeconds(seconds)));
        e.addProperty("durationSeconds", seconds);
        e.addProperty("itemTitle", title);
        e.addProperty("itemCategory", category);
        e.addProperty("episodeType", category);
        e.addProperty("league", league);
        e.addProperty("sport", league);
        e.addProperty("cloudinaryId", "episode_" + id);
        e.addProperty("resourceType", "vod");
        return e;
    }
}
