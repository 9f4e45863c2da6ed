/*
 * Sends one HTTP POST off the main thread and hands the outcome to a listener on the main thread.
 * A caller sets the URL, an optional method name, either a multipart builder or a parameter
 * object, the expected result type and the listener, then calls execute(). doInBackground builds
 * the request, writes the body and reads the status; on 200 it parses the JSON reply with Gson
 * into resultObj. Results travel through fields rather than the return value, and onPostExecute
 * passes them to the listener. Cancellation is checked between network steps and ends the work
 * early.
 */
package com.TorroBex.manager;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.TorroBex.Utils.AppUtil;
import com.TorroBex.datatypes.ServerResult;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public class ServiceTask extends AsyncTask<Void, Void, Void> {

    private ServiceResultListener listener = null;
    private String apiUrl = null;
    private String apiMethod = null;
    /**
     * Keeps whatever the setter stored unless a 200 reply with a non-empty body and a non-null
     * resultType replaces it with the parsed object.
     */
    private Object resultObj = null;
    private Object paramObj = null;
    private MultipartEntityBuilder multiPartObj = null;
    private Type resultType = null;
    private static final String TAG = ServiceTask.class.getSimpleName();
    /**
     * Stays 0 if the request fails or is cancelled before a response code is read, and the
     * listener then receives 0.
     */
    private int statusCode = 0;
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 10000;
    byte[] resultInBytes = null;

    /**
     * Called from onPostExecute, so on the main thread, with the fields as they stand after the
     * background work.
     */
    public interface ServiceResultListener {
        void onResult(String apiUrl, String apiMethod, int statusCode, Type resultType, Object resultObj);
    }

    public void setListener(ServiceResultListener listener) {
        this.listener = listener;
    }

    public void setResultType(Type resultType) {
        this.resultType = resultType;
    }

    public void setApiUrl(String url) {
        this.apiUrl = url;
    }

    public void setApiMethod(String method) {
        this.apiMethod = method;
    }

    public void setResultObj(Object resultObj) {
        this.resultObj = resultObj;
    }

    public void setParamObj(Object paramObj) {
        this.paramObj = paramObj;
    }

    public void setMultipartObj(MultipartEntityBuilder multipartObj) {
        this.multiPartObj = multipartObj;
    }

    @Override
    protected void onPreExecute() {
        AppUtil.LogMsg(TAG, "onPreExecute++");
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... arg) {

        AppUtil.LogMsg(TAG, "doInBackground: serviceUrl: " + apiUrl);
        HttpURLConnection conn = null;
        InputStream is = null;

        if (!isCancelled()) {
            try {

                String methodUrl = apiUrl;
                // A null or empty method leaves the URL as apiUrl. For example, apiUrl "user" with
                // method "login" becomes "user/login".
                if (apiMethod != null && !apiMethod.isEmpty()) {
                    methodUrl = apiUrl + "/" + apiMethod;
                }

                AppUtil.LogMsg(TAG, "methodUrl: " + methodUrl);

                URL url = new URL(NetworkManager.serverUrl(methodUrl));
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setRequestProperty("Accept", "application/json");
                conn.setRequestProperty("Accept-Encoding", "");
                conn.setRequestProperty("Content-type", "application/json");

                if (multiPartObj != null) {
                    // The same boundary goes into the builder and the header so the server can
                    // split the parts. This header replaces the JSON Content-type set above.
                    String boundary = "--------------" + System.currentTimeMillis();
                    multiPartObj.setBoundary(boundary);
                    conn.setRequestProperty("Content-type", "multipart/form-data; boundary=" + boundary);
                }

                Gson gson = AppUtil.getCustomGson();

                // A multipart builder takes precedence over paramObj. With neither, output is
                // never enabled and the POST carries no body.
                if (multiPartObj != null || paramObj != null) {
                    if (!isCancelled()) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Connection", "Keep-Alive");

                        if (multiPartObj != null) {
                            conn.setUseCaches(false);

                            OutputStream out = conn.getOutputStream();
                            HttpEntity httpEntity = multiPartObj.build();
                            httpEntity.writeTo(conn.getOutputStream());
                            out.close();
                        } else {
                            String json;
                            // For this method the body is built by hand from paramObj's string
                            // form instead of by Gson; for example, "users" gives
                            // {"type":"users"}.
                            if ("syncMetaData".equals(apiMethod)) {
                                json = "{\"type\":\"" + paramObj + "\"}";

                            } else {
                                json = gson.toJson(paramObj);

                            }
                            Log.d(TAG, "request data :- " + json);
                            OutputStream out = conn.getOutputStream();
                            BufferedWriter writer = new BufferedWriter(
                                    new OutputStreamWriter(out));
                            writer.write(json);
                            writer.flush();
                            writer.close();
                            out.close();
                        }
                    } else {
                        return null;
                    }
                }

                if (!isCancelled()) {
                    // getResponseCode sends the request if needed and blocks until the status line
                    // arrives.
                    statusCode = conn.getResponseCode();
                } else {
                    return null;
                }

                AppUtil.LogMsg(TAG, "StatusCode : " + statusCode);

                // Only exactly 200 counts as success; codes such as 201 or 204 go to the error
                // branch.
                if (200 == statusCode) {

                    is = conn.getInputStream();
                    String responseJson = readStream(is);

                    if (isCancelled()) {
                        return null;
                    }

                    AppUtil.LogMsg(TAG, "responseJson: " + methodUrl + responseJson);
                    AppUtil.LogError(TAG, responseJson);
                    if (!responseJson.isEmpty() && resultType != null) {

                        if (isCancelled()) {
                            return null;
                        }

                        // A JsonSyntaxException here goes to the outer catch, leaving statusCode
                        // at 200 and resultObj at its previous value.
                        resultObj = gson.fromJson(responseJson, resultType);
                        if (resultObj instanceof ServerResult) {
                            ServerResult serverResult = (ServerResult) resultObj;
                            if (!TextUtils.isEmpty(serverResult.getResponseCode()) && serverResult.getResponseCode().equals("402")) {

                            }
                        }
                    } else {
                        AppUtil.LogMsg(TAG, "Got success but responseJson is empty or no result expected");
                    }

                    AppUtil.LogMsg(TAG, "Got success!!");

                } else {
                    // Error

                    is = conn.getErrorStream();
                    // The error body is only logged; the listener sees just the status code and
                    // the unchanged resultObj.
                    String responseJson = readStream(is);
                    AppUtil.LogError(TAG, "responseJson: " + methodUrl
                            + responseJson);
                }
            } catch (Exception ex) {
                // Any failure, from a bad URL to a parse error, is logged and swallowed, and
                // onPostExecute still runs with the current fields.
                ex.printStackTrace();
                AppUtil.LogException(ex);
                Log.e(TAG, ex.toString());
            } finally {
                // The finally block runs on every exit, including the early cancellation returns,
                // closing the stream and disconnecting.
                try {
                    if (null != is) {
                        is.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (conn != null) {
                    conn.disconnect();
                }
            }

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        AppUtil.LogMsg(TAG, "onPostExecute++");
        super.onPostExecute(result);

        // A null listener drops the result, and only the log records it.
        if (null != listener && !isCancelled()) {
            this.listener.onResult(apiUrl, apiMethod, statusCode, resultType, resultObj);
        } else {
            AppUtil.LogMsg(TAG, "listener is null!!!");
        }
    }

    public void execute() {
        // On API 11 and later the task uses the thread-pool executor, so several ServiceTasks run
        // in parallel instead of one at a time on the default serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    (Void[]) null);
        } else {
            // The explicit array cast selects AsyncTask's varargs execute rather than this
            // no-argument method.
            this.execute((Void[]) null);
        }
    }

    /**
     * Joins the lines without separators, so a reply of "{", "\"a\":1" and "}" on three lines
     * becomes {"a":1}. On an IOException it returns the text read so far, or an empty string if
     * nothing was read.
     */
    private static String readStream(InputStream is) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try {
            br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }

}
