package com.sg.velnoto.bean.music;

public class Music {
}
