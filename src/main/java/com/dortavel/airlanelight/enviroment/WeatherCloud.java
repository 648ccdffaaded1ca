/*
 * Drifting storm cloud that counts down to a lightning strike. Each update moves it by its
 * velocity and decrements timeToStrike; reaching exactly 0 triggers a global flash, marks this
 * cloud active in WeatherSystem and plays the lightning sound. isInStrikeZone tests a point
 * against a circle of radius 80 times scale around the cloud's scaled centre.
 */
package com.dortavel.airlanelight.enviroment;

import android.graphics.Canvas;

import com.dortavel.airlanelight.SoundManager;
import com.dortavel.airlanelight.engine.Game_object;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.graphics.Vector;
import com.dortavel.airlanelight.util.Renderer;

public class WeatherCloud extends Game_object{

    public static final int NORMAL=0;
    public static final int LIGHTNING=1;

    /**
     * Defaults to 0, so the first update takes it to -1 and the cloud never strikes unless
     * setStrikeTime gives a positive count.
     */
    private int timeToStrike = 0;
    private float radius = 80f*scale;
    private TImage img;
    private Vector center;

    public WeatherCloud(Vector position, Vector velocity, TImage img){
        this.position=position;
        this.velocity=velocity;
        this.img = img;
        height=10000;
        
        // Offset from position to the cloud's centre, scaled like radius.
        center = new Vector(118, 93).multiplyScalarCopy(scale);
    }

    public void setStrikeTime(int st){
        timeToStrike = st;
    }

    public int getStrikeTime(){
        return timeToStrike;
    }
    
    @Override
    public void update(){
        position.Add(this.velocity);

        timeToStrike--;

        //trigger lightning strike when the countdown ends
        if(timeToStrike==0){
            lightningStrike();
        }
    }

    public boolean isInStrikeZone(Vector v){
        Vector p = position.addCopy(center);
        return p.distanceSqrTo(v) < radius * radius;
    }

    public void lightningStrike(){
        WeatherSystem.getInstance().setGlobalLightning();
        WeatherSystem.getInstance().setActiveCloud(this);
        SoundManager.getInstance().playChannel(0, SoundManager.lightning, 0);
    }

    @Override
    public void renderTo(Renderer r) {
        r.renderWeatherClouds(this);
    }

    public void render(Canvas canvas){
        img.draw(position.x, position.y, canvas);

        if(timeToStrike>0){
            TImage.setColor(255,255,0);
            // Integer division: 90 ticks left shows 3, 59 shows 1.
            TImage.drawText(Integer.toString(timeToStrike/30), position.x+center.x, position.y+center.y, canvas);
            // Colour is shared TImage state, so white is restored for later draws.
            TImage.setColor(255,255,255);
        }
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

}
