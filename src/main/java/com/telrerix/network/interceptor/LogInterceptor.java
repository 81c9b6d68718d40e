/*
 * Logs each OkHttp call to the Android error log when the debug flag is on, and otherwise just
 * passes the request down the chain. Request details (URL, method, headers, form fields) are
 * logged before chain.proceed. Response details (headers, status, full body text) are logged after
 * it. The body is read through a copy of OkHttp's buffer, so the caller still receives the whole
 * content. Logging failures are swallowed once a response exists, so logging never replaces a real
 * response with an error.
 */
package com.telrerix.network.interceptor;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class LogInterceptor implements Interceptor {
    private static final String REQUESTLOG = "okhttp_request";
    private static final String RESPONSELOG = "okhttp_response";
    /**
     * The constructor always overwrites this initial true; the flag is checked once before and
     * once after proceed.
     */
    private boolean debug_mode = true;

    public LogInterceptor(boolean debug_mode) {
        this.debug_mode = debug_mode;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;
        try {
            Request request = chain.request();
            if (debug_mode) {
                //获取Headers
                StringBuilder heads_sb = new StringBuilder();
                // Each header name is written once with all its values in list form, for example
                // "* \tAccept=[text/html]".
                if (request.headers() != null) {
                    heads_sb.append("\n* {\n");
                    try {
                        Map<String, List<String>> stringListMap = request.headers().toMultimap();
                        for (Map.Entry<String, List<String>> entry : stringListMap.entrySet()) {
                            String line = "* \t" + entry.getKey() + "=" + entry.getValue().toString() + "\n";
                            heads_sb.append(line);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    heads_sb.append("* }");
                }
                //Requset Params
                StringBuilder params_sb = new StringBuilder();
                // Only form-encoded bodies are listed; any other body type, or none, leaves the
                // Params section empty.
                if (request.body() != null && request.body() instanceof FormBody) {
                    params_sb.append("\n* {\n");
                    FormBody body = (FormBody) request.body();
                    try {
                        // FormBody keeps names and values in parallel by index, so each pair is
                        // read from the same position i.
                        for (int i = 0; i < body.size(); i++) {
                            String line = "* \t" + body.name(i) + "=" + body.value(i) + "\n";
                            params_sb.append(line);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    params_sb.append("* }");
                }
                //Reqeust Log
                long requsetTime = System.currentTimeMillis();
                // The timestamp is wall-clock milliseconds; the matching response entry carries
                // its own, so the two can be subtracted to estimate duration.
                Log.e(REQUESTLOG, "\n" +
                        "******************************************************************************" +
                        "\n* $ ↑↑ Request ↑↑ $" +
                        "\t-t:" + requsetTime +
                        "\n* URL:" + request.url().toString() +
                        "\n* Method:" + request.method().toString() +
                        "\n* Headers:" + heads_sb.toString() +
                        "\n* Params:" + params_sb.toString() +
                        "\n" +
                        "******************************************************************************");
            }
            // The request is forwarded unchanged; an exception here leaves response null, which
            // the catch below uses to rethrow.
            response = chain.proceed(request);
            if (debug_mode) {
                //获取返回头
                StringBuilder heads_rp = new StringBuilder();
                heads_rp.append("\n");
                if (request.headers() != null) {
                    heads_rp.append("* {\n");
                    try {
                        // The listed lines come from the response's headers; an exception mid-loop
                        // keeps the lines gathered so far, and the closing brace is still
                        // appended.
                        Map<String, List<String>> stringListMap = response.headers().toMultimap();
                        for (Map.Entry<String, List<String>> entry : stringListMap.entrySet()) {
                            String line = "* \t" + entry.getKey() + "=" + entry.getValue().toString() + "\n";
                            heads_rp.append(line);
                        }
                    } catch (Exception e) {

                    }
                    heads_rp.append("* }");
                }

                //获取返回报文
                ResponseBody responseBody = response.body();
                BufferedSource source = responseBody.source();
                // Asking for Long.MAX_VALUE bytes makes the source load the entire body into
                // memory, stopping at end of stream, so very large bodies are held whole.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                Charset charset = Charset.defaultCharset();
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    // A declared charset such as "application/json; charset=utf-8" gives UTF-8;
                    // with no content type, or no charset in it, the platform default is used.
                    charset = contentType.charset(Charset.defaultCharset());
                }
                // Reading from a clone leaves the original buffer's bytes in place, so a later
                // read of response.body() still sees the full content.
                String responseString = buffer.clone().readString(charset);
                //Response log
                long responseTime = System.currentTimeMillis();
                Log.e(RESPONSELOG, "\n" +
                        "******************************************************************************" +
                        "\n* $ ↓↓ Response ↓↓ $" +
                        "\t-t:" + responseTime +
                        "\n* URL:" + response.request().url() +
                        "\n* Method:" + response.request().method() +
                        "\n* Headers:" + heads_rp.toString() +
                        "\n*-----------------------------------------------------------------------------" +
                        "\n* isSuccessful:" + response.isSuccessful() +
                        "\n* Code:" + response.code() +
                        "\n* Message:" + response.message() +
                        "\n* responseString:" + responseString +
                        "\n" +
                        "******************************************************************************");


            }
        } catch (Exception e) {
            // An error of the call itself (no response yet), such as an IOException from proceed,
            // goes on to the caller. A failure of the logging alone keeps the response.
            if (response == null) {
                throw e;
            }
        }
        return response;
    }
}
