/*
 * Full-screen fog layer whose thickness is the alpha of a screen-sized rectangle. It starts
 * thickening on creation and stops at minVisibility; fadeOut with a negative step thins it until
 * 0, at which point rendering is skipped.
 */
package com.dortavel.airlanelight.enviroment;

import android.graphics.Canvas;

import com.dortavel.airlanelight.engine.Game_object;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.util.Renderer;

public class GlobalFog extends Game_object{

    private float thickness;
    private float minVisibility;
    private float delta;
    private int sWidth;
    private int sHeight;
    private boolean changing;

    public GlobalFog(){
        super();
        thickness = 0;
        minVisibility = 0.65f;
        delta = 0.003f;
        changing = false;
        sWidth = ScreenManager.getInstance().getWidth();
        sHeight = ScreenManager.getInstance().getHeight();
        height=11000;

        changing = true;
    }

    @Override
    public void update(){
        //change the fog thickness
        if(changing){
            // At the default 0.003 per tick, going from 0 to 0.65 takes about 217 ticks.
            thickness += delta;
            if(delta>0){
                // Thickening is clamped at minVisibility and thinning at 0; either way changing is
                // cleared, so update stops adjusting.
                if(thickness >=minVisibility){
                    thickness=minVisibility;
                    changing=false;
                }
            }else{
                //thinning out
                
                if(thickness <=0){
                    thickness=0;
                    changing=false;
                }
            }
            
        }
    }

    public float getThickness(){
        return thickness;
    }

    /**
     * positive values indicate thicker, negative values indicate thinner.
     */
    public void fadeOut(float d){
        delta = d;
        changing = true;
    }

    @Override
    public void onRemove() {
        
    }

    @Override
    public void renderTo(Renderer r) {
        r.renderGlobalFog(this);
    }

    public void render(Canvas canvas){
        if(thickness<=0) return;
        TImage.setAlpha(thickness);
        TImage.drawRect(0, 0, sWidth, sHeight, canvas);
        // Alpha is shared TImage state, so it is reset to opaque afterwards.
        TImage.setAlpha(1.0f);
    }

    @Override
    public void saveState() {
        
    }

    @Override
    public void loadState() {
        
    }

}
