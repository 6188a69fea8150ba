/*
 * Keeps a size-bounded map of decoded bitmaps keyed by source and pixel limit. Resource images
 * load synchronously in getImage; file images get a placeholder entry at once, load on a serial
 * task pool, then notify consumers whose file path matches. setConsumerForImage keeps reference
 * counts and puts items in a binary heap, and eviction polls that heap, recycling bitmaps and
 * asking their consumers to relinquish them.
 */
package com.dalrora.storage;

import android.graphics.Bitmap;

import com.dalrora.StorageSize;
import com.dalrora.ds.BinaryHeap;
import com.dalrora.task.Task;
import com.dalrora.task.TaskPool;
import com.dalrora.tools.StringHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

public class ImageCache
{
    /**缓存字典  */
    private HashMap<String,ImageCacheItem> cache;
    /** 按照加载状态、引用情况和访问时间排序并储存的图片列表  */
    private BinaryHeap<ImageCacheItem> sortedItems;
    /** 用来检测在缓存大小管理时引用关系是否被打破的图片列表 */
    private ArrayList<Bitmap> images = new ArrayList<>();
    /** 每个图片视图使用哪张图片的中间量(仅用于维护引用计数)  */
    private HashMap<ICachedImageConsumer,ImageCacheItem> consumers = new HashMap<>();

    private StorageSize maxCacheCapacity;
    private TaskPool taskPool;
    /**
     * Sum of counted item sizes; file items join with 0 and add their size only when loading
     * succeeds.
     */
    private int usedSize;

    public static ImageCache getInstance()
    {
        if (instance == null)
        {
            instance = new ImageCache();
        }
        return instance;
    }
    private static ImageCache instance;

    private ImageCache()
    {
        Comparator<ImageCacheItem> comparator = new Comparator<ImageCacheItem>()
        {
            @Override
            public int compare(ImageCacheItem img1, ImageCacheItem img2) {
                if (img1.isLoadingCompleted() != img2.isLoadingCompleted()) {
                    // Completed maps to 0 and loading to 1, so a completed item compares lower.
                    return (img1.isLoadingCompleted() ? 0 : 1) - (img2.isLoadingCompleted() ? 0 : 1);
                }
                if ((img1.getReferenceCount() == 0) != (img2.getReferenceCount() == 0)) {
                    // Only zero versus nonzero matters here: counts 0 and 3 give -3, putting the
                    // unreferenced item first; two nonzero counts fall through to access time.
                    return img1.getReferenceCount() - img2.getReferenceCount();
                }
                // Access stamps come from a shared counter, so the older access compares lower.
                return img1.getLastAcessTime() - img2.getLastAcessTime();
            }
        };
        sortedItems = new BinaryHeap<>(comparator);
        cache = new HashMap<>();
        maxCacheCapacity = new StorageSize(11.0, StorageSize.Unit.MB);
        taskPool = TaskPool.createSerial();
    }

    /** 循环移除排在最前的缓存键值对, 直到当前占用空间不再超过指定大小
     * @param maxRemaining 占用空间上限   */
    private void makeCurrentSizeNoMoreThan(int maxRemaining) {
        while (usedSize > maxRemaining) {
            // Ends early when the heap is empty; items never handed to a consumer are not in the
            // heap, so usedSize can stay above the limit.
            if (!removeItemWithLeastAccessTime()) {
                break;
            }
        }
    }

    /**  移除排在最前的缓存键值对  */
    private boolean removeItemWithLeastAccessTime(){
        ImageCacheItem item = sortedItems.pollFirst();
        if (item != null) {
            removeItemFromCache(item);
            return true;
        }
        return false;
    }

    /** 引用对象移除某张图片  */
    public void removeConsumer(ICachedImageConsumer consumer) {
        ImageCacheItem prevItem = consumers.get(consumer);
        consumers.remove(consumer);
        if (prevItem != null) {
            prevItem.decreaseReferenceCount();
            if (prevItem.getReferenceCount() == 0) {
                // The heap is reordered only when the count reaches zero, because the comparator
                // only tells zero from nonzero.
                sortedItems.update(prevItem);
            }
        }
    }

    /** 设置各个图片视图指定图片的映射关系  */
    public void setConsumerForImage(ICachedImageConsumer consumer, ImageCacheItem image) {
        ImageCacheItem prevItem = consumers.get(consumer);
        // Reassigning the same item does nothing, so its count is not raised twice.
        if (prevItem != image) {
            if (prevItem != null) {
                prevItem.decreaseReferenceCount();
                if (prevItem.getReferenceCount() == 0) {
                    sortedItems.update(prevItem);
                }
            }
            image.increaseReferenceCount();
            consumers.put(consumer, image);
            // Index 0 marks an item not yet in the heap; resource items first enter it here.
            if (image.getIndex() == 0) {
                sortedItems.add(image);
            } else {
                sortedItems.update(image);
            }
        }
    }

    /** 从缓存列表中移除项目  */
    private void removeItemFromCache(ImageCacheItem item) {
        usedSize -= item.getSize();
        if (item.getBitmap() != null) {
            images.remove(item.getBitmap());
        }
        // Consumers let go before the bitmap is recycled and the key dropped.
        removeImageReferences(item);
        item.recycleImage();
        cache.remove(item.getKey());
    }

