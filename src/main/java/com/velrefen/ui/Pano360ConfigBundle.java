/* Stand-in for the panorama renderer (the GL panorama view, player and filters are not in the tree): a plain stand-in that lets the live VR screen run; it draws no panorama. */
package com.velrefen.ui;

import com.velrefen.constant.MimeType;

import java.io.Serializable;

/**
 * 全景播放的参数: 文件地址、类型(MimeType 的位组合)、是否去掉默认热点
 */
public class Pano360ConfigBundle implements Serializable {

    private String filePath;
    private int mimeType;
    private boolean removeHotspot;

    public static Pano360ConfigBundle newInstance() {
        return new Pano360ConfigBundle();
    }

    public Pano360ConfigBundle setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public Pano360ConfigBundle setMimeType(int mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public Pano360ConfigBundle setRemoveHotspot(boolean removeHotspot) {
        this.removeHotspot = removeHotspot;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getMimeType() {
        return mimeType;
    }

    public boolean isRemoveHotspot() {
        return removeHotspot;
    }

    /**
     * 图片(而非视频)全景
     */
    public boolean isImageModeEnabled() {
        return (mimeType & MimeType.PICTURE) != 0;
    }
}
