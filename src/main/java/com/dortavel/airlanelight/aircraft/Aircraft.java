/*
 * Flies an aircraft or bird along a spline. Each update advances an RL_animate_path and copies its
 * position, angle and velocity, slows at spline points by their aux data, descends while on final
 * until touchdown, and moves the radar state from outside through entered and in to leaving,
 * claiming and releasing FleetManager lanes on frame-count timers. Static darkness flags set by
 * the day-light callbacks are shared by every aircraft and decide how render draws them. flyPath
 * must run before continuePath, fromEndPoint or getPathIndex, because those use the path and
 * animator it creates.
 */
package com.dortavel.airlanelight.aircraft;

import android.graphics.Canvas;

import com.dortavel.airlanelight.ResourceManager;
import com.dortavel.airlanelight.SoundManager;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.airport.LightCone;
import com.dortavel.airlanelight.engine.Game_engine;
import com.dortavel.airlanelight.engine.Game_object;
import com.dortavel.airlanelight.engine.Game_world;
import com.dortavel.airlanelight.enviroment.CloudManager;
import com.dortavel.airlanelight.enviroment.DayLightInterface;
import com.dortavel.airlanelight.enviroment.DaylightController;
import com.dortavel.airlanelight.graphics.RL_animate_path;
import com.dortavel.airlanelight.graphics.RL_path;
import com.dortavel.airlanelight.graphics.RL_spline;
import com.dortavel.airlanelight.graphics.ShapeLight;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.graphics.Vector;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.ui.GameUI;
import com.dortavel.airlanelight.util.RandomGen;
import com.dortavel.airlanelight.util.Renderer;
import com.dortavel.airlanelight.util.SpriteAnimator;

/**
 * An aircraft (or bird) flying along a spline path, with its altitude, lights, radar state and payload.
 */
public class Aircraft extends Game_object implements DayLightInterface{
    /**
     * Static, so one value serves every aircraft; render uses it as the alpha of the black overlay
     * drawn while dark but not yet night.
     */
    public static float darknessAlpha = 0.f;
    /**
     * Set by onSunset and cleared by onSunrise; gates nav lights and the darkness overlay, and
     * suppresses the ground shadow.
     */
    private static boolean isDark = false;
    /**
     * At night the body is drawn as a black silhouette and the shown path is drawn white.
     */
    private static boolean isNight = false;

    private RL_path path;
    public String flightNumber;

    private ShapeLight leftNavLight, rightNavLight;
    private LightCone landingLightCone;
    private boolean landingLightOn;
    private Vector leftNavLightPos, rightNavLightPos;
    private float aircraftScale;

    /**
     * Altitude lost per update while ONFINAL: from 1000, 33 updates reach 10 and the 34th clamps
     * to 0.
     */
    private float glideSlope = 30.f;
    private boolean warning = false;
    /**
     * Holds an AIRSPACE_* value: OUTSIDE until the aircraft is on screen, then ENTERED, IN after
     * the arrival buffer, and LEAVING for transit flights once the opposite lane is locked.
     */
    private int radarContact = 0;
    /**
     * Edge marker returned by GameUI while the aircraft is off screen; moved in place rather than
     * re-added each update.
     */
    private Vector radarBlip;
    private RL_animate_path motion;

    private RL_spline splinePath;
    /**
     * Path samples per spline segment, used to map the animator's path index back to spline point
     * numbers.
     */
    private int splineRes;
    private boolean showPath;

    /**
     * Image pivot in pixels, already multiplied by the UI draw scale; also used to place bound and
     * the nav lights.
     */
    private int imageCenterOffsetX, imageCenterOffsetY;

    private int basePassengerCount;       // base cabin capacity of the plane
    private boolean userControlled = true;
    /**
     * When true, the aircraft stays in the world after its explosion animation finishes.
     */
    private boolean holdOnExplosion = false;
    private boolean solid = true;
    private boolean smoke = false;
    /**
     * Counts down between smoke puffs; starts at 0, so the first puff appears on the first smoking
     * update.
     */
    private int smokeCounter;
    private int smokeDelay = 30;
    private TImage imgSmoke, imgPayloadDeath;
    private static TImage imgExplosion;
    private SpriteAnimator anim_explosion, anim_aircraft;
    /**
     * -1 means no countdown; otherwise it drops by one per update and stops at 0, which
     * isPayloadExpired reports.
     */
    private int payloadTimer = -1;

    private boolean transitFlight = false;
    /**
     * Both buffers are frame counts measured from flightStartTime, which resets when the aircraft
     * enters the screen.
     */
    private int airspaceArrivalTimeBuffer = 300;
    private int airspaceDepartureTimeBuffer = 2300;

    /**
     * Lane index passed to FleetManager when lanes are cleared or locked.
     */
    private int headingIndex;
    private int acClass;

