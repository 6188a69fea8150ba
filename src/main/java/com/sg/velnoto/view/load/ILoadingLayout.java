/*
 * Contract for a pull-to-refresh loading layout: it reports the size of its content, stores and
 * returns a State, and takes pull progress through onPull as a scale value.
 */
package com.sg.velnoto.view.load;

public interface ILoadingLayout {

    /**
     * 获取整个header的高度
     */
    public int getContentSize();

    /**
     * 设置当前状态
     */
    public void setState(State state);

    /**
     * 获取当前状态
     */
    public State getState();

    /**
     * 转化pull的百分比
     */
    public void onPull(float scale);

    /**
     * 当前状态的描述
     */
    public static enum State {
        NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH,
        REFRESHING, @Deprecated LOADING, NO_MORE_DATA,NO_MORE_DATA1
    }

}
