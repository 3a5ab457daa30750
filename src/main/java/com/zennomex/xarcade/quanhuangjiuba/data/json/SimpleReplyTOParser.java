/*
 * Maps a reply's CODE and MSG strings onto a new SimpleReplyTO. A missing key becomes an empty
 * string, and the object is returned even if copying throws.
 */
package com.zennomex.xarcade.quanhuangjiuba.data.json;

import com.dorrevik.android.base.data.extra.JsonParser;
import com.dorrevik.android.base.exception.ParserException;
import com.zennomex.xarcade.quanhuangjiuba.data.to.Clz;
import com.zennomex.xarcade.quanhuangjiuba.data.to.SimpleReplyTO;

import org.json.JSONObject;

public class SimpleReplyTOParser implements JsonParser<SimpleReplyTO> {

    @Override
    public String getDataType() {
        return Clz.SimpleReplyTO.name();
    }

    @Override
    public SimpleReplyTO parseObject(JSONObject obj) throws ParserException {
        SimpleReplyTO to = new SimpleReplyTO();
        try {
            // CODE is kept as a string, so a numeric JSON value arrives in its text form.
            to.code = obj.optString("CODE");
            to.msg = obj.optString("MSG");
        } catch (Exception e) {
        }
        return to;
    }

}
