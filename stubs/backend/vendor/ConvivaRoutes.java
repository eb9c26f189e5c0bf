/*
 * Stand-in for Conviva's video-analytics gateway (the config's convivaConfig.touchstoneUrl points here:
 * /analytics/conviva). Not the real service: the real Conviva SDK (com.conviva.sdk, served) posts its
 * session heartbeats to <gateway>/0/wsg; each one is kept in state "vendor.conviva" (its JSON) and
 * answered with the client id it carried, or a new one for a first heartbeat.
 */
package backend.vendor;

import backend.StubServer;
import backend.StubServer.Reply;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class ConvivaRoutes implements StubServer.Routes {

    public static List<JsonObject> heartbeats(StubServer server) {
        return server.state("vendor.conviva", ArrayList::new);
    }

    @Override
    public void register(StubServer server) {
        server.route("POST", "/analytics/conviva/**", call -> {
            JsonObject heartbeat;
            try {
                heartbeat = JsonParser.parseString(call.bodyText()).getAsJsonObject();
            } catch (RuntimeException e) {
                return Reply.json(400, "{\"err\":\"malformed heartbeat\"}");
            }
            List<JsonObject> all = heartbeats(server);
            synchronized (all) {
                all.add(heartbeat);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("err", "ok");
            answer.addProperty("clid", heartbeat.has("clid") && !heartbeat.get("clid").getAsString().matches("0(\\.0)*")
                    ? heartbeat.get("clid").getAsString() : UUID.randomUUID().toString());
            if (heartbeat.has("sid")) answer.add("sid", heartbeat.get("sid"));
            answer.addProperty("seq", heartbeat.has("seq") ? heartbeat.get("seq").getAsInt() : 0);
            return Reply.json(answer.toString());
        });
    }
}
