/*
 * Draws a flat progress bar with a centred label: a grey track, a yellow fill proportional to
 * progress over max, and text sized to half the view height. The label is either the text set
 * through setText or, after showPercentage, the percentage recomputed in each onDraw. The setters
 * are synchronized and call postInvalidate, so they can be called from a thread other than the UI
 * thread, and the next draw picks up the new values.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ButtonProgress extends View {

	private Paint mMaxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int mMaxColor;
	private int mProgressColor;
	private int mTextColor;
	private long mProgress;
	/**
	 * Defaults to 100, so progress values read as percentages until setMax changes it.
	 */
	private long mMax = 100;
	private boolean mShowPercentage;
	private String mText = "";

	public ButtonProgress(Context context) {
		super(context);
		init(context, null);
	}

	public ButtonProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ButtonProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// In the layout editor the colours stay 0 and the label stays empty.
		if (isInEditMode() == false) {

			mMaxColor = Color.parseColor("#C7C7C7");
			mProgressColor = Color.parseColor("#FFCC00");
			mTextColor = Color.parseColor("#FFFFFF");
			
			mText = "下载";
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 设置画笔
		super.onDraw(canvas);
		mMaxPaint.setColor(mMaxColor);
		mProgressPaint.setColor(mProgressColor);
		mTextPaint.setColor(mTextColor);

		int width = getWidth();
		int height = getHeight() + getPaddingTop() + getPaddingBottom();
		// At zero progress the whole bar is drawn in the progress colour instead of the grey
		// track.
		if (mProgress == 0) {
			canvas.drawRect(0, 0, width, height, mProgressPaint);
		} else {
			canvas.drawRect(0, 0, width, height, mMaxPaint);
		}

		// For example, progress 30 of max 100 on a 200-pixel-wide view gives a 60-pixel fill.
		float progressWidth = (float) mProgress / (float) mMax * width;
		canvas.drawRect(0, 0, progressWidth, height, mProgressPaint);

		float textX = getPaddingLeft()
				+ (float) (getWidth() - getPaddingLeft() - getPaddingRight())
				/ 2;
		mTextPaint.setTextSize(getHeight() / 2);
		// The cast truncates, so a progress of 2 out of 3 gives 66 rather than 67.
		int percentage = (int) ((float) mProgress / (float) mMax * 100);
		// In percentage mode the label is overwritten on every draw, replacing any earlier text.
		// Locked as setText is, so a label set meanwhile is not overwritten.
		synchronized (this) {
			if (mShowPercentage) {
				mText = percentage + "%";
			}
		}
		float percentageTextWidth = mTextPaint.measureText(mText);
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		// drawText takes a baseline, and placing it at descent minus top puts the tallest glyph
		// tops about one descent below the view's top edge.
		int percentageTextHeight = (int) Math.ceil(fm.descent - fm.top);

		// 文字水平居中绘制
		canvas.drawText(mText, textX - (percentageTextWidth / 2),
				percentageTextHeight, mTextPaint);
	}

	public synchronized void showPercentage() {
		this.mShowPercentage = true;
	}

	public synchronized int getMaxColor() {
		return mMaxColor;
	}

	public synchronized void setMaxColor(int maxColor) {
		mMaxColor = maxColor;
		postInvalidate();
	}

	public synchronized int getProgressColor() {
		return mProgressColor;
	}

	public synchronized void setProgressColor(int progressColor) {
		this.mProgressColor = progressColor;
		postInvalidate();
	}

	public synchronized int getTextColor() {
		return mTextColor;
	}

	public synchronized void setTextColor(int textColor) {
		this.mTextColor = textColor;
		postInvalidate();
	}

	public synchronized long getProgress() {
		return mProgress;
	}

	public synchronized void setProgress(long progress) {
		this.mProgress = progress;
		postInvalidate();
	}

	public synchronized long getMax() {
		return mMax;
	}

	public synchronized void setMax(long max) {
		this.mMax = max;
		postInvalidate();
	}

	public synchronized String getText() {
		return mText;
	}

	/**
	 * Leaves percentage mode, so onDraw keeps showing this text until showPercentage is called
	 * again.
	 */
	public synchronized void setText(String text) {
		this.mShowPercentage = false;
		this.mText = text;
		postInvalidate();
	}
	
	/**
	 * Max, text and percentage mode are kept; only the progress and the fill colour return to
	 * their defaults.
	 */
	public void reset(){
		setProgress(0);
		setProgressColor(Color.parseColor("#FFCC00"));
	}
}
