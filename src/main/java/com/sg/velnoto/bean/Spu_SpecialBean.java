package com.sg.velnoto.bean;

public class Spu_SpecialBean {
}
