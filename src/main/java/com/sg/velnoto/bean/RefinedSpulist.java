package com.sg.velnoto.bean;

/**
 * 精选专题中的商品(字段与 GoodsInfo 相同)
 */
public class RefinedSpulist extends GoodsInfo {
}
