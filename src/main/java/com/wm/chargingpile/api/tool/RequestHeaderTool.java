package com.wm.chargingpile.api.tool;

import com.wm.chargingpile.util.Commons;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's common headers (Commons.getHeaders()) to every request. Headers without a value
 * are left out. The token goes as a parameter (RequestParamTool).
 */
public class RequestHeaderTool implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : Commons.getHeaders().entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
