/*
 * Applies pinch gestures to a DrawView. Each scale event multiplies the view's scale factor by the
 * gesture factor (for example 2.0 × 1.1 = 2.2), then clamps it between DrawView's minimum and
 * maximum. Returning true marks the event handled, so the detector measures the next factor from
 * here.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import com.bradelio.toposurvey.demo.frag.DrawView;

public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final DrawView drawView;

    private ScaleListener(DrawView drawView) {
        this.drawView = drawView;
    }

    public ScaleListener(DrawView drawView, Placeholder access) {
        this(drawView);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        DrawView.setScaleFactor(drawView, DrawView.getScaleFactor(drawView) * detector.getScaleFactor());

        // Don't let the object get too small or too large.
        DrawView.setScaleFactor(drawView, Math.max(DrawView.getMinScale(), Math.min(DrawView.getScaleFactor(drawView), DrawView.getMaxScale())));
        return true;
    }

}
