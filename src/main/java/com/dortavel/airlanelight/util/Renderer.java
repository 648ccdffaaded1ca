/*
 * Draws one frame back to front: the airport if there is one, each world object, then clouds, then
 * the game UI on top. update stores the canvas first. Each object's renderTo receives this
 * Renderer and calls back the matching render method, which draws onto that stored canvas. These
 * methods therefore depend on update having set the canvas.
 */
package com.dortavel.airlanelight.util;

import android.graphics.Canvas;

import com.dortavel.airlanelight.aircraft.Aircraft;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.engine.Game_object;
import com.dortavel.airlanelight.engine.Game_world;
import com.dortavel.airlanelight.enviroment.CloudManager;
import com.dortavel.airlanelight.enviroment.DayLight;
import com.dortavel.airlanelight.enviroment.GlobalFog;
import com.dortavel.airlanelight.enviroment.GlobalLightning;
import com.dortavel.airlanelight.enviroment.WeatherCloud;
import com.dortavel.airlanelight.ui.GameUI;

import java.util.Iterator;

public class Renderer
{
    /**
     * Holds the frame's canvas between update and the renderTo callbacks it triggers.
     */
    private Canvas canvas;

    public void update(Canvas canvas) {
        this.canvas=canvas;

        Airport ap = Airport.getInstance();
        if(ap!=null)
            ap.renderTo(this);
       
        // The world list is iterated without a type, so every element must be a Game_object for
        // the cast to succeed.
        Iterator li = Game_world.getInstance().getWorldList().iterator();
        while (li.hasNext())            
        {
            Game_object obj=(Game_object)li.next();
            obj.renderTo(this);
        }

        CloudManager.getInstance().renderTo(this);
        GameUI.getInstance().renderTo(this);

    }
    public void renderAircraft(Aircraft ac)
    {
        ac.render(canvas);
    }
    public void renderAirport(Airport ap)
    {
        ap.render(canvas);
    }
    public void renderUI(GameUI gi)
    {
        gi.render(canvas);
    }
    public void renderClouds(CloudManager cm)
    {
        cm.render(canvas);
    }
    public void renderGlobalLightning(GlobalLightning gl)
    {
        gl.render(canvas);
    }
    public void renderGlobalFog(GlobalFog gl)
    {
        gl.render(canvas);
    }
    public void renderDayLight(DayLight dl)
    {
        dl.render(canvas);
    }
    public void renderWeatherClouds(WeatherCloud wc)
    {
        wc.render(canvas);
    }
}
