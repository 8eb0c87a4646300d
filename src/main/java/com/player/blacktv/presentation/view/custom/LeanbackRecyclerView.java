/*
 * A leanback vertical grid that reports remote input through one listener per kind. Setting a
 * listener replaces the previous one. Selection changes, clicks on any attached row and Up on the
 * first row are sent to these fields. A key listener set on the list sees each key event before
 * everything else.
 */
package com.player.blacktv.presentation.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list for a remote: selection, Select on a row, and Up on the first row are reported.
 */
public class LeanbackRecyclerView extends VerticalGridView {
    OnSelectionListener selectionListener;
    OnItemClickListener clickListener;
    OnItemOverScrollListener overScrollListener;
    OnKeyListener keyListener;

    public LeanbackRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Leanback reports the adapter position of the newly selected child; nothing happens until
        // a selection listener is set.
        setOnChildSelectedListener((parent, view, position, id) -> {
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(position);
            }
        });
        addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                // Installed on each row as it attaches, replacing any click listener the row had.
                // The position is looked up at click time and can be RecyclerView.NO_POSITION
                // (-1).
                child.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onItemClick(v, getChildAdapterPosition(v));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
            }
        });
    }

    public void setOnItemSelectedListener(OnSelectionListener listener) {
        selectionListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemOverScrollListener(OnItemOverScrollListener listener) {
        overScrollListener = listener;
    }

    /** Keys reach this listener whether the list or one of its rows has focus. */
    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        // Super is not called, so View's own key listener stays unset and dispatchKeyEvent does
        // the routing.
        keyListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A true return consumes the key, so neither the over-scroll check nor leanback's
        // navigation sees it.
        if (keyListener != null && keyListener.onKey(this, event.getKeyCode(), event)) {
            return true;
        }
        // Only the down event of Up on row 0, and only with an over-scroll listener; without one
        // the key falls through to leanback.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                && getSelectedPosition() == 0 && overScrollListener != null) {
            overScrollListener.onOverScrollStart(true);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnSelectionListener {
        void onSelectionChanged(int position);
    }

    public interface OnItemOverScrollListener {
        void onOverScrollStart(boolean start);

        void onOverScrollEnd(boolean end);
    }

    public interface OnPositionSelectedListener {
        void onPositionSelected(int position);
    }
}
