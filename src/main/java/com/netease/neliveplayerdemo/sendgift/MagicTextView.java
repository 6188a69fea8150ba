package com.netease.neliveplayerdemo.sendgift;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带描边的文字(礼物数量 "X3"): 先画白色描边再画文字本色
 */
public class MagicTextView extends TextView {

	private boolean drawingStroke;

	public MagicTextView(Context context) {
		super(context);
	}

	public MagicTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		ColorStateList textColors = getTextColors();
		Paint paint = getPaint();
		drawingStroke = true;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
		setTextColor(Color.WHITE);
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.FILL);
		setTextColor(textColors);
		drawingStroke = false;
		super.onDraw(canvas);
	}

	@Override
	public void invalidate() {
		// 描边时临时改文字颜色会触发重绘, 忽略它
		if (!drawingStroke) {
			super.invalidate();
		}
	}
}
