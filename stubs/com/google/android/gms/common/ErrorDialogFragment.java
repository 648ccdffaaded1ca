// Stand-in for the game-services sign-in/leaderboard client, so the project's code runs without
// the real service: the dialog for an unresolvable connection error. The project only constructs
// it, so it holds nothing.
package com.google.android.gms.common;

public class ErrorDialogFragment {
    public ErrorDialogFragment() {
    }
}
