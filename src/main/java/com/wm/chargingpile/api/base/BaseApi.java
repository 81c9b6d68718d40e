/*
 * Builds one OkHttp client once, in a static initializer, and passes it to RetrofitFactory, so
 * every service proxy made by a subclass constructor or newService sends its calls through the
 * same interceptors and timeouts.
 */
package com.wm.chargingpile.api.base;

import com.telrerix.network.RetrofitFactory;
import com.wm.chargingpile.api.tool.NetworkCheckInterceptor;
import com.wm.chargingpile.api.tool.ReLoginDetectionInterceptor;
import com.wm.chargingpile.api.tool.RequestHeaderTool;
import com.wm.chargingpile.api.tool.RequestParamTool;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 所有api类的基类，具体的逻辑api从这个类继承
 * 如果需要自定义TokenHeader或者sign算法，只需要修改这个类中的client即可
 */
public class BaseApi<T> {
    private static final OkHttpClient client;
    protected T apiService;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connections go direct and ignore any system proxy settings.
        builder.proxy(Proxy.NO_PROXY);
        // OkHttp runs application interceptors in the order they are added, so the network check
        // sees each request first and relogin detection sees each response first.
        builder.addInterceptor(new NetworkCheckInterceptor());
        builder.addInterceptor(new RequestHeaderTool());
        builder.addInterceptor(new RequestParamTool());
        builder.addInterceptor(new ReLoginDetectionInterceptor());
        builder.connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);
        client = builder.build();
    }

    protected BaseApi(String baseUrl, Class<T> clazz) {
        Retrofit retrofit = RetrofitFactory.getRetrofit(baseUrl, client);
        apiService = retrofit.create(clazz);
    }

    /**
     * Returns a proxy for another interface or base URL while reusing the same client.
     */
    protected static <U> U newService(String baseUrl, Class<U> clazz) {
        Retrofit newRetrofit = RetrofitFactory.getRetrofit(baseUrl, client);
        return newRetrofit.create(clazz);
    }
}
