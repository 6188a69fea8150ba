/*
 * Generic one-method callback that delivers a single event value of type T.
 */
package com.sg.velnoto.service.music;

public interface EventCallback<T> {
    /**
     * 提供一个T泛型，适用于不同的事件传递
     */
    void onEvent(T obj);
}
