package com.dorrevik.android.base.data;

import com.dorrevik.android.base.AsyncObserver;

/**
 * 异步加载的回调
 */
public interface AsyncCallback<D> extends AsyncObserver<D, Throwable> {
}
