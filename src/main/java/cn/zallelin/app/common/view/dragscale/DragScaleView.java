/*
 * Overlays an ImageView with a translucent black layer that has a clear rectangular window,
 * outlined by a thin white stroke. moveMaskCanvas stores the window's left, top, width and height
 * and invalidates. onDraw then lets ImageView draw the image, repaints the layer into the
 * offscreen bitmap made in onSizeChanged, and strokes the outline on top. The hole is cut in the
 * offscreen bitmap so that CLEAR erases only the darkening, not the image beneath.
 */
package cn.zallelin.app.common.view.dragscale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class DragScaleView extends ImageView {
	private float mBorderSize = 1;
	private int mBorderColor = Color.parseColor("#ffffff");
	private Paint mBorderPaint;
	private Paint mSurroundingAreaOverlayPaint;
	
	/**
	 * Window rectangle in this view's pixels; all zero until moveMaskCanvas is called, so the
	 * whole view stays darkened.
	 */
	private int mMaskLeft,mMaskTop,mMaskWidth,mMaskHeight;
	
	private Bitmap maskBitmap; // darken隐藏区域图片
	private Canvas maskCanvas;

	protected float mScreenWidth;//屏幕宽度
	protected float mScreenHeight;//屏幕高度

	public DragScaleView(Context context) {
		super(context);
		init(context, null);
	}

	public DragScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public DragScaleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(@NonNull Context context, @Nullable AttributeSet attrs){
		mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;

		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);

		if (hasBackKey && hasHomeKey) {//有实体返回键和Home键时额外减去128
			mScreenHeight = getResources().getDisplayMetrics().heightPixels - 40 - 128;
		} else {
			mScreenHeight = getResources().getDisplayMetrics().heightPixels - 40;
		}

		mBorderPaint = newBoarderPaint(mBorderSize, mBorderColor);

		mSurroundingAreaOverlayPaint = newSurroundingAreaOverlayPaint();

	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Rebuilt on every size change so the mask covers exactly w by h; if onDraw runs before
		// this, the null canvas throws inside its try block and only the plain image appears.
		maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		maskCanvas = new Canvas(maskBitmap);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Overlay failures are printed and swallowed, so the image already drawn by super still
		// shows.
		try {
			drawDarkenSurroundingArea(canvas);
			drawCropBorder(canvas);
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	
	/**
	 * 繪製裁切線
	 * @param canvas
	 */
	private void drawCropBorder(@NonNull Canvas canvas){
		canvas.drawRect(mMaskLeft,mMaskTop,mMaskLeft + mMaskWidth,mMaskTop + mMaskHeight, mBorderPaint);
	}

	/**
	 * Writes into the existing layout params, so the view must already have params or this throws.
	 */
	public void setViewSize(int width, int height){
		ViewGroup.LayoutParams layoutParams =  this.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
	}
	
	public void moveMaskCanvas(int mMaskLeft,int mMaskTop, int mMaskWidth, int mMaskHeight){
		this.mMaskLeft = mMaskLeft;
		this.mMaskTop = mMaskTop;
		this.mMaskWidth = mMaskWidth;
		this.mMaskHeight = mMaskHeight;
		invalidate();
	}

	/**
	 * 繪製畫面外陰暗圖片
	 * @param canvas
	 */
	private void drawDarkenSurroundingArea(@NonNull Canvas canvas){
		// Clearing first keeps the layer at alpha 0xB0 (176 of 255); painting translucent black
		// over last frame's mask would stack alpha in old dark areas toward opaque.
		maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		//半透明遮罩
		maskCanvas.drawColor(Color.parseColor("#B0000000"));
		// The CLEAR paint zeroes every pixel in the window, so the image shows undimmed there.
		maskCanvas.drawRect(mMaskLeft,mMaskTop,mMaskLeft + mMaskWidth,mMaskTop + mMaskHeight, mSurroundingAreaOverlayPaint);
		canvas.drawBitmap(maskBitmap, 0, 0, null);
	}

	private Paint newBoarderPaint(float borderSize, int borderColor) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);

		paint.setColor(borderColor);
		paint.setStrokeWidth(borderSize);
		paint.setStyle(Paint.Style.STROKE);

		return paint;
	}

	private Paint newSurroundingAreaOverlayPaint() {
		Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		paint.setAntiAlias(true);

		return paint;
	}
}
