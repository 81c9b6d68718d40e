/*
 * Connectivity is checked through the application's ConnectivityManager before the request goes
 * down the chain. A missing manager counts the same as having no active network.
 */
package com.wm.chargingpile.api.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.wm.chargingpile.MainApplication;
import com.wm.chargingpile.exception.NoNetworkException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Fails a request at once, with NoNetworkException, while the device has no connected network.
 */
public class NetworkCheckInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        ConnectivityManager cm = (ConnectivityManager) MainApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            // Throwing stops the chain here, so later interceptors and the network are never
            // reached for this call.
            throw new NoNetworkException("网络不可用，请检查网络设置");
        }
        return chain.proceed(chain.request());
    }
}
