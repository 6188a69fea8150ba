package com.sg.velnoto.bean;

public class Special_themaConetn {
}
