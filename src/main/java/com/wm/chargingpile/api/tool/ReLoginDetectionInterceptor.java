package com.wm.chargingpile.api.tool;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.wm.chargingpile.MainApplication;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.util.LoginUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Watches the answers for the server's "token expired" state: then the stored login is cleared
 * and the login screen opened with the server's message.
 */
public class ReLoginDetectionInterceptor implements Interceptor {

    /**
     * The server's state code for a token it no longer accepts.
     */
    public static final int TOKEN_EXPIRED = 401;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        Result result;
        try {
            result = new Gson().fromJson(response.peekBody(1024 * 1024).string(), Result.class);
        } catch (JsonParseException e) {
            return response;
        }
        if (result != null && !result.success && result.stateCode == TOKEN_EXPIRED) {
            LoginUtils.clearLogin();
            MainApplication.getInstance().relogin(result.stateDesc);
        }
        return response;
    }
}
