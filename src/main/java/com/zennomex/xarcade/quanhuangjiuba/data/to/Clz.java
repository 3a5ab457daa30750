/*
 * Type tags stored in ResTO.clz and returned as parser data types.
 */
package com.zennomex.xarcade.quanhuangjiuba.data.to;

public enum Clz {
    SimpleReplyTO,
    UpgradeTO, 
    AdvTO,
    GameTO
}
