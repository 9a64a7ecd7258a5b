/*
 * Draws and drives a two-thumb range selector. Touches move the nearer thumb in pixels, and onDraw
 * paints the track, selection, thumbs and play marker from the same fields. Every handled touch
 * reports the range to the listener as fractions. Static accessors expose the pixel fields to
 * other classes. Example: with width 400 and thumbWidth 40, the track is 320 pixels, so leftPos
 * runs 0..320 and rightPos 40..360.
 */
package com.ixretor.music.musicclip.audioclip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.music.clip.SliderLayoutTask;

/**
 * Range bar with two thumbs. The track is the width less two thumb widths; the left thumb sits at
 * leftPos (0..track), the right one at rightPos (thumb..track + thumb), so both report fractions
 * 0..1 of the track: left / track and (right − thumb) / track.
 */
public class CutRangeView extends View {
    public interface OnRangeChangeListener {
        void onRangeChanged(float start, float end);
    }

    // Initial thumbs, as fractions of the track.
    public float minRange = 0.0f;
    public float maxRange = 1.0f;
    // Thumb width as a share of the view height.
    public float aspectRatio = 0.5f;
    /**
     * Pixel width of each thumb. It stays 0 until set through setThumbWidth; the touch and draw
     * maths below all build on it.
     */
    public int thumbWidth;
    public int leftPos;
    /**
     * Left edge of the right thumb, so the selection's right end is this value itself.
     */
    public int rightPos;
    public OnRangeChangeListener listener;
    /**
     * A negative value hides the play marker, because onDraw draws it only for fractions between 0
     * and 1.
     */
    public float playFraction = -1.0f;
    // 0 none, 1 left thumb, 2 right thumb.
    public int dragThumb;
    public Paint paint;

    public CutRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Anti-aliased, and this one Paint is recoloured before each shape is drawn.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public static void setThumbWidth(CutRangeView view, int width) {
        view.thumbWidth = width;
    }

    public static int getThumbWidth(CutRangeView view) {
        return view.thumbWidth;
    }

    public static float getAspectRatio(CutRangeView view) {
        return view.aspectRatio;
    }

    public static void setLeftPos(CutRangeView view, int pos) {
        view.leftPos = pos;
    }

    public static int getLeftPos(CutRangeView view) {
        return view.leftPos;
    }

    public static void setRightPos(CutRangeView view, int pos) {
        view.rightPos = pos;
    }

    public static int getRightPos(CutRangeView view) {
        return view.rightPos;
    }

    public static OnRangeChangeListener getListener(CutRangeView view) {
        return view.listener;
    }

    public static SliderLayoutTask getUpdateTask(CutRangeView view) {
        return new SliderLayoutTask(view);
    }

    /** Stores the listener; the initial range is reported once the view is laid out. */
    public void setRangeListener(float unusedF, double unusedD, OnRangeChangeListener l) {
        this.listener = l;
        // Goes through post, so the task runs later on the UI thread rather than inside this call.
        post(getUpdateTask(this));
    }

    /** Moves the play marker to a fraction of the track. */
    public void setPlayPosition(float unusedF, double unusedD, String unusedS, float fraction) {
        this.playFraction = fraction;
        // invalidate schedules onDraw, which then draws the marker at its new place.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int track = getWidth() - this.thumbWidth * 2;
        // Before layout, or when the two thumbs fill the whole width, the event goes to View and
        // nothing moves. This also keeps the divisions at the end from dividing by zero or a
        // negative track.
        if (track <= 0) {
            return super.onTouchEvent(event);
        }
        // Subtracting half a thumb turns the finger's x into a thumb's left edge, so the thumb
        // centres under the finger.
        int x = (int) event.getX() - this.thumbWidth / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb follows the finger.
                this.dragThumb = Math.abs(x - this.leftPos) <= Math.abs(x - this.rightPos) ? 1 : 2;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                break;
            // Any other action, such as a cancel, ends the drag and reports nothing.
            default:
                this.dragThumb = 0;
                return true;
        }
        // On a tie at ACTION_DOWN, the <= above picks the left thumb.
        if (this.dragThumb == 1) {
            // Keeps the left thumb between 0 and one thumb width short of the right thumb, so the
            // two never overlap. Example: rightPos 200, thumb 40 and finger at 180 give leftPos
            // 160.
            this.leftPos = Math.max(0, Math.min(x, this.rightPos - this.thumbWidth));
        } else if (this.dragThumb == 2) {
            // Keeps the right thumb at least one thumb past the left one and at most track +
            // thumbWidth. Example: track 320, thumb 40 and x 400 give 360.
            this.rightPos = Math.min(track + this.thumbWidth, Math.max(x, this.leftPos + this.thumbWidth));
        }
        // An up event still applies its last position above before the drag is cleared.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            this.dragThumb = 0;
        }
        invalidate();
        if (this.listener != null) {
            // Example: leftPos 80, rightPos 200, thumb 40 and track 320 report 0.25 and 0.5. A
            // down event reports too, even before any movement.
            this.listener.onRangeChanged((float) this.leftPos / (float) track, (float) (this.rightPos - this.thumbWidth) / (float) track);
        }
        // Returning true for the down event makes Android keep sending the move and up events to
        // this view.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The track may be zero or negative here; only the play marker checks it.
        int track = w - this.thumbWidth * 2;
        if (w <= 0 || h <= 0) {
            return;
        }
        // Track
        this.paint.setColor(0xFF5A5A5A);
        canvas.drawRect(this.thumbWidth, h * 0.4f, w - this.thumbWidth, h * 0.6f, this.paint);
        // Selected range
        this.paint.setColor(0xFFFF27A6);
        // Spans the inner edges of the two thumbs, from leftPos + thumbWidth to rightPos.
        canvas.drawRect(this.leftPos + this.thumbWidth, h * 0.3f, this.rightPos, h * 0.7f, this.paint);
        // Thumbs
        this.paint.setColor(0xFF5A5A5A);
        canvas.drawRect(this.leftPos, 0, this.leftPos + this.thumbWidth, h, this.paint);
        canvas.drawRect(this.rightPos, 0, this.rightPos + this.thumbWidth, h, this.paint);
        // Play marker
        if (this.playFraction >= 0.0f && this.playFraction <= 1.0f && track > 0) {
            // Uses the same mapping as the thumbs. Example: thumbWidth 40, track 320 and fraction
            // 0.5 give x 200.
            float px = this.thumbWidth + track * this.playFraction;
            this.paint.setColor(0xFF1F1F1F);
            this.paint.setStrokeWidth(3.0f);
            canvas.drawLine(px, 0, px, h, this.paint);
        }
    }
}
