/*
 * Filters captured network-request attributes against a JSON rule set and builds W3C traceparent
 * values. collectAttributes is the entry point: it tests each rule's condition objects through
 * matchesConditions and compareValues. On the first match it copies plain attributes and trims the
 * header (rqh, rsh) and body (rqb, rsb) entries to the paths the rule lists, using the two
 * filterObjectFields overloads. With no match it returns every attribute except those four, and
 * either way addTraceparentHeaderImplicitly may then add the request's traceparent under rqh. Most
 * helpers swallow exceptions and return an empty or false result.
 */
package com.conviva.instrumentation.tracker;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {

    /**
     * Picks the header values named in jsonArray out of the attribute map. With lowerCaseKey false
     * each name is lowercased before lookup, so rule entry "Content-Type" finds stored key
     * "content-type" but not "Content-Type". Missing names are skipped, and an empty JSONObject
     * comes back when nothing matches or any step throws.
     */
    private static JSONObject filterObjectFields(HashMap<String, Object> attributesToFilterFrom, JSONArray jsonArray, boolean lowerCaseKey) {
        JSONObject result = new JSONObject();
        HashMap<String, Object> subAttributes = new HashMap<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                String fieldName = jsonArray.getString(i);
                String fieldNameToSearch = fieldName;
                if (!lowerCaseKey) {
                    fieldNameToSearch = fieldName.toLowerCase(Locale.ROOT);
                }
                if (attributesToFilterFrom.containsKey(fieldNameToSearch)) {
                    subAttributes.put(fieldNameToSearch, attributesToFilterFrom.get(fieldNameToSearch));
                }
            }
            if (!subAttributes.isEmpty()) {
                result = new JSONObject(subAttributes);
            }
        } catch (Exception ignore) {}
        return result;
    }

    /**
     * Copies only the dotted paths listed in jsonArray out of a JSON body string, rebuilding their
     * nesting so paths with a shared prefix merge: body {"a":{"b":1,"c":2,"d":3}} with paths
     * ["a.b","a.c"] gives {"a":{"b":1,"c":2}}. Array levels are addressed by numeric segments, and
     * those indexes become object keys in the result: [{"x":5}] with "0.x" gives {"0":{"x":5}}.
     */
    private static JSONObject filterObjectFields(String body, JSONArray jsonArray) {
        JSONObject result = new JSONObject();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tempJsonObject;
                Object object;
                // The body is reparsed for every path, so each walk restarts at the root; object
                // parsing is tried first, and if array parsing also fails the outer catch ends all
                // filtering.
                try {
                    tempJsonObject = new JSONObject(body);
                    object = tempJsonObject;
                } catch (Exception e) {
                    object = new JSONArray(body);
                }
                String[] keys = jsonArray.getString(i).split("\\.");
                JSONObject tempResult = result;
                for (int j = 0; j < keys.length; j++) {
                    String key = keys[j];
                    Object childJSONObject = new JSONObject();
                    // On the last segment the leaf value itself is copied. tempResult is null when
                    // an earlier path stored a leaf under an intermediate key (paths "a" then
                    // "a.b"), and the deeper path is dropped.
                    if (j == keys.length - 1) {
                        if (tempResult == null) {
                            continue;
                        }
                        if (!(object instanceof JSONArray)) {
                            if (((JSONObject) object).has(key)) {
                                tempResult.put(key, ((JSONObject) object).opt(key));
                            }
                        } else {
                            // An array leaf needs a numeric segment; a non-numeric key throws, is
                            // ignored, and leaves this path out.
                            try {
                                tempResult.put(key, ((JSONArray) object).opt(Integer.parseInt(key)));
                            } catch (Exception ignore) {}
                        }
                    } else {
                        // Reuses the node an earlier path built for this key so shared prefixes
                        // merge; if that node is an array, the path is abandoned.
                        if (tempResult != null && tempResult.has(key)) {
                            if (tempResult.opt(key) instanceof JSONObject) {
                                childJSONObject = tempResult.optJSONObject(key);
                            } else {
                                childJSONObject = tempResult.opt(key);
                                if (childJSONObject instanceof JSONArray) {
                                    break;
                                }
                            }
                        }
                        Object nextObject = null;
                        if (!(object instanceof JSONArray)) {
                            nextObject = ((JSONObject) object).opt(key);
                        } else {
                            try {
                                nextObject = ((JSONArray) object).opt(Integer.parseInt(key));
                            } catch (Exception ignore) {}
                        }
                        // Descends only while the source still has an object or array at this
                        // segment. A scalar or missing key ends the path, but containers made for
                        // earlier segments stay: "a.b.c" on {"a":{"b":1}} yields {"a":{}}.
                        if (nextObject instanceof JSONObject || nextObject instanceof JSONArray) {
                            if (tempResult != null) {
                                tempResult.put(key, childJSONObject);
                                tempResult = tempResult.optJSONObject(key);
                                object = nextObject;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        } catch (Exception ignore) {}
        return result;
    }

    /**
     * Adds the request's traceparent to the filtered rqh entry when filteredData holds a usable
     * targetUrl string and NetworkRequestConfig.isAllowedToAddTraceparentHeader accepts it. The
     * value is read from the raw rqh map in mAttributes, so it can be added even after filtering
     * trimmed or removed rqh. Exceptions are swallowed.
     */
    private static void addTraceparentHeaderImplicitly(HashMap<String, Object> mAttributes, HashMap<String,Object> filteredData){
        try {
            String finalURL = null;
            String traceparent = null;
            if(filteredData.containsKey("targetUrl")){
                Object object = filteredData.get("targetUrl");
                if(object instanceof String && isValidString(object.toString())){
                    finalURL = object.toString();
                }
            }
            if(mAttributes.containsKey("rqh")){
                Object object = mAttributes.get("rqh");
                if(object instanceof HashMap){
                    HashMap<String,Object> reqHeaders = (HashMap<String, Object>) object;
                    if(reqHeaders.containsKey("traceparent")){
                        Object tp = reqHeaders.get("traceparent");
                        if(tp instanceof String && isValidString((String) tp)){
                            traceparent = (String) tp;
                        }
                    }
                }
            }
            if(finalURL != null && NetworkRequestConfig.isAllowedToAddTraceparentHeader(finalURL)){
                JSONObject traceparentRequestHeaders;
                // An rqh JSONObject from rule filtering is kept and gains traceparent unless it
                // already holds a JSONObject under that name. Any other rqh, or none, is replaced
                // by an object carrying only traceparent.
                if(filteredData.containsKey("rqh") && filteredData.get("rqh") instanceof JSONObject){
                    traceparentRequestHeaders = (JSONObject) filteredData.get("rqh");
                    if(traceparentRequestHeaders.optJSONObject("traceparent") == null){
                        traceparentRequestHeaders.put("traceparent", traceparent);
                    }
                }else{
                    traceparentRequestHeaders = new JSONObject();
                    traceparentRequestHeaders.put("traceparent", traceparent);
                }
                filteredData.put("rqh", traceparentRequestHeaders);
            }
        } catch (Exception ignore) {}
    }

    /**
     * Returns the attributes to report for one request. The first condition object, across the
     * rules in order, that matchesConditions accepts decides the output, and later rules are not
     * consulted. Example: a matching rule with "rqh":["Authorization"] keeps every plain
     * attribute, cuts rqh to its "authorization" entry, and omits rsh, rqb and rsb because the
     * rule lists no paths for them.
     */
    public static HashMap<String, Object> collectAttributes(HashMap<String, Object> mAttributes, JSONArray rule) {
        // Header and body keys are never copied raw, only as rule-filtered subsets, and the
        // fallback path drops them.
        ArrayList<String> attributesToRemove = new ArrayList<>(Arrays.asList("rsb", "rqb", "rsh", "rqh"));
        HashMap<String, Object> filteredData = new HashMap<>();
        try {
            if (rule != null && rule.length() > 0) {
                for (int i = 0; i < rule.length(); i++) {
                    JSONObject individualRule = rule.getJSONObject(i);
                    if (individualRule.has("conditions")) {
                        JSONArray conditions = individualRule.getJSONArray("conditions");
                        for (int j = 0; j < conditions.length(); j++) {
                            boolean areRulesSatisfied = matchesConditions(mAttributes, conditions.getJSONObject(j));
                            if (areRulesSatisfied) {
                                for (Map.Entry<String, Object> entry : mAttributes.entrySet()) {
                                    String key = entry.getKey();
                                    if (attributesToRemove.contains(key) && mAttributes.containsKey(key)) {
                                        try {
                                            if (individualRule.has(key)) {
                                                if (individualRule.get(key) instanceof JSONArray) {
                                                    JSONArray paths = (JSONArray) individualRule.get(key);
                                                    if (paths.length() > 0) {
                                                        if (key.equals("rsh") || key.equals("rqh")) {
                                                            Object object = mAttributes.get(key);
                                                            if (object instanceof HashMap) {
                                                                HashMap<String, Object> headerObject = (HashMap<String, Object>) object;
                                                                HashMap<String, Object> modifiedHeaderObject = new HashMap<>(headerObject.size());
                                                                for (Map.Entry<String, Object> subEntry : headerObject.entrySet()) {
                                                                    modifiedHeaderObject.put(subEntry.getKey(), subEntry.getValue());
                                                                }
                                                                JSONObject result = filterObjectFields(modifiedHeaderObject, paths, false);
                                                                // Empty filtered results are left out, so the key is
                                                                // absent rather than mapped to {}.
                                                                if (result.length() > 0) {
                                                                    filteredData.put(key, result);
                                                                }
                                                            }
                                                        } else if (key.equals("rsb") || key.equals("rqb")) {
                                                            // Bodies must be String values; for any other type
                                                            // the cast throws and the inner catch skips just
                                                            // this key.
                                                            Object object = mAttributes.get(key);
                                                            if (object != null) {
                                                                JSONObject result = filterObjectFields((String) object, paths);
                                                                if (result.length() > 0) {
                                                                    filteredData.put(key, result);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception ignore) {}
                                    } else {
                                        filteredData.put(key, mAttributes.get(key));
                                    }
                                }
                                addTraceparentHeaderImplicitly(mAttributes, filteredData);
                                return filteredData;
                            }
                        }
                    }
                }
            }
        } catch (Exception ignore) {}

        // Reached when rules are null or empty, no condition matched, or reading a rule threw. The
        // attributes are shallow-cloned and the four header and body keys removed, before
        // addTraceparentHeaderImplicitly may put back an rqh holding only traceparent.
        Object clonedObj = mAttributes.clone();
        if (clonedObj instanceof HashMap) {
            HashMap<String, Object> copiedObjectMap = (HashMap<String, Object>) clonedObj;
            if (!copiedObjectMap.isEmpty()) {
                filteredData = new HashMap<>(copiedObjectMap.size());
                for (Map.Entry<String, Object> entry : copiedObjectMap.entrySet()) {
                    String key = entry.getKey();
                    filteredData.put(key, entry.getValue());
                }
                for (String key : attributesToRemove) {
                    filteredData.remove(key);
                }
            }
        }
        addTraceparentHeaderImplicitly(mAttributes, filteredData);
        return filteredData;
    }

    /**
     * When both values are strings, a condition of "*" (surrounding spaces ignored) matches
     * anything. Equality uses equals, so the types must agree: Integer 200 never equals String
     * "200". Ordering operators work only when both values are Integer and give false otherwise.
     * Unknown operators give false, and so does a null attribute, because its NullPointerException
     * is caught.
     */
    private static boolean compareValues(Object value1, String operator, Object value2) {
        try {
            if (value1 instanceof String && value2 instanceof String) {
                String strValue2 = (String) value2;
                if (!strValue2.trim().isEmpty() && strValue2.trim().equals("*")) {
                    return true;
                }
            }
            switch (operator) {
                case "==":
                case "equal":
                    return value1.equals(value2);
                case "!=":
                    return !value1.equals(value2);
                case ">":
                    if (value1 instanceof Integer && value2 instanceof Integer) {
                        return (Integer) value1 > (Integer) value2;
                    }
                    break;
                case "<":
                    if (value1 instanceof Integer && value2 instanceof Integer) {
                        return (Integer) value1 < (Integer) value2;
                    }
                    break;
                case ">=":
                    if (value1 instanceof Integer && value2 instanceof Integer) {
                        return (Integer) value1 >= (Integer) value2;
                    }
                    break;
                case "<=":
                    if (value1 instanceof Integer && value2 instanceof Integer) {
                        return (Integer) value1 <= (Integer) value2;
                    }
                    break;
                // Case-insensitive substring test: "/v1/Login" contains "login" is true, and an
                // empty string condition never matches. Non-string pairs compare their toString
                // forms, so 404 contains 4 is true.
                case "contains":
                    if (value1 instanceof String && value2 instanceof String) {
                        String strValue1 = (String) value1;
                        String strValue2 = (String) value2;
                        return !strValue2.isEmpty() && strValue1.toLowerCase().contains(strValue2.toLowerCase());
                    }
                    return value1.toString().toLowerCase().contains(value2.toString().toLowerCase());
                default:
                    return false;
            }
        } catch (Exception ignore) {}
        return false;
    }

    /**
     * Each character is a radix-length digit drawn from 0 to length-1. With length 16 this gives
     * lowercase hex such as "3fa0c91b7e22d405".
     */
    private static String generateRandomHexCode(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            int randomIndex = random.nextInt(length);
            char hexChar = Character.forDigit(randomIndex, length);
            sb.append(hexChar);
        }
        return sb.toString();
    }

    /**
     * For version 0 the result is "00-", then 32 hex characters from a random UUID without
     * hyphens, then "-" and 16 random hex characters, then "-00" when flags is 0 or "-01"
     * otherwise. Any other version logs and returns null, so callers must handle null.
     */
    public static String generateTraceparent(int version, int flags) {
        String traceParentUuid = getUUIDString(); //16 bytes trace-id hex encoded
        String parentId = generateRandomHexCode(16); // 8 bytes parent-id hex encoded
        String sampled = flags == 0 ? "00" : "01";
        if(version == 0){
            return "00" + "-" + traceParentUuid + "-" + parentId + "-" + sampled;
        }else{
            Logger.log("generateTraceparent", "other versions are not yet supported");
        }
        return null; // not supporting other modes now.
    }

    private static String getUUIDString() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString().replace("-", "");
    }

    /**
     * Elements are read as objects in order, so a non-object element before the match throws and
     * the result is false; a null or empty array also gives false.
     */
    public static boolean hasKey(String keyToFind, JSONArray jsonArray) {
        try {
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null && jsonObject.has(keyToFind)) {
                        return true;
                    }
                }
            }
        } catch (Exception ignore) {}
        return false;
    }

    /**
     * The literal text "null" counts as missing, as do null and empty strings, for both URLs and
     * traceparent values.
     */
    private static boolean isValidString(String str) {
        return str != null && !str.isEmpty() && !str.equals("null");
    }

    /**
     * Each key of a condition object names an attribute and maps to an array of alternatives. Keys
     * are ANDed and alternatives ORed: the first key with no matching alternative returns false. A
     * bare alternative is tested with "contains", or "equal" for Booleans; a [value, operator]
     * array names its own operator. Example: {"method":["GET"],"status":[[400,">="]]} matches GET
     * with status 404 but not with status 200. A non-array value, an empty array, an empty object
     * or any exception yields false.
     */
    private static boolean matchesConditions(HashMap<String, Object> attributes, JSONObject conditions) {
        try {
            Iterator<String> conditionKeys = conditions.keys();
            boolean matches = false;
            while (conditionKeys.hasNext()) {
                String conditionKey = conditionKeys.next();
                Object conditionValues = conditions.get(conditionKey);
                Object attributeValue = attributes.get(conditionKey);
                matches = false;
                if (conditionValues instanceof JSONArray) {
                    JSONArray conditionValueObjects = (JSONArray) conditionValues;
                    if (conditionValueObjects.length() > 0) {
                        for (int i = 0; i < conditionValueObjects.length(); i++) {
                            String operator = "contains";
                            Object conditionValueObject;
                            Object conditionEntry = conditionValueObjects.get(i);
                            // Index 1 must be a String operator; any other type throws
                            // ClassCastException, which is caught below, and the whole condition
                            // fails.
                            if (conditionEntry instanceof JSONArray && ((JSONArray) conditionEntry).length() >= 2) {
                                JSONArray conditionValueAsArray = (JSONArray) conditionEntry;
                                operator = (String) conditionValueAsArray.get(1);
                                conditionValueObject = conditionValueAsArray.get(0);
                            } else {
                                conditionValueObject = conditionEntry;
                                if (conditionValueObject instanceof Boolean) {
                                    operator = "equal";
                                }
                            }
                            matches = compareValues(attributeValue, operator, conditionValueObject);
                            if (matches) {
                                break;
                            }
                        }
                    }
                }
                if (!matches) {
                    break;
                }
            }
            return matches;
        } catch (Exception ignore) {}
        return false;
    }
}
