/*
 * View holder contract: it creates an item view from a Context and binds data of type T for a
 * position.
 */
package com.sg.velnoto.viewpager;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    /**
     * 创建View
     */
    View createView(Context context);

    /**
     * 绑定数据
     */
    void onBind(Context context, int position, T data);
}
