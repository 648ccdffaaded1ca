/*
 * Abstract base for custom-drawn Views. setDeviceScale must store a positive scale before any
 * instance is built, or the constructor throws DeviceScaleZero. onSizeChanged records the canvas
 * size and centre. Once a subclass has set surfaceListener, the first non-zero size marks the
 * display valid and calls onSurfaceReady, and every non-zero size then calls onSurfaceChanged.
 */
package com.dortavel.airlanelight.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public abstract class RL_View extends View {

    protected final String refText = "AAA";
    /**
     * Evaluated as each view is constructed, so DeviceInfo.init must already have run, or the
     * margin is 0.
     */
    protected float touchMargin = 10 * DeviceInfo.getScaleX();
    protected Paint paint;
    protected Context context;
    protected boolean displayIsValid;
    protected boolean inTransit;
    /**
     * Static, so one value is shared by every view.
     */
    protected static float scale = 0.f;
    protected SurfaceListener surfaceListener;
    private boolean firstTimeSurfaceChange = true;
    protected int canvasWidth, canvasHeight;
    protected PointF center;

    public class DeviceScaleZero extends RuntimeException {
        public DeviceScaleZero(String message) {
            super(message);
        }
    }

    public RL_View(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        if (scale <= 0.0f) throw new DeviceScaleZero("scale in RL_View must be > 0");
        paint = new Paint();
    }

    public abstract class SurfaceListener {
        protected SurfaceListener() {}
        protected abstract void onSurfaceReady();
        protected abstract void onSurfaceChanged();
    }
    public static void setDeviceScale(final float scale) {
        RL_View.scale = scale;
    }
    /**
     * Temporarily sets the paint to the requested size, measures the bounds of the first two
     * characters of refText, then restores the previous size.
     */
    protected int getTextHeight(float size) {
        float tempSize = paint.getTextSize();
        paint.setTextSize(size);
        Rect bound = new Rect();
        paint.getTextBounds(refText, 0, refText.length() - 1, bound);
        paint.setTextSize(tempSize);
        return bound.height();
    }
    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        canvasWidth = xNew;
        canvasHeight = yNew;
        center = new PointF(canvasWidth / 2, canvasHeight / 2);
        // A zero width or height, or no listener yet, skips both callbacks. firstTimeSurfaceChange
        // then makes sure onSurfaceReady fires only once.
        if(surfaceListener != null && canvasWidth != 0 && canvasHeight != 0) {
            if(firstTimeSurfaceChange) {
                displayIsValid = true;
                surfaceListener.onSurfaceReady();
                firstTimeSurfaceChange = false;
            }
            surfaceListener.onSurfaceChanged();
        }
    }
    protected abstract void initSurfaceListener();
}
