/*
 * Builds a horizontal bar of two code-made buttons, Lock and Favorite; setLocked switches the lock
 * button's text and colour, and the bar starts unlocked.
 */
package com.player.blacktv.presentation.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;

/** The small bar over the video: Lock and Favorite. */
public class PlayerControlView extends LinearLayout {
    public final Button lockButton;
    public final Button favoriteButton;

    public PlayerControlView(Context context) {
        super(context);
        lockButton = new Button(context);
        favoriteButton = new Button(context);
        favoriteButton.setText("Favorite");
        addView(lockButton);
        addView(favoriteButton);
        setLocked(false);
    }

    public void setLocked(boolean locked) {
        lockButton.setText(locked ? "Locked" : "Lock");
        // An opaque ARGB colour marks the locked state; white otherwise.
        lockButton.setTextColor(locked ? 0xFFFF5252 : Color.WHITE);
    }
}
