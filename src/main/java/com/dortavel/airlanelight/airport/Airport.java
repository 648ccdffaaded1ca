/*
 * Keeps the single active airport: its background images, two runways, funds, music, flag and two
 * rotating beacon cones. loadData sets everything up from an AirportItem, and Runway.set_scale
 * runs in the constructor before any Runway is built, because runways read that shared scale and
 * offset. Each update charges the operating cost every 30 calls, advances a background cross-fade
 * and updates the runways. Daylight callbacks toggle the isDark and isNight flags that decide what
 * render draws. The first runway whose class or area matches answers the landing queries, and
 * landing fees go into funds.
 */
package com.dortavel.airlanelight.airport;

import android.graphics.Canvas;

import com.dortavel.airlanelight.ResourceManager;
import com.dortavel.airlanelight.SoundManager;
import com.dortavel.airlanelight.aircraft.Aircraft;
import com.dortavel.airlanelight.engine.Game_engine;
import com.dortavel.airlanelight.engine.Game_object;
import com.dortavel.airlanelight.enviroment.DayLightInterface;
import com.dortavel.airlanelight.enviroment.DaylightController;
import com.dortavel.airlanelight.graphics.RL_spline;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.graphics.Vector;
import com.dortavel.airlanelight.screens.GameScreen;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.ui.GameUI;
import com.dortavel.airlanelight.util.Renderer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Main class for the landing strip the player is managing.  This class defines the background, assigns and manages the components for the
 * airport.  The data to setup the airport is loaded from a {@link com.dortavel.airlanelight.airport.AirportItem} object.
 */
public class Airport extends Game_object implements DayLightInterface {

    public static Airport instance;
    /**
     * Static, so the mute setting is shared by every Airport object and outlives the one
     * getInstance replaces.
     */
    private static boolean musicMute = false;

    /**
     * Slots for the cross-fade: bgdIndex is the image drawn in full and bgd2Index the one fading
     * in. Only indices 0 to 2 exist.
     */
    private TImage[] bgdArray = new TImage[3];
    private float bgdFadeRate = 0.01f;
    private int bgd2Index;
    private int bgdIndex;
    private float bgdTimer;
    private boolean isDark;
    private boolean isNight;
    private ArrayList<Runway> runways = new ArrayList<>();

    private int baseOPcost = 20;     //base fee for operating the airport
    private int landingFeeHeavy = 1000;
    private int landingFeeLight = 120;

    /**
     * Number of update calls between operating-cost deductions; timer1 counts down from it.
     */
    private int delay1 = 30;
    private int timer1 = delay1;
    private int funds;
    private String title;
    private String bgSound;
    private String savedBGSound;
    private boolean soundQue = false;
    private TImage flag;
    private Vector flagPos;
    private float flagAngle;
    private float beaconAngle;
    private String iconName;
    private float yOffset;
    private float bgScale;
    private LightCone whiteBeacon;
    private LightCone greenBeacon;
    private boolean useBeacon = true;
    private int sWidth;
    private int sHeight;

    private int[] daylightPhaseColor;

    public Airport() {
        bgScale = ScreenManager.getInstance().getFillScale();
        // Must run before loadData builds runways, since the Runway constructor reads the static
        // scale and yOffset that this sets.
        Runway.set_scale(bgScale);
        // Centres the 480-unit-high background vertically, e.g. screen height 1080 at scale 2
        // gives (1080 - 960) / 2 = 60.
        yOffset = (ScreenManager.getInstance().getHeight() - 480 * bgScale) / 2;

        // Uses the inherited scale field, not bgScale. The cone's apex sits at (400, 200) and its
        // far edge is 200 units out and 40 wide; loadData later moves both cones onto the
        // airport's beacon point.
        whiteBeacon = new LightCone(400 * scale, 200 * scale, 200 * scale, 20 * scale);
        whiteBeacon.setColor(255, 255, 255);
        greenBeacon = new LightCone(400 * scale, 200 * scale, 200 * scale, 20 * scale);
        greenBeacon.setColor(0, 255, 0);

        sWidth = ScreenManager.getInstance().getWidth();
        sHeight = ScreenManager.getInstance().getHeight();
    }

    public static Airport getInstance() {
        if (instance == null) {
            instance = new Airport();
        }
        return instance;
    }

    public String getIconName() {
        return iconName;
    }

    public String getTitle(){
        return title;
    }

    public void reset() {
        flag = null;
        bgdTimer = 0;
        // Index 1 matches what loadData sets, so a reset returns to the loaded background.
        bgdIndex = 1;
        isDark = false;
        isNight = false;
        Aircraft.reset();
        setBeaconOn(false);

        DaylightController.getInstance().reset();
    }

    public void clearFunds() {
        funds = 0;
    }

    public void setFunds(int f) {
        funds = f;
    }

    public int getFunds() {
        return funds;
    }

    public void addToFunds(int f) {
        funds += f;
    }

    public void removeFromFunds(int f) {
        // Clamps at zero, so a charge larger than the balance leaves exactly 0 and isBankrupt
        // reports true.
        funds = Math.max(0, funds - f);
    }

