/*
 * Static helpers for formatting and deleting files.
 */
package com.dortavel.airlanelight.util;

import java.io.File;

public class BasicFunctions
{
    /**
     * Converts frames to whole seconds with an int fps, then formats as h:mm:ss with unpadded
     * hours. 7380 frames at 60 fps gives 123 s, which is "0:02:03".
     */
    public static String formatFrameCountForTime(int t, float fps) {
        String time = "";
        int i = t / (int)fps;
        time += i / 3600 + ":";
        time += fixWidthInt(i % 3600 / 60, 2) + ":";
        time += fixWidthInt(i % 60, 2);
        return time;
    }
    /**
     * Pads with leading zeros only; longer numbers come back unchanged.
     */
    public static String fixWidthInt(int n, int digits) {
        String s = Integer.toString(n);
        String d = "";
        for(int c = 0; c < digits - s.length(); c++)
            d += "0";
        return d + s;
    }
    public static void deleteRecursive(File fileOrDirectory) {
        // Children are deleted first because File.delete fails on a directory that is not empty.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        fileOrDirectory.delete();
    }
}
