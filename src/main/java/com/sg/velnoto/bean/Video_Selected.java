package com.sg.velnoto.bean;

public class Video_Selected {
}
