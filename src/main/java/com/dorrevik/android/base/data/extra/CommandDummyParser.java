/*
 * Parser for command output that returns the text unchanged, so its result type is String.
 */
package com.dorrevik.android.base.data.extra;

import com.dorrevik.android.base.exception.ParserException;

/**
 * 假的实现，就是直接返回String
 * 
 */
public class CommandDummyParser implements CommandOutputParser<String> {

    @Override
    public String parseObject(String output) throws ParserException {

        return output;
    }

}
