/*
 * Two constants, Dir and Item, with no fields or methods.
 */
package com.zennomex.xarcade.quanhuangjiuba.data.to;

public enum DataType {
    Dir, Item
}
