/*
 * Shows one image file in a view that the user can pan and pinch-zoom. setFilePath reads the image
 * bounds and then takes one of four paths. Large .jpg/.png files get a BitmapRegionDecoder
 * (partial mode), playable GIFs are decoded into frames and cycled by a posted Runnable, other
 * GIFs show their first frame, and everything else is decoded whole with a sample size. One Matrix
 * maps image pixels to view pixels: resetTransform fits it to the view, and touch handling posts
 * translations and scales onto it. updateBitmap turns that matrix into the source and destination
 * rectangles that onDraw copies, so it must run after every matrix change.
 */
package com.dalrora.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.dalrora.StorageSize;
import com.dalrora.imaging.AnimationImage;
import com.dalrora.imaging.GifDecoder;

import java.io.IOException;

// 图片预览窗口
public class ImagePreview extends View {
	
	// 预览模式(显示方式)
	private static final int MODE_NONE			= 0;
	/**
	 * The whole bitmap or the current GIF frame is held in memory and drawn through sourceRect.
	 */
	private static final int MODE_TOTAL			= 1;
	/**
	 * Used only once a region decoder exists: visible regions are decoded on demand while zoomed
	 * in.
	 */
	private static final int MODE_PARTIAL		= 2;

	// 显示模式
	private int mode;
	
	// 图片文件路径
	private String filePath;
	
	// 图片原始宽度和高度
	private int imageWidth, imageHeight;
	
	// 图片转换矩阵
	private Matrix imageToScreenMatrix;
	
	// 显示比例描述
	private float minScale, maxScale, previousScale, currentScale, thresholdScale;
	
	// 图片映射到屏幕的范围、绘制目标范围和源图片显示百分比范围
	private RectF screenRect, destRect, sourcePercentRect;

	// 部分显示范围
	private Rect sourceRect;
	
	// 图片显示最大尺寸
	private StorageSize maxImageSize;
	
	// 缩放之前两点触点真实屏幕坐标
	private float touchX1, touchY1, touchX2, touchY2;
	
	// 位图解码选项, 位图, 高清解码器
	private BitmapFactory.Options options;
	/**
	 * What onDraw draws; in partial mode it is either a downsampled whole image or the last
	 * decoded region, and during GIF playback it is replaced by the current frame before use.
	 */
	private Bitmap bitmap;
	/**
	 * Non-null only after BitmapRegionDecoder.newInstance succeeds in setFilePath.
	 */
	private BitmapRegionDecoder decoder;
	
	// 是否允许播放GIF
	private boolean playGif;
	// GIF编解码器
	private AnimationImage gifImage;
	// GIF显示帧索引
	private int frameIndex;
	// GIF播放Session
	private int gifPlaySessionId;
	// 下一帧显示延时任务
	private Runnable scheduleNextFrameRunnable;
	
	// 是否缩放过
	private boolean isImageScaled;
	
	
	/**
	 * Both constructors call initialize so the matrix, options and defaults exist before
	 * setFilePath runs.
	 */
	public ImagePreview(Context context) {
		
		super(context);
		initialize();
	}
	
	public ImagePreview(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		initialize();
	}
	
	
	// 最高放大倍数
	public void setMaxScale(float maxScale) {
		
		// Compared with currentScale, the matrix scale factor, so 10 means ten view pixels per
		// image pixel.
		this.maxScale = maxScale;
	}
	
	// 是否允许播放GIF
	public void setPlayGif(boolean playGif) {
		
		// Read only inside setFilePath, so it must be set before the path to take effect.
		this.playGif = playGif;
	}
	
	// 设置最大图片分辨率
	public void setMaxImageSize(StorageSize imageSize) {
		
		// The byte budget used by setFilePath and getSampleSize, so it must be set before the
		// path.
		this.maxImageSize = imageSize;
	}
	
