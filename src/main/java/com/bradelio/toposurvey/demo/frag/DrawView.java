package com.bradelio.toposurvey.demo.frag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;

import unnamed.PointDatabase;
import unnamed.ScaleListener;
import unnamed.SurveyPoint;

/**
 * Draws the stored points to scale, north up, fitted to the view and zoomed by pinching.
 */
public class DrawView extends View
{
  private static final float MIN_SCALE = 0.5f;
  private static final float MAX_SCALE = 5.0f;
  private static final float MARGIN = 40f;

  private ArrayList points = new ArrayList();
  private float scaleFactor = 1.0f;
  private ScaleGestureDetector scaleDetector;
  private Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public DrawView(Context context)
  {
    super(context);
    scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this, null));
    pointPaint.setColor(Color.RED);
    textPaint.setColor(Color.BLACK);
    textPaint.setTextSize(24f);
    reloadPoints();
  }

  // reads the points again from the database; the caller invalidates
  public void reloadPoints()
  {
    points = new PointDatabase(getContext()).getAllPoints();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    scaleDetector.onTouchEvent(event);
    invalidate();
    return true;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    canvas.drawColor(Color.WHITE);
    if (points.size() == 0)
      return;

    double minE = Double.MAX_VALUE, maxE = -Double.MAX_VALUE;
    double minN = Double.MAX_VALUE, maxN = -Double.MAX_VALUE;
    for (int i = 0; i < points.size(); i++)
    {
      SurveyPoint p = (SurveyPoint) points.get(i);
      minE = Math.min(minE, p.getEasting());
      maxE = Math.max(maxE, p.getEasting());
      minN = Math.min(minN, p.getNorthing());
      maxN = Math.max(maxN, p.getNorthing());
    }
    // One scale for both axes keeps the drawing true to scale; the extents fit inside the margin
    // at scale factor 1, and pinching zooms about the centre of the points.
    double fit = Math.min((getWidth() - 2 * MARGIN) / Math.max(maxE - minE, 0.001),
        (getHeight() - 2 * MARGIN) / Math.max(maxN - minN, 0.001));
    double scale = fit * scaleFactor;
    double centreE = (minE + maxE) / 2;
    double centreN = (minN + maxN) / 2;
    for (int i = 0; i < points.size(); i++)
    {
      SurveyPoint p = (SurveyPoint) points.get(i);
      float x = (float) (getWidth() / 2 + (p.getEasting() - centreE) * scale);
      float y = (float) (getHeight() / 2 - (p.getNorthing() - centreN) * scale);
      canvas.drawCircle(x, y, 6f, pointPaint);
      // a name that would run past the right edge is drawn left of its dot
      float width = textPaint.measureText(p.getName());
      canvas.drawText(p.getName(), x + 8f + width > getWidth() ? x - 8f - width : x + 8f, y - 8f, textPaint);
    }
  }

  public static void setScaleFactor(DrawView view, float factor)
  {
    view.scaleFactor = factor;
  }

  public static float getScaleFactor(DrawView view)
  {
    return view.scaleFactor;
  }

  public static float getMinScale()
  {
    return MIN_SCALE;
  }

  public static float getMaxScale()
  {
    return MAX_SCALE;
  }
}
