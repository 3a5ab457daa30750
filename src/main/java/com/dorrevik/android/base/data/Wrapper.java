package com.dorrevik.android.base.data;

/**
 * 用于异步加载的返回对象封装，如果出现异常，则 service = null，ex = 具体的异常对象。 用于同步加载的Target可以为null，
 * 此时如果resovler返回的对象是null，则同样ex = null
 * 若解析对象是null，那么ex一定不是null
 * 
 */
public interface Wrapper<D> {
    /**
     * 业务接口
     */
    D getWrapperIn();

    /**
     * 异常
     */
    boolean isWrapperErrState();

    /**
     * 异常，可以为null
     */
    Throwable getWrapperErr();
}
