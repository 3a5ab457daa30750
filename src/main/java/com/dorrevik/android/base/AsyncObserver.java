/*
 * Callback pair through which one request reports either its data or its error.
 */
package com.dorrevik.android.base;

/**
 * 一次请求的观察者：成功时得到D，失败时得到E
 */
public interface AsyncObserver<D, E> {

    void onSuccess(D data);

    void onFailure(E e);
}
