package com.sg.velnoto.bean;

/**
 * 商品专题(字段与 SpecialBean 相同)
 */
public class Spu_SpecialBean extends SpecialBean {
}
