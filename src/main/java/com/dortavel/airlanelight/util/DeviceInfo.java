/*
 * Holds display measurements in static fields, filled once by init from the Context's display
 * metrics and read through the getters. Until init runs, the getters return the field defaults.
 * Scale factors are relative to a 1280x736 reference screen with the longer side taken as x, so
 * portrait and landscape give the same values.
 */
package com.dortavel.airlanelight.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.DisplayMetrics;

public class DeviceInfo
{
    private static Point sizePixel;
    private static PointF scaleDPI;
    private static final float referenceDPI = 216;
    private static boolean tablet;
    private static final float referenceX=1280;
    private static final float referenceY=736;
    private static float scaleX;
    private static float scaleY;
    private static float scaledDensity;
    private static float aspectRatio;

    public static Point getSize() {
        return sizePixel;
    }
    public static boolean isTablet() {
        return tablet;
    }
    public static float getScaleX() {
        return scaleX;
    }
    public static float getScaleY() {
        return scaleY;
    }
    public static float getScaledDensity() {
        return scaledDensity;
    }
    public static PointF getScaleDPI() {
        return scaleDPI;
    }
    public static void init(Context ctx) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        sizePixel = new Point(metrics.widthPixels, metrics.heightPixels);
        // Ratio of the physical pixel density on each axis to the reference density of 216.
        scaleDPI = new PointF(metrics.xdpi / referenceDPI, metrics.ydpi / referenceDPI);
        aspectRatio = (float)sizePixel.x/(float)sizePixel.y;
        scaledDensity = metrics.densityDpi/200.f;
        float length, lengthDpi;
        // In landscape, width is compared to 1280 and height to 736; in portrait the axes swap. A
        // 2560x1472 screen gives a scale of 2 on both axes.
        if(DeviceInfo.getSize().x > DeviceInfo.getSize().y)
        {
            length = sizePixel.x;
            lengthDpi = metrics.xdpi;
            scaleX=metrics.widthPixels/referenceX; 
            scaleY=metrics.heightPixels/referenceY;
        }
        else 
        {
            length = sizePixel.y;
            lengthDpi = metrics.ydpi;
            scaleX=metrics.heightPixels/referenceX;
            scaleY=metrics.widthPixels/referenceY;
        } 
        
        // The device counts as a tablet when its long side exceeds 5.5 inches. For example, 2560
        // pixels at 400 dpi is 6.4 inches.
        tablet = (length / lengthDpi) > 5.5f;
    }
    public static float getAspectRatio() {
        return aspectRatio;
    }   
}
