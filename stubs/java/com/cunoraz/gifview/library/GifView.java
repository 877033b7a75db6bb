package com.cunoraz.gifview.library;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the GifView library: plays a GIF resource with {@link Movie}, scaled to fit the
 * view. A resource that cannot be decoded leaves the view empty.
 */
@SuppressWarnings("deprecation") // Movie is deprecated but still the simplest GIF player.
public class GifView extends View {

    private Movie movie;
    private long startTime;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The library's GifView reads its gif and paused XML attributes here; this stub hands
        // attrs only to View, so nothing plays until setGifResource is called.
        super(context, attrs, defStyleAttr);
        // Movie draws only on a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifResource(int resId) {
        movie = null;
        // The library lets openRawResource throw Resources.NotFoundException for an unknown id;
        // this stub catches it and leaves the view blank.
        try (InputStream in = getResources().openRawResource(resId)) {
            movie = Movie.decodeStream(in);
        } catch (IOException | Resources.NotFoundException e) {
            movie = null;
        }
        startTime = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(
                resolveSize(movie.width() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(movie.height() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        movie.setTime(movie.duration() > 0 ? (int) ((now - startTime) % movie.duration()) : 0);

        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        float scale = Math.min((float) contentWidth / movie.width(), (float) contentHeight / movie.height());
        float left = getPaddingLeft() + (contentWidth - movie.width() * scale) / 2;
        float top = getPaddingTop() + (contentHeight - movie.height() * scale) / 2;
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();

        if (movie.duration() > 0 && isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
