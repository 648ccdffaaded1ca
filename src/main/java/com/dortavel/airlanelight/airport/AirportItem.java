package com.dortavel.airlanelight.airport;

import com.dortavel.airlanelight.graphics.Vector;

/**
 * Helper class used to load the airport data from JSON format to java object.  The loaded data is then used to setup the individual airport in the game.
 */
public class AirportItem {

    /**
     * These vectors are null until finishGSONInit() runs after parsing.
     */
    public Vector rwy_1;
    public Vector rwy_2;
    public float rwy_1_head;
    public float rwy_2_head;

    public Vector flag;
    public float flag_angle;
    public Vector airportBeacon;

    public String imgName;
    public String bgdSound;
    public String title;
    public String description;

    /**
     * The display colour passed to GameUI.setDspColor() when the airport loads.
     */
    public int r, g, b;

    // filled by GSON, including the private ones
    private float rw_1_centerX, rw_1_centerY;
    private float rw_2_centerX, rw_2_centerY;
    private float flagX, flagY;
    public float airportBeaconX, airportBeaconY;

    /**
     * Part of setup for processing from GSON format. This method should not called directly by client code.
     */
    public void finishGSONInit() {
        // Builds the public vectors from the flat coordinate fields read from JSON.
        rwy_1 = new Vector(rw_1_centerX, rw_1_centerY);
        rwy_2 = new Vector(rw_2_centerX, rw_2_centerY);

        flag = new Vector(flagX, flagY);
        airportBeacon = new Vector(airportBeaconX, airportBeaconY);
    }

}
