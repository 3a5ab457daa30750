/*
 * Paged list loader that also observes its own requests. loadNextPage rewrites the pn query value
 * and enqueues the subclass's request, and onSuccess appends the page, advances the page number
 * and decides whether more pages remain. The loading flag blocks overlapping requests, and the
 * optional callback receives each page result.
 */
package com.dorrevik.android.base.data.model;

import android.net.Uri;

import com.dorrevik.android.base.AsyncObserver;
import com.dorrevik.android.base.data.AsyncCallback;
import com.dorrevik.android.base.data.Request;
import com.dorrevik.android.base.data.RequestQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页加载列表：第一页为uri中的pn，之后每页pn加一；一页满ps条时还有下一页
 */
public abstract class ListLoader<T> implements AsyncObserver<List<T>, Throwable> {
    private final RequestQueue mQueue;
    private final String mUri;
    private final boolean mAutoLoadNextPage;
    private final int mPageSize;
    private final List<T> mItems = new ArrayList<T>();
    private int mNextPage;
    private boolean mHasMore = true;
    private boolean mLoading;
    private AsyncCallback<List<T>> mCallback;

    public ListLoader(RequestQueue queue, Uri uri) {
        this(queue, uri, false);
    }

    public ListLoader(RequestQueue queue, Uri uri, boolean autoLoadNextPage) {
        mQueue = queue;
        mUri = uri.toString();
        mAutoLoadNextPage = autoLoadNextPage;
        // pn and ps must both be present as integer query parameters; otherwise parsing throws
        // during construction.
        mNextPage = Integer.parseInt(uri.getQueryParameter("pn"));
        mPageSize = Integer.parseInt(uri.getQueryParameter("ps"));
    }

    public abstract Request<List<T>, byte[]> makeRequest(String uri);

    /**
     * @param callback 每一页加载成功或失败时回调
     */
    public void setCallback(AsyncCallback<List<T>> callback) {
        mCallback = callback;
    }

    /**
     * 加载下一页（第一次为uri中的页）
     */
    public void loadNextPage() {
        if (mLoading || !mHasMore) {
            return;
        }
        mLoading = true;
        // Only the first pn value that follows ? or & is replaced. Example: ...?pn=1&ps=20 with
        // next page 3 becomes ...?pn=3&ps=20.
        mQueue.add(makeRequest(mUri.replaceFirst("([?&]pn=)\\d+", "$1" + mNextPage)));
    }

    public List<T> getItems() {
        return mItems;
    }

    public boolean hasMore() {
        return mHasMore;
    }

    @Override
    public void onSuccess(List<T> page) {
        mLoading = false;
        mNextPage++;
        mItems.addAll(page);
        // A short page ends paging. Example with ps=20: 20 items leave hasMore true, and 7 items
        // set it false. An exactly full last page therefore leads to one more request.
        mHasMore = page.size() >= mPageSize;
        if (mCallback != null) {
            mCallback.onSuccess(page);
        }
        if (mAutoLoadNextPage) {
            loadNextPage();
        }
    }

    @Override
    public void onFailure(Throwable e) {
        // The page number is not advanced on failure, so the next call asks for the same page
        // again.
        mLoading = false;
        if (mCallback != null) {
            mCallback.onFailure(e);
        }
    }
}
