// Stand-in for the game-services sign-in/leaderboard client, so the project's code runs without
// the real service: the outcome of a connection attempt. The stand-in always connects, so a
// result other than SUCCESS never has a resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return false;
    }

    /** There is no resolution to start, so this always throws. */
    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("the stand-in has no resolution for error " + errorCode);
    }
}
