/*
 * Runs each added request on a fixed pool of three worker threads. The executor is looked up by
 * the request's getBaseClazz name in a concurrent map, and the Response is then posted to the main
 * looper, where deliverResponse notifies the observer. An executor must be registered under the
 * matching name by the time a worker picks up the request.
 */
package com.dorrevik.android.base.data;

import android.os.Handler;
import android.os.Looper;

import com.dorrevik.android.base.DLog;
import com.dorrevik.android.base.exception.DALException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求队列：在工作线程中用请求对应的{@link RequestExecutor}执行请求，在主线程中交付结果
 */
public class RequestQueue {
    private static final int WORKER_COUNT = 3;

    private final Map<String, RequestExecutor<?, ?>> mExecutors = new ConcurrentHashMap<String, RequestExecutor<?, ?>>();
    private final ExecutorService mWorkers = Executors.newFixedThreadPool(WORKER_COUNT);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * @param baseClazz 由该executor执行的请求的{@link Request#getBaseClazz()}
     */
    public void registerExecutor(String baseClazz, RequestExecutor<?, ?> executor) {
        mExecutors.put(baseClazz, executor);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public <D> void add(final Request<D, ?> request) {
        mWorkers.execute(new Runnable() {
            @Override
            public void run() {
                Response<D> response;
                // Raw types let a single map serve executors for any data type.
                RequestExecutor executor = mExecutors.get(request.getBaseClazz());
                try {
                    if (executor == null) {
                        throw new DALException("no executor for " + request.getBaseClazz());
                    }
                    response = executor.exec(request);
                } catch (Exception e) {
                    DLog.e("RequestQueue.exec " + request.getUrl(), e);
                    response = new Response<D>(e);
                }
                // The final copy is required so the inner Runnable can capture the response.
                final Response<D> result = response;
                // Delivery runs on the main thread, so observer callbacks such as ListLoader's
                // page bookkeeping all happen on that one thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        request.deliverResponse(result);
                    }
                });
            }
        });
    }
}
