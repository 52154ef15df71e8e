/*
 * Forwards lifecycle, activity-result and permission callbacks to CGSdk alongside the Unity player
 * activity. It also relabels the confirm button of Unity's soft input dialog each time the window
 * loses focus, using the label set by SetCustomKeyboardType.
 */
package com.unity3d.player;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import com.android.gma.gma;
import com.caltanix.sdk.CGSdk;

import java.lang.reflect.Field;

import uk.lgl.Main;

public class DDUnityLaunchActivity extends UnityPlayerActivity {
    /**
     * 1 means the button shows m_customKeyboardName. Any other value shows the platform "ok"
     * string.
     */
    private int m_customKeyboardType = 0;
    private String m_customKeyboardName = "Send";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        gma.Start(this);
        Main.StartWithoutPermission(this);
        super.onCreate(savedInstanceState);
        CGSdk.onCreate(this, savedInstanceState);
    }

    // Pipe the result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CGSdk.onActivityResult(this, requestCode, resultCode, data);
    }

    // Pipe the permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // CGSdk receives the permission result before the superclass handler does.
        CGSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus loss from any cause triggers this. When no soft input dialog exists, mSoftInput
        // reads null and nothing changes.
        if (!hasFocus) {
            // Focus moved to the soft input dialog; relabel its button
            ChangeKeyboardButton();
        }
    }

    public void SetCustomKeyboardType(int type, String name)
    {
        m_customKeyboardType = type;
        m_customKeyboardName = name;
    }

    // Reaches into Unity's soft input dialog by reflection to relabel its confirm button
    private void ChangeKeyboardButton() {
        try {
            // Each step reads a private field by its exact name. If a name is absent,
            // NoSuchFieldException is caught below and the button keeps its text.
            Field softInputField = mUnityPlayer.getClass().getDeclaredField("mSoftInput");
            softInputField.setAccessible(true);
            Object softInputObj = softInputField.get(mUnityPlayer);

            if (softInputObj != null) {
                Field hField = softInputObj.getClass().getDeclaredField("h");
                hField.setAccessible(true);
                // If h is null, dialog.getClass() throws a NullPointerException, which the same
                // catch handles.
                Dialog dialog = (Dialog) hField.get(softInputObj);

                Field cField = dialog.getClass().getDeclaredField("c");
                cField.setAccessible(true);
                Object cObj = cField.get(dialog);

                Field aField = cObj.getClass().getDeclaredField("a");
                aField.setAccessible(true);
                Button sendButton = (Button) aField.get(cObj);

                if (m_customKeyboardType == 1) {
                    sendButton.setText(m_customKeyboardName);
                } else {
                    sendButton.setText(getResources().getIdentifier("ok", "string", "android"));
                }

                // Resetting makes a custom label one-shot: the next relabel uses "ok" unless
                // SetCustomKeyboardType is called again first.
                m_customKeyboardType = 0;
            }
        } catch (Exception e) {
            Log.e("Unity", e.getMessage());
        }
    }
}
