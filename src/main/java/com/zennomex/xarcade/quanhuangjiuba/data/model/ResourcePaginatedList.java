/*
 * List loader for ResTO items. Each page request is a ModelRequest built from the URI string the
 * loader passes in, and this loader is its observer. When a params map is set, it is added as post
 * params to every page request.
 */
package com.zennomex.xarcade.quanhuangjiuba.data.model;

import android.net.Uri;

import com.dorrevik.android.base.data.Request;
import com.dorrevik.android.base.data.RequestQueue;
import com.dorrevik.android.base.data.model.ListLoader;
import com.zennomex.xarcade.quanhuangjiuba.XArcadeApp;
import com.zennomex.xarcade.quanhuangjiuba.data.to.ResTO;

import java.util.List;
import java.util.Map;

public class ResourcePaginatedList extends ListLoader<ResTO> {

    /**
     * Set only by the three-argument constructor; the same map is reused for every page.
     */
    private Map<String, String> params;

    /**
     * Uses the given queue and the base class's default paging behaviour.
     */
    public ResourcePaginatedList(RequestQueue requestQueue, Uri uri) {
        super(requestQueue, uri);
    }

    public ResourcePaginatedList(Uri uri, boolean autoLoadNextPage) {
        super(XArcadeApp.get().getRequestQueue(), uri, autoLoadNextPage);
    }

    public ResourcePaginatedList(Uri uri, Map<String, String> params,
                                 boolean autoLoadNextPage) {
        super(XArcadeApp.get().getRequestQueue(), uri, autoLoadNextPage);
        this.params = params;
    }

    @Override
    public Request<List<ResTO>, byte[]> makeRequest(String uri) {
        ModelRequest<List<ResTO>> request = new ModelRequest<List<ResTO>>(
                XArcadeApp.get(), Uri.parse(uri), this);
        if (params != null && !params.isEmpty()) {
            request.addPostParams(params);
        }
        return request;
    }
}
