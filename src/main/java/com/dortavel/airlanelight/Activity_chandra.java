/*
 * Hosts the whole game in one Android activity. onCreate sets up the shared singletons (random
 * generator, device scale, resource and screen managers, settings, game services) and inflates the
 * layout, and onResume restarts the GameView, loads assets once and picks the splash or menu
 * screen. The "ok button" image acts as the marker that assets are already in memory. When it is
 * missing, loadAssets registers the images, texts and sounds, and the settings are saved with the
 * current version code. onPause stops audio, saves settings and stops rendering, while the
 * overlay's click listeners toggle sound, music, pause and a 1 to 3 speed cycle.
 */
package com.dortavel.airlanelight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetec.utils.Debug;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.engine.Chandra_IO;
import com.dortavel.airlanelight.engine.GameView;
import com.dortavel.airlanelight.engine.Game_engine;
import com.dortavel.airlanelight.engine.Game_object;
import com.dortavel.airlanelight.gamemode.Game_playManager;
import com.dortavel.airlanelight.screens.GameScreen;
import com.dortavel.airlanelight.screens.MenuScreen;
import com.dortavel.airlanelight.screens.ScoreScreen;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.screens.SplashScreen;
import com.dortavel.airlanelight.ui.GameUI;
import com.dortavel.airlanelight.ui.RL_systemUI2;
import com.dortavel.airlanelight.util.DeviceInfo;
import com.dortavel.airlanelight.util.RL_View;
import com.dortavel.airlanelight.util.RandomGen;

/**
 * Implements the game services listener callback, though onConnected below has an empty body.
 */
public class Activity_chandra extends Activity implements GameServices.GameServiceListener
{
	/**
	 * GameServices.onConnectionFailed passes this request code to startResolutionForResult, and
	 * onActivityResult matches it to know the resolution flow has returned.
	 */
	public static final int REQUEST_RESOLVE_ERROR = 1001;
	/**
	 * Static so other code can reach the Play services wrapper; each onCreate replaces it.
	 */
	public static GameServices gameServices;
	/**
	 * Holds the most recently created instance; until onCreate runs it is null, so showInGameMenu
	 * cannot be used before then.
	 */
	public static Activity activity;
	private GameView gameView;
	/**
	 * Becomes true after the first finishLoading pass, so asset checks and score loading run once
	 * per activity instance.
	 */
	private boolean loaded = false;
	/**
	 * Cleared in onResume and set by finishLoading; when true, the current version code is written
	 * to settings.
	 */
	private boolean versionUpdated = false;
	/**
	 * Version code read in onResume; it stays 0 if the package lookup fails, and that 0 is then
	 * what gets saved.
	 */
	private int vCode = 0;

	// Menu items
	private static final int SPEED_MENUITEM = 1;
	private static final int MUTE_MENUITEM = 2;
	private static final int PAUSE_MENUITEM = 3;
	private static final int MUSIC_MUTE_MENUITEM = 4;
	
	
	// Static ability to parcel out this activity
	public static Intent intentWithContext(Context context) 
	{
		Intent intent;
		intent = new Intent(context, Activity_chandra.class);
		// NEW_TASK lets this intent be started from a Context that is not an activity, such as the
		// application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;		
	}
	
	@Override
    public void onCreate( Bundle savedInstanceState )
    {
		super.onCreate(savedInstanceState);
		// Stored first so static helpers such as showInGameMenu can reach this instance.
		activity = this;
		
		// Create the Services Instance
		RandomGen.init();
		// DeviceInfo must be initialised before its scale is read for RL_View on the next line.
		DeviceInfo.init(this);
		RL_View.setDeviceScale(DeviceInfo.getScaleX());
		
		// set the layer reference
		ResourceManager.getInstance().setActivity(this);
		ScreenManager.getInstance().setMainActivity(this);
		ScreenManager.getInstance().init(RL_systemUI2.getInstance());
		
		// The drag threshold scales with the UI draw scale: a scale of 1.5 gives 30, and 1.33
		// gives 26 because the int cast truncates 26.6.
		Chandra_IO.dragSensitivity = (int)(20 * ScreenManager.getUIDrawScale());
		// Game objects take the same UI scale, so their drawing matches the screen manager's.
		Game_object.set_scale(ScreenManager.getUIDrawScale());
		
		// Load app settings
		SettingsManager.getInstance().loadData();
		
		// create the Game Services instance
		gameServices = new GameServices(this);
		
		// Load in level creator
		setContentView(R.layout.main);
		
		// Must come after setContentView, because findViewById only finds the overlay views once
		// the layout is inflated.
		createMenuListeners();
    }

