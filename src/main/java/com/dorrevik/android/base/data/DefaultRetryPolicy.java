/*
 * Mutable retry state for one request. Each retry increases the count and grows the timeout, and
 * once the count reaches the maximum, retry rethrows the error it was given.
 */
package com.dorrevik.android.base.data;

import java.io.IOException;

/**
 * 连接失败时的重试策略：最多重试maxNumRetries次，每次超时时间按backoffMultiplier增长
 */
public class DefaultRetryPolicy {
    private int mCurrentTimeoutMs;
    private int mCurrentRetryCount;
    private final int mMaxNumRetries;
    private final float mBackoffMultiplier;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        mCurrentTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    /**
     * 准备下一次重试，没有重试机会时抛出这次的异常
     */
    public void retry(IOException error) throws IOException {
        if (mCurrentRetryCount >= mMaxNumRetries) {
            throw error;
        }
        mCurrentRetryCount++;
        // Example: 10000 ms with a multiplier of 1.0 becomes 20000 ms, then 40000 ms; a multiplier
        // of 0 leaves the timeout unchanged.
        mCurrentTimeoutMs += (int) (mCurrentTimeoutMs * mBackoffMultiplier);
    }
}
