/*
 * One cache entry: a bitmap with its size and key, a loading flag, a consumer reference count, a
 * logical access stamp, and the slot ImageCache's binary heap stores through getIndex and
 * setIndex.
 */
package com.dalrora.storage;

import android.graphics.Bitmap;

import com.dalrora.AppContext;
import com.dalrora.ds.IBinaryHeapItem;
import com.dalrora.imaging.ImageHelper;

/**  参与LRU算法的缓存项  */
public class ImageCacheItem implements IBinaryHeapItem
{
    private int size;
    private Bitmap bitmap;
    private String key;
    private boolean isLoadingCompleted;
    private int referenceCount;
    private int lastAccessTime;
    private int binaryHeapIndex;
    /**
     * Shared counter handed out by setAcessTime; each call takes the next value, so stamps order
     * accesses across all items instead of recording clock time.
     */
    private static int nextAcessTime;

    public int getLastAcessTime(){
        return this.lastAccessTime;
    }

    public String getKey(){
        return this.key;
    }

    public Bitmap getBitmap(){
        return this.bitmap;
    }

    public int getSize(){
        return this.size;
    }

    public boolean isLoadingCompleted(){
        return this.isLoadingCompleted;
    }

    public int getReferenceCount(){
        return this.referenceCount;
    }
    public void increaseReferenceCount(){
        this.referenceCount++;
    }
    public void decreaseReferenceCount(){
        this.referenceCount--;
        // Clamped at zero, so extra decreases cannot make the count negative.
        if (this.referenceCount < 0) {
            this.referenceCount = 0;
        }
    }

    public void setAcessTime(){
        this.lastAccessTime = nextAcessTime;
        nextAcessTime++;
    }

    public ImageCacheItem(String key){
        this.key = key;
    }

    /**
     * A null bitmap, before loading or after recycling, counts as recycled.
     */
    public boolean isRecycled(){
        return this.bitmap == null || this.bitmap.isRecycled();
    }
    public void recycleImage() {
        if (!isRecycled()) {
            this.bitmap.recycle();
            // Clearing the reference makes later getBitmap and isRecycled calls see null.
            this.bitmap = null;
        }
    }

    @Override
    public int getIndex() {
        return this.binaryHeapIndex;
    }
    /**
     * Stays 0 until the heap sets it, and ImageCache reads 0 as not yet in the heap.
     */
    @Override
    public void setIndex(int newIndex) {
        this.binaryHeapIndex = newIndex;
    }

    /** 从资源中加载图片  */
    public void loadImage(int resourceId, int maxPixelCount){
        this.bitmap = ImageHelper.loadImageFromResource(AppContext.getApplication(), resourceId, maxPixelCount);
        this.size = ImageHelper.getBitmapSize(this.bitmap);
        this.isLoadingCompleted = true;
    }

    public void loadImage(String filePath, int maxPixelCount){
        this.bitmap = ImageHelper.loadImageFromFile(filePath, maxPixelCount);
        this.size = ImageHelper.getBitmapSize(this.bitmap);
        this.isLoadingCompleted = true;
    }
}