    /**
     * Always height / 100, so 1000 is level 10 and 2000 is level 20.
     */
    public int flightLevel;
    private int targetAltitude;
    private int bestClimbRate = 20;
    /**
     * Signed altitude change per update; 0 means holding altitude.
     */
    private int climbRate;

    /**
     * acClass values; BIRD below shares the same field.
     */
    public static final int HEAVY = 1;
    public static final int LIGHT = 0;

    public static final int AIRSPACE_OUTSIDE = 0;
    public static final int AIRSPACE_ENTERED = 1;
    public static final int AIRSPACE_IN = 2;
    public static final int AIRSPACE_LEAVING = 3;

    /**
     * Phase values; INFLIGHT (0) is the default phase of a new aircraft.
     */
    public static final int APPROACH = 1;
    public static final int ONFINAL = 2;

    public static final int TOUCHDOWN = 3;
    public static final int DISEMBARK = 5;
    public static final int PREPARATION = 6;
    public static final int BOARDING = 7;
    public static final int DEPARTING = 8;
    public static final int TAKEOFF = 9;
    public static final int TAXI = 4;

    /**
     * Apart from BIRD, these are payload codes given to setPayload.
     */
    public static final int BIRD = 2;
    public static final int UAV = 10;
    public static final int CIVILIAN = 16;
    public static final int FIGHTER = 26;
    public static final int HOS = 25;
    public static final int LIFEGUARD = 5;
    /**
     * Static, so a single looping goose sound serves all birds; -1 means none is playing.
     */
    private static int soundID = -1;

    /**
     * Frame count at creation, reset by onRadarContact; getFlightTime and both lane timers measure
     * from it.
     */
    private int flightStartTime;

    private int payload;

    public static final int ENGINE_FAILURE = -1;
    public static final int INFLIGHT = 0;
    public static final int COLLISION = 10;
    private int phase;

    private TImage img;

    /**
     * Picks the image, pivot, nav light positions and capacity for the class, then starts the
     * aircraft at altitude 1000 at the given position.
     */
    public Aircraft (int acClass, Vector position)
    {
        this.acClass = acClass;

        // Nav lights are created at the origin; updateLights moves them onto the airframe each
        // update while dark.
        leftNavLight = new ShapeLight(new Vector(0, 0), (int) (3 * scale), 255, 0, 0);
        leftNavLight.setMode(2);
        leftNavLight.on();
        rightNavLight = new ShapeLight(new Vector(0, 0), (int) (3 * scale), 0, 255, 0);
        rightNavLight.setMode(2);
        rightNavLight.on();
        // img is dereferenced after this switch, so acClass must be BIRD, LIGHT or HEAVY.
        switch (acClass)
        {
            case Aircraft.BIRD:
            {
                img = ResourceManager.getInstance().retrieveImage("Goose");
                imageCenterOffsetX = (int) (29 * ScreenManager.getUIDrawScale());
                imageCenterOffsetY = (int) (30 * ScreenManager.getUIDrawScale());
                basePassengerCount = 0;
                userControlled = false;
                // Eight-frame sprite loop for the wing beat, read back in render through setFrame.
                anim_aircraft = new SpriteAnimator(8, 0.5f);
                anim_aircraft.setLoop(-1);
                solid = false;
                transitFlight = true;
                break;
            }

            case Aircraft.LIGHT:
            {
                imageCenterOffsetX =  (int) (19 * ScreenManager.getUIDrawScale());
                imageCenterOffsetY =  (int) (16 * ScreenManager.getUIDrawScale());
                basePassengerCount = 2;
                switch (RandomGen.between(0, 1))
                {
                    case 0:
                    {
                        img = ResourceManager.getInstance().retrieveImage("Mooney");
                        leftNavLightPos = new Vector(17, 1).multiplyScalarCopy(scale);
                        rightNavLightPos = new Vector(17, 30).multiplyScalarCopy(scale);
                        break;
                    }
                    case 1:
                    {
                        img = ResourceManager.getInstance().retrieveImage("Aviao");
                        leftNavLightPos = new Vector(18, 1).multiplyScalarCopy(scale);
                        rightNavLightPos = new Vector(18, 29).multiplyScalarCopy(scale);
                        break;
                    }
                }
                basePassengerCount = 2;
                break;
            }

             case Aircraft.HEAVY:
            {
                imageCenterOffsetX =  (int) (35 * ScreenManager.getUIDrawScale());
                imageCenterOffsetY =  (int) (24 * ScreenManager.getUIDrawScale());
                // Chooses one of five airframes with matching nav light offsets and a flight
                // number prefix.
                switch (RandomGen.between(0, 4))
                {
                    case 0:
                        img = ResourceManager.getInstance().retrieveImage("TU-154");
                        leftNavLightPos = new Vector(21, 0).multiplyScalarCopy(scale);
                        rightNavLightPos = new Vector(21, 47).multiplyScalarCopy(scale);
                        flightNumber = "SU-";
                        break;
                    case 1:
                        img = ResourceManager.getInstance().retrieveImage("MD-11");
                        leftNavLightPos = new Vector(21, 0).multiplyScalarCopy(scale);
                        rightNavLightPos = new Vector(21, 47).multiplyScalarCopy(scale);
                        flightNumber = "KL-";
                        break;
                    case 2:
                        img = ResourceManager.getInstance().retrieveImage("Boing-707");
                        leftNavLightPos = new Vector(24, 1).multiplyScalarCopy(scale);
                        rightNavLightPos = new Vector(24, 46).multiplyScalarCopy(scale);
                        flightNumber = "LN-";
                        break;
                    case 3:
                        img = ResourceManager.getInstance().retrieveImage("Boing-707b");
                        leftNavLightPos = new Vector(24, 1).multiplyScalarCopy(scale);
                        rightNavLightPos = new Vector(24, 46).multiplyScalarCopy(scale);
                        flightNumber = "RJ-";
                        break;
                    case 4:
                        img = ResourceManager.getInstance().retrieveImage("a340");
                        leftNavLightPos = new Vector(26, 1).multiplyScalarCopy(scale);
                        rightNavLightPos = new Vector(26, 46).multiplyScalarCopy(scale);
                        flightNumber = "LX-";
                        break;
                }
                 basePassengerCount = 50;
                 // Appends a whole number from 0 to 999: a Math.random() result of 0.4217 gives
                 // 421, making "KL-421".
                 flightNumber += (int)(Math.random() * 1000.0);
                break;
            }
        }
        // Starts at flight level 10, one of the two levels switchFlightLevel toggles between.
        setAltitude(1000);
        img.setPivot(imageCenterOffsetX, imageCenterOffsetY);
        setPosition(position);
        // The landing light cone is always created but drawn only when landingLightOn is set.
        landingLightCone = new LightCone(this.position.x, this.position.y, 100, 30);
        landingLightCone.setColor(255, 255, 255);
        flightStartTime = ScreenManager.getInstance().getFrameCount();
        imgSmoke = ResourceManager.getInstance().retrieveImage("smoke");
        // Only the size is set here; update places bound with offsetTo after each move.
        bound.set(0, 0, img.getWidth() * scale, img.getHeight() * scale);
    }

