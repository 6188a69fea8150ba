/*
 * Drags the view it is attached to by re-laying it out as the finger moves. The view's box stays
 * width by height, and its position is clamped to 0..maxWidth and 0..maxHeight. Because getX and
 * getY are relative to the view, and the view moves with the finger, each move's offset from the
 * down point is the distance since the last layout.
 */
package cn.zallelin.app.common.view.dragscale;

import android.view.MotionEvent;
import android.view.View;

public class ViewMoveListener implements View.OnTouchListener{
    private int width;
    private int height;
    private int maxWidth;
    private int maxHeight;
    float downX;
    float downY;

    public ViewMoveListener(int width,int height,int maxWidth,int maxHeight){
        this.width = width;
        this.height = height;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        try{
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float newX = event.getX();
                    float newY = event.getY();

                    // Moves of 3 pixels or less on both axes are ignored, so the view does not
                    // jitter.
                    if (Math.abs(newX - downX) > 3 || Math.abs(newY - downY) > 3){
                        int left = (int)(view.getLeft() + (newX - downX));
                        int right = width + left;
                        int top = (int)(view.getTop() + (newY - downY));
                        int bottom = height + top;
                        // 判断坐标是否超出最大宽高
                        if (left < 0){
                            left = 0;
                            right = left + width;
                        }else if (right > maxWidth){
                            right = maxWidth;
                            left = right - width;
                        }
                        if (top < 0){
                            top = 0;
                            bottom = top + height;
                        }else if (bottom > maxHeight){
                            bottom = maxHeight;
                            top = bottom - height;
                        }
                        view.layout(left,top,right,bottom);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // 不消费触摸事件
        return false;
    }
}
