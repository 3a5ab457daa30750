/*
 * Background model whose request is a ModelRequest built from the stored context, URI and
 * callback, with optional post params attached. Two constructors take the request queue from
 * XArcadeApp and one takes it explicitly. Only the constructor with a params map sets params, so
 * the other two produce requests without post params.
 */
package com.zennomex.xarcade.quanhuangjiuba.data.model;

import android.content.Context;
import android.net.Uri;

import com.dorrevik.android.base.data.AsyncCallback;
import com.dorrevik.android.base.data.RequestQueue;
import com.dorrevik.android.base.data.extra.JsonRequest;
import com.dorrevik.android.base.data.model.BackgroundModel;
import com.zennomex.xarcade.quanhuangjiuba.XArcadeApp;

import java.util.Map;

public class AsyncModel<D> extends BackgroundModel<D>{
    private Context mContext;
    private Uri mUri;
    private AsyncCallback<D> mCallback;

    /**
     * Null unless the params constructor was used; read on every makeRequest call.
     */
    private Map<String, String> params;

    /**
     * The given queue is passed to the base class instead of the app-wide one.
     */
    public AsyncModel(Context context, RequestQueue queue, Uri uri, AsyncCallback<D> callback) {
        super(queue, uri, callback);

        mContext = context;
        mUri = uri;
        mCallback = callback;
    }

    public AsyncModel(Context context, Uri uri, Map<String, String> params, AsyncCallback<D> callback) {
        super(XArcadeApp.get().getRequestQueue(), uri, callback);

        this.params = params;

        mContext = context;
        mUri = uri;
        mCallback = callback;
    }

    public AsyncModel(Context context, Uri uri, AsyncCallback<D> callback) {
        super(XArcadeApp.get().getRequestQueue(), uri, callback);

        mContext = context;
        mUri = uri;
        mCallback = callback;
    }


    /**
     * Builds a fresh ModelRequest on each call. Params are added only when the map is non-null and
     * non-empty, so an empty map gives the same request as no map.
     */
    @Override
    protected JsonRequest<D> makeRequest() {
        ModelRequest<D> request = new ModelRequest<D>(mContext, mUri, mCallback);
        if (params != null && !params.isEmpty()) {
            request.addPostParams(params);
        }
      return request;
    }

}
