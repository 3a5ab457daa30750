/*
 * Loads one object by adding the request from the subclass's makeRequest to the queue; each
 * startLoad call sends a new request.
 */
package com.dorrevik.android.base.data.model;

import android.net.Uri;

import com.dorrevik.android.base.data.AsyncCallback;
import com.dorrevik.android.base.data.RequestQueue;
import com.dorrevik.android.base.data.extra.JsonRequest;

/**
 * 在后台加载一个对象的模型，结果交给请求的回调
 */
public abstract class BackgroundModel<D> {
    private final RequestQueue mQueue;

    public BackgroundModel(RequestQueue queue, Uri uri, AsyncCallback<D> callback) {
        mQueue = queue;
    }

    protected abstract JsonRequest<D> makeRequest();

    public void startLoad() {
        mQueue.add(makeRequest());
    }
}
