/*
 * Moves a sticker by adding each finger movement to its translation, and reports it as selected on
 * every press.
 */
package com.syrifen.stickerview.collageviews;

import android.view.MotionEvent;
import android.view.View;

import com.syrifen.stickerview.util.Sticker;
import com.syrifen.stickerview.util.StickerOperationListener;

/**
 * Touch handling of a sticker: a touch selects it and a drag moves it with the finger.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private final StickerOperationListener stickerOperationListener;
    private float lastRawX, lastRawY;

    public MultiTouchListener(StickerOperationListener stickerOperationListener) {
        this.stickerOperationListener = stickerOperationListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                // The cast requires this listener to be set on a Sticker.
                stickerOperationListener.onStickerSelected((Sticker) view);
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the view itself moves under the finger.
                // A press at raw x 100 followed by a move to 130 adds 30 to translationX, and 130
                // becomes the new reference.
                view.setTranslationX(view.getTranslationX() + event.getRawX() - lastRawX);
                view.setTranslationY(view.getTranslationY() + event.getRawY() - lastRawY);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
        }
        // Returning true consumes every event, so the view keeps getting the move and up events of
        // the gesture.
        return true;
    }
}
