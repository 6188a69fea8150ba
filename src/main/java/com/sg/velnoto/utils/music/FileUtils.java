package com.sg.velnoto.utils.music;

import android.os.Environment;

import java.io.File;

/**
 * 下载音乐的保存位置与文件名
 */
public class FileUtils {

    /**
     * 音乐目录(以 / 结尾), 不存在时创建
     */
    public static String getMusicDir() {
        String dir = Environment.getExternalStorageDirectory() + "/zallelin/Music/";
        new File(dir).mkdirs();
        return dir;
    }

    /**
     * 歌手为空时为"歌名.mp3", 否则为"歌手 - 歌名.mp3"
     */
    public static String getMp3FileName(String artist, String title) {
        if (artist == null || artist.length() == 0) {
            return title + ".mp3";
        }
        return artist + " - " + title + ".mp3";
    }
}
