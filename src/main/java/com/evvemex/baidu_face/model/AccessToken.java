package com.evvemex.baidu_face.model;

/**
 * The access token the face cloud service grants for a key pair.
 */
public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
