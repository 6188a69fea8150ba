/*
 * One-method listener passing a goods id, goods name and int position.
 */
package com.sg.velnoto.utils;

public interface PrefenceGoodsListener {
    void goodsListener(String goodsId,String goodsName,int position);
}
