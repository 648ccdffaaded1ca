/*
 * Table-based sine and cosine with 4096 entries per turn, for radians or degrees. An angle maps to
 * an index by its share of a full turn, and the 12-bit mask wraps it, negative angles included.
 * Entries are sampled at bin centres, then overwritten with exact values at 0, 90, 180 and 270
 * degrees. For example, 90 degrees maps to index 1024, where sin is exactly 1.
 */
package com.dortavel.airlanelight.util;

public class RL_math 
{
    private static final int SIN_BITS = 12;
    private static final int SIN_MASK =~(-1<<SIN_BITS);
    private static final int SIN_COUNT = SIN_MASK + 1;
    private static final float radFull = (float)(Math.PI * 2);
    private static final float degFull = 360;
    private static final float radToIndex = SIN_COUNT / radFull;
    private static final float degToIndex = SIN_COUNT / degFull;
    private static final float sin[] = new float[SIN_COUNT];
    private static final float cos[] = new float[SIN_COUNT];

    static {
        for (int i = 0; i < SIN_COUNT; i++) {
            sin[i] = (float)Math.sin((i + 0.5f) / SIN_COUNT * radFull);
            cos[i] = (float)Math.cos((i + 0.5f) / SIN_COUNT * radFull);
        }
        for (int i = 0; i < 360; i += 90) {
            sin[(int)(i * degToIndex)&SIN_MASK] = (float)Math.sin(i*Math.PI/180.f);
            cos[(int)(i * degToIndex)&SIN_MASK] = (float)Math.cos(i*Math.PI/180.f);
        }
    }
    public static final float sinRad(float rad) {
        return sin[(int)(rad * radToIndex)&SIN_MASK];
    }
    public static final float cosRad(float rad) {
        return cos[(int)(rad * radToIndex)&SIN_MASK];
    }
    public static final float sin(float deg) {
        return sin[(int)(deg * degToIndex)&SIN_MASK];
    }
    public static final float cos(float deg) {
        return cos[(int)(deg * degToIndex)&SIN_MASK];
    }
}
