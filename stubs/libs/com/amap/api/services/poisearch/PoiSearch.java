/*
 * Stand-in for AMap's com.amap.api.services.poisearch.PoiSearch (AMap search SDK).
 * AMap's search works only against AMap's own HTTPS host, which can't be reached here, so its
 * classes are replaced by a small working replacement over a data file of places (see
 * com.amap.api.services.core.Places).
 * Written from MainActivity.doSearchQuery: new PoiSearch(context, new PoiSearch.Query(keyword,
 * type, city)), Query.setPageSize / setPageNum, setOnPoiSearchListener, searchPOIAsyn. The
 * answer (places whose name contains the keyword, limited to the city when one is given and
 * matches) comes asynchronously on the main looper with rCode 1000; PoiResult.getQuery() is the
 * very Query object searched. Page numbers 0 and 1 both mean the first page. The type
 * (category) is not used: the places carry no categories.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public final class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    private static final int SUCCESS = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Query query;
    private volatile OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final PoiResult result = search(query);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnPoiSearchListener l = listener;
                if (l != null) {
                    l.onPoiSearched(result, SUCCESS);
                }
            }
        });
    }

    private static PoiResult search(Query q) {
        ArrayList<PoiItem> page = new ArrayList<>();
        if (q == null) {
            return new PoiResult(null, page);
        }
        List<Places.Place> found = Places.search(q.getQueryString(), q.getCity());
        int size = q.getPageSize() > 0 ? q.getPageSize() : 20;
        int pageIndex = Math.max(1, q.getPageNum()) - 1;
        int from = Math.min(found.size(), pageIndex * size);
        int to = Math.min(found.size(), from + size);
        for (Places.Place p : found.subList(from, to)) {
            page.add(new PoiItem(new LatLonPoint(p.latitude, p.longitude)));
        }
        return new PoiResult(q, page);
    }
}