    public boolean isBankrupt() {
        return funds <= 0;
    }

    public void deductOPcost() {
        removeFromFunds(getOPcost());
    }

    public int getOPcost() {
        // Cost scales inversely with game speed and is truncated: speed 2 gives 20 * 0.5 = 10,
        // speed 0.5 gives 40, speed 3 gives 6.
        return (int) (baseOPcost * (1.0f / GameScreen.gameSpeed));
    }

    private void setBeaconOn(boolean s) {
        useBeacon = s;
    }

    public void setDaylightPhaseColor(int[] color) {
        daylightPhaseColor = color;
    }

    public void loadData(AirportItem ap) {
        bgdArray[0] = ResourceManager.getInstance().getDirectImage("images/airport", ap.imgName);
        // Both slots hold the same image so bgdIndex 1 is valid until loadBgd supplies other
        // backgrounds.
        bgdArray[1] = bgdArray[0];
        bgdIndex = 1;

        title = ap.title;

        // Keeps the text before the first dot, e.g. "field.png" becomes "field"; a name without a
        // dot is kept whole.
        iconName = ap.imgName.split("\\.")[0];

        runways.clear();
        // The heavy runway is added first, so it wins every first-match lookup where both runways
        // qualify.
        addRunway(new Runway(ap.rwy_1, (int) ap.rwy_1_head, 330, Aircraft.HEAVY));
        addRunway(new Runway(ap.rwy_2, (int) ap.rwy_2_head, 226, Aircraft.LIGHT));

        flagPos = ap.flag;
        flagAngle = ap.flag_angle;

        GameUI.setDspColor(ap.r, ap.g, ap.b);
        bgSound = ap.bgdSound;

        // Plays the new airport's music only if queueBGsound was called earlier; otherwise music
        // is left to the caller.
        if (soundQue) {
            startBGsound();
        }
        DaylightController.getInstance().reset();

        whiteBeacon.setPosition(ap.airportBeacon.x * scale, ap.airportBeacon.y * scale);
        greenBeacon.setPosition(ap.airportBeacon.x * scale, ap.airportBeacon.y * scale);
    }

    public void loadBgd(int index, String background) {
        bgdArray[index] = ResourceManager.getInstance().getDirectImage("images/airport", background);
    }

    public void stopBGsound() {
        SoundManager.getInstance().endMusic(false);
    }

    public void queueBGsound() {
        soundQue = true;
    }

    /**
     * Returns false when no sound is set, and in that case soundQue stays as it was.
     */
    public boolean startBGsound() {
        boolean ok = true;
        if (bgSound != null) {
            SoundManager.getInstance().playMusic(bgSound, true);
            soundQue = false;
        } else {
            ok = false;
        }
        return ok;
    }

    public void setBGsound(String sd, boolean saveCurrent) {
        if (saveCurrent) {
            // Remembers the outgoing track so startSavedBGsound can switch back to it.
            savedBGSound = bgSound;
        }
        bgSound = sd;
    }

    public void startSavedBGsound() {
        bgSound = savedBGSound;
        startBGsound();
    }

    public void setMusicMute(boolean mute) {
        musicMute = mute;
        if (mute) {
            stopBGsound();
        } else {
            startBGsound();
        }
    }

    public boolean getMusicMute() {
        return musicMute;
    }

    public void addRunway(Runway r) {
        runways.add(r);
    }

    public void addBuilding() {
    }

    @Override
    public void update() {
        // Fires when the countdown hits 0 and then reloads it, so a deduction and a UI balance
        // refresh happen once every delay1 updates.
        timer1--;
        if (timer1 == 0) {
            deductOPcost();
            GameUI.getInstance().setFundsBalance(funds);

            timer1 = delay1;
        }

        // Cross-fade: switchBgdTo sets the timer to 1.0 and each update removes 0.01, so a fade
        // takes about 100 updates. Once the timer falls below zero, the incoming image becomes the
        // current one.
        if (bgdTimer > 0) {
            bgdTimer -= bgdFadeRate;
            if (bgdTimer < 0) {
                bgdIndex = bgd2Index;
                bgdTimer = 0;
            }
        }

        for (Runway r : runways) {
            r.update();
        }
        // Grows by 2.5 degrees per update with no wrap; both beacons read it when rendering.
        beaconAngle += 2.5;
    }

    public void aircraftLanded(Aircraft ac) {
        int f = 0;
        // Any class other than LIGHT or HEAVY adds a fee of 0.
        switch (ac.getAcClass()) {
            case Aircraft.LIGHT:
                f = landingFeeLight;
                break;
            case Aircraft.HEAVY:
                f = landingFeeHeavy;
                break;
        }
        addToFunds(f);
    }

    /**
     * Returns the first runway, in insertion order, whose threshold box holds the point, or null
     * if none does.
     */
    public Runway inThreshold(Vector v) {
        Runway foundRunway = null;
        for (Runway r : runways) {
            if (r.inThreshold(v)) {
                foundRunway = r;
                break;
            }
        }
        return foundRunway;
    }

