/*
 * Base view for file previews that defers loading until the first global layout pass. setFilePath
 * records the path and loads at once if that pass has already happened; otherwise the layout
 * listener loads it later. Loading runs onFilePathChanged, which subclasses override, and they
 * report failure through notifyLoadContentFailed.
 */
package com.dalrora.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public abstract class ContentPreview extends FrameLayout {
  private Runnable loadContentFailedCallback;
  private String filePath;
  /**
   * Set on the first global layout pass, not on attach.
   */
  private boolean isAttachedToWindow;
  private boolean isContentLoaded;

  public ContentPreview(Context context) {
    super(context);
    initialize();
  }
  
  public ContentPreview(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  private void initialize() {
    // Load content on the first layout pass
    getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        if (!isAttachedToWindow) {
          isAttachedToWindow = true;
          // The listener removes itself, so layout triggers a load at most once.
          getViewTreeObserver().removeOnGlobalLayoutListener(this);

          if (!isContentLoaded) {
            loadContent();
          }
        }
      }
    });
  }

  private void loadContent() {
    isContentLoaded = true;
    onFilePathChanged();
  }

  public void setLoadContentFailedCallback(Runnable callback) {
    loadContentFailedCallback = callback;
  }

  public String getFilePath() {
    return filePath;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
    // Clearing the flag lets the pending layout listener load the new path if layout has not
    // happened yet.
    isContentLoaded = false;

    if (isAttachedToWindow) {
      loadContent();
    }
  }

  protected void onFilePathChanged() {
  }

  protected void notifyLoadContentFailed() {
    // Runs the callback given to setLoadContentFailedCallback; FileContentViewer sets one before
    // each setFilePath.
    loadContentFailedCallback.run();
  }

  protected void disposeContent() {
  }
}
