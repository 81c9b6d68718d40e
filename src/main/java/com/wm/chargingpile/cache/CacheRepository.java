package com.wm.chargingpile.cache;

import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.api.result.Result;
import com.wm.chargingpile.mapmarker.ChargerStation;
import com.wm.chargingpile.pojo.ChargingAggregation;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

/**
 * Aggregated map data kept in memory per type and area code for the life of the process. Each
 * caller gets its own copy of the station list, because ClusterOverlay keeps the list it is
 * given.
 */
public class CacheRepository {

    private static CacheRepository mInstance;

    private final HashMap<String, ChargingAggregation> aggregations = new HashMap<>();

    private CacheRepository() {}

    public static CacheRepository getInstance() {
        if (mInstance == null) {
            synchronized (CacheRepository.class) {
                if (mInstance == null) {
                    mInstance = new CacheRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * type 1: province and city points (adCode 9999); type 2: the stations of a 4-digit adCode.
     * Only a successful answer is kept; otherwise the data is null.
     */
    public Observable<ChargingAggregation> chargingAggregation(String type, String adCode) {
        final String key = type + "_" + adCode;
        ChargingAggregation cached;
        synchronized (aggregations) {
            cached = aggregations.get(key);
        }
        if (cached != null) {
            return Observable.just(copy(cached));
        }
        return Api.getInstance().chargingAggregation(type, adCode)
                .map(new Func1<Result<ChargingAggregation>, ChargingAggregation>() {
                    @Override
                    public ChargingAggregation call(Result<ChargingAggregation> result) {
                        if (result == null || !result.success || result.data == null) {
                            return null;
                        }
                        synchronized (aggregations) {
                            aggregations.put(key, result.data);
                        }
                        return copy(result.data);
                    }
                });
    }

    private static ChargingAggregation copy(ChargingAggregation source) {
        ChargingAggregation copy = new ChargingAggregation();
        copy.province = source.province;
        copy.cities = source.cities;
        copy.stations = source.stations == null ? null : new ArrayList<ChargerStation>(source.stations);
        return copy;
    }
}
