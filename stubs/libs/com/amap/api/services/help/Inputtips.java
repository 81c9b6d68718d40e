/*
 * Stand-in for AMap's com.amap.api.services.help.Inputtips (AMap search SDK).
 * AMap's search works only against AMap's own HTTPS host, which can't be reached here, so its
 * classes are replaced by a small working replacement over a data file of places (see
 * com.amap.api.services.core.Places).
 * For the place-search screen: new Inputtips(context, new InputtipsQuery(keyword, city)),
 * setInputtipsListener, requestInputtipsAsyn. Answers on the main looper with rCode 1000 and at
 * most 10 tips: places whose name contains the keyword (case-insensitive), exact and prefix
 * matches first; an empty keyword gives an empty list.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public final class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private static final int SUCCESS = 1000;
    private static final int MAX_TIPS = 10;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile InputtipsQuery query;
    private volatile InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        InputtipsQuery q = query;
        final List<Tip> tips = new ArrayList<>();
        if (q != null) {
            for (Places.Place p : Places.search(q.getKeyword(), q.getCity())) {
                if (tips.size() >= MAX_TIPS) {
                    break;
                }
                tips.add(new Tip(p.name, new LatLonPoint(p.latitude, p.longitude), p.getRegion(),
                        p.getFormatAddress()));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                InputtipsListener l = listener;
                if (l != null) {
                    l.onGetInputtips(tips, SUCCESS);
                }
            }
        });
    }
}
