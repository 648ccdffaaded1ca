/*
 * Wraps a Google Play games API client for sign-in and leaderboards. The constructor builds the
 * client and reads five leaderboard IDs from string resources, and the activity's onStart and
 * onStop drive connect and disconnect. A score submitted while disconnected is kept in
 * LocalStorage, with only the highest per board retained, and a reconnect starts if the user was
 * logged in. onConnected pushes any stored score above zero, resets it, notifies listeners and
 * records the user as logged in. A connection failure starts the platform's resolution flow, with
 * resolvingPlayServiceError blocking repeats until the activity clears it.
 */
package com.dortavel.airlanelight;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.ErrorDialogFragment;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.HashSet;
import java.util.Set;

public class GameServices implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener 
{
    /**
     * Built in the constructor; connect, isConnected and the other wrappers call it directly.
     */
    private GoogleApiClient playServiceClient;
    /**
     * Stops onConnectionFailed from starting a second resolution while one is pending. It is set
     * when a resolution starts or none exists, and cleared by Activity_chandra.onActivityResult.
     */
    private boolean resolvingPlayServiceError;
    private Activity activity;
    /**
     * A set, so a listener registered twice is still notified only once.
     */
    private Set<GameServiceListener> gameServiceListeners = new HashSet<GameServiceListener>();
    
    /* Request code used to show the leaderboards. */
    private static final int REQUEST_LEADERBOARD = 128;
   
    /* Saved instance keys */
    private static final String DIALOG_ERROR = "dialog_error";
    private static final String STATE_RESOLVING_ERROR = "resolving_error";
    
    /* Game leaderboard IDs */
    private String[] leaderboardIDs = new String[5];
    
    public GameServices(Activity context)
    {
            activity = context;
            if(checkPlayServices())
            {
                    playServiceClient = new GoogleApiClient.Builder(context)
							        									            .addApi(Games.API).addScope(Games.SCOPE_GAMES)
										        									.addConnectionCallbacks(this)
										        									.addOnConnectionFailedListener(this)
										        									.build();
            }
            
            // Add the leader board IDs
            leaderboardIDs[0] = activity.getString(R.string.lb_green_pasture);
            leaderboardIDs[1] = activity.getString(R.string.lb_vladimir_station);
            leaderboardIDs[2] = activity.getString(R.string.lb_medical_emergency);
            leaderboardIDs[3] = activity.getString(R.string.lb_bird_migration);
            leaderboardIDs[4] = activity.getString(R.string.lb_united_nations);
    }
    
    private boolean checkPlayServices() 
    {
            GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
            return true;            
    }
    
    public void registerGameServiceListener(GameServiceListener listener)
    {
            gameServiceListeners.add(listener);
    }
    
    public void unRegisterGameServiceListener(GameServiceListener listener)
    {
            gameServiceListeners.remove(listener);
    }
    
    public void connect()
    {
            playServiceClient.connect();
    }
    
    public boolean isConnecting()
    {
            return playServiceClient.isConnecting();
    }
    
    public boolean isConnected()
    {
            return playServiceClient.isConnected();
    }
    
    public void disconnect()
    {
            playServiceClient.disconnect();
    }
    
    public void submitLeaderboardScore(String boardID, int score)
    {
    	// Board IDs double as LocalStorage keys. When the client is disconnected and the user is
    	// not logged in, the score is dropped.
    	if(isConnected())
    	{
    		Games.Leaderboards.submitScore(playServiceClient, boardID, score);
    	}
    	else
    	{
    		// If user is logged in store result locally for future update.
    		if(LocalStorage.getInstance().getUserIsLoggedIn()) 
    		{
    			// Saves local score
    			saveLeaderboardScore(boardID, score);
				// Starts a reconnect so onConnected can sync the stored score.
				connect();
			}
    	}
    }
    
    public void setResolvingPlayServiceError(boolean resolving)
    {
    	resolvingPlayServiceError = resolving;
    }
        
    public boolean getResolvingPlayServiceError()
    {
        return resolvingPlayServiceError;
    }
    
    public void showLeaderboard()
    {
    	// Opens the all-leaderboards screen; its result comes back to the activity under
    	// REQUEST_LEADERBOARD.
    	activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(playServiceClient), REQUEST_LEADERBOARD);
    }
    
    @Override
    public void onConnected(Bundle bundle) 
    {
    	// Resolve any left over results
    	syncLeaderboards();
    	
    	// Notify all listeners of connection success
    	for(GameServiceListener gl : gameServiceListeners)
    		gl.onConnected();
    	
    	LocalStorage.getInstance().setUserIsLoggedIn(true);
    }

    @Override
    public void onConnectionSuspended(int i) {
    	for(GameServiceListener gl : gameServiceListeners)
    		gl.onConnected();
    }
    
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) 
    {
        if (!resolvingPlayServiceError) 
        {
            // hasResolution means the platform can show a flow that may fix the failure; its
            // result returns to Activity_chandra.onActivityResult.
            if(connectionResult.hasResolution()) {
                try {
                	resolvingPlayServiceError = true;
                    connectionResult.startResolutionForResult(activity, Activity_chandra.REQUEST_RESOLVE_ERROR);
                } catch (IntentSender.SendIntentException e) {
                    // There was an error with the resolution intent. Try again.
                	playServiceClient.connect();
                }
            } else {
                // No resolution available
                showErrorDialog(connectionResult.getErrorCode());
                // Marked as resolving even when no resolution exists, so later failures are
                // ignored until the flag is cleared.
                resolvingPlayServiceError = true;
            }
        }
    }
    
    private void showErrorDialog(int errorCode)
    {
	   ErrorDialogFragment errorFragment = new ErrorDialogFragment();
 	   Bundle args = new Bundle();
 	   args.putInt(DIALOG_ERROR, errorCode);
    }
    
    /*
     *              Leaderboard manager
     **************************************/
    private void saveLeaderboardScore(String leaderboardID, int score)
    {
    	// Keeps only the best pending score: with 500 stored, 450 is ignored and 620 replaces it;
    	// a missing entry reads as 0.
    	if(score > LocalStorage.getInstance().getLeaderboardScore(leaderboardID))
    		LocalStorage.getInstance().saveLeaderboardScore(leaderboardID, score);
    }
    
    private void syncLeaderboards()
    {
    	// A stored score above zero is submitted and then reset to 0, so it is not sent twice.
    	// Because the client is connected here, submitLeaderboardScore takes its direct path.
    	for(String id : leaderboardIDs)
    	{
    		int score = LocalStorage.getInstance().getLeaderboardScore(id);
    		if(isConnected() && score > 0)
       	{
    			submitLeaderboardScore(id, score);
    			LocalStorage.getInstance().saveLeaderboardScore(id, 0);
       	}
   	}
    }
    
    /*
     *              Google Game services interface
     **************************************/
    public interface GameServiceListener
    {
            /**
             * Called after the client connects and leftover scores are synced, and also from
             * onConnectionSuspended.
             */
            void onConnected();
    }
}
