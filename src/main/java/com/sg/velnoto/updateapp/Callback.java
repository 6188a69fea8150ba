/*
 * One-method callback that reports an integer result code.
 */
package com.sg.velnoto.updateapp;

public interface Callback {
    void callback(int result);
}
