package com.conviva.apptracker.payload;

import com.conviva.apptracker.internal.utils.Preconditions;
import com.conviva.apptracker.internal.utils.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds a self-describing JSON as one map, with the schema under "sc" and the data under "dt".
 * toString serializes that map.
 */
public class SelfDescribingJson {

    private final HashMap<String, Object> payload = new HashMap<>();

    /**
     * Constructor
     *
     * @param schemaRef       schema URI for this Self-Describing JSON
     * @param trackerPayload  data payload for this Self-Describing JSON
     */
    public SelfDescribingJson(String schemaRef, TrackerPayload trackerPayload) {
        this.setSchema(schemaRef);
        this.setData(trackerPayload);
    }

    /**
     * Constructor
     *
     * @param schemaRef          schema URI for this Self-Describing JSON
     * @param selfDescribingJson nested Self-Describing JSON used as data
     */
    public SelfDescribingJson(String schemaRef, SelfDescribingJson selfDescribingJson) {
        this.setSchema(schemaRef);
        this.setData(selfDescribingJson);
    }

    /**
     * Constructor
     *
     * @param schemaRef schema URI for this Self-Describing JSON
     * @param data      base data for this Self-Describing JSON
     */
    public SelfDescribingJson(String schemaRef, Object data) {
        this.setSchema(schemaRef);
        this.setData(data);
    }

    /**
     * Constructor
     *
     * @param schemaRef schema URI for this Self-Describing JSON
     */
    public SelfDescribingJson(String schemaRef) {
        // The cast selects the Object overload, so the data starts as an empty map and serializes
        // as "dt":{}.
        this(schemaRef, new HashMap<String, Object>());
    }

    /**
     * Set the data portion of the Self-Describing JSON
     *
     * @param data new data
     * @return this
     */
    public SelfDescribingJson setData(Object data) {
        // A null argument is ignored, and any earlier "dt" is kept rather than cleared.
        if (data == null) {
            return this;
        }
        payload.put("dt", data);
        return this;
    }

    public SelfDescribingJson setData(TrackerPayload trackerPayload) {
        if (trackerPayload == null) {
            return this;
        }
        payload.put("dt", trackerPayload.getMap());
        return this;
    }

    public SelfDescribingJson setData(SelfDescribingJson selfDescribingJson) {
        if (selfDescribingJson == null) {
            return this;
        }
        // Stores the nested instance's own map, so later changes to the nested object also show up
        // here.
        payload.put("dt", selfDescribingJson.getMap());
        return this;
    }

    /**
     * Size of the serialized JSON
     *
     * @return byte size
     */
    public long getByteSize() {
        // Serializes the whole payload on every call, so the cost grows with the size of the data.
        return Util.getUTF8Length(this.toString());
    }

    /**
     * Accessor for internal state
     *
     * @return internal state
     */
    public Map<String, Object> getMap() {
        // Returns the live map, not a copy. Writes through it change this object.
        return payload;
    }

    /**
     * Sets the schema after construction.
     *
     * @param schema the schema field to set.
     */
    public SelfDescribingJson setSchema(String schema) {
        // The schema must be non-null and non-empty. Both checks run before "sc" is overwritten.
        Preconditions.checkNotNull(schema, "schema cannot be null");
        Preconditions.checkArgument(!schema.isEmpty(), "schema cannot be empty.");
        payload.put("sc", schema);
        return this;
    }

    @Override
    public String toString() {
        return new JSONObject(payload).toString();
    }
}