    /**
     * The darkness fields are static and outlive any single aircraft, so they must be cleared
     * between games.
     */
    public static void reset()
    {
        darknessAlpha = 0.f;
        isDark = false;
        isNight = false;
    }

    /**
     * Recolours the shown path: white against the night background, otherwise the UI colour.
     */
    private void setNightMode(boolean night)
    {
        isNight = night;
        if (splinePath != null)
        {
            if (isNight)
                splinePath.setDspColor(255, 255, 255);
            else
                splinePath.setDspColor(GameUI.r, GameUI.g, GameUI.b);
        }
    }
    public void setAltitude(int heightNew)
    {
        height = heightNew;
        flightLevel = (int) (height/100);
     }

    /**
     * climbRate is 20 times the sign of the gap: from 1000 to level 20 it is +20 and the climb
     * takes 50 updates; if already at the target, signum gives 0 and nothing moves.
     */
    public void flyToFlightLevel(int level)
    {
        targetAltitude = level * 100;
        climbRate = bestClimbRate * (int) Math.signum(targetAltitude - height);
    }

    /**
     * Only an exact height of 1000 leads to level 20; any other height, including one mid-climb,
     * heads for level 10.
     */
    public void switchFlightLevel()
    {
        flyToFlightLevel(height == 1000 ? 20 : 10);
    }

    public int getAcClass()
    {
        return  acClass;
    }
    public int getPassengerCount()
    {
        return basePassengerCount;
    }

    public void setHoldOnExplosion(boolean hold)
    {
        holdOnExplosion = hold;
    }
    public void setUserControlled(boolean controlled)
    {
        userControlled = controlled;
    }

    public boolean getUserControlled()
    {
        return userControlled;
    }

    public void setHeadingIndex(int headingIndex)
    {
        this.headingIndex = headingIndex;
    }

    public int getHeadingIndex()
    {
        return headingIndex;
    }

    /**
     * Turns the smoke trail behind the aircraft on or off.
     */
    public void setSmoke(boolean smoking)
    {
        smoke = smoking;
    }

    public boolean isSolid()
    {
        return solid;
    }

    /**
     * Counts frames since radar contact, or since creation if the aircraft has not yet reached the
     * screen.
     */
    public int getFlightTime()
    {
        return ScreenManager.getInstance().getFrameCount() - flightStartTime;
    }