	@Override
    public void onResume() {
        super.onResume();
        
        // Debug output is turned back on at every resume by clearing production mode.
        Debug.production = false;
        // Both values are reset here; the version lookup and finishLoading set them again.
        versionUpdated = false;
        vCode = 0;
        
        // Set the main activity
     	ScreenManager.getInstance().setMainActivity(this); 	
     	
    	// Listen to and start UI rendering
     	gameView = findViewById(R.id.cv_game_view);
        // The view is looked up and restarted on each resume, pairing with gameView.stop in
        // onPause.
        gameView.start();
        
        // Reads the version code of this app
        try 
        {
			// versionCode is the integer build number that finishLoading stores in settings.
			vCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} 
        catch (PackageManager.NameNotFoundException e) 
        {
			e.printStackTrace();
		}

        // If the resource manager already holds the "ok button" image, the assets survived from an
        // earlier run of the process, so the splash can be skipped.
        boolean alreadyInRAM = false;
        
        if(ResourceManager.getInstance().checkForItem("ok button"))
        	alreadyInRAM = true;
        
 			// Finish loading the assets if needed
        finishLoading(false);

        // alreadyInRAM was computed before finishLoading, so a first launch still goes to the
        // splash even though the assets are loaded by now.
        if(alreadyInRAM)
        {
        	// The menu is shown only when no screen is active; an existing screen, such as a
        	// running game, is kept.
        	if(ScreenManager.getInstance().getScreen() == null)
        	{
        		ScreenManager.getInstance().switchTo(MenuScreen.getInstance(), false, 0.0f);
        	}
        	
        	// Restore the mute
        	if(GameScreen.getInstance().getGameplayMan() != null)
        	{
	        	if(GameScreen.getInstance().getGameplayMan().getMissionStatus() != Game_playManager.INVALID
	        			&& !Airport.getInstance().getMusicMute())
	        	{
	        		Airport.getInstance().setMusicMute(false);
	        	}
        	}
        }
      
        // If the assets were not loaded before, turn on the splash screen
        else
        {
				ScreenManager.getInstance().switchTo(SplashScreen.getInstance(), false, 0.0f);
        }
 
    }
 
    /**
     * Runs its body at most once per instance, guarded by loaded, and calls loadAssets only when
     * the "ok button" marker is absent. It then stores the version code in settings, loads score
     * data into the score screen and, when menuLaunch is true, switches to the menu.
     */
    private void finishLoading(boolean menuLaunch)
    {
 	   // Loads game assets
       versionUpdated = true;
 		
       if(loaded != true)
       {
       	if(ResourceManager.getInstance().checkForItem("ok button") != true)
       	{
	       		loadAssets();
	       		GameUI.getInstance().init();
	       		versionUpdated = true;
       	}
       	
       	if(versionUpdated)
       	{
       		SettingsManager.getInstance().setVersionCode(vCode);
					SettingsManager.getInstance().save(true);
       	}
       	
       	// Loads score layout
       	ScoreScreen.getInstance().loadScores(SettingsManager.getInstance().getScoreData());
       	
        // Check if menu launch
        if(menuLaunch == true)
        {
        		ScreenManager.getInstance().switchTo(MenuScreen.getInstance(), false, 0.0f);
        }
        
        loaded = true;
       }    	
    }
    
	@Override
	public void onStart() 
	{
	    // Connects only when the stored logged-in flag is set, and only GameServices.onConnected
	    // sets it, so a first-time user is not prompted from here.
	    super.onStart();
		// Connect to Google Play
		if(LocalStorage.getInstance().getUserIsLoggedIn())
			gameServices.connect();  
	}

   @Override
   public void onStop() 
   {
       super.onStop();
       // Disconnect from Google Play
       gameServices.disconnect();
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) 
   {
       // Handles the return from the resolution flow started by GameServices.onConnectionFailed.
       // The resolving flag is cleared whatever the result, so a later failure can start a new
       // resolution.
       if (requestCode == REQUEST_RESOLVE_ERROR) 
       {
    	   gameServices.setResolvingPlayServiceError(false);
           if (resultCode == RESULT_OK) 
           {
               // Make sure the app is not already connected or attempting to connect
               if (!gameServices.isConnecting() && !gameServices.isConnected()) 
               {
            	   gameServices.connect();
               }
           }
       } 
   }
    
