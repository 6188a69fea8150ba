/*
 * Static java.io helpers for UTF-8 text, bitmap saving, creating directories along slash-separated
 * paths, and splitting names and extensions. The read, write and save methods print and swallow
 * exceptions, so callers see no failure; readText then returns whatever text it gathered, often an
 * empty string.
 */
package com.dalrora.storage;

import android.graphics.Bitmap;

import com.dalrora.StorageSize;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** 文件或文件夹操作   */
public class FileSystem
{
    /** 将文本写入文件  */
    public static void writeText(String text, String filePath) {
        try {
            FileOutputStream outStream = new FileOutputStream(new File(filePath));
            try {
                // Replaces existing content, since FileOutputStream opens the file without append.
                outStream.write(text.getBytes("UTF-8"));
                outStream.flush();
            } finally {
                outStream.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** 从文件读取文本  */
    public static String readText(String filePath) {
        StringBuilder sb = new StringBuilder();
        try {
            FileInputStream fois = new FileInputStream(new File(filePath));
            try {
                int readBytes = 0;
                byte[] buffer = new byte[1024];
                // Reads in 1024-byte chunks and decodes each chunk as UTF-8 on its own.
                while ((readBytes = fois.read(buffer, 0, 1024)) > 0) {
                    sb.append(new String(buffer, 0, readBytes, "UTF-8"));
                }
            } finally {
                fois.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sb.toString();
    }

	/** 保存图片  */
	public static void saveImage(Bitmap bitmap, String filePath) {
		try {
			OutputStream os = new FileOutputStream(new File(filePath));
			try {
            // PNG is the default; only a path ending in "jpg" switches to JPEG, and quality 100 is
            // the highest setting, which PNG ignores as a lossless format.
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            if (filePath.endsWith("png")) { format = Bitmap.CompressFormat.PNG; }
            else if (filePath.endsWith("jpg")) { format = Bitmap.CompressFormat.JPEG; }
            bitmap.compress(format, 100, os);
			os.flush();
			} finally {
			os.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

    /** 返回指定路径的文件对象, 如果母文件夹不存在会自动创建  */
    public static File getFile(String path) {
        // The path must contain a slash, since with none substring(0, -1) throws; "/d/e/f.txt"
        // ensures /d/e exists and returns File(/d/e, "f.txt").
        int lastSlashPos = path.lastIndexOf("/");
        String directoryPath = path.substring(0, lastSlashPos);
        String fileName = path.substring(lastSlashPos + 1);
        return new File(getAndMakeDirectory(directoryPath), fileName);
    }

    /** 返回并自动创建不存在的文件夹 */
    public static File getAndMakeDirectory(String folderPath) {
        // Example: "/d/e" splits into "", "d", "e"; the first part starts the File, and each later
        // non-empty part is appended and created if missing.
        String[] parts = folderPath.split("/");
        // 第一个认为是根路径, 不用创建
        File file = new File(parts[0]);
        for(int i = 1; i <= parts.length -1; i++){
            String part = parts[i];
            if(part == null || part.length() <= 0) {
                continue;
            }
            file = new File(file, part);
            if(!file.exists()){
                // The mkdir result is ignored, so the returned File may not exist if creation
                // failed.
                file.mkdir();
            }
        }
        return file;
    }

    /** 确保目标存储路径(即子文件夹)存在 */
    public static boolean ensureDirectoryExists(String rootPath, String shortPath) {
        String[] parts = shortPath.split("/");
        boolean result = true;
        File file = new File(rootPath);
        // 如果路径中包含文件名, 这里把最后一段, 即文件名排除
        int loopTimes = parts.length - 1;
        String lastPart = parts[parts.length - 1];
        if(lastPart.contains(".")){
            loopTimes--;
        }
        for(int i = 0; i <= loopTimes; i++){
            String part = parts[i];
            file = new File(file, part);
            if(!file.exists()){
                result = file.mkdir();
                // Stops at the first folder mkdir cannot create and returns false; folders that
                // already exist leave result true.
                if(!result){ break; }
            }
        }
        return result;
    }

    /** 删除指定路径的文件 */
    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        file.delete();
    }

    /** 判断指定路径的文件是否存在 */
    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /** 获取文件名(不含路径)  */
    public static String getFileName(String filePath) {
        int index = filePath.lastIndexOf("/");
        // Example: "/d/photo.big.png" gives "photo.big.png"; a path with no slash comes back
        // whole.
        return index != -1 ? filePath.substring(index + 1) : filePath;
    }

    /** 获取文件名(不含路径和后缀)  */
    public static String getName(String filePath) {
        String fileName = getFileName(filePath);
        // Only the last dot counts, so "photo.big.png" gives "photo.big"; a name with no dot is
        // unchanged, and getExtension then returns "".
        int extPos = fileName.lastIndexOf(".");
        if (extPos != -1) {
            fileName = fileName.substring(0, extPos);
        }
        return fileName;
    }

    /** 获取后缀名  */
    public static String getExtension(String filePath) {
        String fileName = getFileName(filePath);
        int extPos = fileName.lastIndexOf(".");
        return extPos == -1 ? "" : fileName.substring(extPos + 1);
    }

    /** 获取文件大小的字符串表示  */
    public static String getSizeString(String filePath) {
        // File.length is 0 for a missing file, so that case yields the string for zero bytes.
        long bytesSize = new File(filePath).length();
        StorageSize storageSize = new StorageSize((int) bytesSize);
        return storageSize.toString();
    }

}
