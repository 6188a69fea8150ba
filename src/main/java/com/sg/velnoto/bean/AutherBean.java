package com.sg.velnoto.bean;

/**
 * 作者推荐商品(字段与 GoodsInfo 相同)
 */
public class AutherBean extends GoodsInfo {
}
