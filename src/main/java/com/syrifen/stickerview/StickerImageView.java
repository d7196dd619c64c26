/*
 * Builds an image sticker by inflating the shared selection wrapper, placing a full-size ImageView
 * in its inner frame and wiring the remove and bring-to-front buttons. Each change of a 3D angle
 * plays an instant Rotate3dAnimation on the image alone, so the frame and its handles stay flat.
 * The stored angles become the starting point of the next turn. A MultiTouchListener moves and
 * selects the sticker, and it exists only while a StickerOperationListener is set.
 */
package com.syrifen.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syrifen.stickerview.collageviews.MultiTouchListener;
import com.syrifen.stickerview.util.Sticker;
import com.syrifen.stickerview.util.StickerOperationListener;

/**
 * Image sticker: an image inside the same frame and handles as StickerTextView, less the zoom
 * handle, since the image panel's size bar sizes it. An image has no shadow, so the shadow
 * members keep nothing.
 */
public class StickerImageView extends Sticker {

    private Rotate3dAnimation rotate3dAnimation;
    /**
     * Current angles in degrees, starting at 0. Each setter animates from these values, so they
     * must be updated after every turn.
     */
    private int xRotate;
    private int yRotate;
    private int zRotate;

    ImageView imageView;
    Bitmap imageBitmap;
    View innerLayout;

    StickerOperationListener stickerOperationListener;

    public StickerImageView(Context context) {
        super(context);
        // Lets child views draw outside the sticker's bounds instead of being clipped to them.
        setClipChildren(false);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
        // attachToRoot is false because the layout is added further down with explicit
        // MATCH_PARENT parameters.
        innerLayout = inflater.inflate(R.layout.selection_wrraper, this, false);
        // GONE rather than INVISIBLE, so the zoom handle takes no space; nothing in this class
        // makes it visible again.
        innerLayout.findViewById(R.id.button_zoomtext).setVisibility(GONE);

        FrameLayout frameLayout = innerLayout.findViewById(R.id.inner_layout);
        frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        frameLayout.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The sticker leaves its parent before the listener is told, so the listener sees it
        // already gone from the canvas.
        innerLayout.findViewById(R.id.button_remove).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerImageView.this);
                if (stickerOperationListener != null) {
                    stickerOperationListener.onStickerClosed(StickerImageView.this);
                }
            }
        });
        innerLayout.findViewById(R.id.button_front).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bringToFront();
            }
        });

        addView(innerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Passing null clears both the listener and the touch handling on the whole sticker.
     */
    public void setStickerOperationListener(StickerOperationListener stickerOperationListener) {
        if (stickerOperationListener == null) {
            this.stickerOperationListener = null;
            this.setOnTouchListener(null);
        } else {
            this.stickerOperationListener = stickerOperationListener;
            this.setOnTouchListener(new MultiTouchListener(stickerOperationListener));
        }
    }

    @Override
    public void setXRotate(int degrees) {
        // Only X differs between from and to, and Y and Z stay at their stored values, so earlier
        // turns on those axes stay in place. With xRotate at 0 and degrees at 20, the image turns
        // from 0 to 20 in one millisecond, and fillAfter holds the end pose once the animation
        // finishes.
        rotate3dAnimation = new Rotate3dAnimation(xRotate, degrees, yRotate, yRotate, zRotate, zRotate);
        rotate3dAnimation.setFillAfter(true);
        rotate3dAnimation.setDuration(1);
        imageView.startAnimation(rotate3dAnimation);
        // Stored after the animation starts, so the next call turns onward from 20.
        xRotate = degrees;
    }

    @Override
    public void setYRotate(int degrees) {
        rotate3dAnimation = new Rotate3dAnimation(xRotate, xRotate, yRotate, degrees, zRotate, zRotate);
        rotate3dAnimation.setFillAfter(true);
        rotate3dAnimation.setDuration(1);
        imageView.startAnimation(rotate3dAnimation);
        yRotate = degrees;
    }

    @Override
    public void setZRotate(int degrees) {
        rotate3dAnimation = new Rotate3dAnimation(xRotate, xRotate, yRotate, yRotate, zRotate, degrees);
        rotate3dAnimation.setFillAfter(true);
        rotate3dAnimation.setDuration(1);
        imageView.startAnimation(rotate3dAnimation);
        zRotate = degrees;
    }

    @Override
    public int getXRotate() {
        return xRotate;
    }

    @Override
    public int getYRotate() {
        return yRotate;
    }

    @Override
    public int getZrotate() {
        return zRotate;
    }

    @Override
    public int getShadowDx() {
        // Every shadow getter gives 0, because the setters below store nothing.
        return 0;
    }

    @Override
    public int getShadowDy() {
        return 0;
    }

    @Override
    public int getShadowRadius() {
        return 0;
    }

    @Override
    public int getShadowColor() {
        return 0;
    }

    @Override
    public void setShadowColor(int color) {
    }

    @Override
    public void setShadowDx(int dx) {
    }

    @Override
    public void setShadowDy(int dy) {
    }

    @Override
    public void setShadowRadius(int radius) {
    }

    @Override
    public void setControlsVisibility(boolean show) {
        // Hiding clears the border and all three buttons. Showing brings back the border and the
        // remove and front buttons only.
        if (!show) {
            innerLayout.findViewById(R.id.inner_layout).setBackground(new ColorDrawable(0));
            innerLayout.findViewById(R.id.button_remove).setVisibility(INVISIBLE);
            innerLayout.findViewById(R.id.button_front).setVisibility(INVISIBLE);
            innerLayout.findViewById(R.id.button_zoomtext).setVisibility(INVISIBLE);
        } else {
            innerLayout.findViewById(R.id.inner_layout).setBackgroundResource(R.drawable.border);
            innerLayout.findViewById(R.id.button_remove).setVisibility(VISIBLE);
            innerLayout.findViewById(R.id.button_front).setVisibility(VISIBLE);
        }
    }
}
