/*
 * Stand-in-only class (no AMap counterpart): the place book behind the stand-ins for AMap's
 * search services (GeocodeSearch, PoiSearch, Inputtips) and the address of AMapLocationClient.
 * AMap's search SDK works only against AMap's own HTTPS host, which can't be reached here, so this
 * small working replacement answers from a plain data file of places:
 * /com/amap/api/services/places.tsv on the classpath (name, district, adcode, lat, lng; tab
 * separated, one header line). The places lie in the districts where the replacement server's
 * seed stations lie. Reverse geocoding takes the nearest place (within 100 km; farther away
 * there is no known district); search and tips match names (contains, case-insensitive).
 */
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Places {
    public static final String RESOURCE = "/com/amap/api/services/places.tsv";
    /** Farther than this from every place, a point has no known district. */
    public static final double NEAREST_LIMIT_M = 100000d;

    private static final Map<String, String> PROVINCES = new HashMap<>();
    private static final Map<String, String> CITIES = new HashMap<>();

    static {
        PROVINCES.put("11", "北京市");
        PROVINCES.put("31", "上海市");
        PROVINCES.put("33", "浙江省");
        CITIES.put("1101", "北京市");
        CITIES.put("3101", "上海市");
        CITIES.put("3301", "杭州市");
    }

    private static List<Place> places;

    private Places() {
    }

    public static final class Place {
        public final String name;
        public final String district;
        public final String adcode;
        public final double latitude;
        public final double longitude;

        Place(String name, String district, String adcode, double latitude, double longitude) {
            this.name = name;
            this.district = district;
            this.adcode = adcode;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public String getProvince() {
            String p = adcode.length() >= 2 ? PROVINCES.get(adcode.substring(0, 2)) : null;
            return p == null ? "" : p;
        }

        public String getCity() {
            String c = adcode.length() >= 4 ? CITIES.get(adcode.substring(0, 4)) : null;
            return c == null ? "" : c;
        }

        /** Province, city (unless the same), district: e.g. 北京市东城区, 浙江省杭州市西湖区. */
        public String getRegion() {
            String province = getProvince();
            String city = getCity();
            StringBuilder sb = new StringBuilder(province);
            if (!city.equals(province)) {
                sb.append(city);
            }
            return sb.append(district).toString();
        }

        /** The region followed by the place's name, e.g. 北京市东城区天安门广场. */
        public String getFormatAddress() {
            String region = getRegion();
            return region.endsWith(name) ? region : region + name;
        }
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            places = Collections.unmodifiableList(load());
        }
        return places;
    }

    private static List<Place> load() {
        InputStream in = Places.class.getResourceAsStream(RESOURCE);
        if (in == null) {
            throw new IllegalStateException(RESOURCE + " is not on the classpath: stubs/libs must be"
                    + " a resource root (includes **/*.tsv) as well as a source root");
        }
        List<Place> result = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            boolean header = true;
            while ((line = reader.readLine()) != null) {
                if (header) {
                    header = false;
                    continue;
                }
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                if (f.length < 5) {
                    throw new IllegalStateException("bad line in " + RESOURCE + ": " + line);
                }
                result.add(new Place(f[0].trim(), f[1].trim(), f[2].trim(),
                        Double.parseDouble(f[3].trim()), Double.parseDouble(f[4].trim())));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + RESOURCE, e);
        }
        return result;
    }

    /** Great-circle distance in metres (haversine, radius 6371000 m). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000d * Math.atan2(Math.sqrt(h), Math.sqrt(Math.max(0d, 1 - h)));
    }

    /** The place nearest to the point, or null if none lies within NEAREST_LIMIT_M. */
    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : all()) {
            double d = distance(latitude, longitude, p.latitude, p.longitude);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return bestDistance <= NEAREST_LIMIT_M ? best : null;
    }

    /**
     * Places whose name contains the keyword (case-insensitive): exact names first, then names
     * starting with it, then the rest, each in file order. If city is given and some place lies in
     * it (city name with or without 市, district name, or adcode prefix), only those places count.
     */
    public static List<Place> search(String keyword, String city) {
        List<Place> result = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return result;
        }
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        List<Place> pool = all();
        if (city != null && !city.trim().isEmpty()) {
            List<Place> inCity = new ArrayList<>();
            for (Place p : pool) {
                if (inCity(p, city.trim())) {
                    inCity.add(p);
                }
            }
            if (!inCity.isEmpty()) {
                pool = inCity;
            }
        }
        List<Place> exact = new ArrayList<>();
        List<Place> prefix = new ArrayList<>();
        List<Place> contains = new ArrayList<>();
        for (Place p : pool) {
            String name = p.name.toLowerCase(Locale.ROOT);
            if (name.equals(key)) {
                exact.add(p);
            } else if (name.startsWith(key)) {
                prefix.add(p);
            } else if (name.contains(key)) {
                contains.add(p);
            }
        }
        result.addAll(exact);
        result.addAll(prefix);
        result.addAll(contains);
        return result;
    }

    private static boolean inCity(Place p, String city) {
        if (city.matches("\\d+")) {
            String prefix = city;
            while (prefix.length() > 2 && prefix.endsWith("00")) {
                prefix = prefix.substring(0, prefix.length() - 2);
            }
            return p.adcode.startsWith(prefix);
        }
        String c = stripCity(city);
        return !c.isEmpty() && (c.equals(stripCity(p.getCity())) || c.equals(stripCity(p.getProvince()))
                || city.equals(p.district));
    }

    private static String stripCity(String s) {
        String t = s.trim();
        if (t.endsWith("市") || t.endsWith("省")) {
            t = t.substring(0, t.length() - 1);
        }
        return t;
    }
}
