/*
 * JSON request that turns on caching, sets cache expiry to be ignored, and sets a retry policy. It
 * resolves a URI without a scheme against UriUtil.BASE_URI and sends a single HEAD header taken
 * from the app. AsyncModel and ResourcePaginatedList build their requests through it.
 */
package com.zennomex.xarcade.quanhuangjiuba.data.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dorrevik.android.base.AsyncObserver;
import com.dorrevik.android.base.data.DefaultRetryPolicy;
import com.dorrevik.android.base.data.extra.JsonRequest;
import com.zennomex.xarcade.quanhuangjiuba.XArcadeApp;
import com.zennomex.xarcade.quanhuangjiuba.data.UriUtil;

import java.util.HashMap;
import java.util.Map;

public class ModelRequest<D> extends JsonRequest<D> {

    public ModelRequest(Context context, Uri uri, AsyncObserver<D, Throwable> observer) {
        super(uri, observer);

        setShouldCache(true);
        setIgnoreCacheExpiredTime(true);
        setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.f));
    }

    // Relative uris are resolved against the base uri
    @Override
    public String getUrl() {
        Uri uri = getUri();
        // A URI with no scheme, such as "game/list", is appended as a path to BASE_URI. A URI that
        // already has one, such as an http URL, is returned as is.
        return TextUtils.isEmpty(uri.getScheme())
                ? Uri.withAppendedPath(Uri.parse(UriUtil.BASE_URI), uri.toString()).toString() : uri.toString();
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call, holding only the HEAD entry with the app's current head
        // value.
        HashMap<String, String> map = new HashMap<String, String>();
        String head = XArcadeApp.get().getHeadValue();
        map.put("HEAD", head);
        return map;
    }

    /**
     * Final, so subclasses cannot change it; it returns the simple name "JsonRequest".
     */
    @Override
    public final String getBaseClazz() {
        return JsonRequest.class.getSimpleName();
    }

}
