// Stand-in for the game-services sign-in/leaderboard client, so the project's code runs without
// the real service: the availability check, which always finds the stand-in available.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
