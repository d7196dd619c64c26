/*
 * Pairs a sticker with an on/off flag and has a plain getter and setter for each; nothing here
 * acts on the flag itself.
 */
package com.ellario.model;

import com.syrifen.stickerview.util.Sticker;

public class ModelItem {

    private Sticker sticker;
    private boolean isEnabled;

    public ModelItem(Sticker sticker, boolean isEnabled) {
        this.sticker = sticker;
        this.isEnabled = isEnabled;
    }

    public Sticker getSticker() {
        return sticker;
    }

    public void setSticker(Sticker sticker) {
        this.sticker = sticker;
    }

    public boolean getisEnabled() {
        return isEnabled;
    }

    public void setisEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }
}
