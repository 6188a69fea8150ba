package com.sg.velnoto.utils.music;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.sg.velnoto.bean.music.Music;

/**
 * 歌曲封面缩略图, 解码后按封面路径缓存
 */
public class CoverLoader {

    private static final int THUMBNAIL_SIZE = 200;
    private static final CoverLoader INSTANCE = new CoverLoader();

    private final LruCache<String, Bitmap> mCoverCache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private CoverLoader() {
    }

    public static CoverLoader getInstance() {
        return INSTANCE;
    }

    /**
     * 没有封面或解码失败时返回 null
     */
    public Bitmap loadThumbnail(Music music) {
        String path = music.getCoverPath();
        if (path == null || path.length() == 0) {
            return null;
        }
        Bitmap bitmap = mCoverCache.get(path);
        if (bitmap == null) {
            Bitmap decoded = BitmapFactory.decodeFile(path);
            if (decoded == null) {
                return null;
            }
            bitmap = ImageTools.scaleBitmap(decoded, THUMBNAIL_SIZE);
            mCoverCache.put(path, bitmap);
        }
        return bitmap;
    }
}
