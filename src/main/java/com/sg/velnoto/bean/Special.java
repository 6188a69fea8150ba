package com.sg.velnoto.bean;

/**
 * Element type of a list its screen declares but never fills or reads.
 */
public class Special {
}
