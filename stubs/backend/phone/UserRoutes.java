/*
 * Stand-in for the phone app's user services (not the real service): the user profile (get, create,
 * update; e-mail, provider and favorite teams, stored under "phone.profiles" by the TV-provider user
 * id) and the zone lookup, which maps a ZIP code to the zone whose ZIP prefixes it falls in.
 */
package backend.phone;

import backend.StubServer;
import backend.StubServer.Call;
import backend.StubServer.Reply;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UserRoutes implements StubServer.Routes {

    /** ZIP prefix (first three digits) range -> zone. */
    private static final Object[][] ZIP_ZONES = {{70, 89, "zone-south"}, {100, 119, "zone-east"}, {120, 149, "zone-north"}};

    @Override
    public void register(StubServer server) {
        server.route("GET", "/msggo/zones/lookup", this::zone);
        server.route("POST", "/msggo/users", call -> save(server, call, null));
        server.route("GET", "/msggo/users/{id}", call -> profile(server, call));
        server.route("PUT", "/msggo/users/{id}", call -> save(server, call, call.params.get("id")));
    }

    public static Map<String, JsonObject> profiles(StubServer server) {
        return server.state("phone.profiles", LinkedHashMap::new);
    }

    private Reply zone(Call call) {
        String zip = call.query.getOrDefault("zip", "");
        if (zip.length() >= 3 && zip.substring(0, 3).chars().allMatch(Character::isDigit)) {
            int prefix = Integer.parseInt(zip.substring(0, 3));
            for (Object[] z : ZIP_ZONES) {
                if (prefix >= (int) z[0] && prefix <= (int) z[1]) {
                    JsonObject body = new JsonObject();
                    body.addProperty("zone", (String) z[2]);
                    body.addProperty("zip_code", zip);
                    return Reply.json(body.toString());
                }
            }
        }
        return Reply.json(404, "{\"error\":\"no zone for this ZIP code\"}");
    }

    private Reply profile(StubServer server, Call call) {
        JsonObject profile = profiles(server).get(call.params.get("id"));
        return profile == null ? Reply.json(404, "{\"error\":\"no profile\"}") : Reply.json(profile.toString());
    }

    private Reply save(StubServer server, Call call, String id) {
        JsonObject body = JsonParser.parseString(call.bodyText()).getAsJsonObject();
        String adobeId = id != null ? id : body.has("adobe_id") && !body.get("adobe_id").isJsonNull() ? body.get("adobe_id").getAsString() : null;
        if (adobeId == null || adobeId.isEmpty()) return Reply.json(400, "{\"error\":\"adobe_id missing\"}");
        Map<String, JsonObject> profiles = profiles(server);
        if (id != null && !profiles.containsKey(id)) return Reply.json(404, "{\"error\":\"no profile\"}");
        if (id == null && profiles.containsKey(adobeId)) return Reply.json(409, "{\"error\":\"profile exists\"}");
        body.addProperty("adobe_id", adobeId);
        profiles.put(adobeId, body);
        return Reply.json(id == null ? 201 : 200, body.toString());
    }
}
