/* Stand-in for the Facebook SDK (a sign-in service, not reachable here): the answer to a Graph request. */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject object;
    private final String error;

    GraphResponse(JSONObject object, String error) {
        this.object = object;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return object;
    }

    public String getError() {
        return error;
    }
}
