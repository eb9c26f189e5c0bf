/*
 * Models a Gson-parsed response about too many concurrent sessions and answers three questions
 * from its first advice entry: the message, the session threshold, and the termination code of the
 * oldest conflicting session. ConflictsDeserializer flattens the conflicts object, whose keys map
 * to arrays of sessions, into one list of sessions. Only fields marked @Expose take part in
 * serialization.
 */
package com.pelveria.msggo.analytics;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.pelveria.msggo.utils.DateUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConcurrentSessions {

    @Expose
    private List<AssociatedAdvice> associatedAdvice;

    /**
     * All three public getters read only the first advice entry and assume the list holds at least
     * one entry.
     */
    public String getErrorMessage() {
        return associatedAdvice.get(0).message;
    }

    public String getOldestSessionTerminationCode() {
        // The sessions are copied so that sorting does not reorder the parsed data. After the
        // sort, index 0 holds the session with the earliest startedAt.
        List<Session> sortedTerminationCodes = new ArrayList<>(associatedAdvice.get(0).conflicts.sessions);
        sortTerminationCodes(sortedTerminationCodes);
        return sortedTerminationCodes.get(0).terminationCode;
    }

    public int getNumberOfSessions() {
        // The Integer threshold is auto-unboxed to int here.
        return associatedAdvice.get(0).threshold;
    }

    private void sortTerminationCodes(List<Session> conflictList) {
        Collections.sort(conflictList, new Comparator<Session>() {
            @Override
            public int compare(Session first, Session second) {
                Date dateFirst = getDateFromString(first.startedAt);
                Date dateSecond = getDateFromString(second.startedAt);
                // Earlier startedAt values sort first, so index 0 is the oldest session.
                return Long.compare(dateFirst.getTime(), dateSecond.getTime());
            }
        });
    }

    private Date getDateFromString(String dateString) {
        return DateUtils.getDateFromUTCString(dateString);
    }

    public static class Conflicts {
        List<Session> sessions;
    }

    public static class ConflictsDeserializer implements JsonDeserializer<Conflicts> {

        @Override
        public Conflicts deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

            // Any JSON value that is not an object yields null, not an empty Conflicts.
            if (!json.isJsonObject()) {
                return null;
            }
            JsonObject conflictsObject = json.getAsJsonObject();

            Set<String> setKeys = new HashSet<>();

            Set<Map.Entry<String,JsonElement>> entries = conflictsObject.entrySet();

            for(Map.Entry<String,JsonElement> curEntry : entries) {
                setKeys.add(curEntry.getKey());
            }

            Conflicts conflicts = new Conflicts();
            conflicts.sessions = new ArrayList<>();
            // HashSet iteration order is unspecified, so the sessions end up in arbitrary order.
            // Callers sort them by startedAt before using them.
            for(String curKey: setKeys) {
                JsonElement sessionsDetailsJSON = conflictsObject.get(curKey);
                // Only the first session of each array is kept. For example,
                // {"web":[A,B],"tv":[C]} gives sessions A and C, and B is dropped. Keys whose
                // values are not arrays are skipped.
                if (sessionsDetailsJSON.isJsonArray()) {
                    List<Session> listSessions = context
                        .deserialize(sessionsDetailsJSON, new TypeToken<ArrayList<Session>>(){}.getType());
                    conflicts.sessions.add(listSessions.get(0));
                }
            }
            return conflicts;
        }
    }

    private static class AssociatedAdvice {
        @Expose
        String message;

        @Expose
        String type;

        @Expose
        String attribute;

        @Expose
        Integer threshold;

        @Expose
        String policyName;

        @Expose
        String ruleName;

        @Expose
        Conflicts conflicts;
    }

    private static class Session {
        @Expose
        String channel;

        @Expose
        String deviceName;

        @Expose
        String startedAt;

        @Expose
        String terminationCode;

        @Expose
        String applicationName;
    }
}