	// 设置文件路径
	public void setFilePath(String filePath) {
		
		// 先回收
		recycle();
		
		// recycle has already set mode to MODE_NONE, so any branch below that fails leaves nothing
		// shown.
		this.filePath = filePath;
		
		// 仅取得图片大小, 不加载图片本身
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		// With inJustDecodeBounds the decoder fills outWidth and outHeight without allocating
		// pixels.
		BitmapFactory.decodeFile(filePath, option);
		
		// 获得图片原始宽度
		imageWidth	= option.outWidth;
		// 图片原始高度
		imageHeight	= option.outHeight;

		// 是否需要高清画质
		boolean isHD = imageWidth * imageHeight * 4 > maxImageSize.getSize();
		
		// Only lowercase .jpg and .png endings take the region path; other large files fall
		// through to the whole-image decode with a larger sample size.
		if (isHD && (filePath.endsWith(".jpg") || filePath.endsWith(".png"))) {
			
			try{
				
				// 若图片较大且为普通位图, 初始化高清解码器以便进行高清区域加载
				decoder = BitmapRegionDecoder.newInstance(filePath, false);
				// Set only after the decoder is created; if newInstance throws, mode stays
				// MODE_NONE.
				mode = MODE_PARTIAL;
				
			}catch(IOException ex){
				
				ex.printStackTrace();
			}
			
		}else if (filePath.endsWith(".gif") && playGif) {
			
			gifImage = new AnimationImage();
			gifImage.decodeGif(filePath);
			
			// Each runnable captures the session id at creation, so bumping it here stops the loop
			// of the previous GIF from rescheduling.
			gifPlaySessionId++;
			if(gifImage.getFrames().size() > 0){
				
				frameIndex = 0;
				mode = MODE_TOTAL;
				
				// 逐帧显示动画画面
				final int finalGifPlaySessionId = gifPlaySessionId;
				// Redraws, then reposts itself after the current frame's delay with a floor of 90
				// ms (a delay of 0 becomes 90), then advances frameIndex modulo the frame count.
				scheduleNextFrameRunnable = new Runnable() {
					
					@Override
					public void run() {
						
						invalidate();
						
						// The loop also ends once recycle has cleared gifImage.
						if(gifImage != null && finalGifPlaySessionId == gifPlaySessionId){
							
							// 每帧停留的时间
							int delay = Math.max(gifImage.getFrames().get(frameIndex).delay, 90);
							// 调度下一帧
							postDelayed(scheduleNextFrameRunnable, delay);
							
							// 下一帧索引
							frameIndex = (frameIndex + 1) % gifImage.getFrames().size();
						}
					}
				};
				// 立即在主线程运行任务
				post(scheduleNextFrameRunnable);
				
			}else{
				
				// With MODE_NONE, onDraw returns before it would index frames with -1.
				frameIndex = -1;
				mode = MODE_NONE;
			}
			
		}else if(filePath.endsWith(".gif")){
			
			GifDecoder gifDecoder = new GifDecoder();
			// Only the first frame is used; a GIF with no frames leaves the view empty.
			gifDecoder.setDecodeFirstFrame(true);
			gifDecoder.read(filePath);
			
			if(gifDecoder.getFrameCount() > 0){
				
				bitmap = gifDecoder.getFrame(0);
				mode = MODE_TOTAL;
			}
			
		}else{
			
			// 不需加载高清图的普通图片要加载
			option.inJustDecodeBounds = false;
			// 加载整图
			option.inSampleSize = getSampleSize(imageWidth, imageHeight);
			BitmapFactory.decodeFile(filePath, option);
			// The sample size comes from the same byte budget; for example, with a budget of
			// 5,000,000 a 2000×1500 image gives 12,000,000 / 5,000,000 = 2.
			bitmap = BitmapFactory.decodeFile(filePath, option);
			
			// A failed decode returns null and leaves mode at MODE_NONE.
			if(bitmap != null){
				
				mode = MODE_TOTAL;
			}
		}
		
		// Before the first layout the size is 0, so the fit is left to onLayout.
		if(mode != MODE_NONE && getWidth() > 0 && getHeight() > 0){
			
			resetTransform();
			invalidate();
		}
	}
	
	/**
	 * Frees the decoder, the bitmap and the GIF frames and sets MODE_NONE; clearing gifImage also
	 * ends a running frame loop at its next tick.
	 */
	public void recycle() {
		
		if (decoder != null) {
			
			decoder.recycle();
			decoder = null;
		}
		
		if (bitmap != null) {
			
			bitmap.recycle();
			bitmap = null;
		}
		
		frameIndex = -1;
		if(gifImage != null){
			
			gifImage.recycle();
			gifImage = null;
		}
		
		mode = MODE_NONE;
	}
	
	public boolean isImageScaled() {
		
		return isImageScaled;
	}
	
