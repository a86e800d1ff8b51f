package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Replacement of AMap's search SDK, which searches on AMap's servers: it hands the query's keyword
 * (with its city, when one is given) on to Android's Geocoder and answers on the main thread with
 * AMap's codes, 1000 when the search ran, 1804 when it failed.
 */
public class PoiSearch {
    public static final int SUCCESS = 1000;
    public static final int ERROR = 1804;

    private final Context context;
    private final Query query;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;

        /**
         * The category argument is dropped in this stub, so results are not filtered by it as in
         * AMap's SDK.
         */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * This stub asks Android's Geocoder rather than AMap's servers, so results depend on the
     * device's geocoder backend.
     */
    public void searchPOIAsyn() {
        Geocoder geocoder = new Geocoder(context, Locale.CHINA);
        String name = query.city == null || query.city.isEmpty() ? query.keyword : query.city + query.keyword;
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(name, 10, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    answer(addresses, SUCCESS);
                }

                @Override
                public void onError(String message) {
                    answer(new ArrayList<>(), ERROR);
                }
            });
            return;
        }
        new Thread(() -> {
            try {
                answer(geocoder.getFromLocationName(name, 10), SUCCESS);
            } catch (Exception e) {
                answer(new ArrayList<>(), ERROR);
            }
        }).start();
    }

    private void answer(List<Address> addresses, int rCode) {
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (Address address : addresses) {
            pois.add(new PoiItem(address));
        }
        final PoiResult result = new PoiResult(query, pois);
        main.post(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, rCode);
            }
        });
    }
}
