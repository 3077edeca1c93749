// Stand-in for com.jaychang:simpleauth (AuthCallback), which no registry serves.
package com.jaychang.sa;

/**
 * Hears how a SimpleAuth sign-in ended.
 */
public interface AuthCallback {
    void onSuccess(SocialUser socialUser);

    void onError(Throwable error);

    void onCancel();
}
