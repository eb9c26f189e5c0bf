/*
 * Collects player warnings and errors that pass the configured severity level, merging repeats,
 * until they are drained. Entries are keyed by code plus the parsed message and url, so a repeat
 * of the same key replaces the earlier data. For warnings, the repeat also carries an incremented
 * errorCount. `getWarningList` returns everything in insertion order and empties the map. All
 * three public methods are synchronized because callers add from player callbacks while a timer
 * thread drains.
 */
package com.garlavo.android.tracking.qos;

import android.text.TextUtils;

import com.garlavo.android.tracking.core.NLTracking;
import com.garlavo.android.tracking.core.assist.BaseMediaCollector;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class QosWarning {

    /**
     * Insertion-ordered; replacing a key keeps its first position.
     */
    private Map<String, Map<String, Object>> mWarningMap = new LinkedHashMap<>();

    public synchronized void addWarning(String warningCode, Map<String, Object> collectedData) {
        String[] formatCode = new String[3];
        parseCode(warningCode, formatCode);
        String actualCode = formatCode[0];
        // 3 is the default severity when no mapping exists for this code.
        int errorSeverity = NLTracking.getInstance().getVideoErrorSeverity(actualCode, 3);
        if (NLTracking.getInstance().checkVideoErrorTrackLevel(errorSeverity)) {
            collectedData.put("_mediaAction", "ERROR");
            // Mutates the caller's map, which is then stored directly as the queued entry.
            collectedData.putAll(BaseMediaCollector.parseErrorMsg(warningCode));
            collectedData.put("errorSeverity", String.valueOf(errorSeverity));
            String key = actualCode + formatCode[1] + formatCode[2];
            Map<String, Object> existed = mWarningMap.get(key);
            if (existed != null) {
                // `getErrorCount` treats a missing count as 1, so the second occurrence records 2
                // and the third records 3.
                collectedData.put("errorCount", getErrorCount(existed) + 1);
            }
            mWarningMap.put(key, collectedData);
        }
    }

    private void parseCode(String error, String[] formatCode) {
        if (!TextUtils.isEmpty(error)) {
            // Drops the first and last characters, splits on commas, then splits each item at its
            // first colon. For example, "{code:1002,message:timeout,url:x}" fills
            // ["1002","timeout","x"].
            String errorContent = error.substring(1, error.length() - 1);
            String[] codeItems = errorContent.split(",");
            for (String codeItem : codeItems) {
                String[] subs = codeItem.split(":", 2);
                if (subs != null && subs.length >= 2) {
                    // The match checks the whole item, value included, and code is tested before
                    // message and url.
                    if (codeItem.contains("code")) {
                        formatCode[0] = subs[1];
                    } else if (codeItem.contains("message")) {
                        formatCode[1] = subs[1];
                    } else if (codeItem.contains("url")) {
                        formatCode[2] = subs[1];
                    }
                }
            }
        }
    }

    public synchronized void addError(boolean hasPrepared, String error, String errorMsg, Map<String, Object> collectedData) {
        try {
            int errorCode = Integer.parseInt(error);
            // After prepare, codes shift by 20, e.g. "5" becomes "25" with default severity 2;
            // before prepare, "5" stays "5" with default 1.
            String finalErrorCode = String.valueOf(hasPrepared ? errorCode + 20 : errorCode);
            int errorSeverity = NLTracking.getInstance().getVideoErrorSeverity(finalErrorCode, hasPrepared ? 2 : 1);
            collectedData.put("errorSeverity", String.valueOf(errorSeverity));
            if (NLTracking.getInstance().checkVideoErrorTrackLevel(errorSeverity)) {
                String[] formatCode = new String[3];
                parseCode(errorMsg, formatCode);
                // The key uses the unshifted code, and unlike warnings no errorCount is kept; a
                // repeat simply replaces the entry.
                String key = error + formatCode[1] + formatCode[2];
                mWarningMap.put(key, collectedData);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads errorCount as an Integer or a numeric String, otherwise returns 1.
     */
    private int getErrorCount(Map<String, Object> collectedData) {
        Object object = collectedData.get("errorCount");
        if (object instanceof Integer) {
            return (Integer) object;
        }
        try {
            return Integer.valueOf((String) object);
        } catch (Exception e) {
            // fall back to a single occurrence
        }
        return 1;
    }

    /**
     * Returns null when empty, otherwise every entry in insertion order, then clears the map so
     * each is returned only once.
     */
    public synchronized List<Map<String, Object>> getWarningList() {
        if (mWarningMap == null || mWarningMap.size() == 0) {
            return null;
        }

        List<Map<String, Object>> list = new ArrayList<>();
        Set<String> warningKeys = mWarningMap.keySet();
        for (String key : warningKeys) {
            Map<String, Object> map = mWarningMap.get(key);
            list.add(map);
        }
        mWarningMap.clear();
        return list;
    }
}
