/*
 * One-method listener that passes an integer id together with a name.
 */
package com.sg.velnoto.utils;

public interface ChoseInerestListener {
    void ischoseInter(int id, String name);
}
