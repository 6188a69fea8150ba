/*
 * An ImageView that loads its picture from one of three sources: a resource ID, a file path or a
 * URL. Resource IDs and paths are looked up in the shared ImageCache with a size limit, and the
 * view registers as a consumer of the item it shows. A path whose item is still loading leaves the
 * view blank until onLoadImageComplete delivers it. A URL is handed to UrlEntityDownloader
 * together with this view; the file path arrives back through setFilePath. The equality checks in
 * each setter skip a reload when the same source is set again, unless the view is currently
 * showing a different kind of source.
 */
package com.dalrora.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalrora.R;
import com.dalrora.storage.ICachedImageConsumer;
import com.dalrora.storage.ImageCache;
import com.dalrora.storage.ImageCacheItem;
import com.dalrora.tools.StringHelper;

public class ImageBox extends ImageView implements IUrlEntity, ICachedImageConsumer {

    private int limitSize;
    private String url;
    private String filePath;
    private int resourceID;

    public ImageBox(Context context) {
        super(context);
        this.initialize();
    }

    public ImageBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize();
        this.applyAttributes(attrs);
    }

    private void initialize() {
        // Default limit passed with every cache lookup: 15 × 1024 × 1024 = 15,728,640.
        this.limitSize = 15 * 1024 * 1024;
    }

    public String getUrl() {
        return url;

    }

    public void setLimitSize(int value) {
        limitSize = value;
    }


    private void applyAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.zsb_ImageBox);
        int resourceID = a.getResourceId(R.styleable.zsb_ImageBox_zsb_resourceID, 0);
        // A missing attribute reads as 0, so only a positive ID is applied.
        if (resourceID > 0) {
            setImageResourceID(resourceID);
        }
        a.recycle();
    }

    private void setImage(ImageCacheItem image) {
        // Both branches keep the view's cache registration in step with the bitmap it now shows.
        if (image == null) {
            setImageBitmap(null);
            ImageCache.getInstance().removeConsumer(this);
        } else {
            setImageBitmap(image.getBitmap());
            ImageCache.getInstance().setConsumerForImage(this, image);
        }
    }

    public void setImageResourceID(int value) {
        // Reloads whenever a file path is showing, even if the ID is unchanged; it skips only when
        // the same ID is already showing.
        if (filePath != null || resourceID != value) {
            resourceID = value;
            filePath = null;
            // Clearing the URL too means a later setImageUrl with the previous URL is not skipped
            // by its equality check.
            url = null;
            if (value == 0) {
                setImage(null);
            } else {
                ImageCacheItem image = ImageCache.getInstance().getImage(resourceID, limitSize);
                setImage(image);
            }
        }
    }

    public void setImageFilePath(String value) {
        // The URL is not cleared here, so a path that arrived from a download keeps the URL that
        // produced it for setImageUrl's equality check.
        if (resourceID > 0 || !StringHelper.equals(filePath, value)) {
            filePath = value;
            resourceID = 0;
            if (StringHelper.isNullOrEmpty(value)) {
                setImage(null);
            } else {
                ImageCacheItem image = ImageCache.getInstance().getImage(value, limitSize);
                // Until loading finishes, the view shows nothing and stays registered for this
                // item; onLoadImageComplete then shows it through setImage.
                if (!image.isLoadingCompleted()) {
                    setImageBitmap(null);
                    ImageCache.getInstance().setConsumerForImage(this, image);
                } else {
                    setImage(image);
                }
            }
        }
    }

    @Override
    public void setFilePath(String value) {
        setImageFilePath(value);
    }

    public void setImageUrl(String value, String extension) {
        // A showing resource forces a new request even for the same URL; a null or empty URL falls
        // through to setImageFilePath(null), which clears the image and zeroes the resource ID.
        if (resourceID > 0 || !StringHelper.equals(url, value)) {
            url = value;
            if (StringHelper.isNullOrEmpty(value)) {
                setImageFilePath(null);
            } else {
                UrlEntityDownloader.getInstance().submitDownload(this, value, extension);
            }
        }
    }

    public void relinquishImage() {
        // Only the shown bitmap is dropped; the source fields are kept, so setting the same path
        // or URL again is skipped by the equality checks.
        this.setImageBitmap(null);
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void onLoadImageComplete(ImageCacheItem image) {
        setImage(image);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nothing re-registers the view when it is attached again, so a source must be set anew to
        // reload it.
        UrlEntityDownloader.getInstance().remove(this);
        ImageCache.getInstance().removeConsumer(this);
    }
}
