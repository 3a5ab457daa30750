/*
 * Declares how raw command output text is turned into a result of type D.
 */
package com.dorrevik.android.base.data.extra;

import com.dorrevik.android.base.exception.ParserException;

public interface CommandOutputParser<D> {

    public String NO_CLZ = "NO_CLZ";

    /**
     * @return 经过解析的请求结果
     * @throws ParserException 解析的过程中发生了异常（异常仅仅预留给外部）
     */
    D parseObject(String output) throws ParserException;
}
