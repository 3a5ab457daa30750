package com.dorrevik.android.base.data;

import java.io.IOException;
import java.util.Map;

/**
 * 执行http请求的连接器
 */
public interface HttpStack {

    <D> HttpResponseWrapper performRequest(Request<D, byte[]> request, Map<String, String> headers)
            throws IOException;
}