    /**
     * Swaps in the image, pivot and capacity for a special payload, overriding what the
     * constructor chose, so it is called after construction. Codes not listed only store the
     * value.
     */
    public void setPayload(int payload)
    {
        switch (payload)
        {
            case LIFEGUARD:
                img = ResourceManager.getInstance().retrieveImage("C130");
                leftNavLightPos = new Vector(25, 2).multiplyScalarCopy(scale);
                rightNavLightPos = new Vector(25, 45).multiplyScalarCopy(scale);
                imageCenterOffsetX = (int) (24 * ScreenManager.getUIDrawScale());
                imageCenterOffsetY = (int) (23 * ScreenManager.getUIDrawScale());
                img.setPivot(imageCenterOffsetX, imageCenterOffsetY);
                basePassengerCount = 12;
                imgPayloadDeath = ResourceManager.getInstance().retrieveImage("death");
                break;

            case UAV:
                img = ResourceManager.getInstance().retrieveImage("uav");
                imageCenterOffsetX = (int) (19 * ScreenManager.getUIDrawScale());
                imageCenterOffsetY = (int) (16 * ScreenManager.getUIDrawScale());
                img.setPivot(imageCenterOffsetX, imageCenterOffsetY);
                //hide nav lights
                leftNavLight = null;
                rightNavLight = null;
                 //overflying
                transitFlight = true;
                break;
            case FIGHTER:
                img = ResourceManager.getInstance().retrieveImage("SU-30");
                imageCenterOffsetX = (int) (19 * ScreenManager.getUIDrawScale());
                imageCenterOffsetY = (int) (16 * ScreenManager.getUIDrawScale());
                img.setPivot(imageCenterOffsetX, imageCenterOffsetY);
                //hide nav lights
                basePassengerCount = 2;
                leftNavLight = null;
                rightNavLight = null;
                //overflying
                transitFlight = true;
                userControlled = false;
                break;
            case HOS:
                // The head-of-state airframe keeps its nav lights and the flight number set by the
                // constructor.
                img = ResourceManager.getInstance().retrieveImage("A380");
                leftNavLightPos = new Vector(20, 2).multiplyScalarCopy(scale);
                rightNavLightPos = new Vector(20, 62).multiplyScalarCopy(scale);
                imageCenterOffsetX = (int) (37 * ScreenManager.getUIDrawScale());
                imageCenterOffsetY = (int) (31 * ScreenManager.getUIDrawScale());
                img.setPivot(imageCenterOffsetX, imageCenterOffsetY);
                break;
        }
        this.payload = payload;
    }

    public int getPayload()
    {
        return this.payload;
    }

    public int getRadarContact()
    {
        return this.radarContact;
    }
    /**
     * Only ONFINAL has side effects: the warning clears, the player loses control, and a heavy at
     * night turns its landing light on. update sets TOUCHDOWN directly, without going through
     * here.
     */
    public void setPhase(int phase)
    {
        this.phase = phase;
        switch (this.phase)
        {
            case ONFINAL:
                this.warning = false;
                this.userControlled = false;

                if (acClass == HEAVY)
                {
                    if (DaylightController.getInstance().getTimeOfDay() >= DaylightController.TIME_NIGHT)
                    {
                        landingLightOn = true;
                    }
                }
                break;
        }
    }
    public int getPhase()
    {
        return this.phase;
    }

    /**
     * Stops the shared goose loop for every bird, not only this one.
     */
    public void clearSound()
    {
        SoundManager.getInstance().stopSound(soundID);
        soundID = -1;
    }

    public RL_spline getSplinePath()
    {
        return this.splinePath;
    }

    public void setShowPath(boolean value){
        showPath = value;
    }

    public void setPayloadTimer(int time)
    {
        payloadTimer = time;
    }

    public int getPayloadTimer()
    {
        return payloadTimer;
    }

    /**
     * Converts the spline's curve points into a fresh RL_path and a new animator, replacing any
     * current motion. The speed is also kept as the base that update scales at spline points, so
     * the slowdowns do not compound.
     */
    public void flyPath(RL_spline spline, float speed, boolean autoReset)
    {
        RL_path p = new RL_path();
        p.importArray(spline.getCurvePoints());
        splinePath = spline;
        p.endPath();
        this.path = p;

        motion = new RL_animate_path(this.path, autoReset);
        motion.setSpeed(speed);
        this.speed = speed;
        splineRes = spline.getRes();
        motion.start();
    }


    /**
     * Appends the new spline's points to the existing path and lets the animator carry on; it
     * needs a prior flyPath.
     */
    public void continuePath(RL_spline spline, boolean autoReset)
    {
        this.path.importArray(spline.getCurvePoints());
        splinePath = spline;
        motion.setOverrun(autoReset);
        motion.continuePath(this.path);
    }

