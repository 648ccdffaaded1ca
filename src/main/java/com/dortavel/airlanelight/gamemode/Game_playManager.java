/*
 * Base class for the game's scenario managers, holding the failure and game-over logic they share.
 * loadScene resets the weather, picks a scenario's singleton by its constant, gives it an icon
 * name, sets daytime and stores it in the static instance. Each frame, globalUpdate runs the
 * countdowns that onCollision and empty funds start, and ends in gameOver or the intermission
 * screen. gameOver shows the intermission screen, records the score, saves, submits to a
 * leaderboard when game services are connected and ends gameplay. missionStatus is static, so
 * every instance reads and writes one value.
 */
package com.dortavel.airlanelight.gamemode;

import com.dortavel.airlanelight.Activity_chandra;
import com.dortavel.airlanelight.AirlaneApplication;
import com.dortavel.airlanelight.Constants;
import com.dortavel.airlanelight.R;
import com.dortavel.airlanelight.SettingsManager;
import com.dortavel.airlanelight.SoundManager;
import com.dortavel.airlanelight.aircraft.Aircraft;
import com.dortavel.airlanelight.aircraft.FleetManager;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.engine.Game_engine;
import com.dortavel.airlanelight.enviroment.DaylightController;
import com.dortavel.airlanelight.enviroment.WeatherSystem;
import com.dortavel.airlanelight.screens.IntermissionScreen;
import com.dortavel.airlanelight.screens.ScoreScreen;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.ui.GameUI;

public abstract class Game_playManager  {
	protected int failureMode;
	protected int step;
	/**
	 * Static and shared across scenarios; endGameplay puts it back to INVALID.
	 */
	protected static int missionStatus=-1;
	protected int storyMode=0;
	protected int phase;
	/**
	 * Number of globalUpdate calls between a collision and its outcome.
	 */
	protected int collisionDelay=30;
	protected int collisionTimer;
	protected int gameOverTimer;
	protected boolean HOScrash=false;
	public static boolean music;
	protected String iconName;
	public static final int INITIAL_FUNDS=3000;
	public static final int STORY=1;

	public static final String UNITED_NATIONS="un";
	
	public static final String BIRD_MIGRATION="birds";
	
	public static final String MEDICAL_EMERGENCY="medical";
	
	public static final String NORMAL_DAY="calmday";
	
	public static Game_playManager instance;
		
	public static final int INVALID=-1;
	public static final int FAILED=0;
	public static final int COMPLETED=1;
	public static final int ACTIVE=2;
	public static final int WORK=0;
	public static final int STORYOVER=100;
	
	public static final int FAILED_HOS=1;
	public static final int FAILED_FUNDS=2;
	public static final int FAILED_COLLISION=3;
	public static final int FAILED_PAYOUT=4;
	
	public abstract void init();
	
	public static Game_playManager loadScene(int scn)
	{
		// A scenario constant that matches no case leaves gp null, so null is returned and
		// instance is cleared.
		Game_playManager gp=null;		
		WeatherSystem.getInstance().reset();		
		switch (scn)
		{
		case Constants.CALM_DAY:
			gp=GP_calmDay.getInstance();
			gp.setIconName(Game_playManager.NORMAL_DAY);
			break;
		case Constants.UNITED_NATIONS:
			gp=GP_unitedNations.getInstance();
			gp.setIconName(Game_playManager.UNITED_NATIONS);
			break;
		case Constants.BIRD_MIGRATION:
			gp=GP_birdMigration.getInstance();
			gp.setIconName(Game_playManager.BIRD_MIGRATION);
			break;			
		case Constants.MEDICAL_EMERGENCY:
			gp=GP_medicalEmergency.getInstance();
			gp.setIconName(Game_playManager.MEDICAL_EMERGENCY);
			break;
		case Constants.FORGOTTEN_PORT:
			gp=GS_forgotten_port.getInstance();
			// Both story scenarios share the "weather" icon name, which matches no leaderboard in
			// updateLeaderBoard.
			gp.setIconName("weather");
			break;
		case Constants.LOST_AT_SEA:
			gp=GS_lost_at_sea.getInstance();
			gp.setIconName("weather");
			break;
	
		}
		 DaylightController.getInstance().setTimeOfDay(DaylightController.TIME_DAY);
		 DaylightController.isAvailable=true;
		 instance=gp;
		 return gp;
		
	}
	
	public static void endGameplay()
	{
		 SoundManager.getInstance().endMusic(false);
		 SoundManager.getInstance().clearALLSounds();
		 Game_engine.getInstance().setPause();
		 missionStatus=INVALID;
		
	}
	
	public static void setMusicPlay(boolean s)
	{
		music=s;
	}

	public abstract void update();	
	
	/**
	 * Clears only the failure state and timers; phase, missionStatus and iconName keep their
	 * values.
	 */
	public void reset()
	{
	     collisionTimer=0;
	     failureMode=0;
	      HOScrash=false;
	     gameOverTimer=0;			
	}

	public int getStoryMode()
	{
		return storyMode;
	}
	
	
	public int getPhase()
	{
		return phase;
	}
 
	
	public void setPhase(int p)
	{
		phase=p;
	}
	
	public String getIconName()
	{
		return iconName;
	}
	
	public void setIconName(String icn)
	{
		iconName=icn;
	}
	
