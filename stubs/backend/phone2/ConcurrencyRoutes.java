/*
 * Stand-in for the TV-provider concurrency-monitoring service the phone app's AdobeHeartbeat calls
 * (base <server>/concurrency/): a subscriber may watch on at most `threshold` devices at once.
 * POST sessions/{mvpd}/{subject} opens a session (201, Location = session id, Date/Expires = when the
 * next heartbeat is due) or answers 409 with the conflicting sessions and their termination codes;
 * an X-Terminate code ends that session first. POST .../{session} is a heartbeat (410 once the
 * session was ended elsewhere or its heartbeat is a whole period late), DELETE .../{session} ends
 * it. Not the real service; state "phone2.concurrency".
 */
package backend.phone2;

import backend.StubServer;
import backend.StubServer.Call;
import backend.StubServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class ConcurrencyRoutes implements StubServer.Routes {
    static final long TTL_MS = 60_000;

    public static final class Session {
        public final String id = UUID.randomUUID().toString();
        public final String terminationCode = UUID.randomUUID().toString();
        public final String mvpd;
        public final String subject;
        public final String contentType;
        public final long startedAt;
        long expires;

        Session(String mvpd, String subject, String contentType, long now) {
            this.mvpd = mvpd;
            this.subject = subject;
            this.contentType = contentType;
            this.startedAt = now;
            this.expires = now + TTL_MS;
        }
    }

    public static final class State {
        /**
         * Every subscriber gets the same limit of two streams here, with no per-provider policy
         * behind it, unlike the real monitoring service, where the limit comes from a configured
         * policy.
         */
        public int threshold = 2;
        public final List<Session> sessions = new ArrayList<>();

        /** The subscriber's sessions that have not expired, oldest first. */
        public synchronized List<Session> active(String mvpd, String subject) {
            long now = System.currentTimeMillis();
            // a heartbeat sent when due (at Expires) arrives a little after it
            sessions.removeIf(s -> s.expires + TTL_MS < now);
            List<Session> found = new ArrayList<>();
            for (Session s : sessions) if (s.mvpd.equals(mvpd) && s.subject.equals(subject)) found.add(s);
            return found;
        }
    }

    public static State state(StubServer server) {
        return server.state("phone2.concurrency", State::new);
    }

    @Override
    public void register(StubServer server) {
        server.route("POST", "/concurrency/sessions/{mvpd}/{subject}", call -> open(server, call));
        server.route("POST", "/concurrency/sessions/{mvpd}/{subject}/{session}", call -> {
            if (call.header("Authorization") == null) return AdobePassRoutes.error(401, "no application key");
            Session s = find(server, call);
            if (s == null) return Reply.json(410, advice("This stream was stopped on another device.", 0, new ArrayList<>()));
            s.expires = System.currentTimeMillis() + TTL_MS;
            return timed(new Reply(200, "application/json", new byte[0]), s);
        });
        server.route("DELETE", "/concurrency/sessions/{mvpd}/{subject}/{session}", call -> {
            Session s = find(server, call);
            if (s == null) return AdobePassRoutes.error(404, "no such session");
            synchronized (state(server)) {
                state(server).sessions.remove(s);
            }
            return new Reply(204, "application/json", new byte[0]);
        });
    }

    private static Reply open(StubServer server, Call call) {
        if (call.header("Authorization") == null) return AdobePassRoutes.error(401, "no application key");
        State state = state(server);
        String mvpd = call.params.get("mvpd");
        String subject = call.params.get("subject");
        synchronized (state) {
            List<Session> active = state.active(mvpd, subject);
            String terminate = call.header("X-Terminate");
            if (terminate != null) {
                active.stream().filter(s -> s.terminationCode.equals(terminate)).findFirst().ifPresent(s -> {
                    state.sessions.remove(s);
                    active.remove(s);
                });
            }
            if (active.size() >= state.threshold) {
                return Reply.json(409, advice("You are watching on " + active.size()
                        + " devices, the most your TV provider allows.", state.threshold, active));
            }
            Session s = new Session(mvpd, subject, call.form().getOrDefault("contentType", "vod"), System.currentTimeMillis());
            state.sessions.add(s);
            return timed(new Reply(201, "application/json", new byte[0]).header("Location", s.id), s);
        }
    }

    private static Session find(StubServer server, Call call) {
        for (Session s : state(server).active(call.params.get("mvpd"), call.params.get("subject"))) {
            if (s.id.equals(call.params.get("session"))) return s;
        }
        return null;
    }

    private static Reply timed(Reply reply, Session s) {
        DateTimeFormatter http = DateTimeFormatter.RFC_1123_DATE_TIME.withZone(ZoneOffset.UTC);
        long now = System.currentTimeMillis();
        return reply.header("Date", http.format(Instant.ofEpochMilli(now)))
                .header("Expires", http.format(Instant.ofEpochMilli(s.expires)));
    }

    private static String advice(String message, int threshold, List<Session> conflicts) {
        JsonObject byKey = new JsonObject();
        for (Session s : conflicts) {
            JsonObject o = new JsonObject();
            o.addProperty("channel", s.contentType);
            o.addProperty("deviceName", "device-" + s.id.substring(0, 8));
            o.addProperty("startedAt", DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochMilli(s.startedAt / 1000 * 1000)));
            o.addProperty("terminationCode", s.terminationCode);
            // Each conflict names the same application and a device label cut from its session id,
            // rather than the details the conflicting client sent when it opened its session.
            o.addProperty("applicationName", "MSGGO");
            JsonArray one = new JsonArray();
            one.add(o);
            byKey.add(s.id, one);
        }
        JsonObject advice = new JsonObject();
        advice.addProperty("message", message);
        advice.addProperty("type", "rule-violation");
        advice.addProperty("attribute", "mvpd-subject");
        advice.addProperty("threshold", threshold);
        advice.addProperty("policyName", "streams");
        advice.addProperty("ruleName", "max-streams");
        advice.add("conflicts", byKey);
        JsonArray list = new JsonArray();
        list.add(advice);
        JsonObject o = new JsonObject();
        o.add("associatedAdvice", list);
        return AdobePassRoutes.GSON.toJson(o);
    }
}
