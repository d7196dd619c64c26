/*
 * Links four seek bars to one MaskingImageView: three set 3D rotation angles about X, Y and Z, and
 * one sets the view's size. The constructor registers this object on all four bars.
 * activeTransformer then stores the view and callback and loads the bars from the view's saved
 * angles and width. Each progress change either rotates the view with a one-millisecond
 * Rotate3dAnimation that stays applied after it ends, or resizes its layout. Either way, it writes
 * the three angles back to the view, and the angle fields keep the last applied rotation so the
 * next animation starts from it.
 */
package com.ellario.postermaker;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.syrifen.stickerview.Rotate3dAnimation;

import interfaces.OnViewSelected;

public class Transformar3D implements SeekBar.OnSeekBarChangeListener {

    private SeekBar xSeekBar;
    private SeekBar ySeekBar;
    private SeekBar zSeekBar;
    private SeekBar sizeBar;


    private OnViewSelected onViewSelected;
    /**
     * Gates onProgressChanged, so bar movements before activeTransformer or after
     * deactiveTransformer are ignored.
     */
    private boolean isActive;
    private View animationView;

    private int angleY = 0;

    private int angleX = 0;

    private int angleZ = 0;

    private Rotate3dAnimation animation;


    public Transformar3D(View xSeekBar, View ySeekBar, View zSeekBar, View sizeBar) {
        isActive = false;
        this.xSeekBar = (SeekBar) xSeekBar;
        this.ySeekBar = (SeekBar) ySeekBar;
        this.zSeekBar = (SeekBar) zSeekBar;
        this.sizeBar = (SeekBar) sizeBar;
        this.xSeekBar.setOnSeekBarChangeListener(this);
        this.ySeekBar.setOnSeekBarChangeListener(this);
        this.zSeekBar.setOnSeekBarChangeListener(this);
        this.sizeBar.setOnSeekBarChangeListener(this);
    }

    /**
     * isActive is set before the bars are loaded, so any setProgress that changes a bar's value
     * runs through onProgressChanged and applies that value to the view.
     */
    public void activeTransformer(View view, OnViewSelected onViewSelected) {
        isActive = true;
        animationView = view;

        MaskingImageView maskingImageView = (MaskingImageView)animationView ;
        int[] coordinates = maskingImageView.getXYZCoridinates();
        this.onViewSelected = onViewSelected;
        this.xSeekBar.setProgress(coordinates[0]);
        this.ySeekBar.setProgress(coordinates[1]);
        this.zSeekBar.setProgress(coordinates[2]);
        this.sizeBar.setProgress(view.getWidth());

    }

    /**
     * A second call does nothing, because isActive is already false.
     */
    public void deactiveTransformer() {
        if (isActive) {
            this.xSeekBar.setOnSeekBarChangeListener(null);
            this.zSeekBar.setOnSeekBarChangeListener(null);
            this.ySeekBar.setOnSeekBarChangeListener(null);
            this.sizeBar.setOnSeekBarChangeListener(null);
            isActive = false;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!isActive) return;
        if (seekBar.equals(xSeekBar)) {
            // Passes the stored angle and the new progress for the X axis, and repeats the stored
            // Y and Z angles so only X moves.
            Rotate3dAnimation rotation = new Rotate3dAnimation(angleX, progress, angleY, angleY, angleZ, angleZ);
            rotation.setFillAfter(true);
            // A one-millisecond duration with fill-after makes the new rotation take effect almost
            // at once and stay after the animation ends.
            rotation.setDuration(1);
            animationView.startAnimation(rotation);
            // Stored only after the animation starts, so the next X change begins from this angle.
            angleX = progress;
            animation = rotation;


        } else if (seekBar.equals(ySeekBar)) {
            Rotate3dAnimation rotation = new Rotate3dAnimation(angleX, angleX, angleY, progress, angleZ, angleZ);
            rotation.setFillAfter(true);
            rotation.setFillEnabled(true);
            rotation.setDuration(1);
            animationView.startAnimation(rotation);
            angleY = progress;
            animation = rotation;


        } else if (seekBar.equals(zSeekBar)) {
            Rotate3dAnimation rotation = new Rotate3dAnimation(angleX, angleX, angleY, angleY, angleZ, progress);
            rotation.setFillAfter(true);
            rotation.setDuration(1);
            animationView.startAnimation(rotation);
            angleZ = progress;
            animation = rotation;


        } else if (seekBar.equals(sizeBar)) {
            ViewGroup.LayoutParams parms = animationView.getLayoutParams();
            parms.width = progress;
            //If mask is not applied on Text then only set height.
            if (!animationView.getTag().equals("MASK_TEXT")) {
                parms.height = progress;
            }
            animationView.setLayoutParams(parms);

            // Reads the view's current transform; the scale values are truncated to int, so 1.5 is
            // reported as 1.
            float[] m = new float[9];
            animationView.getMatrix().getValues(m);
            float scalex = m[Matrix.MSCALE_X];
            float scaley = m[Matrix.MSCALE_Y];
            onViewSelected.onViewScaled((int) scalex, (int) scaley);


        }
        // Runs after every bar, the size bar included, so activeTransformer can reload the latest
        // angles later.
        MaskingImageView maskingImageView = (MaskingImageView) animationView;
        maskingImageView.setXYZcordinates(angleX, angleY, angleZ);


    }

    /**
     * Reapplies the stored angles with equal start and end values, which puts the current rotation
     * back without moving the view.
     */
    public void restoreAnimation() {
        Rotate3dAnimation rotation = new Rotate3dAnimation(angleX, angleX, angleY, angleY, angleZ, angleZ);
        rotation.setFillAfter(true);
        rotation.setDuration(1);
        animationView.startAnimation(rotation);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
