/* Stand-in for the Facebook SDK (a sign-in service, not reachable here): answers the "me" request with the requested fields of the stand-in account (stubs/facebook/account.json). */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers on the main thread: the "fields" asked for (only "id" when none), or an error without a valid token. */
    public void executeAsync() {
        // Here everything runs on the main looper and the account comes from a bundled JSON
        // resource. The SDK instead sends the request over the network on a background thread and
        // only calls back on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = null;
            String error = null;
            try {
                JSONObject account = account();
                AccessToken current = AccessToken.getCurrentAccessToken();
                if (accessToken == null || current == null || !accessToken.getToken().equals(current.getToken())) {
                    error = "Invalid OAuth access token.";
                } else {
                    me = new JSONObject();
                    String fields = parameters.getString("fields", "id");
                    for (String field : fields.split(",")) {
                        field = field.trim();
                        boolean allowed = !field.equals("email") || accessToken.getPermissions().contains("email");
                        if (allowed && account.has(field)) {
                            me.put(field, account.get(field));
                        }
                    }
                }
            } catch (Exception e) {
                error = String.valueOf(e);
            }
            callback.onCompleted(me, new GraphResponse(me, error));
        });
    }

    /** The stand-in account (read by the stand-in LoginManager too). */
    public static JSONObject account() throws Exception {
        try (InputStream in = GraphRequest.class.getClassLoader().getResourceAsStream("facebook/account.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }
}
