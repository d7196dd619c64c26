/*
 * Declares what the editing panels need from any sticker: three 3D angles, a shadow offset, radius
 * and colour, and a way to show or hide its selection controls. Subclasses decide how they store
 * these, and the image sticker ignores the shadow values.
 */
package com.syrifen.stickerview.util;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the text and image stickers: a frame with 3D angles, a shadow and selection controls.
 */
public abstract class Sticker extends FrameLayout {

    public Sticker(Context context) {
        super(context);
    }

    public abstract void setXRotate(int degrees);

    public abstract void setYRotate(int degrees);

    public abstract void setZRotate(int degrees);

    public abstract int getXRotate();

    public abstract int getYRotate();

    /**
     * The Z getter is spelled getZrotate, unlike the X and Y getters.
     */
    public abstract int getZrotate();

    public abstract int getShadowDx();

    public abstract int getShadowDy();

    public abstract int getShadowRadius();

    public abstract int getShadowColor();

    public abstract void setShadowColor(int color);

    public abstract void setShadowDx(int dx);

    public abstract void setShadowDy(int dy);

    public abstract void setShadowRadius(int radius);

    public abstract void setControlsVisibility(boolean show);
}
