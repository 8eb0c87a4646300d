/*
 * Turns remote key presses into a 4-digit PIN. onKeyDown edits the digit at the 1-based
 * cursorPosition, next counts confirmed digits and moves the cursor, and show redraws the text
 * after each handled key. Nothing here resets that state.
 */
package com.player.blacktv.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import app.player.util.ViewUtils;

/**
 * A 4-digit PIN entry for a remote: digit keys and Up/Down set the digit at the cursor, digit keys,
 * Right and Select move on; the 4th digit hands the PIN on.
 */
public class PassCodeView extends TextView {
    public int enteredCount;
    public int cursorPosition = 1;
    public char[] digits = {'0', '0', '0', '0'};
    OnPinCodeEnteredListener listener;

    public PassCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        show();
    }

    public void setOnPinCodeEnteredListener(OnPinCodeEnteredListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once four digits are in, keys go to TextView instead of being consumed.
        if (enteredCount >= 4) {
            return super.onKeyDown(keyCode, event);
        }
        int index = cursorPosition - 1;
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            digits[index] = (char) ('0' + keyCode - KeyEvent.KEYCODE_0);
            next();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Up and Down wrap, '9' to '0' and '0' to '9', without moving the cursor.
            digits[index] = digits[index] == '9' ? '0' : (char) (digits[index] + 1);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            digits[index] = digits[index] == '0' ? '9' : (char) (digits[index] - 1);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || ViewUtils.isSelectKey(keyCode)) {
            next();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        show();
        return true;
    }

    void next() {
        // The cursor stops on the 4th place: after keys 1, 2, 3, 4, enteredCount is 4 and the
        // listener receives "1234".
        if (++enteredCount < 4) {
            cursorPosition++;
        } else if (listener != null) {
            listener.onPinCodeEntered(new String(digits));
        }
    }

    /** Entered digits are hidden; the one at the cursor shows. */
    void show() {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            // Cursor 2 with digits 5, 0, 0, 0 reads "* [0] _ _".
            text.append(i < cursorPosition ? "*" : i == cursorPosition ? "[" + digits[i - 1] + "]" : "_").append(' ');
        }
        setText(text.toString().trim());
    }

    public interface OnPinCodeEnteredListener {
        void onPinCodeEntered(String pin);
    }
}
