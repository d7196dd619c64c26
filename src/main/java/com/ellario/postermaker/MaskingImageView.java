package com.ellario.postermaker;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image view that keeps the x, y and z angles Transformar3D last gave it.
 */
public class MaskingImageView extends ImageView {
    private int[] xyz = new int[3];

    public MaskingImageView(Context context) {
        super(context);
    }

    public int[] getXYZCoridinates() {
        return xyz;
    }

    public void setXYZcordinates(int x, int y, int z) {
        xyz = new int[]{x, y, z};
    }
}
