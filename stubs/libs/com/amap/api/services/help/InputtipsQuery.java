/*
 * Stand-in for AMap's com.amap.api.services.help.InputtipsQuery (AMap search SDK).
 * AMap's search works only against AMap's own HTTPS host, which can't be reached here, so its
 * classes are replaced by a small working replacement over a data file of places (see
 * com.amap.api.services.core.Places).
 * The keyword typed so far and an optional city (name with or without 市, or adcode); tips are
 * limited to that city when some place lies in it.
 */
package com.amap.api.services.help;

public final class InputtipsQuery {
    private final String keyword;
    private final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }
}