    public boolean isActive()
    {
        if (motion != null)
        {
            return motion.isActive();
        }
        return false;
    }

    /**
     * The result depends only on bound, which update positions around the pivot.
     */
    public boolean pointInArea(Vector point)
    {
        float x = position.x - imageCenterOffsetX/2;
        float y = position.y - imageCenterOffsetY/2;
        if (Game_engine.opt_increasetouch)
        {
        }
        return bound.contains(point.x, point.y);
    }

    public int getPathIndex()
    {
        return this.motion.getPathIndex();
    }

    /**
     * Returns the curve point number when the path index falls exactly on a spline point, else -1:
     * with splineRes 10, index 20 gives 3 and index 25 gives -1.
     */
    private int atSplinePoint()
    {
        if (motion.getPathIndex() % splineRes == 0)
        {
            return motion.getPathIndex() / splineRes + 1;   //curvepoints array is offset by 1
        }
        return -1;
    }

    /**
     * Converts remaining path samples into whole spline segments: 25 samples left at res 10 gives
     * 2.
     */
    public int fromEndPoint()
    {
        return this.motion.fromEndPoint() / this.splineRes;
    }

    public void setWarning(boolean newState)
    {
        warning = newState;
    }

    /**
     * A timer of -1 (never started) does not count as expired.
     */
    public boolean isPayloadExpired()
    {
        return payloadTimer == 0;
    }

    /**
     * Advances motion, applies spline slowdowns, runs the final descent, radar and explosion
     * handling, then smoke, payload countdown, lane timers, lights and climb. bound is moved last
     * so it matches the final position.
     */
    public void update()
    {
        if (this.motion != null)
        {
            int screenWidth = ScreenManager.getInstance().getWidth();
            int screenHeight = ScreenManager.getInstance().getHeight();
            this.motion.update();
            int sp = atSplinePoint();
            if (sp != -1)
                this.motion.setSpeed(speed * (1-splinePath.getPointAuxData(sp)));
            this.position = this.motion.getPosition();
            this.rotation = this.motion.getAngle();
            this.velocity = this.motion.getVelocity();
            this.splinePath.setMinIndex(this.path.getIndex() + 1);

            switch (this.phase)
            {
                case Aircraft.ONFINAL:
                {
                    // Clamped at 0, so touchdown fires only on the update where height first
                    // reaches 0, after which the phase is no longer ONFINAL.
                    this.height = (int) Math.max(0, this.height - this.glideSlope);
                    if (this.height == 0)
                    {
                        // Only heavy and light aircraft play a touchdown sound; the phase is set
                        // before the airport is told, so the airport already sees TOUCHDOWN.
                        switch (this.acClass)
                        {
                            case HEAVY:
                            SoundManager.getInstance().playChannel(3, SoundManager.touchDown_heavy, 0);
                            break;
                            case LIGHT:
                            SoundManager.getInstance().playChannel(3, SoundManager.touchDown_light, 0);
                        }

                        this.phase = Aircraft.TOUCHDOWN;
                        Airport.getInstance().aircraftLanded(this);
                     }
                    break;
                }
            }

            // While off screen, the blip is clamped inside the edges: with width 800 and padding
            // 16, x = -50 gives 16 and x = 900 gives 784.
            if (radarContact == AIRSPACE_OUTSIDE)
            {
                if (!position.xyIsWithinArea(0, 0, screenWidth , screenHeight))
                {
                    int blipPadding = (int) (16 * ScreenManager.getUIDrawScale());
                    if (radarBlip == null)
                    {
                        radarBlip = GameUI.getInstance().addRadarContact(new Vector(Math.min(Math.max(blipPadding, this.position.x), screenWidth - blipPadding), Math.min(Math.max(blipPadding, this.position.y), screenHeight - blipPadding)));
                    }
                    else
                    {
                        radarBlip.x = Math.min(Math.max(blipPadding, this.position.x), screenWidth - blipPadding);
                        radarBlip.y = Math.min(Math.max(blipPadding, this.position.y), screenHeight - blipPadding);
                    }
                    // With this option on, an off-screen aircraft with any other aircraft within
                    // 150 * scale is removed before it arrives; head-of-state flights are exempt.
                    if (Game_engine.opt_garyShield && payload != HOS)
                    {
                        if (Game_world.getInstance().getNearbyAircraftCount(this, 150 * scale) > 0)
                        {
                            Game_world.getInstance().removeAircraft(this);
                            GameUI.getInstance().showGaryShield();
                            SoundManager.getInstance().playChannel(4, SoundManager.garyShield, 0);
                        }
                    }
                }
                else
                    onRadarContact();
            }

            // Nulling the animator also stops render from drawing the explosion.
            if (anim_explosion != null){
                anim_explosion.update();
                if (anim_explosion.atEnd())
                {
                    if (!holdOnExplosion)
                        Game_world.getInstance().removeAircraft(this);
                    anim_explosion = null;
                }
            }
            if (anim_aircraft != null){
                anim_aircraft.update();
            }
            // With fewer than five spline points left on approach, the aircraft descends to level
            // 10, and a heavy at night turns on its landing light.
            if (mustPrepareForFinal()&& phase == APPROACH)
            {
                if (flightLevel > 10)
                    flyToFlightLevel(10);

                if (this.acClass == HEAVY && !landingLightOn && DaylightController.getInstance().getTimeOfDay() >= DaylightController.TIME_NIGHT)
                    turnLightOn();
            }
        }

        if (smoke)
        {
            // After a puff the counter goes to 30 and is decremented at once, so puffs come every
            // 30 updates.
            if (smokeCounter == 0)
            {
                CloudManager.getInstance().add(imgSmoke, position, new Vector(0, 0), 0.8f, 0.0025f);
                smokeCounter = smokeDelay;
            }
            smokeCounter--;
        }
        if (payloadTimer > 0)
            payloadTimer--;

        // The arrival timer runs only after radar contact; the departure timer applies only to
        // transit flights already IN.
        if (this.radarContact == AIRSPACE_ENTERED)
            arrivalLaneControl();

        if (this.radarContact == AIRSPACE_IN && transitFlight)
            departureLaneControl();

        if (leftNavLight != null && isDark)
        {
            updateLights();
        }
       //climb or descend towards the target altitude at a fixed rate
        if (climbRate != 0)
        {
            int newAltitude;
            // A step past the target is clamped to it: at 1990 climbing 20 toward 2000, min(2000,
            // 2010) gives 2000 and climbRate returns to 0.
            if (climbRate > 0)
                newAltitude = (int) Math.min(targetAltitude, height + climbRate);
            else
                newAltitude = (int) Math.max(targetAltitude, height + climbRate);
            setAltitude(newAltitude);
            if (targetAltitude == height)
                climbRate = 0;
        }
        // bound's top-left sits at the position minus the pivot offset.
        bound.offsetTo(position.x - imageCenterOffsetX, position.y - imageCenterOffsetY);

    }

