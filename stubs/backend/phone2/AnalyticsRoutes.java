/*
 * Stand-in for the phone app's analytics and push services. Not the real services.
 * - /mixpanel/track, /mixpanel/engage, /mixpanel/groups: the analytics SDK's batches (form field
 *   "data", JSON or Base64 JSON), kept in order in state "phone2.analytics" (events and profile
 *   updates); /mixpanel/decide answers that no experiments or in-app messages are set up.
 * - PUT /airship/api/channels/{id}/tags: a push channel's whole tag set (the push SDK stand-in
 *   sends it on each change); GET answers the stored set.
 */
package backend.phone2;

import backend.StubServer;
import backend.StubServer.Call;
import backend.StubServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AnalyticsRoutes implements StubServer.Routes {

    public static final class State {
        public final List<JsonObject> events = new ArrayList<>();
        public final List<JsonObject> profileUpdates = new ArrayList<>();
        public final Map<String, Set<String>> channelTags = new LinkedHashMap<>();

        /** Names of the tracked events, in the order they arrived. */
        public synchronized List<String> eventNames() {
            List<String> names = new ArrayList<>();
            for (JsonObject e : events) names.add(e.get("event").getAsString());
            return names;
        }
    }

    public static State state(StubServer server) {
        return server.state("phone2.analytics", State::new);
    }

    @Override
    public void register(StubServer server) {
        server.route("POST", "/mixpanel/track", call -> batch(call, state(server).events));
        server.route("POST", "/mixpanel/engage", call -> batch(call, state(server).profileUpdates));
        server.route("POST", "/mixpanel/groups", call -> batch(call, state(server).profileUpdates));
        server.route("GET", "/mixpanel/decide", call -> {
            JsonObject o = new JsonObject();
            for (String key : new String[]{"notifications", "surveys", "variants", "event_bindings"}) o.add(key, new JsonArray());
            return Reply.json(AdobePassRoutes.GSON.toJson(o));
        });
        server.route("PUT", "/airship/api/channels/{id}/tags", call -> {
            Set<String> tags = new LinkedHashSet<>();
            for (JsonElement e : JsonParser.parseString(call.bodyText()).getAsJsonArray()) tags.add(e.getAsString());
            synchronized (state(server)) {
                state(server).channelTags.put(call.params.get("id"), tags);
            }
            return Reply.json("{\"ok\":true}");
        });
        server.route("GET", "/airship/api/channels/{id}/tags", call -> {
            Set<String> tags = state(server).channelTags.get(call.params.get("id"));
            if (tags == null) return AdobePassRoutes.error(404, "no such channel");
            return Reply.json(AdobePassRoutes.GSON.toJson(tags));
        });
    }

    private static Reply batch(Call call, List<JsonObject> into) {
        String data = call.form().get("data");
        if (data == null) data = call.query.get("data");
        if (data == null) return new Reply(400, "text/plain", "0".getBytes(StandardCharsets.UTF_8));
        String json = data.trim().startsWith("[") || data.trim().startsWith("{")
                ? data : new String(Base64.getDecoder().decode(data.trim()), StandardCharsets.UTF_8);
        JsonElement parsed = JsonParser.parseString(json);
        JsonArray items = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
        if (parsed.isJsonObject()) items.add(parsed);
        synchronized (into) {
            for (JsonElement e : items) into.add(e.getAsJsonObject());
        }
        return new Reply(200, "text/plain", "1".getBytes(StandardCharsets.UTF_8));
    }
}
