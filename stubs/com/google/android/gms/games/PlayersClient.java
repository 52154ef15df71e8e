/*
 * Stand-in for Google Play Games' players client (no registry here serves Play Games): the
 * current player is the one GamesSignInClient signed in.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

public class PlayersClient {
    private final Activity activity;

    PlayersClient(Activity activity) {
        this.activity = activity;
    }

    public Task<Player> getCurrentPlayer() {
        SharedPreferences prefs = GamesSignInClient.prefs(activity);
        String playerId = prefs.getString(GamesSignInClient.PLAYER_ID, null);
        if (playerId == null) {
            return new Task<>(null, new IllegalStateException("not signed in"));
        }
        return new Task<>(new Player(playerId, prefs.getString(GamesSignInClient.PLAYER_NAME, "")), null);
    }
}