	/**
	 * Meant to run once per frame. With the default delay of 30, a collision is resolved on the
	 * 30th call after it.
	 */
	public void globalUpdate()
	{
		if (collisionTimer>0)
		{
			collisionTimer-=1;
			if (collisionTimer==0)
			{
				SettingsManager.getInstance().save(false);
				switch (failureMode)
				{
				case FAILED_COLLISION:
					gameOver();
					break;
				case FAILED_HOS:
					gameOver();
				break;	
				case FAILED_PAYOUT:
					// A payout skips gameOver: no score is recorded and failureMode stays
					// FAILED_PAYOUT, which blocks the funds check below until reset.
					ScreenManager.getInstance().switchTo(IntermissionScreen.getInstance(),false,0.0f);
					break;
				}
			}
		}
		// The funds check runs only when no collision outcome is pending or recorded.
		if ((collisionTimer==0) && (failureMode==0))
		{

			if (Airport.getInstance().getFunds()<=0)
			{
				// Arming only at zero keeps a running countdown from being restarted each frame.
				if (gameOverTimer==0)
				{
					gameOverTimer=150;
				}
			}
		}
		if (gameOverTimer>0)
		{
			gameOverTimer-=1;
			if (gameOverTimer==0)
			{
				GameUI.getInstance().setFundsBalance(Airport.getInstance().getFunds());
				failureMode=FAILED_FUNDS;
				// Setting -1 stops both this block and the re-arm check above, so the funds game
				// over fires once until reset.
				gameOverTimer=-1;
				gameOver();

			}
		}
	}

	public int getFailureMode()
	{
		return failureMode;
	}

	public void gameOver()
	{
		missionStatus=FAILED;
		ScreenManager.getInstance().switchTo(IntermissionScreen.getInstance(),false,0.0f);
        ScoreScreen.getInstance().addCurrentScore();
		SettingsManager.getInstance().save(false);
		if (Activity_chandra.gameServices.isConnected())
		{
			updateLeaderBoard();
		}
	    Game_playManager.endGameplay();
	}
	
	public void resetFailureMode()
	{
		failureMode=0;
	}
		
	public void setMissionStatus(int m)
	{
		Game_playManager.missionStatus=m;
	}
	
	public int getMissionStatus()
	{
		return missionStatus;
	}
	
	public void  onAircraftDrift(Aircraft ac)
	{
		// Only player-controlled aircraft, or aircraft in engine failure, cost money when they
		// drift.
		if ((ac.getUserControlled()) || (ac.getPhase()==Aircraft.ENGINE_FAILURE))
		{
			Airport.getInstance().removeFromFunds(5000);
			String m="Aircraft drifted: -"+ '\u0024' + "5000";
			// The message is right-aligned at a scaled y of 20; the last argument is 200.
			GameUI.getInstance().addText(ScreenManager.getInstance().textRightAlignX(m), (int)(20*ScreenManager.getUIDrawScale()), m,200);
			SoundManager.getInstance().playChannel(4,SoundManager.warning,0);
		}
	}
	
	public void onAircraftLanded(Aircraft ac)
	{

	}
	
	public void onCollision(Aircraft ac, Aircraft ac2)
	{
		// payload 25 marks a head of state
		if ((ac.getPayload()==Aircraft.HOS)||(ac2.getPayload()==Aircraft.HOS))
		     HOScrash=true;
		else
			 HOScrash=false;
		      
		// A head of state in the collision fails the mission whatever the funds; no money is taken.
		if (HOScrash)
		{
			failureMode=FAILED_HOS;
		}
		else
		{
			// A collision that involves a bird leaves failureMode unchanged, though the timer
			// below still starts.
			if (!((ac.getAcClass()==Aircraft.BIRD) || (ac2.getAcClass()==Aircraft.BIRD)))
			{
				int withdraw=20000;
				// For example, funds of 25000 leave 5000 and give a payout; funds of exactly 20000
				// are not greater, so they are cleared and the mission fails.
				if (Airport.getInstance().getFunds()>withdraw)
				{
					Airport.getInstance().removeFromFunds(withdraw);
					failureMode=FAILED_PAYOUT;
				}
				else
				{
					Airport.getInstance().clearFunds();
					failureMode=FAILED_COLLISION;
				}
			}
		}
		

		 // The outcome waits for globalUpdate to count this timer down to zero.
		 collisionTimer=collisionDelay;
	}
	
	public void endGame()
	{
		
	}
	
	public void updateLeaderBoard()
	{
		String leaderboardID=null;
	    
	    // A calm day maps to a leaderboard only for the two named airports; any other title, or an
	    // icon name with no match, submits nothing.
	    if (iconName.equals(NORMAL_DAY))
	    {
	    	String airportName=Airport.getInstance().getTitle();
	    	if (airportName.equals("Green Pastures"))
	    	 leaderboardID=AirlaneApplication.getAppContext().getResources().getString(R.string.lb_green_pasture);
	    	else if (airportName.equals("Vladimir Station"))
	    	 leaderboardID=AirlaneApplication.getAppContext().getResources().getString(R.string.lb_vladimir_station);
	    }
	    else if (iconName.equals(MEDICAL_EMERGENCY))
	    {
	    	leaderboardID=AirlaneApplication.getAppContext().getResources().getString(R.string.lb_medical_emergency);
	    }
	    else if (iconName.equals(BIRD_MIGRATION))
	    {
	    	leaderboardID=AirlaneApplication.getAppContext().getResources().getString(R.string.lb_bird_migration);
	    }
	    else if (iconName.equals(UNITED_NATIONS))
	    {
	    	leaderboardID=AirlaneApplication.getAppContext().getResources().getString(R.string.lb_united_nations);
	    }
	    if (leaderboardID!=null)
	    {
	    	// The score submitted is the fleet's landing count.
	    	Activity_chandra.gameServices.submitLeaderboardScore(leaderboardID, FleetManager.getInstance().getLandCount());
	    }

	}


}