   @Override
   public void onPause()
   {
        super.onPause();

    	   // Music and sounds are stopped and settings saved before rendering stops, so nothing
    	   // keeps playing while the activity is in the background.
    	   SoundManager.getInstance().endMusic(true);
    	   SoundManager.getInstance().clearALLSounds();
    	   
    	   // Saves out all the changes
    	   SettingsManager.getInstance().save(false);
    	   
    	   // Pairs with setMainActivity in onResume.
    	   ScreenManager.getInstance().clearMainActivity();
    	   
        // Stop Rendering into the main activity
        gameView.stop();
    }
 
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    		super.onTouchEvent(event);
    		// Every touch goes to Chandra_IO and is reported as consumed by returning true.
    		Chandra_IO.update(event);
    		return true;
    }
  
    @Override
	public void onBackPressed() 
    {
	    boolean st = ScreenManager.getInstance().navBack();
	    if(st == false)
	    	exitApp();	
	}
    
	/**
	 * Clears the screens before finish, so no screen or UI element remains in the manager once the
	 * activity ends.
	 */
	private void exitApp()
   {
    	// Clear all screens and UI elements
    	ScreenManager.getInstance().clearScreens();
    	// Terminates Activity
    	finish();
   }
    
   /**
    * Intentionally empty; this activity takes no action when game services connect.
    */
   @Override
	public void onConnected()
	{
	}

	/**
	 * Reads versionName through the application context, so it works without an activity; it
	 * returns an empty string if the package lookup fails.
	 */
	public static String getVersion()
	{
		String ver = "";
		Context c = AirlaneApplication.getAppContext();
		try {
	    	ver = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
	  	} catch (PackageManager.NameNotFoundException e) {
	    	e.printStackTrace();
	  	}    
		return ver;
	}

	/**
	 * Static so game code can show or hide the in-game menu overlay on the activity set in
	 * onCreate. Like any view change, it must run on the UI thread.
	 */
	public static void showInGameMenu(boolean show)
	{
		// Sets reference to menu GUI element
		View menu = activity.findViewById(R.id.ll_in_game_menu);
		menu.setVisibility(show ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Registers each image, sprite sheet, text file and sound with the resource manager. Each call
	 * takes a first string that is empty for some entries, then the asset path, then the key used
	 * later for lookup.
	 */
	private void loadAssets()
	{
		ResourceManager RM = ResourceManager.getInstance();
 		
		//*********************************** IMAGES
		// Aircraft			
		RM.addImage("aircraft", "MD-11.png", "MD-11", false);
		RM.addImage("aircraft", "TU-154.png", "TU-154", false);
		RM.addImage("aircraft", "Boing-707.png", "Boing-707", false);
		RM.addImage("aircraft", "Boing-707b.png", "Boing-707b", false);
		RM.addImage("aircraft", "a340.png", "a340", false);
		RM.addImage("aircraft", "mooney.png", "Mooney", false);
		RM.addImage("aircraft", "aviao.png", "Aviao", false);
		RM.addImage("aircraft", "a380.png", "A380", false);
		RM.addImage("aircraft", "c130.png", "C130", false);
		RM.addImage("aircraft", "SU30.png", "SU-30", false);
		RM.addImage("aircraft", "uav.png", "uav", false);
		RM.addSprite("aircraft", "birds.png", "Goose", 64, 64, 8, false);
		
		
		
		// Help 
		RM.addImage("menu", "help.png", "help button", false);
		
		// Particles
		RM.addSprite("", "explosion.png", "explosion", 50, 50, 25, true);
		RM.addImage("", "smoke.png", "smoke", true);
		RM.addImage("", "merge.png", "merge", true);
		RM.addImage("", "death.png", "death", false);
		
		// Envirnoment
		RM.addImage("environment", "cloud1.png", "cloud 1", false);
		RM.addImage("environment", "cloud2.png", "cloud 2", false);
		RM.addImage("environment", "cloud3.png", "cloud 3", false);
		
		// Menu 
		RM.addImage("", "btn_play.png", "ok button", false);
		RM.addImage("", "btn_cancel.png", "cancel button", false);
		RM.addImage("", "btn_back.png", "back button", false);
		RM.addImage("", "btn_right.png", "right button", false);
		RM.addImage("", "btn_left.png", "left button", false);
		RM.addImage("", "btn_menu.png", "menu button", false);
		RM.addImage("", "screens/score_board/btn_reset.png", "reset button", false);
		RM.addImage("", "screens/story_break/phase_on.png", "phase on icon", false);
		RM.addImage("", "screens/story_break/phase_off.png", "phase off icon", false);
		
		
		
		//*********************************** TEXT STRINGS
		RM.addText("workload.txt", "workload data");
		RM.addText("nations.txt", "nation data");
		RM.addText("airports.txt", "airport data");
		RM.addText("airports.json", "airport JSON");
		
		RM.addText("help.txt", "help data");
		RM.addText("credits.txt", "credits data");
		
		// Speech data
		RM.addText("stories/forgotten_port_speech.txt", "speech forgotten port");
		RM.addText("stories/lost_at_sea_speech.txt", "speech lost at sea");
		
		//*********************************** SOUNDS
		SoundManager.getInstance().initSounds(this);
	}
    
	/**
	 * Attaches click handlers to the overlay's mute, speed, play/pause, music and menu views. Each
	 * handler reads the current state and passes the inverted or next value to a helper that
	 * updates both the game and the icon.
	 */
	private void createMenuListeners()
	{
		View v;
    	// Mute button toggle
    	v = findViewById(R.id.iv_menu_mute);
    	v.setOnClickListener(new View.OnClickListener() 
    	{
			public void onClick(View v) 
			{
				muteAudio(!SoundManager.getInstance().getMute());
			}
		});
    	
    	v = findViewById(R.id.tv_speed);
    	v.setOnClickListener(new View.OnClickListener() 
    	{
    		public void onClick(View v) 
    		{
    			setGameSpeed();
    		}
    	});
    	
    	v = findViewById(R.id.iv_menu_play);
    	v.setOnClickListener(new View.OnClickListener() 
    	{
			public void onClick(View v) 
			{
				// The current pause flag is passed unchanged: when paused, continuePlay(true)
				// resumes, and when running, continuePlay(false) pauses.
				continuePlay(Game_engine.getInstance().getPause());
			}
		});
    	
    	v = findViewById(R.id.iv_menu_music);
    	v.setOnClickListener(new View.OnClickListener() 
    	{
    		public void onClick(View v) 
    		{
    			muteMusic(!Airport.getInstance().getMusicMute());
    		}
    	});
    	
    	v = findViewById(R.id.iv_menu_button);
    	v.setOnClickListener(new View.OnClickListener() 
    	{
    		public void onClick(View v) 
    		{
    			View menuView = findViewById(R.id.ll_menu_buttons);
    			// The menu's only state is its visibility; GONE means closed.
    			if(menuView.getVisibility() == View.GONE)
    				openMenu();
    			else
    				closeMenu();
    		}
    	});
	}
	
	private void muteAudio(boolean toggle)
	{
		SoundManager.getInstance().setMute(toggle);
		ImageView img = findViewById(R.id.iv_menu_mute);
		img.setImageResource(toggle ? R.drawable.mute_off : R.drawable.mute_on);
	}
	
	private void muteMusic(boolean toggle)
	{
		Airport.getInstance().setMusicMute(toggle);
		ImageView img = findViewById(R.id.iv_menu_music);
		img.setImageResource(toggle ? R.drawable.music_on : R.drawable.music_off);
	}
	
	/**
	 * toggle is the pause state before the click, so true resumes both engine and sound, and false
	 * pauses both. The icon then switches between the paused and play drawables to match.
	 */
	private void continuePlay(boolean toggle)
	{
		// if switching back to Play mode
		if(toggle == true)
		{
			Game_engine.getInstance().clearPause();
			SoundManager.getInstance().setPause(false);
		}
		else
		{
			Game_engine.getInstance().setPause();
			SoundManager.getInstance().setPause(true);
		}
		
		ImageView img = findViewById(R.id.iv_menu_play);
		img.setImageResource(toggle ? R.drawable.paused : R.drawable.play);
	}
	
	private void openMenu()
	{
		View menuView = findViewById(R.id.ll_menu_buttons);
		menuView.setVisibility(View.VISIBLE);
	}
	
	private void closeMenu()
	{
		View menuView = findViewById(R.id.ll_menu_buttons);
		menuView.setVisibility(View.GONE);
	}
	
	/**
	 * Cycles the speed 1, 2, 3, then back to 1: from 3 the increment gives 4, which wraps to 1,
	 * and a stored 0 becomes 1.
	 */
	private void setGameSpeed()
	{
		// Increase the game speed
		int g = GameScreen.getGameSpeed();
		g++;
		if(g > 3)
			g = 1;
		
		GameScreen.setGameSpeed(g);
		
		// Update the UI
		TextView v = findViewById(R.id.tv_speed);
		// The label puts the number between two string resources, so a speed of 2 shows the speed
		// text, then "2", then the x text.
		v.setText(getString(R.string.speed) + String.valueOf(g) + getString(R.string.x));
	}
}
