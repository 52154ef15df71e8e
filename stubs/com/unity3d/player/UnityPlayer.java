/*
 * Stand-in for the Unity engine's player view (the engine is not rebuilt here): a plain colored
 * placeholder, and the soft input dialog the engine shows for text entry, kept under the field
 * names DDUnityLaunchActivity reads (mSoftInput, h, c, a).
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class UnityPlayer extends FrameLayout {
    private final Activity activity;
    SoftInput mSoftInput;

    public UnityPlayer(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(Color.rgb(34, 44, 54));
    }

    /** Shows the soft input dialog with the given text, as the engine does for a text field. */
    public void showSoftInput(String text) {
        mSoftInput = new SoftInput();
        mSoftInput.h = new SoftInputDialog(activity, text);
        mSoftInput.h.show();
    }

    static class SoftInput {
        Dialog h;
    }

    static class SoftInputDialog extends Dialog {
        final ButtonRow c;

        SoftInputDialog(Activity activity, String text) {
            super(activity);
            LinearLayout layout = new LinearLayout(activity);
            EditText input = new EditText(activity);
            input.setText(text);
            c = new ButtonRow(activity);
            layout.addView(input);
            layout.addView(c);
            setContentView(layout);
        }
    }

    static class ButtonRow extends LinearLayout {
        final Button a;

        ButtonRow(Activity activity) {
            super(activity);
            a = new Button(activity);
            a.setText(android.R.string.ok);
            addView(a);
        }
    }
}