    private boolean mustPrepareForFinal()
    {
        return (splinePath.getPointsRemaining() < 5);
    }

    /**
     * Places each nav light relative to the pivot, scales it by aircraftScale, rotates it with the
     * aircraft and translates it to the world position. With scales of 1, the offset (17, 1) and
     * pivot (19, 16) give (-2, -15) before rotation. aircraftScale is set by render, so positions
     * use the previous frame's scale.
     */
    private void updateLights()
    {
            //transform nav lights coordinates from the plane representation
            Vector nav;

            nav = leftNavLightPos.multiplyScalarCopy(aircraftScale);
            nav.subtractScalar(imageCenterOffsetX * aircraftScale, imageCenterOffsetY * aircraftScale);
            this.leftNavLight.position = nav;
            this.leftNavLight.position.rotate(rotation);
            this.leftNavLight.position.x += position.x;
            this.leftNavLight.position.y += position.y;
            nav = rightNavLightPos.multiplyScalarCopy(aircraftScale);
            nav.subtractScalar(imageCenterOffsetX * aircraftScale, imageCenterOffsetY * aircraftScale);
            this.rightNavLight.position = nav;
            this.rightNavLight.position.rotate(rotation);
            this.rightNavLight.position.x += position.x;
            this.rightNavLight.position.y += position.y;
    }

    /**
     * 300 frames after entering the screen, the arrival lane is freed for other traffic and the
     * aircraft counts as inside.
     */
    private void arrivalLaneControl()
    {

        if ((this.radarContact == AIRSPACE_ENTERED) && ScreenManager.getInstance().getFrameCount() - this.flightStartTime > airspaceArrivalTimeBuffer)
        {
            FleetManager.getInstance().clearLane(this.headingIndex);
            this.radarContact = AIRSPACE_IN;
        }

    }

    /**
     * After 2300 frames, the transit flight tries to lock the opposite lane; if the lock fails,
     * the attempt repeats on each later update.
     */
    private void departureLaneControl()
    {
        if (ScreenManager.getInstance().getFrameCount() - this.flightStartTime > airspaceDepartureTimeBuffer)
        {
            if (FleetManager.getInstance().lockOppositeLane(this.headingIndex))
            {
                this.radarContact = AIRSPACE_LEAVING;
            }
        }
    }

    /**
     * Restarts the flight clock so both lane buffers count from arrival on screen, starts the
     * shared goose loop only if none is playing, starts head-of-state greetings, and drops the
     * edge blip.
     */
    private void onRadarContact()
    {
        this.radarContact = AIRSPACE_ENTERED;
        flightStartTime = ScreenManager.getInstance().getFrameCount();

        if (acClass == BIRD && soundID == -1)
        {
            soundID = SoundManager.getInstance().playChannel(7, SoundManager.geese, -1);
        }
        else if (payload == HOS)
        {
            FleetManager.getInstance().startHOSgreetings();
        }
        GameUI.getInstance().removeRadarContact(radarBlip);
    }


