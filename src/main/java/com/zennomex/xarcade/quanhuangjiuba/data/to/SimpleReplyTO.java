/*
 * Reply with code and message strings; it inherits ResTO's parceling, which writes nothing.
 */
package com.zennomex.xarcade.quanhuangjiuba.data.to;

public class SimpleReplyTO extends ResTO {

    public String code;
    public String msg;
    public Clz clz = Clz.SimpleReplyTO;
}
