/*
 * Sends up to three comma-joined id lists as GET parameters to /checkgames. NLSContentRequest
 * parses the reply into the class returned by getResponseClass. Each list is set through its
 * setter and sent only when it is non-null and non-empty.
 */
package com.garlavo.services.request;

import com.garlavo.services.response.NLSCheckGamesResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NLSCheckGamesRequest extends NLSContentRequest<NLSCheckGamesResponse> {
    private List<String> pids;
    private List<String> lids;
    private List<String> oids;

    public List<String> getPids() {
        return pids;
    }

    public void setPids(List<String> pids) {
        this.pids = pids;
    }

    public List<String> getLids() {
        return lids;
    }

    public void setLids(List<String> lids) {
        this.lids = lids;
    }

    public List<String> getOids() {
        return oids;
    }

    public void setOids(List<String> oids) {
        this.oids = oids;
    }

    @Override
    public Class<NLSCheckGamesResponse> getResponseClass() {
        // NLSContentRequest.parseResponse uses this as the target type for parsing.
        return NLSCheckGamesResponse.class;
    }

    @Override
    public Map<String, String> getDefaultParams() {
        Map<String, String> params = new HashMap<String, String>();
        // The emptiness check is required, because join reads index 0 without checking the size.
        if (pids != null && !pids.isEmpty()){
            params.put("pids", join(pids));
        }

        if (lids != null && !lids.isEmpty()){
            params.put("lids", join(lids));
        }

        if (oids != null && !oids.isEmpty()){
            params.put("oids", join(oids));
        }

        return params;
    }

    // Joins the non-empty list with commas
    private String join(List<String> subSet){
        // Writes the first element, then each later one preceded by a comma. For example
        // ["7","9","12"] gives "7,9,12" with no trailing comma, and a null element appears as
        // "null".
        StringBuilder builder = new StringBuilder();
        builder.append(subSet.get(0));
        for(int i=1;i<subSet.size();i++){
            builder.append(",").append(subSet.get(i));
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        return "NLSCheckGamesRequest{" +
                "pids=" + pids +
                ", lids=" + lids +
                ", oids=" + oids +
                '}';
    }

    @Override
    public String getCode() {
        return "70009";
    }

    @Override
    public String getMethodName() {
        return "/checkgames";
    }
}
