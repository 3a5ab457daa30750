/*
 * Declares a parser that turns output text into an object of type D, for the Uri it reports.
 */
package com.dorrevik.android.base.data.extra;

import android.net.Uri;

import com.dorrevik.android.base.exception.ParserException;

/**
 * 给基本的uri，转成指定对象（Object） 定义的解析器
 * 
 */
public interface BasedUriParser<D> {

    /**
     * 该解析器负责解析的uri
     */
    Uri getIdenity();

    D parseObject(String output) throws ParserException;
}
