package com.sg.velnoto.bean;

/**
 * 商品(字段与 GoodsInfo 相同)
 */
public class Goods_wo extends GoodsInfo {
}
