/*
 * In-memory store of raw response bytes keyed by URL, with each entry's store time kept in a
 * parallel map. Both maps change together under the instance lock. Entries are never removed, only
 * overwritten by a later put.
 */
package com.dorrevik.android.base.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 按url保存在内存中的请求结果，记录保存的时间
 */
public class Cache {
    private final long mExpiredTimeMs;
    private final Map<String, byte[]> mData = new HashMap<String, byte[]>();
    private final Map<String, Long> mStoredTimes = new HashMap<String, Long>();

    /**
     * @param expiredTimeMs 缓存的有效时长
     */
    public Cache(long expiredTimeMs) {
        mExpiredTimeMs = expiredTimeMs;
    }

    public synchronized void put(String url, byte[] data) {
        mData.put(url, data);
        mStoredTimes.put(url, System.currentTimeMillis());
    }

    /**
     * @return 未过期的缓存，ignoreExpiredTime时不论存了多久；没有则为null
     */
    public synchronized byte[] get(String url, boolean ignoreExpiredTime) {
        Long storedTime = mStoredTimes.get(url);
        // An entry counts as expired once its age reaches the lifetime, because the test is >=.
        // For example, with a 600000 ms lifetime, an entry stored exactly 600000 ms ago already
        // returns null.
        if (storedTime == null
                || (!ignoreExpiredTime && System.currentTimeMillis() - storedTime >= mExpiredTimeMs)) {
            return null;
        }
        return mData.get(url);
    }
}
