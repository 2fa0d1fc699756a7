package com.evvemex.baidu_face.model;

/**
 * The token one face verification runs under.
 */
public class VerifyToken {
    private final String verifyToken;

    public VerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    public String getVerifyToken() {
        return verifyToken;
    }
}
