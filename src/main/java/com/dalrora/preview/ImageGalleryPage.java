/*
 * A page that wraps one ImagePreview and serves ImageGallery as its left, center or right page. A
 * URL is sent to UrlEntityDownloader with this page as the IUrlEntity, and the downloader's
 * setFilePath callback feeds the result into the preview. Each setter ignores a value equal to the
 * current one, so refilling a page with the same image after a swap starts no new download or
 * load.
 */
package com.dalrora.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalrora.controls.IUrlEntity;
import com.dalrora.controls.UrlEntityDownloader;
import com.dalrora.tools.StringHelper;

class ImageGalleryPage extends FrameLayout implements IUrlEntity {
	private ImagePreview imagePreview;
	private String url, filePath;
	
	public ImageGalleryPage(Context context) {
		super(context);
		initialize();
	}

	public ImageGalleryPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	
	
	public ImagePreview getImagePreview() {
		return imagePreview;
	}

	@Override
	public String getUrl() {
		return url;
	}

	public void setImageUrl(String value, String fileExtension) {
		if (!StringHelper.equals(url, value)) {
			url = value;
			UrlEntityDownloader.getInstance().submitDownload(this, value, fileExtension);
		}
	}
	
	public void setImageFilePath(String value) {
		if (!StringHelper.equals(filePath, value)) {
			filePath = value;
			imagePreview.setFilePath(value);
		}
	}
	
	@Override
	public void setFilePath(String value) {
		setImageFilePath(value);
	}

	
	
	private void initialize() {
		imagePreview = new ImagePreview(getContext());
		addView(imagePreview);
	}
}
