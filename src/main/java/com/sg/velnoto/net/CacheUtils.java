/*
 * Caches a string as a file in the app cache directory, named by the MD5 of a caller-given key,
 * with an expiry time written as the first line. writeDataToLocal stores the current time plus
 * 86,400,000 ms (one day) and then the data. getDataFromLocal returns the stored data only while
 * the current time is before that expiry. In every other case it returns null.
 */
package com.sg.velnoto.net;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.sourceforge.simcpux.MD5;

public class CacheUtils {
    /**
     * 写数据到本地
     */
    public static void writeDataToLocal(Context context, String data, String md5) {
        File dir = context.getCacheDir();
        File cacheFile = null;
        try {
            // Hashing the key yields a fixed-length file name whatever characters or length the
            // key has.
            cacheFile = new File(dir, MD5.md5(md5));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!cacheFile.exists()) {
            try {
                cacheFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BufferedWriter writer = null;
        try {
            // FileWriter without append truncates, so each write replaces the earlier entry for
            // the key.
            writer = new BufferedWriter(new FileWriter(cacheFile.getAbsolutePath()));
            //json加过期时间
            long time = System.currentTimeMillis();//获取当前系统时间，毫秒值
            writer.write((time+1000 * 60 * 60 * 24)+"\r\n");
            writer.write(data);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从本地读取数据
     */
    public static String getDataFromLocal(Context context, String md5) {
        File dir = context.getCacheDir();
        File cacheFile = null;
        try {
            cacheFile = new File(dir, MD5.md5(md5));
        } catch (Exception e) {
            e.printStackTrace();
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(cacheFile.getAbsolutePath()));

            //json封装了缓存过期时间(当前时间+一天过期)
            long timeTemp = Long.parseLong(reader.readLine());
            long time = System.currentTimeMillis()-timeTemp;
            // A negative difference means now is still earlier than the stored expiry.
            if (time<0 ) {
                //缓存有效
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators, so data written over several lines comes
                    // back joined without newlines.
                    sb.append(line);
                }
                return sb.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (reader!=null){
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }
}