	private boolean isImageValid(){
		
		return mode != MODE_NONE;
	}
	
	
	/**
	 * The shared options object is reused by every region and fallback decode in updateBitmap.
	 */
	private void initialize() {
		
		// 初始化缩放转换矩阵
		imageToScreenMatrix = new Matrix();
		
		// 初始最高放大倍数
		maxScale = 10f;
		
		// 初始图片显示最大尺寸
		maxImageSize = new StorageSize(5.0, StorageSize.Unit.MB);
		
		// 初始化位图选项
		options = new BitmapFactory.Options();
	}
	
	/**
	 * Fits the whole image in the view, for example 4000×3000 in 1000×800: the width ratio is 0.25
	 * and the height ratio 0.267, the minimum 0.25 is chosen, and the image is offset by (0, 25)
	 * to centre it. The fit becomes minScale, the floor for zooming out.
	 */
	private void resetTransform(){
		
		// 使初始占满窗口尺寸, 得到显示比例
		float scale;
		
		// 部分显示模式下没有解码器时使用原始比例
		if(mode == MODE_PARTIAL && decoder == null){
			
			scale = 1f;
			
		}else{
			
			// 图片小于窗口则不放大, 否则按比例缩小以适应窗口
			if(imageWidth < getWidth() && imageHeight < getHeight()){
				
				// 不放大
				scale = 1f;
				
			}else{
				
				// 固定水平或垂直占满
				float widthScale = (float) getWidth() / imageWidth;
				float heightScale = (float) getHeight() / imageHeight;
				// Taking the smaller ratio keeps both dimensions inside the view.
				scale = Math.min(widthScale, heightScale);
			}
		}
		
		// 记录原始缩放
		previousScale = currentScale = minScale = scale;
		
		// 部分显示阈值: 显示比例达到这个值将改为部分显示画质
		thresholdScale = (mode == MODE_PARTIAL) ? 1f : 1f;
		
		// 已显示部分区域的屏幕坐标
		screenRect = new RectF();
		
		// 当前图片源显示百分比范围
		sourcePercentRect = new RectF();
		
		// 当前源图片源显示范围
		sourceRect = new Rect();
		
		// 画到画布上的目标范围
		destRect = new RectF();
		
		// 将图片按照显示比例映射到窗口
		imageToScreenMatrix.reset();
		// Scaling is applied before translating so the centring offsets use the scaled size.
		imageToScreenMatrix.postScale(scale, scale);
		imageToScreenMatrix.postTranslate(
				((float) getWidth() - (float) imageWidth * scale) / 2f,
				((float) getHeight() - (float) imageHeight * scale) / 2f);
		
		// Required because the rectangles were just recreated empty.
		updateBitmap();
	}
	