    /**
     * Asks each runway whether the spline's second-to-last point lies in its threshold box; first
     * match or null.
     */
    public Runway pathOnFinal(RL_spline sp) {
        Runway foundRunway = null;
        for (Runway r : runways) {
            if (r.onFinal(sp)) {
                foundRunway = r;
                break;
            }
        }
        return foundRunway;
    }

    /**
     * Picks the first runway for the aircraft's class, or null when none is assigned to it.
     */
    public Runway getAvailableRunway(Aircraft ac) {
        Runway availRwy = null;

        for (Runway r : runways) {
            if (r.getAcClass() == ac.getAcClass()) {
                availRwy = r;
                break;
            }
        }
        return availRwy;
    }

    /**
     * Lights every runway of the matching class in yellow, not just the first one.
     */
    public void hilightRunway(Aircraft ac) {
        for (Runway rn : runways) {
            if (rn.getAcClass() == ac.getAcClass()) {
                RunwayLights rl = rn.getRunwayLights();
                rl.setColorYellow();
                rl.on();
            }
        }
    }

    public void clearRunwaysLights() {
        for (Runway rn : runways) {
            rn.lightsOff();
        }
    }

    public void setFlag(String nation) {
        flag = ResourceManager.getInstance().getDirectImage("images/flags", nation + ".png");
        // A centred pivot makes the flag rotate by flagAngle about its middle.
        flag.setMidPivot();
    }

    public void clearFlag() {
        flag = null;
    }

    @Override
    public void renderTo(Renderer r) {
        r.renderAirport(this);
    }

    public void render(Canvas canvas) {
        float scale = ScreenManager.getInstance().getFillScale();

        // During full night the background image is not drawn at all.
        if (!isNight) {
            renderBackground(canvas);
        }

        if (flag != null) {
            // TImage rotation and alpha are shared settings, so they are reset after the flag to
            // keep later draws unaffected.
            TImage.setRotation(flagAngle);
            TImage.setAlpha(0.75f);
            flag.draw((int) (flagPos.x * scale), (int) (flagPos.y * scale + yOffset), canvas);
            TImage.setRotation(0);
            TImage.setAlpha(1f);
        }

        if (DaylightController.isAvailable) {
            // The tint covers the whole screen and needs both day/night options plus an available
            // DaylightController.
            if ((Game_engine.opt_dayNight) & (Game_engine.opt_dayPhases)) {
                // Draw color tint over airport
                renderDaylightTint(canvas);
            }
        }

        // Runways draw after the tint, so their lights are not darkened by it.
        for (Runway r : runways) {
            r.render(canvas);
        }

        if (isDark & useBeacon) {
            whiteBeacon.rotation = beaconAngle;
            whiteBeacon.render(canvas);
            // The green cone points 180 degrees from the white one, so the two sweep opposite each
            // other.
            greenBeacon.rotation = beaconAngle + 180;
            greenBeacon.render(canvas);
        }
    }

    private void renderDaylightTint(Canvas canvas) {
        TImage.setColor(daylightPhaseColor);
        TImage.drawRect(0, 0, sWidth, sHeight, canvas);
        TImage.setColor(255, 255, 255);
    }

    private void renderBackground(Canvas canvas) {
        // The current image is always drawn in full; while fading, the incoming one is laid over
        // it with alpha rising from 0 to 1 as bgdTimer falls.
        bgdArray[bgdIndex].draw(0, yOffset, bgScale, canvas);
        if (bgdTimer > 0) {
            TImage.setAlpha(1.0f - bgdTimer);
            bgdArray[bgd2Index].draw(0, yOffset, bgScale, canvas);
            TImage.setAlpha(1.0f);
        }
        // Resets the shared scale that the scaled draw calls may have changed.
        TImage.setScale(1, 1);
    }


    @Override
    public void onRemove() {

    }

    @Override
    public void saveState() {

    }

    @Override
    public void loadState() {
    }

    public void switchBgdTo(int bgd) {
        // Only starts the fade; update swaps bgdIndex once the timer runs out.
        bgd2Index = bgd;
        bgdTimer = 1.0f;
    }

    @Override
    public void onNight() {
        // Hides the background until onSunrise or onDarknessEnds clears the flag.
        isNight = true;
    }

    @Override
    public void onSunrise() {
        // Sunrise undoes everything onSunset turned on: beacons, taxi lights and the dark flag.
        isNight = false;
        setBeaconOn(false);
        for (Runway r : runways) {
            r.taxiLightOff();
        }
        isDark = false;
    }

    @Override
    public void onDay() {

    }

    @Override
    public void onSunset() {
        // Beacon and taxi lights stay on until onSunrise, even after onDarknessEnds brings the
        // background back.
        setBeaconOn(true);
        for (Runway r : runways) {
            r.taxiLightOn();
        }
        isDark = true;
    }

    @Override
    public void onDarknessEnds() {
        // Clears only isNight, so the background returns while isDark keeps the beacons sweeping.
        isNight = false;
    }
}
