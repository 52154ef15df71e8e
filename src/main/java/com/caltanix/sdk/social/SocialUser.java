/*
 * Holds one social profile and turns it into the JSON string handed to the game: six fixed keys
 * plus an "extra" object built from the params map.
 */
package com.caltanix.sdk.social;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's social profile as handed to the game, with extra params such as "auth_code".
 */
public class SocialUser {
    private final String id;
    private final String imageUrl;
    private final String displayName;
    private final String email;
    private final String gender;
    private final String birthday;
    /**
     * Starts as an empty map, so toJson gives an empty "extra" object until setExtraParams
     * replaces it; the sign-in tests read the server auth code from "extra".
     */
    private HashMap<String, Object> extraParams = new HashMap<>();

    public SocialUser(String id, String imageUrl, String displayName, String email, String gender,
                      String birthday) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.displayName = displayName;
        this.email = email;
        this.gender = gender;
        this.birthday = birthday;
    }

    public void setExtraParams(HashMap<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    public String toJson() {
        try {
            // org.json drops a key whose value put receives as null, so absent profile fields are
            // left out rather than written as null.
            return new JSONObject()
                    .put("id", id)
                    .put("image_url", imageUrl)
                    .put("display_name", displayName)
                    .put("email", email)
                    .put("gender", gender)
                    .put("birthday", birthday)
                    .put("extra", new JSONObject(extraParams))
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
