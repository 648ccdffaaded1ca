/*
 * Static random helpers built on one shared Random that init must create first. Equal bounds
 * return low directly; the int version includes high, the float version stays below it.
 */
package com.dortavel.airlanelight.util;

import java.util.Random;

public class RandomGen {
    private static Random generator;
    public static void init() {
        generator = new Random();
    }
    public static int between(final int low, final int high) {
        if (low == high) return low;
        return low + generator.nextInt(high - low + 1);
    }
    public static float between(final float low, final float high) {
        if (low == high) return low;
        return low + (high - low) * generator.nextFloat();
    }   
}
