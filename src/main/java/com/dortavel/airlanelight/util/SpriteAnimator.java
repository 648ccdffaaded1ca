/*
 * Moves a fractional frame counter forward by frameRate on each update until it reaches endFrame,
 * clamps it there and raises end. While end is set, each update with a non-zero loop count uses up
 * one loop and restarts from startFrame. A negative count never reaches zero, so it repeats
 * indefinitely. With 4 frames at 0.5, end comes on the sixth update.
 */
package com.dortavel.airlanelight.util;

public class SpriteAnimator {
    private float frame, frameRate;
    private boolean end, hold;
    private int loop, endFrame, startFrame, frameCount;
    public SpriteAnimator(int frameCount, float frameRate) {
        this.frameRate = frameRate;
        this.frameCount = frameCount;
        endFrame = this.frameCount - 1;
    }
    public void update() {
        if(!end) {
            if(!hold) {
                frame += frameRate;
            }
            if(frame >= endFrame) {
                frame = endFrame;
                end = true;
            }
        }
        else {
            if(loop != 0) {
                loop--;
                reset();
            }
        }
    }
    public void setLoop(int l) {
         loop = l;
    }
    /**
     * endFrame takes effect on the next update, but startFrame only on the next reset.
     */
    public void setRange(int s, int f) {
        startFrame = s;
        endFrame = f;
    }
    public void reset() {
        frame = startFrame;
        end = false;
    }
    /**
     * Holds the frame at f. update still checks it against endFrame.
     */
    public void pause(int f) {
        frame = f;
        hold = true;
    }
    public void unpause() {
        hold = false;
    }
    public boolean atEnd() {
        return end;
    }
    public float getFrame() {
        return frame;
    }
}
