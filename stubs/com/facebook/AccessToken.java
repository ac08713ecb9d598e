/* Stand-in for the Facebook SDK (a sign-in service, not reachable here): the token of the signed-in stand-in account. */
package com.facebook;

import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

public class AccessToken {
    /**
     * Held only in this static field; the SDK also persists the current token in shared
     * preferences.
     */
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final Set<String> permissions;

    public AccessToken(String token, String userId, Collection<String> permissions) {
        this.token = token;
        this.userId = userId;
        this.permissions = new TreeSet<>(permissions);
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
