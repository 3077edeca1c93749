// Stand-in for com.jaychang:simpleauth (SimpleAuth: Facebook and Google sign-in), which no registry serves.
package com.jaychang.sa;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Signs in without the providers' apps: the access token comes from a Java system property,
 * simpleauth.facebook.token or simpleauth.google.token. The answer comes on the main looper:
 * onSuccess with a SocialUser carrying the token, or onCancel when the property is unset or
 * empty.
 */
public class SimpleAuth {

    private static final SimpleAuth INSTANCE = new SimpleAuth();

    public static SimpleAuth getInstance() {
        return INSTANCE;
    }

    /**
     * The stand-in grants no scopes, so scopes are not used.
     */
    public void connectFacebook(List<String> scopes, AuthCallback callback) {
        connect("simpleauth.facebook.token", callback);
    }

    public void connectGoogle(AuthCallback callback) {
        connect("simpleauth.google.token", callback);
    }

    private void connect(String tokenProperty, final AuthCallback callback) {
        final String token = System.getProperty(tokenProperty, "");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token.isEmpty()) {
                callback.onCancel();
            } else {
                SocialUser user = new SocialUser();
                user.accessToken = token;
                callback.onSuccess(user);
            }
        });
    }
}
