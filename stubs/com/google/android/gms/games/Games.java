// Stand-in for the game-services sign-in/leaderboard client, so the project's code runs without
// the real service: the games service and its leaderboards. Each client's best score per board is
// kept in memory for as long as the client lives, and the leaderboards "screen" is an Intent that
// carries those scores.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class Games {
    /** What GoogleApiClient.Builder.addApi is given; the stand-in does not look at it. */
    public static final String API = "games";
    /** What GoogleApiClient.Builder.addScope is given; the stand-in does not look at it. */
    public static final String SCOPE_GAMES = "games";

    private Games() {
    }

    public static final class Leaderboards {
        private static final String ACTION_SHOW_ALL_LEADERBOARDS =
                "com.google.android.gms.games.stub.SHOW_ALL_LEADERBOARDS";
        private static final String EXTRA_BEST_SCORES = "best_scores";

        /** For each client, the best score submitted to each board. */
        private static final Map<GoogleApiClient, Map<String, Long>> BEST_SCORES = new WeakHashMap<>();

        private Leaderboards() {
        }

        /** Keeps score on the board when it beats the best one there. */
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            requireConnected(client);
            synchronized (BEST_SCORES) {
                BEST_SCORES.computeIfAbsent(client, c -> new HashMap<>()).merge(leaderboardId, score, Math::max);
            }
        }

        /**
         * An Intent with this stand-in's own action, carrying under the extra "best_scores" a
         * Bundle of the best score (a long) for each board this client has submitted to.
         */
        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            requireConnected(client);
            Bundle scores = new Bundle();
            synchronized (BEST_SCORES) {
                Map<String, Long> boards = BEST_SCORES.get(client);
                if (boards != null) {
                    boards.forEach(scores::putLong);
                }
            }
            return new Intent(ACTION_SHOW_ALL_LEADERBOARDS).putExtra(EXTRA_BEST_SCORES, scores);
        }

        private static void requireConnected(GoogleApiClient client) {
            if (!client.isConnected()) {
                throw new IllegalStateException("the game-services client is not signed in");
            }
        }
    }
}
