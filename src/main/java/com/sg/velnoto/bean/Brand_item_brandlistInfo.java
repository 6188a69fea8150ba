package com.sg.velnoto.bean;

public class Brand_item_brandlistInfo {
}
