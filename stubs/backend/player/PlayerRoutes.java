/*
 * Stand-in for the player SDK's own platform endpoints: the heartbeat and stream-concurrency
 * service under <base>/platform/user/... and the media files the content URLs point at under
 * <base>/media/... Not the real service. Heartbeats rotate a token per device and item and keep the
 * last reported offset; streams are counted per user token (at most STREAM_LIMIT at once). Media is
 * a short PCM WAV tone written here (?ms= sets its length), so the player decodes a real file; thumbnail
 * sprite sheets are PNGs drawn here. The DRM licence server
 * under <base>/drm/license/{contentId} keeps each key request it gets and, as a licence stand-in,
 * refuses every one.
 */
package backend.player;

import backend.StubServer;
import backend.StubServer.Call;
import backend.StubServer.Reply;
import backend.tvcontent.PlaybackRoutes;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class PlayerRoutes implements StubServer.Routes {

    /** Streams one user may play at once. */
    public static final int STREAM_LIMIT = Integer.getInteger("backend.player.streamLimit", 2);

    public static final class State {
        /** heartbeat token -> "deviceId/itemId" it was issued for. */
        public final Map<String, String> heartbeats = new LinkedHashMap<>();
        /** "deviceId/itemId" -> last offset (ms) a heartbeat reported. */
        public final Map<String, Long> offsets = new LinkedHashMap<>();
        /** user token -> (deviceId -> contentId) of its open streams. */
        public final Map<String, Map<String, String>> streams = new LinkedHashMap<>();
        /** content id -> the last DRM key request body (the licence challenge) received for it. */
        public final Map<String, byte[]> keyRequests = new LinkedHashMap<>();
    }

    public static State state(StubServer server) {
        return server.state("player.platform", State::new);
    }

    /** Issues the first heartbeat token of a playback (the content authorization hands it out). */
    public static String issueHeartbeatToken(StubServer server, String deviceId, String itemId) {
        String token = UUID.randomUUID().toString();
        state(server).heartbeats.put(token, deviceId + "/" + itemId);
        return token;
    }

    @Override
    public void register(StubServer server) {
        server.route("POST", "/platform/user/heartbeat/update", call -> heartbeat(server, call));
        server.route("PUT", "/platform/user/stream/create", call -> createStream(server, call));
        server.route("DELETE", "/platform/user/stream/delete/{deviceId}", call -> deleteStream(server, call));
        server.route("GET", "/media/{contentId}/{file}", call -> media(call));
        server.route("POST", "/drm/license/{contentId}", call -> license(server, call));
    }

    private static Reply license(StubServer server, Call call) {
        String auth = call.header("Authorization");
        Long expiry = PlaybackRoutes.platform(server).tokens.get(auth == null ? "" : auth.replaceFirst("^Bearer ", ""));
        if (expiry == null || expiry < System.currentTimeMillis()) return error(401, 4011, "invalid or expired platform token");
        State s = state(server);
        synchronized (s) {
            s.keyRequests.put(call.params.get("contentId"), call.body);
        }
        return error(403, 4032, "licence refused");
    }

    private static Reply heartbeat(StubServer server, Call call) {
        Reply refused = checkPlatformToken(server, call);
        if (refused != null) return refused;
        JsonObject body = JsonParser.parseString(call.bodyText()).getAsJsonObject();
        String key = body.get("deviceId").getAsString() + "/" + body.get("itemId").getAsString();
        State s = state(server);
        synchronized (s) {
            String token = call.header("X-Heartbeat");
            if (token == null || !key.equals(s.heartbeats.remove(token))) {
                return error(403, 4031, "unknown heartbeat token");
            }
            if (body.has("offset") && !body.get("offset").isJsonNull()) s.offsets.put(key, body.get("offset").getAsLong());
            JsonObject data = new JsonObject();
            data.addProperty("heartbeatToken", issueHeartbeatToken(server, body.get("deviceId").getAsString(), body.get("itemId").getAsString()));
            return ok(data);
        }
    }

    private static Reply createStream(StubServer server, Call call) {
        Reply refused = checkPlatformToken(server, call);
        if (refused != null) return refused;
        String user = call.header("X-Authorization");
        JsonObject body = JsonParser.parseString(call.bodyText()).getAsJsonObject();
        String deviceId = body.get("deviceId").getAsString();
        String content = body.has("itemId") && !body.get("itemId").isJsonNull() ? body.get("itemId").getAsString() : "";
        State s = state(server);
        synchronized (s) {
            Map<String, String> open = s.streams.computeIfAbsent(user, u -> new LinkedHashMap<>());
            if (!open.containsKey(deviceId) && open.size() >= STREAM_LIMIT) {
                return error(409, 4091, "stream limit of " + STREAM_LIMIT + " reached");
            }
            open.put(deviceId, content);
        }
        return ok(JsonNull.INSTANCE);
    }

    private static Reply deleteStream(StubServer server, Call call) {
        Reply refused = checkPlatformToken(server, call);
        if (refused != null) return refused;
        State s = state(server);
        synchronized (s) {
            Map<String, String> open = s.streams.get(call.header("X-Authorization"));
            if (open == null || open.remove(call.params.get("deviceId")) == null) {
                return error(404, 4041, "no open stream for device " + call.params.get("deviceId"));
            }
        }
        return ok(JsonNull.INSTANCE);
    }

    private static Reply media(Call call) {
        String file = call.params.get("file");
        if (file.matches("sprite-\\d+\\.png")) return new Reply(200, "image/png", sprite(call.query));
        if (!file.endsWith(".wav")) return error(404, 4042, "no media " + file);
        String ms = call.query.get("ms");
        return new Reply(200, "audio/wav", wav(ms != null ? Integer.parseInt(ms) : Integer.getInteger("backend.player.mediaMs", 1000)));
    }

    /** A PNG sprite sheet of cols x rows thumbnails (w x h each, query parameters), one grey level per cell. */
    public static byte[] sprite(Map<String, String> q) {
        int cols = Integer.parseInt(q.get("cols")), rows = Integer.parseInt(q.get("rows"));
        int w = Integer.parseInt(q.get("w")), h = Integer.parseInt(q.get("h"));
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(cols * w, rows * h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < cols * w; x++) {
            for (int y = 0; y < rows * h; y++) img.setRGB(x, y, 0x010101 * (40 * (y / h * cols + x / w) % 256));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A mono 16-bit 8 kHz PCM WAV of a 440 Hz tone, durationMs long. */
    static byte[] wav(int durationMs) {
        int rate = 8000;
        int samples = rate * durationMs / 1000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        return b.array();
    }

    private static Reply checkPlatformToken(StubServer server, Call call) {
        String auth = call.header("Authorization");
        String token = auth == null ? "" : auth.startsWith("Bearer ") ? auth.substring(7) : auth;
        Long expiry = PlaybackRoutes.platform(server).tokens.get(token);
        if (expiry == null || expiry < System.currentTimeMillis()) return error(401, 4011, "invalid or expired platform token");
        if (call.header("X-Authorization") == null) return error(401, 4012, "no user token");
        return null;
    }

    /** The platform SDK's envelope: header code 0 on success, the data beside it. */
    static Reply ok(com.google.gson.JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("header", header(0, "OK", null));
        o.add("data", data);
        return Reply.json(o.toString());
    }

    static Reply error(int status, int code, String why) {
        JsonObject o = new JsonObject();
        o.add("header", header(code, "error", why));
        o.add("data", JsonNull.INSTANCE);
        return Reply.json(status, o.toString());
    }

    private static JsonObject header(int code, String message, String why) {
        JsonObject h = new JsonObject();
        h.addProperty("source", "stand-in");
        h.addProperty("code", code);
        h.addProperty("message", message);
        h.addProperty("system_time", System.currentTimeMillis());
        JsonArray errors = new JsonArray();
        if (why != null) {
            JsonObject e = new JsonObject();
            e.addProperty("code", code);
            e.addProperty("description", why);
            errors.add(e);
        }
        h.add("errors", errors);
        return h;
    }
}
