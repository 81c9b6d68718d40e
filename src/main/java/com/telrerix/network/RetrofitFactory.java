/*
 * Each call builds a new Retrofit whose requests pass through the given OkHttpClient and its
 * interceptors. Retrofit.Builder rejects a baseUrl whose path does not end in a slash.
 */
package com.telrerix.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit instances that parse JSON with Gson and return RxJava Observables.
 */
public class RetrofitFactory {

    public static Retrofit getRetrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
