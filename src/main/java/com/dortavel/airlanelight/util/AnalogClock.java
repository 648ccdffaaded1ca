/*
 * Animates and draws a clock face with two hands. Each update call adds a fixed step to both hand
 * angles, with the hour step a twelfth of the minute step. It then rebuilds each hand end point as
 * an upward vector of that hand's length, rotated by the total angle. render draws the circle and
 * both hands from the centre. reset puts both hands back to straight up.
 */
package com.dortavel.airlanelight.util;

import android.graphics.Canvas;

import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.graphics.Vector;
import com.dortavel.airlanelight.screens.ScreenManager;

public class AnalogClock {

    private float posX, posY, radius;

    private float hourArmLength;

    private float minuteArmLength;

    private Vector hourEndPoint;

    private Vector minuteEndPoint;

    private float hourArmSpeed;

    private float minuteArmSpeed;

    private float hourAngle;

    private float minuteAngle;

    public AnalogClock(float x, float y, float radius, float clockSpeed) {
        posX = x;
        posY = y;
        this.radius = radius;

        // With a radius of 100, the hour hand is 50 long and the minute hand 85.
        hourArmLength = this.radius * 0.5f;
        minuteArmLength = this.radius * 0.85f;

        // Negative y points upward on an Android canvas, so both hands start at twelve o'clock.
        hourEndPoint = new Vector(0, -hourArmLength);
        minuteEndPoint = new Vector(0, -minuteArmLength);

        hourArmSpeed = clockSpeed / 12;
        minuteArmSpeed = clockSpeed;
    }

    public void reset() {
        hourEndPoint = new Vector(0, -hourArmLength);
        minuteEndPoint = new Vector(0, -minuteArmLength);
        hourAngle = 0;
        minuteAngle = 0;
    }

    public void update() {
        hourAngle += hourArmSpeed;
        minuteAngle += minuteArmSpeed;

        // The upright vector is rebuilt before each rotation, so each hand is turned by its whole
        // accumulated angle rather than step by step from its last position.
        hourEndPoint.x = 0;
        hourEndPoint.y = -hourArmLength;
        minuteEndPoint.x = 0;
        minuteEndPoint.y = -minuteArmLength;

        hourEndPoint.rotate(hourAngle);
        minuteEndPoint.rotate(minuteAngle);
    }

    public void render(Canvas canvas) {
        // Line width follows the UI draw scale, so the strokes keep the same look across screen
        // sizes.
        TImage.setLineWidth(4.f * ScreenManager.getUIDrawScale());
        TImage.drawCircle(posX, posY, radius, canvas);
        TImage.drawLine(posX, posY, posX + hourEndPoint.x, posY
                + hourEndPoint.y, canvas);
        TImage.drawLine(posX, posY, posX + minuteEndPoint.x, posY
                + minuteEndPoint.y, canvas);
    }
}