    /**  移除图片视图对此缓存项目的引用, 让使用者自己改变其持有的图片  */
    private void removeImageReferences(ImageCacheItem item) {
        if (item.getReferenceCount() <= 0){
            return;
        }
        // Keys are copied first because the loop removes entries from consumers while walking
        // them.
        Object[] keys = consumers.keySet().toArray();
        for(Object obj : keys) {
            ICachedImageConsumer consumer = (ICachedImageConsumer)obj;
            if (consumers.get(consumer) != item) { continue; }
            consumer.relinquishImage();
            consumers.remove(consumer);
        }
    }

    /**  将项目加入到缓存列表中  */
    private void addItemToCache(ImageCacheItem item) {
        usedSize += item.getSize();
        if (item.getBitmap() != null) {
            images.add(item.getBitmap());
        }
        cache.put(item.getKey(), item);
    }

    /** 清空缓存列表, 例如App退出的时候  */
    public void clear() {
        for(ImageCacheItem item : cache.values()) {
            removeImageReferences(item);
            item.recycleImage();
        }
        images.clear();
        consumers.clear();
        sortedItems.clear();
        cache.clear();
        usedSize = 0;
    }

    // 以下为”公共接口“部分

    public void recycleImage(Bitmap bitmap) {
        // Bitmaps still held by the cache, nulls and already recycled bitmaps are left alone.
        if (bitmap != null && !images.contains(bitmap) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /***
     * 根据给定的drawable资源ID获取最合适的图片<br/>
     * 如果缓存中已经存在相同key的项, 则直接返回该缓存项<br/>
     * 否则该方法会阻塞当前线程, 等待图片加载完成
     */
    public ImageCacheItem getImage(int resourceID) { return getImage(resourceID, -1); }
    public ImageCacheItem getImage(int resourceID, int maxPixelCount)
    {
        // Key example: resource 7 with no pixel limit gives "7,-1", so each limit is cached
        // separately.
        String key = String.format("%d,%d", resourceID, maxPixelCount);
        ImageCacheItem item = cache.get(key);
        if (item != null) {
            item.setAcessTime();
            return item;
        }
        item = new ImageCacheItem(key);
        item.loadImage(resourceID, maxPixelCount);
        item.setAcessTime();
        // An image larger than the whole capacity is refused before anything is evicted.
        if (item.getSize() > maxCacheCapacity.getSize()) {
            throw new IllegalArgumentException("Bitmap size exceeds cache size.");
        }
        // Makes room for the new item: with capacity 11, usage 10 and an item of 3, items go until
        // usage is 8 or less.
        makeCurrentSizeNoMoreThan(maxCacheCapacity.getSize() - item.getSize());
        addItemToCache(item);
        return item;
    }

    /***
     * 根据给定的文件路径获取最合适的图片<br/>
     * 如果缓存中已经存在相同key的项, 则直接返回该缓存项<br/>
     * 否则图片在后台异步加载, 完成后通知使用该文件路径的使用者
     */
    public ImageCacheItem getImage(String filePath) { return getImage(filePath, -1); }
    public ImageCacheItem getImage(final String filePath, final int maxPixelCount)
    {
        // Key example: "/d/a.png" with limit 800 gives "/d/a.png,800".
        String key = String.format("%s,%d", filePath, maxPixelCount);
        ImageCacheItem item = cache.get(key);
        if (item != null) {
            item.setAcessTime();
            return item;
        }
        item = new ImageCacheItem(key);
        // Registered before loading with size 0 and no bitmap, so repeat requests share this
        // placeholder while the task runs and usedSize gains nothing yet.
        addItemToCache(item);
        item.setAcessTime();
        final ImageCacheItem finalItem = item;
        taskPool.addTask(new Task() {

            @Override
            public void execute() {
                finalItem.loadImage(filePath, maxPixelCount);
                if (finalItem.getSize() <= maxCacheCapacity.getSize())
                    succeed();
                else
                    fail();
            }

            @Override
            public void onSucceed() {
                sortedItems.update(finalItem);
                // Size and bitmap are counted here because addItemToCache saw neither.
                usedSize += finalItem.getSize();
                if (finalItem.getBitmap() != null) {
                    images.add(finalItem.getBitmap());
                }
                // Eviction runs after counting, so it can remove other items, or this one if it
                // sorts first.
                makeCurrentSizeNoMoreThan(maxCacheCapacity.getSize());
                Object[] keys = consumers.keySet().toArray();
                for(Object obj : keys) {
                    ICachedImageConsumer consumer = (ICachedImageConsumer)obj;
                    // Matching is by file path alone, so consumers of the same file with another
                    // pixel limit also receive this item.
                    if (StringHelper.equals(consumer.getFilePath(), filePath)) {
                        consumer.onLoadImageComplete(finalItem);
                    }
                }
            }

            @Override
            public void onFail() {
                // The image never fits, so the item is dropped and its consumers let go of it. Its
                // size was never counted, so removeItemFromCache is not used.
                if (finalItem.getIndex() != 0) {
                    sortedItems.remove(finalItem);
                }
                removeImageReferences(finalItem);
                finalItem.recycleImage();
                cache.remove(finalItem.getKey());
            }
        });
        return item;
    }

}
