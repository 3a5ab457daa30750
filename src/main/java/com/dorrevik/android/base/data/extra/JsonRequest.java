/*
 * Request whose JSON bytes are handled by the nested Parser. The Parser dispatches on each
 * object's CLZ field to a JsonParser registered by data type. A top-level object must have a
 * matching parser, while array elements without one are skipped; any other top-level JSON value
 * fails parsing.
 */
package com.dorrevik.android.base.data.extra;

import android.net.Uri;

import com.dorrevik.android.base.AsyncObserver;
import com.dorrevik.android.base.data.RawParser;
import com.dorrevik.android.base.data.Request;
import com.dorrevik.android.base.exception.ParserException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 返回json的http请求
 */
public class JsonRequest<D> extends Request<D, byte[]> {

    public JsonRequest(Uri uri, AsyncObserver<D, Throwable> observer) {
        super(uri, observer);
    }

    /**
     * json对象在"CLZ"中给出类型，由该类型的{@link JsonParser}解析；json数组是这样的对象的列表，
     * 没有解析器的类型被略过
     */
    public static class Parser implements RawParser<Object, byte[]> {
        private final Map<String, JsonParser<?>> mParsers = new HashMap<String, JsonParser<?>>();

        /**
         * A parser with the same data type as an earlier one replaces it, so the last one given
         * wins.
         */
        public Parser(JsonParser<?>... parsers) {
            for (JsonParser<?> parser : parsers) {
                mParsers.put(parser.getDataType(), parser);
            }
        }

        @Override
        public Object parse(Request<Object, byte[]> request, byte[] raw) throws ParserException {
            Object json;
            try {
                // nextValue reads only the first JSON value, and text after it is not checked.
                json = new JSONTokener(new String(raw, "UTF-8")).nextValue();
            } catch (JSONException e) {
                throw new ParserException(e);
            } catch (UnsupportedEncodingException e) {
                throw new ParserException(e);
            }
            if (json instanceof JSONObject) {
                JSONObject obj = (JSONObject) json;
                JsonParser<?> parser = mParsers.get(obj.optString("CLZ"));
                if (parser == null) {
                    throw new ParserException("no parser for CLZ " + obj.optString("CLZ"));
                }
                return parser.parseObject(obj);
            }
            if (json instanceof JSONArray) {
                JSONArray arr = (JSONArray) json;
                List<Object> list = new ArrayList<Object>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.optJSONObject(i);
                    // Elements that are not objects, or that have an unknown type, are dropped, so
                    // the list can be shorter than the array or empty.
                    JsonParser<?> parser = obj == null ? null : mParsers.get(obj.optString("CLZ"));
                    if (parser != null) {
                        // A ParserException from any element's parser aborts the whole list.
                        list.add(parser.parseObject(obj));
                    }
                }
                return list;
            }
            // This is reached for JSON strings, numbers, booleans and null.
            throw new ParserException("not a json object or array: " + request.getUrl());
        }
    }
}
