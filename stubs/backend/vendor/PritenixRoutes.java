/*
 * Stand-in for the video-analytics collector's servers (the collector SDK in com/dz): its beacon
 * (GET <base>/analytics/pritenix/config?configuration_id=...) and its event ingest (with GET
 * .../ingest/getEpochMillis beside it)
 * Not the real service: a configuration asks for every event, metric and metadata type the
 * collector knows (custom events included) and points ingest back here; ingested events are kept per
 * configuration id in state "vendor.pritenix" and each one is acknowledged by its event id.
 */
package backend.vendor;

import backend.StubServer;
import backend.StubServer.Reply;
import com.dz.collector.android.eventtypes.EventType;
import com.dz.collector.android.eventtypes.FluxDataType;
import com.dz.collector.android.eventtypes.MetadataType;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PritenixRoutes implements StubServer.Routes {

    /** configuration id -> the events ingested for it, in order. */
    public static Map<String, List<JsonObject>> events(StubServer server) {
        return server.state("vendor.pritenix", ConcurrentHashMap::new);
    }

    @Override
    public void register(StubServer server) {
        server.route("GET", "/analytics/pritenix/config", call -> {
            String id = call.query.get("configuration_id");
            if (id == null || id.isEmpty()) return Reply.json(400, "{\"error\":\"configuration_id missing\"}");
            JsonObject config = new JsonObject();
            config.addProperty("configuration_id", id);
            config.addProperty("customer_code", "customer-" + id);
            config.addProperty("connector_list", "stub");
            config.addProperty("heartbeat_interval_ms", 60000);
            JsonObject datapoints = new JsonObject();
            JsonArray types = new JsonArray();
            for (EventType type : EventType.values()) {
                JsonObject event = new JsonObject();
                event.addProperty("name", type.getValue());
                JsonArray media = new JsonArray();
                media.add("content");
                media.add("ad");
                event.add("media_types", media);
                types.add(event);
            }
            datapoints.add("events", types);
            JsonArray metadata = new JsonArray();
            for (MetadataType type : MetadataType.values()) metadata.add(type.getValue());
            metadata.add("custom_events_all");
            datapoints.add("metadata", metadata);
            JsonArray flux = new JsonArray();
            for (FluxDataType type : FluxDataType.values()) flux.add(type.getValue());
            datapoints.add("flux_data", flux);
            config.add("datapoints", datapoints);
            JsonObject endpoints = new JsonObject();
            endpoints.addProperty("event_ingest", server.baseUrl() + "/analytics/pritenix/ingest/" + id);
            config.add("endpoints", endpoints);
            return Reply.json(config.toString());
        });
        server.route("GET", "/analytics/pritenix/ingest/getEpochMillis", // beside the ingest URL, where the SDK asks
                call -> Reply.json("{\"epoch_millis\":" + System.currentTimeMillis() + "}"));
        server.route("POST", "/analytics/pritenix/ingest/{id}/**", call -> { // the SDK adds a "/" to the ingest URL
            JsonElement body;
            try {
                body = JsonParser.parseString(call.bodyText());
            } catch (RuntimeException e) {
                return Reply.json(400, "{\"has_errors\":\"true\",\"message\":\"malformed events\"}");
            }
            if (!body.isJsonArray()) return Reply.json(400, "{\"has_errors\":\"true\",\"message\":\"expected a list\"}");
            List<JsonObject> stored = events(server).computeIfAbsent(call.params.get("id"), k -> new java.util.concurrent.CopyOnWriteArrayList<>()); // tests read it while events arrive
            JsonArray items = new JsonArray();
            synchronized (stored) {
                for (JsonElement e : body.getAsJsonArray()) {
                    JsonObject event = e.getAsJsonObject();
                    stored.add(event);
                    JsonObject item = new JsonObject();
                    item.add("event_id", event.get("event_id"));
                    item.addProperty("status_code", "200");
                    items.add(item);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("has_errors", "false");
            answer.addProperty("item_count", String.valueOf(items.size()));
            answer.addProperty("status_code", "200");
            answer.add("items", items);
            return Reply.json(answer.toString());
        });
    }
}
