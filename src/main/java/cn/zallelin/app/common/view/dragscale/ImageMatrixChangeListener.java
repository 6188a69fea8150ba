/*
 * On each zoom or pan, maps the zoomer's visible rect of the drawable onto a thumbnail whose
 * longer side is 300, sizes the DragScaleView to that thumbnail, and sets its clear window to the
 * visible part. The thumbnail is hidden while the whole drawable is visible. The first time it
 * shows, a ViewMoveListener is attached so it can be dragged inside the zoom view. A zero drawable
 * size divides by zero; that exception is printed and the update is skipped.
 */
package cn.zallelin.app.common.view.dragscale;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

import me.panpf.sketch.zoom.ImageZoomer;

public class ImageMatrixChangeListener implements ImageZoomer.OnMatrixChangeListener {
    private int thumbWidthDefault = 300;
    private DragScaleView dragScaleView;
    private boolean isViewMoveListener = false;
    public ImageMatrixChangeListener(DragScaleView dragScaleView){
        this.dragScaleView = dragScaleView;
    }

    @Override
    public void onMatrixChanged(@NonNull ImageZoomer imageZoomer) {
        // 当图片的缩放、移动矩阵改变后，调整缩略图显示范围以保持位置
        try{
            int drawableWidth = imageZoomer.getDrawableSize().getWidth();
            int drawableHeight = imageZoomer.getDrawableSize().getHeight();
            // 取当前在 ZoomImageView 上的可见区域
            Rect rect = new Rect();
            imageZoomer.getVisibleRect(rect);

            // 计算缩略图的宽高：宽大于高时宽为 thumbWidthDefault，否则高为 thumbWidthDefault
            int thumbWidth;
            int thumbHeight;
            // Example: a 1200x800 drawable gives a 300x200 thumbnail. For the visible rect
            // (300,200,900,600), left = 300*300/1200 = 75, right = 300*300/1200 = 75, top =
            // 200*200/800 = 50 and bottom = 200*200/800 = 50, so the window is 150x100. Integer
            // division truncates, and a square drawable takes the else branch.
            if (drawableWidth > drawableHeight){
                thumbWidth = thumbWidthDefault;
                thumbHeight = thumbWidthDefault * drawableHeight / drawableWidth;
            }else{
                thumbHeight = thumbWidthDefault;
                thumbWidth = thumbWidthDefault * drawableWidth / drawableHeight;
            }

            int right = thumbWidth * (drawableWidth - rect.right) / drawableWidth;
            int left = thumbWidth * rect.left / drawableWidth;
            int bottom = thumbHeight * (drawableHeight - rect.bottom) / drawableHeight;
            int top = thumbHeight * rect.top / drawableHeight;

            // 设置缩略图、刻度视图范围
            dragScaleView.setViewSize(thumbWidth,thumbHeight);
            dragScaleView.moveMaskCanvas(left,top,thumbWidth - left - right,thumbHeight - top - bottom);

            // 整张图片都可见时缩略图不可见，否则显示
            if (rect.left == 0 && rect.top == 0 && rect.right == drawableWidth && rect.bottom == drawableHeight) {
                dragScaleView.setVisibility(View.INVISIBLE);
            } else {
                dragScaleView.setVisibility(View.VISIBLE);

                // 设置刻度视图大小和位置信息，并监听移动事件
                if (isViewMoveListener == false){
                    isViewMoveListener = true;
                    int viewWidth = imageZoomer.getViewSize().getWidth();
                    int viewHeight = imageZoomer.getViewSize().getHeight();
                    dragScaleView.setOnTouchListener(new ViewMoveListener(thumbWidth,thumbHeight,viewWidth,viewHeight));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
