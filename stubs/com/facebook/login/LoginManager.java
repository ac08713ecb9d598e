/* Stand-in for the Facebook SDK (a sign-in service, not reachable here): signs in the stand-in account (stubs/facebook/account.json) with the asked permissions. */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public synchronized void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** The login answers on the main thread, after the caller has registered its callback. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FacebookCallback<LoginResult> target;
            synchronized (this) {
                target = callback;
            }
            if (target == null) {
                return;
            }
            String userId;
            try {
                userId = GraphRequest.account().getString("id");
            } catch (Exception e) {
                target.onError(new FacebookException(String.valueOf(e)));
                return;
            }
            AccessToken token = new AccessToken(UUID.randomUUID().toString(), userId, permissions);
            AccessToken.setCurrentAccessToken(token);
            target.onSuccess(new LoginResult(token));
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
