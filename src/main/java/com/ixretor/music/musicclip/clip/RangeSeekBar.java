/*
 * Draws a two-thumb range selector on top of a SeekBar and turns the bar's single progress value
 * into left and right positions, each a percentage from 0 to 100 of the track. onMeasure centres a
 * 25dp track in the view and maps the percentages to pixel x positions. onDraw paints the track,
 * the selection, grip marks, thumb bitmaps and, while the bar is touched, time labels. An inner
 * listener, registered in the constructor, decides whether a touch moves one thumb or slides the
 * whole range, then recomputes the x positions.
 */
package com.ixretor.music.musicclip.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.SeekBar;

import app.media.data.DisplayUtils;

import com.ixretor.music.musicclip.R;

public class RangeSeekBar extends SeekBar {
	public int leftProgress = 0; //处于左边的拖拽条的进度
	public int rightProgress = 100; //处于右边的拖拽条的进度
	public RangeChangeListener listener; //进度改变的监听
	/**
	 * Pixel x of the left thumb's centre, padding included; recomputed as leftPadding plus
	 * leftProgress percent of trackWidth.
	 */
	public int thumbLeftX;
	public int thumbRightX;
	/**
	 * Track width in pixels: the view width minus the left padding counted on both sides.
	 */
	public int trackWidth;
	/**
	 * Vertical bounds of the track, set in onMeasure so that it sits centred.
	 */
	public int trackTop;
	public int trackBottom;
	/**
	 * Drawn centred on each thumb's x; when null or recycled, onDraw skips them and logs an error.
	 */
	public Bitmap leftBitmap;
	public Bitmap rightBitmap;
	public Paint paint;
	/**
	 * Anchor for a whole-range drag, moved to the latest progress after each shift.
	 */
	public int progress; //进度
	public int duration = 0; //多媒体文件总的持续时间
	public int lastHeight = -1; //当前控件的高度
	public int lastWidth; //当前控件的宽度
	public boolean needsLayout; //用于在onDraw方法中判断是否需要对left拖拽条以及right拖拽条所对应的水平x坐标进行处理
	public boolean showLabels; //是否显示时间标志
	public boolean leftThumbActive; //left拖拽条是否处于活动状态
	public boolean touching; //onSeekBarChangeListener对其进行控制，以控制时间标志的显示与否
	/**
	 * True while a touch that began in the middle of the range slides both thumbs together; reset
	 * at the start and end of each touch.
	 */
	public boolean draggingThumb = false;
	public int trackHeight; //进度条的高度
	public Context context = null;
	public int leftPadding = 0; //左端x坐标的绝对值