    @Override
    public void renderTo(Renderer r)
    {
        r.renderAircraft(this);
    }
    /**
     * Draws in order: path, shadow, landing light, body, darkness overlay, explosion, payload
     * timer, nav lights and labels. TImage settings are static, so each block resets what it
     * changes.
     */
    public void render(Canvas canvas)
    {
        boolean mustScale = false;

        if (acClass == HEAVY)
        {
            mustScale = true;
        }
        if (showPath && userControlled)
        {
            this.splinePath.render(mustScale, canvas);
        }

        TImage.setRotation(this.rotation);
        // Scale grows with height: at 1000 the shadow sits 40 * scale away and the body draws at
        // 1.0, at 2000 it is 80 away and 1.4, and on the ground the body is 0.6 with the shadow
        // directly under it.
        float airplaneScale = (height/2500.0f);
        // The shadow is always drawn at a fixed 0.6 scale.
        TImage.setScale(0.6f, 0.6f);
        //render shadow
        if (!isDark && Game_engine.opt_shadow)
        {
            TImage.setFilterColor(TImage.FILTER_BLACK);
            TImage.setAlpha(0.5f);
            img.draw(this.position.x + 100 * airplaneScale * scale, this.position.y  + 100 * airplaneScale * scale, canvas);
            TImage.setFilterColor(TImage.FILTER_NONE);
            TImage.setAlpha(1.0f);
        }
        airplaneScale += 0.6f;
        // Kept for updateLights and the landing light cone.
        aircraftScale = airplaneScale;
        //render landing light cone
        if (landingLightOn)
        {
            landingLightCone.scale = aircraftScale * scale;
            landingLightCone.rotation = this.rotation;
            landingLightCone.setPosition(this.position.x, this.position.y);
            landingLightCone.render(canvas);
        }
        TImage.setScale(airplaneScale, airplaneScale);
        // By day the body turns red on warning, blue when it is player-controlled, in flight and
        // not transit, and is drawn unfiltered otherwise.
        if (!isNight)
        {
            if (warning )
            {
                TImage.setFilterColor(TImage.FILTER_RED);
            }
             else if (phase == INFLIGHT && userControlled && !transitFlight)
            {
                TImage.setFilterColor(TImage.FILTER_BLUE);
            }
            if (anim_aircraft != null){
                this.img.setFrame((int) anim_aircraft.getFrame());
            }
            img.draw(this.position.x, this.position.y, canvas);
            // Once dark but before night, a second black copy at darknessAlpha dims the body.
            if (isDark)
            {
                TImage.setFilterColor(TImage.FILTER_BLACK);
                TImage.setAlpha(darknessAlpha);
                img.draw(this.position.x, this.position.y, canvas);
                TImage.setAlpha(1);
                TImage.setFilterColor(TImage.FILTER_NONE);
            }
        }
        else
        {
            TImage.setFilterColor(TImage.FILTER_BLACK);
            img.draw(this.position.x, this.position.y, canvas);
            TImage.setFilterColor(TImage.FILTER_NONE);
        }
        // Clears the static TImage state so later drawing is not tinted, scaled or rotated.
        TImage.setFilterColor(TImage.FILTER_NONE);
        TImage.setScale(1, 1);
        TImage.setRotation(0.f);
        if (this.anim_explosion != null){
            imgExplosion.setFrame((int) anim_explosion.getFrame());
            imgExplosion.draw(this.position.x, this.position.y, canvas);
        }

        // Shows payloadTimer / 30 (450 shows "15") while it runs; at 0 or -1 the death icon is
        // drawn instead.
        if (payload == LIFEGUARD && !transitFlight)
        {
            if (payloadTimer > 0)
            {
                TImage.setColor(GameUI.r, GameUI.g, GameUI.b);
                TImage.drawText(Integer.toString(payloadTimer / 30), position.x - scale * 25, position.y - scale * 25, canvas);
                TImage.setColor(255, 255, 255);
            }
            else
            {
                imgPayloadDeath.draw((int)(position.x - scale*25), (int)(position.y - scale*25), canvas);
            }
        }

        if (leftNavLight != null && isDark)
        {
            renderNavLights(canvas);
        }

        // The "FL" tag appears only at exactly level 20.
        if (flightLevel == 20)
        {
            TImage.setColor(GameUI.r, GameUI.g, GameUI.b);
            TImage.drawText("FL", position.x, position.y + 40 * scale, canvas);
         }

        //heavy aircraft flight number, head of state label
        if ((acClass == HEAVY && Game_engine.opt_flightNumber) ||  (payload == HOS && DaylightController.getInstance().getTimeOfDay() >= DaylightController.TIME_SUNSET))
        {
            TImage.setColor(GameUI.r, GameUI.g, GameUI.b);
            TImage.setMediumFontSize();
            TImage.drawText(flightNumber, position.x, position.y - 40 * scale, canvas);
         }
    }
    /**
     * Under warning both lights flash white; otherwise they are red on the left and green on the
     * right.
     */
    private void renderNavLights(Canvas canvas)
    {
        if (warning)
        {
            leftNavLight.changeColor(255, 255, 255);
            rightNavLight.changeColor(255, 255, 255);
        }
        else
        {
            leftNavLight.changeColor(255, 0, 0);
            rightNavLight.changeColor(0, 255, 0);
        }
        leftNavLight.render(canvas);
        rightNavLight.render(canvas);
    }

