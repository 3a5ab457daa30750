/*
 * Converts one JSON object, whose CLZ field names this parser's data type, into a D.
 */
package com.dorrevik.android.base.data.extra;

import com.dorrevik.android.base.exception.ParserException;

import org.json.JSONObject;

/**
 * 将"CLZ"为{@link #getDataType()}的json对象转成D
 */
public interface JsonParser<D> {

    String getDataType();

    D parseObject(JSONObject obj) throws ParserException;
}
