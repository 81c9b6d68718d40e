/*
 * The token is read from GlobalConstants on each request, so a login or logout applies to the next
 * call without rebuilding the client. A form body is rebuilt field by field with the token
 * appended. Any other body, or no body, is left alone and the token goes into the URL.
 */
package com.wm.chargingpile.api.tool;

import android.text.TextUtils;

import com.wm.chargingpile.config.GlobalConstants;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * While logged in, adds the token parameter to requests that don't carry one: as a form field of
 * form posts, in the query string of everything else.
 */
public class RequestParamTool implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = GlobalConstants.token;
        // With an empty token nothing is added. A token already in the query string is kept and
        // not added again.
        if (TextUtils.isEmpty(token) || request.url().queryParameter("token") != null) {
            return chain.proceed(request);
        }

        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < form.size(); i++) {
                // A token field already in the form stops the copy, and the original request is
                // sent unchanged.
                if ("token".equals(form.name(i))) {
                    return chain.proceed(request);
                }
                // Names and values are copied still encoded, so they are not encoded a second
                // time.
                builder.addEncoded(form.encodedName(i), form.encodedValue(i));
            }
            builder.add("token", token);
            // Passing the original method keeps the HTTP verb while swapping in the new form body.
            return chain.proceed(request.newBuilder().method(request.method(), builder.build()).build());
        }
        HttpUrl url = request.url().newBuilder().addQueryParameter("token", token).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