	public RangeSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		new Handler();
		// Starting lastWidth at -1, like lastHeight, makes the first positive measure compute the
		// geometry.
		lastWidth = -1;
		needsLayout = false;
		showLabels = false;
		leftThumbActive = false;
		touching = false;

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFFFF0000);
		paint.setStrokeWidth(20f);

		this.context = context;
		// Only the listener argument is stored. It must be a ThumbTouchListener, because the
		// progress callbacks cast it to that type. The same listener takes the bar's own changes,
		// so a drag moves the thumbs and the range.
		ThumbTouchListener thumbListener = new ThumbTouchListener();
		setRangeListener("m_hangeListener1", 'o', thumbListener);
		setOnSeekBarChangeListener(thumbListener);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// When set, both thumb x positions are re-derived from the percentages; e.g. leftProgress
		// 25 on a 400px track with 20px padding gives x 120.
		if (needsLayout) {
			needsLayout = false;

			leftPadding = getPaddingLeft();

			thumbLeftX = (int) (leftProgress * 1.0f * trackWidth / 100) + leftPadding;
			thumbRightX = leftPadding + (int) (rightProgress * 1.0f * trackWidth / 100);
		}

		//选择时间条
		int leftx, rightx, lefty, righty, circle = 15;
		Paint paint = new Paint();
		paint.setColor(0xFF7F7F7F);
		paint.setAntiAlias(true);

		// Serves as the corner-radius basis and the thumb half-width: 5dp when a context exists,
		// otherwise 15px.
		if(context != null)
			circle = (int)DisplayUtils.dpToPx(context, 5);

		leftx = getPaddingLeft();
		lefty = trackTop;
		// The grey background spans from the left padding to trackWidth plus the right padding.
		rightx = trackWidth + getPaddingRight();
		righty = trackBottom;
		RectF rect = new RectF(leftx, lefty, rightx, righty);
		canvas.drawRoundRect(rect, circle/2, circle/2, paint);

		// The selection is drawn over the background, between the two thumb positions.
		rect = new RectF(thumbLeftX, trackTop, thumbRightX, trackBottom);
		paint.setColor(context.getResources().getColor(R.color.zh_em_ymjrj_fxxnxyfsy_htqtw));
		canvas.drawRoundRect(rect, circle/2, circle/2, paint);

		//绘制滑条中点位置标志
		int select = (int)((rightProgress - leftProgress) * 0.2);

		if(select < 5)
			select = 5;

		if(rightProgress - leftProgress > select * 3) {
			paint.setColor(Color.WHITE);
			int centerX = leftPadding + (int)((leftProgress + rightProgress)/2.0f * trackWidth / 100);
			int line_hLength = circle;
			if(context != null) {
				// Side marks sit select/2 dp from the centre line, never closer than circle, and
				// are cut short by line_margin at each end.
				line_hLength = (int) DisplayUtils.dpToPx(context, select / 2);

				if(line_hLength < circle)
					line_hLength = circle;
			}
			int line_margin = 3;
			paint.setStrokeWidth(3f);
			canvas.drawLine(centerX - line_hLength, trackTop + circle + line_margin,
					centerX - line_hLength, trackBottom - circle - line_margin, paint);

			canvas.drawLine(centerX, trackTop + circle,
					centerX, trackBottom - circle, paint);

			canvas.drawLine(centerX + line_hLength, trackTop + circle + line_margin,
					centerX + line_hLength, trackBottom - circle - line_margin, paint);
			paint.setStrokeWidth(1f);
		}

		if(leftBitmap != null && !leftBitmap.isRecycled()){
			// Each thumb bitmap is scaled into a box 2×circle wide, centred on its x and as tall
			// as the track.
			Rect rect2 = new Rect(thumbLeftX-circle, trackTop, thumbLeftX+circle, trackBottom);
			canvas.drawBitmap(leftBitmap, null, rect2, paint);
		} else {
			Log.e("Test", "Cls_em_ItzgqjXjjpGfw7 bitmap is null or is recycle");
		}

		if(rightBitmap != null && !rightBitmap.isRecycled()){
			Rect rect2 = new Rect(thumbRightX-circle, trackTop, thumbRightX+circle, trackBottom);
			canvas.drawBitmap(rightBitmap, null, rect2, paint);
		} else {
			Log.e("Test", "Cls_em_ItzgqjXjjpGfw7 bitmap is null or is recycle");
		}

		// Draw labels
		if (showLabels && duration > 0 && touching) {
			paint.setColor(Color.WHITE);
			paint.setTextSize(24f);
			String text = formatTime(1723.0f, leftProgress);
			int width = (int)paint.measureText(text);
			canvas.drawText(text, thumbLeftX - width/2, trackTop - 20, paint);

			text = formatTime(1723.0f, rightProgress);
			width = (int)paint.measureText(text);
			canvas.drawText(text, thumbRightX - width/2, trackTop - 20, paint);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		// 高度不是精确值时使用默认高度
		if (heightMode == MeasureSpec.AT_MOST || heightMode != MeasureSpec.EXACTLY) {
			height = 100;
		}

		// Geometry is recomputed only when the size changes to positive values, so repeated
		// measures keep the thumb positions.
		if ((lastWidth != width || lastHeight != height) && width > 0 && height > 0) {
			leftPadding = getPaddingLeft();

			lastWidth = width;
			// Subtracting paddingLeft twice makes the track end as far from the right edge as it
			// starts from the left, which is why thumbRightX at 100 is width minus paddingLeft.
			trackWidth = width  - (getPaddingLeft() * 2);
			trackHeight = (int)DisplayUtils.dpToPx(context, 25f);

			thumbLeftX = getPaddingLeft();
			thumbRightX = width - getPaddingLeft();
			trackTop = (height - trackHeight) / 2;
			trackBottom = trackTop + trackHeight;

			//修改左拖拽条以及右拖拽条所对应的水平x坐标
			if (leftProgress != 0) {
				// Thumbs away from the ends are placed by percentage; e.g. width 440 and padding
				// 20 give trackWidth 400, and leftProgress 25 puts the left thumb at 120.
				thumbLeftX = thumbLeftX + (int)(leftProgress * 1.0f / 100 * trackWidth);
			}
			if (rightProgress != 100) {
				thumbRightX = leftPadding + (int)(rightProgress * 1.0f / 100 * trackWidth);
			}
		}

		setMeasuredDimension(width, height);
	}

	/**
	 * 选择两个拖拽条，使其处于活动状态
	 */
	class ThumbTouchListener implements SeekBar.OnSeekBarChangeListener, RangeSeekBar.RangeChangeListener {
		public ThumbTouchListener() {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// The gesture is chosen only before a drag begins: progress left of the range moves
			// the left thumb, progress right of it moves the right thumb, and progress inside it
			// either starts a whole-range drag or picks the nearer thumb.
			if(!draggingThumb) {
				if (progress < leftProgress)
					leftThumbActive = true;
				else if (progress > rightProgress)
					leftThumbActive = false;
				else {
					// The drag zone leaves out select percent at each end; with left 20 and right
					// 80, select is 12, so only progress 33 to 67 starts a drag.
					int select = (int)((rightProgress - leftProgress) * 0.2);

					if(select < 5)
						select = 5;

					if(progress > leftProgress + select && progress < rightProgress - select) {
						draggingThumb = true;
						RangeSeekBar.this.progress = progress;
					}
					if(!draggingThumb) {
						// On an exact tie, the right thumb becomes active.
						if (progress - leftProgress < rightProgress - progress)
							leftThumbActive = true;
						else
							leftThumbActive = false;
					}
				}
			}
			// A drag shifts both ends by the change since the anchor, clamped to 0–100; left 30,
			// right 70, anchor 50 and progress 90 give distance 40, cut to 30, so the range
			// becomes 60–100 and the anchor 90.
			if(draggingThumb) {
				if(progress - RangeSeekBar.this.progress != 0) {
					int distance = progress - RangeSeekBar.this.progress;
					if(progress > RangeSeekBar.this.progress) {
						if(rightProgress + distance > 100)
							distance = 100 - rightProgress;
					}
					else {
						if(leftProgress + distance < 0)
							distance = 0 - leftProgress;
					}

					leftProgress = leftProgress + distance;
					rightProgress = rightProgress + distance;
					RangeSeekBar.this.progress = progress;
				}
			}
			else {
				if (leftThumbActive)
					leftProgress = progress;
				else
					rightProgress = progress;
			}

			// done is false for every move; the final report with true comes from
			// onStopTrackingTouch.
			if (listener != null) {
				((ThumbTouchListener) listener).onRangeChanged(RangeSeekBar.this, leftProgress, rightProgress, false);
			}

			//required
			thumbLeftX = leftPadding + (int)(leftProgress * 1.0f * trackWidth / 100);
			thumbRightX = leftPadding + (int)(rightProgress * 1.0f * trackWidth / 100);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// touching turns on the time labels, and clearing draggingThumb lets each new touch
			// choose its gesture again.
			touching = true;
			draggingThumb = false;
			leftPadding = getPaddingLeft();
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			touching = false;
			draggingThumb = false;

			if (listener != null) {
				((ThumbTouchListener) listener).onRangeChanged(RangeSeekBar.this, leftProgress, rightProgress, true);
			}

			// Redraws so the labels, now off because touching is false, disappear.
			invalidate();
		}

		/**
		 * Empty, so range reports sent to this listener change nothing.
		 */
		public void onRangeChanged(RangeSeekBar rangeSeekBar, int leftProgress, int rightProgress, boolean done) {
		}
	}

	public void setRangeListener(String param1, char param2, RangeChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Declares no methods; the progress callbacks cast to ThumbTouchListener to report changes.
	 */
	public interface RangeChangeListener {
	}

	/**
	 * 格式化设置
	 */
	public String formatTime(float f, int progress) {
		// With no duration, every label reads 00:00.
		if(duration == 0) {
			return "00:00";
		}

		int min = 0, second = 0;
		// Treats duration as milliseconds, with duration/1000 done first in integer arithmetic;
		// duration 185000 and progress 50 give 185 × 50 / 100 = 92 seconds, shown as 01:32.
		second = (int)(duration/1000 * progress * 1.0f / 100);
		if(second >= 60) {
			min = second / 60;
		}
		second -= min * 60;
		String text = String.format("%d:%d", min, second);
		// Minutes and seconds below 10 get a leading zero, so 5 minutes 7 seconds reads 05:07;
		// minutes of 10 or more print as they are.
		if(min < 10) {
			if (second < 10)
				text = String.format("0%d:0%d", min, second);
			else
				text = String.format("0%d:%d", min, second);
		}
		else {
			if (second < 10)
				text = String.format("%d:0%d", min, second);
			else
				text = String.format("%d:%d", min, second);
		}
		return text;
	}

	/**
	 * Drops both thumb references only; onDraw then skips the thumbs and logs an error for each
	 * one.
	 */
	public void recycleBitmaps() {
		this.leftBitmap = null;
		this.rightBitmap = null;
	}
}
