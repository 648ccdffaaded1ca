/*
 * Draws a coloured triangle whose apex sits at a position and whose two other corners are a point
 * and its mirror across the x axis, scaled and rotated about the apex. With the offset (200, 20),
 * the cone reaches 200 units and is 40 wide at its far edge.
 */
package com.dortavel.airlanelight.airport;

import android.graphics.Canvas;

import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.graphics.Vector;

public class LightCone {

    public int r,g,b;
    public float rotation;
    public float scale=1f;
    private Vector p1,p2,op1,op2, position;

    public LightCone(float x, float y,float p1x, float p1y) {
        p1 = new Vector(0,0);
        p2=new Vector(0,0);

        position = new Vector(x, y);
        op1=new Vector(p1x, p1y);
        op2 = new Vector(op1.x,-op1.y);


    }

    public void setPosition(float x, float y){
        position.x = x;
        position.y = y;
    }

    public void setColor(int r, int g, int b){
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public void render(Canvas canvas){

        // p1 and p2 are rebuilt from op1 and op2 on every call, so changes to scale or rotation
        // take effect on the next frame.
        p1.x = op1.x * scale;
        p1.y = op1.y * scale;
        p2.x = op2.x * scale;
        p2.y = op2.y * scale;
        p1.rotate(rotation);
        p2.rotate(rotation);

        p1.add(position);
        p2.add(position);

        TImage.setColor(r, g, b);
        TImage.drawTriangle(position,p1,p2, canvas);
    }

}
