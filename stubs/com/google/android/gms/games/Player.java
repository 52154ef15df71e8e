/*
 * Stand-in for Google Play Games' Player (no registry here serves Play Games): id and display
 * name from the signed-in account, no icon.
 */
package com.google.android.gms.games;

public class Player {
    private final String playerId;
    private final String displayName;

    public Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean hasIconImage() {
        return false;
    }

    public String getIconImageUrl() {
        return null;
    }
}
