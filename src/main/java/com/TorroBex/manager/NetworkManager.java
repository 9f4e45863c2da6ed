package com.TorroBex.manager;

import com.TorroBex.Utils.AppUtil;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking requests to the app's server, called from the screens' AsyncTasks. Each reply is parsed
 * into the given model; any failure gives null, which every caller checks. The token goes with
 * each request in the Authorization header.
 */
public class NetworkManager {

    private static final String TAG = NetworkManager.class.getSimpleName();
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 10000;

    /**
     * The URL with its scheme and host replaced by the system property api.server
     * ("http://127.0.0.1:8080", say) when that is set, so that runs and tests reach a server on
     * this machine; unset, the URL stays as the code writes it.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("api.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^[A-Za-z]+://[^/]+", server);
    }

    public static <T> T requestGetDataFromServer(String url, Class<T> resultType, String token) {
        return request("GET", url, resultType, null, null, token);
    }

    public static <T> T requestDataFromServer(String url, Class<T> resultType, String data, String token) {
        return request("POST", url, resultType, data, null, token);
    }

    public static <T> T requestPatchDataFromServer(String url, Class<T> resultType, String data, String token) {
        return request("PATCH", url, resultType, data, null, token);
    }

    public static <T> T requestDeleteDataFromServer(String url, Class<T> resultType, String token) {
        return request("DELETE", url, resultType, null, null, token);
    }

    public static <T> T uploadFile(String url, Class<T> resultType, HttpEntity entity, String token) {
        return request("POST", url, resultType, null, entity, token);
    }

    /**
     * Saves what the URL serves into the file; a failure is logged and leaves no file.
     */
    public static void downloadFile(String url, File file) {
        HttpURLConnection conn = null;
        try {
            conn = open("GET", url, null);
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(read(in));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            AppUtil.LogException(e);
            file.delete();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The body is JSON when it starts with "{", a URL-encoded form otherwise, or the multipart
     * entity. HttpURLConnection has no PATCH, so a PATCH goes as a POST that names it in
     * X-HTTP-Method-Override.
     */
    private static <T> T request(String method, String url, Class<T> resultType, String data, HttpEntity entity, String token) {
        HttpURLConnection conn = null;
        try {
            conn = open("PATCH".equals(method) ? "POST" : method, url, token);
            if ("PATCH".equals(method)) {
                conn.setRequestProperty("X-HTTP-Method-Override", "PATCH");
            }
            if (data != null || entity != null) {
                conn.setDoOutput(true);
                if (entity != null) {
                    conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
                } else {
                    conn.setRequestProperty("Content-Type", data.trim().startsWith("{")
                            ? "application/json" : "application/x-www-form-urlencoded");
                }
                OutputStream out = conn.getOutputStream();
                if (entity != null) {
                    entity.writeTo(out);
                } else {
                    out.write(data.getBytes("UTF-8"));
                }
                out.close();
            }
            int statusCode = conn.getResponseCode();
            InputStream in = statusCode < 400 ? conn.getInputStream() : conn.getErrorStream();
            String json = in == null ? "" : new String(read(in), "UTF-8");
            AppUtil.LogMsg(TAG, method + " " + url + " " + statusCode + ": " + json);
            return AppUtil.getCustomGson().fromJson(json, resultType);
        } catch (Exception e) {
            AppUtil.LogException(e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String method, String url, String token) throws IOException {
        // A space goes out encoded, as Android's HttpURLConnection sends it.
        HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl(url).replace(" ", "%20")).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setRequestProperty("Accept", "application/json");
        if (token != null) {
            conn.setRequestProperty("Authorization", token);
        }
        return conn;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        in.close();
        return bytes.toByteArray();
    }
}
