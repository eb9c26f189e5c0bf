/*
 * Wraps an event type with a JSON array of custom metadata values, taken either as a ready array
 * or built from a map. The map constructor keeps only the values, so the keys are lost once the
 * event is built.
 */
package com.dz.collector.android.model;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event {

    private String type;
    private JSONArray customMetadata;

    public Event(String eventType, JSONArray metadataArray) {
        this.type = eventType;
        this.customMetadata = metadataArray;
    }

    /**
     * A null map or a JSONException leaves customMetadata null, because the field is assigned only
     * after the whole loop succeeds. The array order follows the JSONObject's key iteration, not
     * any order the HashMap had.
     */
    public Event(String eventType, HashMap<String, Object> customMetadata) {
        this.type = eventType;
        if (customMetadata != null) {
            JSONObject metadataObject = null;
            try {
                // Values are copied from the map as objects, not rebuilt from its toString text.
                metadataObject = new JSONObject(customMetadata);
                Iterator<?> keys = metadataObject.keys();
                JSONArray metadataArray = new JSONArray();
                while (keys.hasNext()) {
                    String currentKey = (String) keys.next();
                    metadataArray.put(metadataObject.get(currentKey));
                }
                this.customMetadata = metadataArray;
            } catch (JSONException e) {
                //Dont do anything
            }
        }
    }

    public JSONArray getCustomMetadata() {
        return customMetadata;
    }

    public String getType() {
        return type;
    }
}
