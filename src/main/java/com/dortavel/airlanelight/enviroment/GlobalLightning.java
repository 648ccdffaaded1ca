/*
 * Short full-screen lightning flash: each update it is randomly turned on or off, and render fills
 * the screen only while on. When its 30-tick timer hits zero it asks WeatherSystem to remove it.
 */
package com.dortavel.airlanelight.enviroment;

import android.graphics.Canvas;

import com.dortavel.airlanelight.engine.Game_object;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.util.RandomGen;
import com.dortavel.airlanelight.util.Renderer;

public class GlobalLightning extends Game_object{

    private int length;
    private boolean on;
    private int timer;
    private int sWidth;
    private int sHeight;

    public GlobalLightning(){
        super();
        length=30;
        on = false;
        timer = length;
        sWidth = ScreenManager.getInstance().getWidth();
        sHeight = ScreenManager.getInstance().getHeight();
        height=11000;
    }

    @Override
    public void update(){
        timer--;
        // Exact equality, so the removal request is made once, on the 30th update.
        if(timer==0){
            WeatherSystem.getInstance().removeGlobalLightning();
        }

        //randomly flash the lightning on or off
        if(RandomGen.between(0, 1)==1){
            on = true;
        }else{
            on = false;
        }
    }

    @Override
    public void onRemove() {
        
    }

    @Override
    public void renderTo(Renderer r) {
        r.renderGlobalLightning(this);
    }

    public void render(Canvas canvas){
        if(on){
            TImage.drawRect(0, 0, sWidth, sHeight, canvas);
        }
    }

    @Override
    public void saveState() {
        
    }

    @Override
    public void loadState() {
        
    }
}
