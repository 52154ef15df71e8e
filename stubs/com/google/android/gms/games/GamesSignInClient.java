/*
 * Stand-in for Google Play Games' sign-in client (no registry here serves Play Games; the
 * sign-in service is not rebuilt). The signed-in player is kept in the app's SharedPreferences,
 * so it lasts across launches; signIn() takes the device's first Google account.
 */
package com.google.android.gms.games;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GamesSignInClient {
    static final String PREFS = "play_games_sign_in";
    static final String PLAYER_ID = "player_id";
    static final String PLAYER_NAME = "player_name";

    private final Activity activity;

    GamesSignInClient(Activity activity) {
        this.activity = activity;
    }

    static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return new Task<>(new AuthenticationResult(prefs(activity).contains(PLAYER_ID)), null);
    }

    public Task<AuthenticationResult> signIn() {
        Account[] accounts = AccountManager.get(activity).getAccountsByType("com.google");
        if (accounts.length == 0) {
            return new Task<>(null, new IllegalStateException("no Google account on the device"));
        }
        String name = accounts[0].name;
        prefs(activity).edit()
                .putString(PLAYER_ID, uuid(name))
                .putString(PLAYER_NAME, name.split("@")[0])
                .apply();
        return new Task<>(new AuthenticationResult(true), null);
    }

    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        String playerId = prefs(activity).getString(PLAYER_ID, null);
        if (playerId == null) {
            return new Task<>(null, new IllegalStateException("not signed in"));
        }
        // Play Games gets a one-time code from Google's servers, but this stub builds it locally
        // from a name-based UUID of the server client id and player id, so every call returns the
        // same code.
        return new Task<>("4/" + uuid(serverClientId + "/" + playerId), null);
    }

    private static String uuid(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
