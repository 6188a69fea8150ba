package com.sg.velnoto.bean;

public class Goods_wo {
}