	/**
	 * Wraps to the image's pixel size when an image is loaded and to 0 otherwise; EXACTLY sizes
	 * are taken as given.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		int widthMode	= MeasureSpec.getMode(widthMeasureSpec);
		int widthSize	= MeasureSpec.getSize(widthMeasureSpec);
		int heightMode	= MeasureSpec.getMode(heightMeasureSpec);
		int heightSize	= MeasureSpec.getSize(heightMeasureSpec);
        
        int width, height;
        
        if (widthMode == MeasureSpec.UNSPECIFIED) {
        	
        	// Parent has imposed no constraint on the width, specify image width if possible
        	width = isImageValid() ? imageWidth : 0;
        	
        } else if (widthMode == MeasureSpec.EXACTLY) {
        	
        	// Parent has told us how big to be, specify exactly
        	width = widthSize;
        	
        } else {
        	
        	// Parent gives an upper bound, no bigger than image width if possible
        	width = Math.min(widthSize, isImageValid() ? imageWidth : 0);
        }
        
        if (heightMode == MeasureSpec.UNSPECIFIED) {
        	
        	// Parent has imposed no constraint on the height, specify image height if possible
        	height = isImageValid() ? imageHeight : 0;
        	
        } else if (heightMode == MeasureSpec.EXACTLY) {
        	
        	// Parent has told us how big to be, specify exactly
        	height = heightSize;
        	
        } else {
        	
        	// Parent gives an upper bound, no bigger than image height if possible
        	height = Math.min(heightSize, isImageValid() ? imageHeight : 0);
        }
		
		setMeasuredDimension(width, height);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		
		// A size change, such as a rotation, refits the image from scratch and discards any zoom.
		super.onLayout(changed, left, top, right, bottom);
		
		// 没有有效图片时无需计算显示范围
		if(changed && isImageValid()){
			
			resetTransform();
		}
	}
	
	
	// 计算采样率
	private int getSampleSize(int width, int height) {
		
		// 图片总大小
		double size = width * height * 4;
		
		// 加载比例
		int sampleSize = (int) (size / maxImageSize.getSize());
		
		// 最小为1
		if(sampleSize < 1){
			
			// The ratio is truncated, so 1.9 becomes 1; decoders divide each dimension by it, so
			// memory shrinks by its square.
			sampleSize = 1;
		}
		
		return sampleSize;
	}
	
	// 更新图片显示范围
	private void updateBitmap(){
		
		// 将图片的实际尺寸映射为显示窗口的实际尺寸
		screenRect.left		= 0f;
		screenRect.top		= 0f;
		screenRect.right	= imageWidth;
		screenRect.bottom	= imageHeight;
		// screenRect is the image's bounds in view coordinates; it can extend past the view on any
		// side.
		imageToScreenMatrix.mapRect(screenRect);
		
		// 计算图片在 (0, 1) 范围上的显示区间
		sourcePercentRect.left		= Math.max(0f, -screenRect.left / screenRect.width());
		// The visible fraction of the image: at 2000 screen pixels wide with the left edge at -500
		// in a 1000-wide view, left = 500/2000 = 0.25 and right = 1500/2000 = 0.75.
		sourcePercentRect.top		= Math.max(0f, -screenRect.top / screenRect.height());
		sourcePercentRect.right		= Math.min(1f, (-screenRect.left + getWidth()) / screenRect.width());
		sourcePercentRect.bottom	= Math.min(1f, (-screenRect.top + getHeight()) / screenRect.height());
		
		// 显示窗口中的图片区域
		destRect.left		= Math.max(0f, screenRect.left);
		// The part of the view the image covers: in the same case that is 0 to 1000.
		destRect.top		= Math.max(0f, screenRect.top);
		destRect.right		= Math.min(getWidth(), screenRect.right);
		destRect.bottom		= Math.min(getHeight(), screenRect.bottom);
		
		// Takes the current GIF frame so the source rectangle is computed against the bitmap that
		// will be drawn.
		if(gifImage != null){
			
			// 正在动画播放
			
			// 当前帧即为要显示的图像
			bitmap = gifImage.getFrames().get(frameIndex).image;
		}
		
		// 部分显示模式需先加载高清图块
		if(mode == MODE_PARTIAL){
			
			// Dropping below the threshold discards the region so that the whole image is decoded
			// again below. At or above the threshold, every call decodes a fresh region, including
			// each move event.
			boolean loadHD;
			
			// 缩小到阈值以下
			if(previousScale >= thresholdScale && currentScale < thresholdScale){
				
				// 不加载高清画质
				loadHD = false;
				
				// 释放高清画质帧
				bitmap.recycle();
				bitmap = null;
				
			}else if(bitmap != null && currentScale >= thresholdScale){
				
				// 加载高清画质
				loadHD = true;
				
			}else{
				
				// 不加载高清画质
				loadHD = false;
			}
			
			// Updated here so that crossing the threshold is detected only once per transition.
			previousScale = currentScale;
			
			// The region's sample size uses the visible size in image pixels: 25% of an 8000×6000
			// image is 2000×1500.
			if(loadHD){
				
				// 设置采样率
				options.inSampleSize = getSampleSize(
						// 根据百分比范围求显示区域大小
						(int) (sourcePercentRect.width() * imageWidth),
						(int) (sourcePercentRect.height() * imageHeight));
				
				// The bitmap shown so far, the whole image or an earlier region, is replaced and
				// never drawn again.
				bitmap.recycle();
				
				// 解码当前需要显示的图像区域
				bitmap = decoder.decodeRegion(new Rect(
						(int) (sourcePercentRect.left * imageWidth),
						(int) (sourcePercentRect.top * imageHeight),
						(int) (sourcePercentRect.right * imageWidth),
						(int) (sourcePercentRect.bottom * imageHeight)), options);
				
				// The decoded region is exactly the visible part, so the whole region bitmap is
				// the source.
				sourceRect.left		= 0;
				sourceRect.top		= 0;
				sourceRect.right	= bitmap.getWidth();
				sourceRect.bottom	= bitmap.getHeight();
				
			}else{
				
				// This happens after a drop below the threshold; the whole image is re-decoded at
				// a budgeted sample size.
				if(bitmap == null){
					
					// 设置采样率
					options.inSampleSize = getSampleSize(imageWidth, imageHeight);
					
					// 使用普通画质
					bitmap = BitmapFactory.decodeFile(filePath, options);
				}
				
				updateSourceRect();
			}
			
		}else{
			
			updateSourceRect();
		}
	}
	
	// 计算显示范围
	private void updateSourceRect(){
		
		// 求得百分比对应真实大小
		sourceRect.left		= (int) (sourcePercentRect.left * bitmap.getWidth());
		sourceRect.top		= (int) (sourcePercentRect.top * bitmap.getHeight());
		sourceRect.right	= (int) (sourcePercentRect.right * bitmap.getWidth());
		sourceRect.bottom	= (int) (sourcePercentRect.bottom * bitmap.getHeight());
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		// Draws nothing until a load succeeds.
		if(!isImageValid()){
			
			super.onDraw(canvas);
			return;
		}
		
		// The animation runnable advances frameIndex without calling updateBitmap, so the frame is
		// read again here.
		if(gifImage != null){
			
			// 正在动画播放
			
			// 当前帧即为要显示的图像
			bitmap = gifImage.getFrames().get(frameIndex).image;
		}
		
		// sourceRect stays null until the first resetTransform.
		if(bitmap != null && sourceRect != null){
			
			// 将源图片可见部分画出
			canvas.drawBitmap(bitmap, sourceRect, destRect, null);
		}
	}
	
	/**
	 * Pans with one finger. With two fingers it scales by the ratio of the current finger distance
	 * to the previous one, about their midpoint: for example, 100 px apart before and 150 px now
	 * gives 1.5. After each move the rectangles are rebuilt.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// 单点按下事件
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			
			// 记录触点真实屏幕位置
			touchX1 = event.getX(0);
			touchY1 = event.getY(0);
			
			
		// 第二点按下事件
		}else if(event.getAction() == MotionEvent.ACTION_POINTER_DOWN){
			
			// 记录2个触点真实屏幕位置
			touchX1 = event.getX(0);
			touchY1 = event.getY(0);
			touchX2 = event.getX(1);
			touchY2 = event.getY(1);
			
			
		// 带指针索引的第二点按下事件 (相当于ACTION_POINTER_DOWN)
		}else if(event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN){
			
			// 记录2个触点真实屏幕位置
			touchX1 = event.getX(0);
			// getAction() carries the pointer index, so a second finger going down with index 1
			// arrives as this value and not as ACTION_POINTER_DOWN.
			touchY1 = event.getY(0);
			touchX2 = event.getX(1);
			touchY2 = event.getY(1);
			
			
		// 移动事件: 缩放或平移
		}else if(event.getAction() == MotionEvent.ACTION_MOVE){
			
			// 只处理前两个触点
			
			// 第一点坐标
			float touchX1 = event.getX(0);
			// The locals shadow the fields, which still hold the previous positions until they are
			// overwritten below.
			float touchY1 = event.getY(0);
			
			// 第二点坐标
			float touchX2 = 0f;
			float touchY2 = 0f;
			
			// 触点数
			int pointerCount = event.getPointerCount();
			// With three or more pointers nothing is moved, but the rectangles are still rebuilt
			// and the first point is still updated.
			if(pointerCount == 1){
				
				// 平移
				translateMatrix(touchX1 - this.touchX1, touchY1 - this.touchY1);
				
			}else if(pointerCount == 2){
				
				touchX2 = event.getX(1);
				touchY2 = event.getY(1);
				
				// 缩放的倍数
				float scale = FloatMath.sqrt(
						(touchX1 - touchX2) * (touchX1 - touchX2) + (touchY1 - touchY2) * (touchY1 - touchY2)) /
						FloatMath.sqrt(
						(this.touchX1 - this.touchX2) * (this.touchX1 - this.touchX2) + (this.touchY1 - this.touchY2) * (this.touchY1 - this.touchY2));
				
				// 按照两点的中心缩放
				scaleMatrix(scale, (touchX1 + touchX2) / 2f, (touchY1 + touchY2) / 2f);
			}
			
			// 更新界面
			updateBitmap();
			invalidate();
			
			// 更新第一点坐标
			this.touchX1 = touchX1;
			this.touchY1 = touchY1;
			
			// 更新第二点坐标
			if(pointerCount == 2){
				
				this.touchX2 = touchX2;
				this.touchY2 = touchY2;
			}
			
		// 第二点抬起后第一点保持按下事件
		}else if(event.getAction() == MotionEvent.ACTION_POINTER_UP){
			
			// 第一点记忆位置设为第二点位置
			touchX1 = touchX2;
			// This value means pointer index 0 lifted, so the remaining finger's last position
			// becomes the pan reference.
			touchY1 = touchY2;
		}
		
		// Consuming every event keeps the move stream coming to this view.
		return true;
	}
	
	
	// 平移图片
	private void translateMatrix(float translateX, float translateY){
		
		// 初始化坐标点数组: 记录源图片的左上角和右下角真实屏幕坐标
		float[] mapXY = new float[]{ 0f, 0f, imageWidth, imageHeight };
		
		// 转换: (0 , 0, 源图片宽度, 源图片高度) -> (起点真实屏幕坐标x0, 起点真实屏幕坐标y0, 终点真实屏幕坐标x1, 终点真实屏幕坐标y1)
		imageToScreenMatrix.mapPoints(mapXY);
		
		// 当前起点真实屏幕坐标
		float x0 = mapXY[0];
		// Corner mapping assumes the matrix holds only scale and translation.
		float y0 = mapXY[1];
		
		// 平移后的目标起点真实屏幕坐标
		float toX0 = x0 + translateX;
		float toY0 = y0 + translateY;
		
		// 源图片宽度和高度的真实屏幕长度
		float imageScreenWidth = mapXY[2] - mapXY[0];
		// The image's on-screen extent after scaling.
		float imageScreenHeight = mapXY[3] - mapXY[1];
		
		// 如果宽度小于窗口宽度
		if(imageScreenWidth <= getWidth()){
			
			// 求平移到对齐中心的水平距离
			translateX = -(x0 + (imageScreenWidth / 2f) - getWidth() / 2);
			
		// 右侧不足
		}else if(toX0 + imageScreenWidth < getWidth()){
			
			// Stops a gap on the right: in a 1000-wide view with an image 2000 wide at x0 = -900,
			// a move of -200 becomes 1000 - 2000 + 900 = -100, putting the right edge at 1000.
			translateX = getWidth() - imageScreenWidth - x0;
			
		// 左侧超出
		}else if(toX0 > 0){
			
			// Stops a gap on the left by pinning the left edge at 0.
			translateX = -x0;
		}
		
		// 如果高度小于窗口高度
		if(imageScreenHeight <= getHeight()){
			
			// When it fits vertically, the image is centred and the requested vertical move is
			// ignored.
			translateY = -(y0 + (imageScreenHeight / 2f) - getHeight() / 2);
			
		// 底部不足
		}else if(toY0 + imageScreenHeight < getHeight()){
			
			// Pins the bottom edge to the view's bottom.
			translateY = getHeight() - imageScreenHeight - y0;
			
		// 顶部超出
		}else if(toY0 > 0){
			
			// Pins the top edge at 0.
			translateY = -y0;
		}
		
		// 平移
		imageToScreenMatrix.postTranslate(translateX, translateY);
	}
	
	// 缩放图片
	private void scaleMatrix(float scale, float scrPivotX, float scrPivotY){
		
		// 缩放后的目标显示比例
		float toCurrentScale = currentScale * scale;
		
		// 如果目标不满足条件
		isImageScaled = true;
		// For example, at currentScale 0.25 with minScale 0.25, a pinch of 0.8 targets 0.2 and is
		// clamped. The recomputed step is then 1, so the matrix and currentScale stay in step.
		if(toCurrentScale <= minScale){
			
			toCurrentScale = minScale;
			isImageScaled = false;
			// The isImageScaled flag stays false only when the zoom is back at the fitted scale;
			// reaching maxScale still counts as scaled.
			scale = toCurrentScale / currentScale;
			
		}else if(toCurrentScale > maxScale){
			
			toCurrentScale = maxScale;
			scale = toCurrentScale / currentScale;
		}
		
		currentScale = toCurrentScale;
		
		// Scaling about the finger midpoint keeps that point under the fingers.
		imageToScreenMatrix.postScale(scale, scale, scrPivotX, scrPivotY);
		
		// 避免缩放后出现边界空隙
		translateMatrix(0f, 0f);
	}
	
}
