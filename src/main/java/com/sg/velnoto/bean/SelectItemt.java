package com.sg.velnoto.bean;

public class SelectItemt {
}
