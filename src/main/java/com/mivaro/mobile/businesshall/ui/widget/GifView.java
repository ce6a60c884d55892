/*
 * Plays a Movie decoded from a raw resource, scaled to the width the parent offers and centred in
 * the view. onMeasure derives the scale and height from the movie's size, onLayout derives the
 * centring offsets and the visible flag, and onDraw picks the frame from elapsed uptime and draws
 * it. While not paused, each draw requests the next one through invalidateIfVisible. The animation
 * therefore continues only while the view, window and screen callbacks report it visible.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.StyleAttrs;

import java.io.IOException;
import java.io.InputStream;

public class GifView
  extends View
{
  private float offsetX;
  private float offsetY;
  private int viewWidth;
  private Movie movie;
  private int movieHeight;
  /**
   * Uptime of the first unpaused draw; zero means playback has not started.
   */
  private long startTime;
  private float scale;
  private int resourceId;
  /**
   * Position in milliseconds within the movie; it is kept while paused, so the same frame is
   * redrawn.
   */
  private int movieTime = 0;
  private boolean visible = true;
  private volatile boolean paused = false;
  
  public GifView(Context context) {
    this(context, null);
  }
  
  public GifView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  
  public GifView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    
    // Index 0 of StyleAttrs.GIF_VIEW is read as the movie resource and index 1 as the paused flag.
    // A value of -1 means no resource, so no movie is decoded and the view measures to its
    // suggested minimum.
    TypedArray attributeList = context.obtainStyledAttributes(attrs, StyleAttrs.GIF_VIEW, defStyle, R.style.Widget_GifView);
    
    resourceId = attributeList.getResourceId(0, -1);
    paused = attributeList.getBoolean(1, false);
    
    attributeList.recycle();
    
    if (resourceId != -1) {
      InputStream stream = getResources().openRawResource(resourceId);
      movie = Movie.decodeStream(stream);
      closeStream(stream);
    }
  }
  
  @SuppressLint("NewApi")
  private void invalidateIfVisible() {
    if (visible) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        postInvalidateOnAnimation();
      } else {
        invalidate();
      }
    }
  }
  
  private void drawMovie(Canvas canvas) {
    movie.setTime(movieTime);
    
    // Scaling the canvas also scales the draw position, so the offsets are divided by scale to
    // land on view-pixel coordinates. Example: offsetX 20 at scale 2 is passed as 10.
    canvas.save(Canvas.MATRIX_SAVE_FLAG);
    canvas.scale(scale, scale);
    movie.draw(canvas, offsetX / scale, offsetY / scale);
    canvas.restore();
  }
  
  
  public final void setMovieResource(int movieResId) {
    resourceId = movieResId;
    InputStream stream = getResources().openRawResource(resourceId);
    movie = Movie.decodeStream(stream);
    closeStream(stream);
    // A new movie may have a different size, so a layout pass is requested to recompute the scale
    // and height.
    requestLayout();
  }
  
  private static void closeStream(InputStream stream) {
    try {
      stream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    if (movie != null) {
      if (!paused) {
        long now = SystemClock.uptimeMillis();
        
        if (startTime == 0) {
          startTime = now;
        }
        
        int dur = movie.duration();
        
        // A duration of zero would make the modulo below divide by zero, so one second is used
        // instead.
        if (dur == 0) {
          dur = 1000;
        }
        
        // Example: a duration of 800 ms and 2000 ms since the start give frame time 400, so
        // playback loops.
        movieTime = (int)((now - startTime) % dur);
        
        drawMovie(canvas);
        
        invalidateIfVisible();
      } else {
        drawMovie(canvas);
      }
    }
  }
  
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    
    // Half of the spare space on each axis centres the scaled movie.
    offsetX = (getWidth() - viewWidth) / 2.0F;
    offsetY = (getHeight() - movieHeight) / 2.0F;
    
    visible = (getVisibility() == View.VISIBLE);
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (movie != null) {
      int movieWidth = movie.width();
      int movieHeight = movie.height();
      
      int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
      
      // The scale is the available width over the movie width. Example: a 200x150 movie offered
      // 400 px gets scale 2 and a measured height of 300.
      scale = (1f / ((float)movieWidth / maximumWidth));
      
      viewWidth = maximumWidth;
      this.movieHeight = (int)(movieHeight * scale);
      
      setMeasuredDimension(viewWidth, this.movieHeight);
    } else {
      setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
    }
  }
  
  @Override
  @SuppressLint("NewApi")
  public void onScreenStateChanged(int screenState) {
    super.onScreenStateChanged(screenState);
    // Turning the screen off stops the redraw loop; turning it back on restarts it.
    visible = (screenState == SCREEN_STATE_ON);
    invalidateIfVisible();
  }
  
  @Override
  @SuppressLint("NewApi")
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    visible = (visibility == View.VISIBLE);
    invalidateIfVisible();
  }
  
  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    visible = (visibility == View.VISIBLE);
    invalidateIfVisible();
  }
}
