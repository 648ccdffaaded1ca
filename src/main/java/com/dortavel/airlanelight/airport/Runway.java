/*
 * Builds one runway's geometry at construction from the static scale and yOffset: a scaled centre,
 * a 96-unit threshold box at one end, and touchdown points along the centreline, all rotated by
 * the heading. The threshold box answers the landing-area tests, and the touchdown points and
 * centre are what the approach paths end on. Its RunwayLights and TaxiLights are built from this
 * runway's position, length, width and heading, so those must be final before they are created.
 * update and render pass straight through to the lights.
 */
package com.dortavel.airlanelight.airport;

import android.graphics.Canvas;

import com.dortavel.airlanelight.aircraft.Aircraft;
import com.dortavel.airlanelight.engine.Game_engine;
import com.dortavel.airlanelight.graphics.RL_boundingBox;
import com.dortavel.airlanelight.graphics.RL_spline;
import com.dortavel.airlanelight.graphics.Vector;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.util.RL_collision;

import java.util.ArrayList;

/**
 * The Runway class defines the landing strip by managing the lights, taxi lights, manages pathing processes and contains all related general data for the landing strip.
 * In general Runway objects should not instantiate manually, only the {@link com.dortavel.airlanelight.airport.Airport} class manages and creates them.
 */
public class Runway {

    /**
     * Static and set through set_scale; runways built before set_scale is called use the default
     * scale 1 and offset 0.
     */
    public static float scale = 1;
    private static float yOffset;

    private Vector position;
    private int heading;
    private int length;
    private int width = 30;
    private int acClass;

    private Vector touchDownVector1;
    private Vector touchDownVector2;

    private RL_boundingBox hotspot1;
    private RunwayLights rwyLights;
    private TaxiLights taxiLights;


    public Runway(Vector position, int heading, int length, int acClass) {
        this.position = position.multiplyScalarCopy(scale);
        this.position.y += yOffset;
        this.heading = heading;
        this.length = (int) (length * scale);
        // Integer field, so the scaled width is truncated: 30 at scale 1.5 gives 45.
        this.width *= scale;
        this.acClass = acClass;

        // Corners of a width by 96*scale box anchored at the centre. The move shifts it so it is
        // centred across the runway and begins at -length/2. For length 330 at scale 1 the box
        // spans y -165 to -69 before rotating by the heading about the centre.
        Vector[] p = {new Vector(0, 96 * scale).addCopy(this.position), new Vector(width, 96 * scale).addCopy(this.position), new Vector(width, 0).addCopy(this.position)};
        hotspot1 = new RL_boundingBox(this.position, p[0], p[1], p[2]);
        hotspot1.move(new Vector(0 - width / 2, 0 - this.length / 2));
        hotspot1.rotate(this.heading, this.position);

        // Threshold point: the offset (0, -length/2) is rotated by the heading and added back to
        // the centre.
        touchDownVector1 = this.position.addScalarCopy(0, (-this.length / 2) + 0);
        touchDownVector1.subtract(this.position);
        touchDownVector1.rotate(this.heading);
        touchDownVector1.Add(this.position);

        // Second touchdown point 16 unscaled units further along the centreline from the
        // threshold.
        touchDownVector2 = this.position.addScalarCopy(0, (-this.length / 2) + 16);
        touchDownVector2.subtract(this.position);
        touchDownVector2.rotate(this.heading);
        touchDownVector2.Add(this.position);

        rwyLights = new RunwayLights(this);
        taxiLights = new TaxiLights(this);
    }

    public static void set_scale(float s) {
        // Same vertical centring of a 480-unit-high background as Airport uses.
        yOffset = (ScreenManager.getInstance().getHeight() - 480 * s) / 2;
        scale = s;
    }

    /**
     * Helper method.
     *
     * @return Returns the heading of the runway.
     */
    public float getHeading() {
        return heading;
    }

    /**
     * Get the location of the runway on the airport background
     *
     * @return Runway position vector.
     */
    public Vector getPosition() {
        return position;
    }

    public int getLength() {
        return length;
    }

    public int getWidth() {
        return width;
    }

    public int getAcClass() {
        return acClass;
    }


    public void update() {
        rwyLights.update();
    }

    public RunwayLights getRunwayLights() {
        return rwyLights;
    }

    public void lightsOff() {
        rwyLights.off();
    }

    public void taxiLightOn() {
        taxiLights.on();
    }

    public void taxiLightOff() {
        taxiLights.off();
    }

    public boolean onFinal(RL_spline sp) {
        ArrayList<Vector> va = sp.getPointsArray();
        // Tests the second-to-last spline point, so the spline needs at least two points.
        int c = va.size() - 2;
        return RL_collision.pointInPoly(va.get(c).x, va.get(c).y, hotspot1.getFloatArray());
    }

    public boolean inThreshold(Vector v) {
        return RL_collision.pointInPoly(v.x, v.y, hotspot1.getFloatArray());
    }

    public void setPathForFinal(Aircraft ac) {
        RL_spline sp = ac.getSplinePath();
        ArrayList<Vector> va = sp.getPointsArray();

        for (int c = 0; c < va.size(); c++) {
            if (RL_collision.pointInPoly(va.get(c).x, va.get(c).y, hotspot1.getFloatArray())) {
                // Finds the first path point inside the threshold box. If the point before it is
                // already within one bead separation of the threshold, the path is cut one step
                // earlier so no near-duplicate point sits next to touchDownVector1. An index of 0
                // or 1 uses max(0, c - 1).
                if ((c > 1) && (va.get(c - 1).distanceTo(touchDownVector1) < Game_engine.getInstance().getBeadSeparation())) {
                    sp.trimTo(c - 2, touchDownVector1);
                } else {
                    sp.trimTo(Math.max(0, c - 1), touchDownVector1);
                }
                // After the threshold, the path ends on the runway centre and goes back to the
                // aircraft. If no point enters the box, the path is left unchanged.
                sp.addPoint(position);
                ac.continuePath(sp, false);
                break;
            }
        }
    }

    public void addVectorFinal(RL_spline sp) {
        // Appends the threshold, the point 16 units past it and the centre, in that order.
        sp.addPoint(touchDownVector1);
        sp.addPoint(touchDownVector2);
        sp.addPoint(position);
    }

    public void render(Canvas canvas) {
        rwyLights.render(canvas);
        taxiLights.render(canvas);
    }

}
