/*
 * Sets up a single shared client for the face service. init picks the base address,
 * initAccessTokenWithAkSk stores the granted token in a shared field, and initVerifyToken needs
 * that token before it sends anything. Both token calls go through request, which runs send on one
 * background thread, so requests run one at a time in the order they were submitted. Success, an
 * error answer and a transport or parse failure are each posted to the main thread as exactly one
 * listener call.
 */
package com.evvemex.baidu_face.api;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.evvemex.baidu_face.OnResultListener;
import com.evvemex.baidu_face.exception.FaceException;
import com.evvemex.baidu_face.model.AccessToken;
import com.evvemex.baidu_face.model.VerifyToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls the face cloud service: an access token for the app's key pair, then a verify token for
 * each check. Requests run off the main thread; listeners are called on it. The service's address
 * is the system property {@code baidu_face.api_base}, else the public one.
 */
public class APIService {
    public static final String BASE_URL_PROPERTY = "baidu_face.api_base";
    private static final String DEFAULT_BASE_URL = "https://aip.baidubce.com";
    /** Error code for a request that did not reach the service or got no readable answer. */
    public static final int ERROR_NETWORK = -1;
    /**
     * The instance is created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final APIService instance = new APIService();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Having a single worker thread is what serialises the requests; for example, a verify-token
     * request queued after a token request waits until the token request has finished.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * This stays the default until init runs, and request URLs are built from it when each call is
     * made, so init has to come before the first request to take effect.
     */
    private String baseUrl = DEFAULT_BASE_URL;
    /**
     * The field is volatile because the parser writes it on the executor thread, while
     * initVerifyToken and getAccessToken read it on the caller's thread.
     */
    private volatile String accessToken;

    public static APIService getInstance() {
        return instance;
    }

    public void init() {
        baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, String ak, String sk) {
        // A null key or secret becomes an empty query parameter, so the request is still sent and
        // the service's error answer reaches onError. appendQueryParameter encodes the values for
        // the URL.
        final String url = Uri.parse(baseUrl + "/oauth/2.0/token").buildUpon()
                .appendQueryParameter("grant_type", "client_credentials")
                .appendQueryParameter("client_id", ak == null ? "" : ak)
                .appendQueryParameter("client_secret", sk == null ? "" : sk)
                .build().toString();
        // The parser runs on the executor thread and stores the token before the result is posted,
        // so by the time onResult runs, getAccessToken already returns it.
        request(url, null, listener, json -> {
            AccessToken token = new AccessToken(json.getString("access_token"));
            accessToken = token.getAccessToken();
            return token;
        });
    }

    public void initVerifyToken(Context context, final OnResultListener<VerifyToken> listener, String securityType) {
        // No request is made without a token. The error is still posted, so even this case reaches
        // the listener on the main thread and not synchronously.
        if (accessToken == null) {
            post(() -> listener.onError(new FaceException(ERROR_NETWORK, "no access token")));
            return;
        }
        String url = Uri.parse(baseUrl + "/face/v1/verifyToken").buildUpon()
                .appendQueryParameter("access_token", accessToken).build().toString();
        String body;
        try {
            // With a fixed name and a string value, put does not throw here. A null securityType
            // removes the key, so the body becomes {}.
            body = new JSONObject().put("security_type", securityType).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // A non-null body is what makes send use POST for this call.
        request(url, body, listener, json -> new VerifyToken(json.getString("verify_token")));
    }

    private interface Parser<T> {
        T parse(JSONObject json) throws JSONException;
    }

    /** GET, or POST of a JSON body; an answer with an error field goes to onError. */
    private <T> void request(final String url, final String body, final OnResultListener<T> listener, final Parser<T> parser) {
        executor.execute(() -> {
            try {
                JSONObject json = new JSONObject(send(url, body));
                // Either key marks a failure even when the HTTP status is 200. Because send also
                // returns the body of 4xx and 5xx answers, JSON error pages end up here as well.
                if (json.has("error_code") || json.has("error")) {
                    // The code falls back to ERROR_NETWORK, and the message tries error_msg, then
                    // error_description, then error, and then the empty string. For example,
                    // {"error":"invalid_client","error_description":"unknown client id"} gives
                    // code -1 with the message "unknown client id".
                    FaceException error = new FaceException(json.optInt("error_code", ERROR_NETWORK),
                            json.optString("error_msg", json.optString("error_description", json.optString("error"))));
                    post(() -> listener.onError(error));
                } else {
                    T result = parser.parse(json);
                    post(() -> listener.onResult(result));
                }
            } catch (IOException | JSONException e) {
                post(() -> listener.onError(new FaceException(ERROR_NETWORK, String.valueOf(e.getMessage()))));
            }
        });
    }

    private static String send(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The connect and read phases each get 10 seconds before an IOException ends the
            // request.
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            // Without a body the connection keeps its default method, GET.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // For status 400 and above the body is in the error stream. That stream can be null
            // when there is no body, which the next check turns into an IOException carrying the
            // status.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream stream = in) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                // The bytes are decoded only after all of them are gathered, so a multi-byte
                // character split across two 4096-byte reads stays intact.
                return bytes.toString("UTF-8");
            }
        } finally {
            // Disconnecting in finally releases the connection on the success path and on every
            // failure path alike.
            connection.disconnect();
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
