/*
 * Shows a file inside this layout by choosing a ContentPreview subclass from the file's extension
 * and hosting it in a container, or by showing an error message when loading fails. setFilePath
 * disposes the current content and reuses the existing preview when the type is unchanged,
 * otherwise it replaces it. It then installs a failure callback and passes the path on.
 * Unrecognised extensions leave the container empty with no message.
 */
package com.dalrora.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrora.R;
import com.dalrora.extensions.ViewExtensions;

public class FileContentViewer extends FrameLayout {
	private static final int FILE_CONTENT_TYPE_IMAGE = 0;
	private static final int FILE_CONTENT_TYPE_TEXT = 1;
	private static final int FILE_CONTENT_TYPE_STREAM = 2;
	private static final int FILE_CONTENT_TYPE_WEB = 3;
	private static final int FILE_CONTENT_TYPE_NONE = 4;
	/**
	 * Starts as NONE; the child-count check in setFilePath still forces a preview to be created on
	 * first use.
	 */
	private int fileContentType = FILE_CONTENT_TYPE_NONE;
	private FrameLayout contentContainer;
	private ContentPreview contentPreview;
	private TextView messageTextView;

	public FileContentViewer(Context context) {
		super(context);
		initialize();
	}
	
	public FileContentViewer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	private void initialize() {
    ViewExtensions.loadLayout(this, R.layout.file_content_viewer);
    this.contentContainer = (FrameLayout) this.findViewById(R.id.contentContainer);
    this.messageTextView = (TextView) this.findViewById(R.id.messageTextView);
    this.messageTextView.setVisibility(GONE);
  }

	public void setFilePath(final String filePath) {
		// Disposal comes before any swap, so the old preview releases its content even when it is
		// about to be removed.
		disposeContent();
		// Resets any failure message left by a previous path.
		messageTextView.setVisibility(GONE);
		contentContainer.setVisibility(VISIBLE);
		int fileContentType = evaluateFileContent(filePath);
		
		// Example: going from a.png to b.jpg keeps the same image preview and only reloads, while
		// going to c.txt builds a TextPreview. An empty container always rebuilds, which also
		// covers the first call and a previous NONE type.
		if (this.contentContainer.getChildCount() == 0 || this.fileContentType != fileContentType) {
			this.fileContentType = fileContentType;
			contentPreview = createFileContentViewer();
			contentContainer.removeAllViews();
			
			if (contentPreview != null) {
				contentContainer.addView(contentPreview);
			}
		}
		
		if (contentPreview != null) {
			// The failure callback is set before setFilePath, so it refers to the current path.
			contentPreview.setLoadContentFailedCallback(new Runnable() {
				@Override
				public void run() {
					// Hides the preview and shows the message, the reverse of the reset at the
					// start of setFilePath.
					messageTextView.setText("无法读取" + filePath);
					messageTextView.setVisibility(VISIBLE);
					contentContainer.setVisibility(GONE);
				}
			});
			// Loads now or after the preview's first layout pass, whichever applies.
			contentPreview.setFilePath(filePath);
		}
	}
	
	private ContentPreview createFileContentViewer() {
		// Returns null for NONE, which leaves the container empty.
		return fileContentType == FILE_CONTENT_TYPE_IMAGE ? new ImagePreviewWrapper(getContext())
					: fileContentType == FILE_CONTENT_TYPE_TEXT ? new TextPreview(getContext())
						: fileContentType == FILE_CONTENT_TYPE_STREAM ? new StreamPreview(getContext())
							: fileContentType == FILE_CONTENT_TYPE_WEB ? new WebPreview(getContext())
								: null;
	}
	
	private static int evaluateFileContent(String filePath) {
		// Suffixes are checked without a dot and in this order, so notes.txt is text and clip.mp4
		// is stream; anything else, pdf included, is NONE.
		return filePath.endsWith("png") || filePath.endsWith("jpg") ? FILE_CONTENT_TYPE_IMAGE
					: filePath.endsWith("txt") ? FILE_CONTENT_TYPE_TEXT
						: filePath.endsWith("mp4") || filePath.endsWith("mp3") ? FILE_CONTENT_TYPE_STREAM
							: filePath.endsWith("htm") || filePath.endsWith("html") || filePath.endsWith("swf") || filePath.endsWith("flv") ? FILE_CONTENT_TYPE_WEB
								: FILE_CONTENT_TYPE_NONE;
	}

	/**
	 * Also called at the start of every setFilePath; it does nothing when no preview exists.
	 */
	public void disposeContent() {
	  if (contentPreview != null) {
      contentPreview.disposeContent();
    }
	}
}
