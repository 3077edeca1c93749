// Stand-in for com.jaychang:simpleauth (SocialUser), which no registry serves.
package com.jaychang.sa;

/**
 * The account a SimpleAuth sign-in returned. The stand-in knows only the access token; fullName
 * stays null.
 */
public class SocialUser {
    public String accessToken;
    public String fullName;
}