    public void debugBoundingBox(Canvas canvas)
    {
        TImage.setAlpha(0.5f);
        TImage.drawRect(bound.left, bound.top, bound.width(), bound.height(), canvas);
        TImage.setAlpha(1.0f);
    }
    public void saveState()
    {

    }
    public void loadState()
    {

    }


    /**
     * Starts a 25-frame explosion; update removes the aircraft when it ends unless holdOnExplosion
     * is set. The explosion image is static and shared.
     */
    public void explode()
    {
        anim_explosion = new SpriteAnimator(25, 1.0f);
        imgExplosion = ResourceManager.getInstance().retrieveImage("explosion");
        this.phase = COLLISION;
     }
    /**
     * Hands control to the game, flies straight along the current track, and starts trailing
     * smoke.
     */
    public void engineFailure()
    {
         setUserControlled(false);
        setWarning(false);
        phase = ENGINE_FAILURE;
        this.flyTangent();
        setSmoke(true);
    }

    /**
     * Skips one point of the current path and flies directly to the next one at 0.41, replacing
     * the path and animator; if the path has no further point, nothing changes.
     */
    public void flyTangent()
    {
        if (this.path != null)
        {
            this.path.nextPoint();
            Vector dst = this.path.nextPoint(); //tangentpoint + 1
            if (dst != null)
            {
                dst.subtract(this.getPosition());
                dst.Add(this.getPosition());
                this.flyDirect(dst, 0.41f);
            }
        }
    }

    /**
     * Copies both points so later moves of the aircraft or the caller's vector do not change the
     * new two-point spline.
     */
    public void flyDirect(Vector position, float speed)
    {
        RL_spline path = new RL_spline();
        path.addPoint(this.getPosition().copy());
        path.addPoint(position.copy());
        this.flyPath(path, speed, true);
    }

    public void setTransitFlight(boolean transit)
    {
        this.transitFlight = transit;
    }

    private void turnLightOn()
    {
        landingLightOn = true;
    }

    /**
     * Releases whatever lane the aircraft still holds: its own lane before it reaches IN, or the
     * opposite lane if it is a transit flight leaving. An aircraft already IN had its lane cleared
     * by arrivalLaneControl.
     */
    @Override
    public void onRemove() {
        GameUI.getInstance().removeRadarContact(radarBlip);
        switch (this.radarContact)
        {
            case AIRSPACE_OUTSIDE:
                FleetManager.getInstance().clearLane(this.headingIndex);
                break;
            case AIRSPACE_ENTERED:
                FleetManager.getInstance().clearLane(this.headingIndex);
                break;
            case AIRSPACE_LEAVING:
                if (transitFlight)
                    FleetManager.getInstance().clearOppositeLane(this.headingIndex);

        }
        // Greetings end only while the anthem is the music actually playing.
        if (payload == HOS && FleetManager.getInstance().getAnthemID() > 0)
        {
            if (SoundManager.getInstance().getCurrentMusicId() == FleetManager.getInstance().getAnthemID())
                FleetManager.getInstance().endHOSgreetings();
        }

        // The shared goose loop stops once the world reports no birds left.
        if (acClass == BIRD && Game_world.getInstance().getBirdCount() == 0)
        {
            clearSound();
        }
    }

    /**
     * Night turns the bodies into silhouettes; onSunset, called earlier, has already set darkness.
     */
    @Override
    public void onNight()
    {
        setNightMode(true);
    }

    @Override
    public void onSunrise()
    {
        isDark = false;
        setNightMode(false);
    }

    @Override
    public void onSunset()
    {
        isDark = true;
    }

    @Override
    public void onDay(){};

    /**
     * Night mode ends here, but isDark stays set until onSunrise, so the dimmed overlay and nav
     * lights remain until then.
     */
    @Override
    public void onDarknessEnds()
    {
        setNightMode(false);
    };
 }
