package com.sg.velnoto.bean;

public class Star_Recommend {
}
