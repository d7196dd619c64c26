/*
 * A movable sticker that shows a TextViewCurved inside an inflated wrapper layout with remove,
 * bring-to-front and resize handles. The constructor inflates the wrapper, places the text view in
 * its inner frame and wires the handles; dragging the resize handle grows or shrinks the text view
 * by the finger's movement between move events. Setting an operation listener also installs a
 * MultiTouchListener on the whole sticker, and clearing it removes both. Rotation setters keep the
 * last angle per axis so each new animation starts from it, while shadow, typeface, text and color
 * calls pass through to the text view.
 */
package com.syrifen.stickerview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syrifen.stickerview.collageviews.MultiTouchListener;
import com.syrifen.stickerview.collageviews.viewtext.TextViewCurved;
import com.syrifen.stickerview.util.Sticker;
import com.syrifen.stickerview.util.StickerOperationListener;

public class StickerTextView extends Sticker {

    private float move_orgX = -1;
    private float move_orgY = -1;
    private float this_orgX = -1;
    private float this_orgY = -1;

    /**
     * Raw screen coordinates of the previous touch on the resize handle; ACTION_DOWN seeds them
     * and each ACTION_MOVE replaces them, so every move is measured against the last event, not
     * the first touch.
     */
    private float scale_orgX = -1;
    private float scale_orgY = -1;
    /**
     * Raw coordinates of the current move event, compared against scale_orgX/scale_orgY to choose
     * grow or shrink.
     */
    private float scale_orgX_new = -1;
    private float scale_orgY_new = -1;

    /**
     * Working text view size in pixels, reread from the view before each step so the delta is
     * applied to its current size.
     */
    private double scale_orgWidth = -1;
    private double scale_orgHeight = -1;

    /**
     * Per-move change in pixels on each axis; never negative, because each branch subtracts the
     * smaller coordinate from the larger.
     */
    private float width_added = 0;
    private float height_added = 0;
    private double centerX, centerY;


    private static final int SELF_SIZE_DP = 100;
    /**
     * Replaced by each rotation setter with a new animation.
     */
    private Rotate3dAnimation rotate3dAnimation;
    /**
     * Last applied angle in degrees per axis, used as the start angle on that axis and as the
     * fixed angle for the other two.
     */
    private int xRotate;
    private int yRotate;
    private int zRotate;

    /**
     * Receives every text, paint, shadow and rotation call made on this sticker.
     */
    TextViewCurved tv_curve;
    /**
     * Wrapper that holds the inner frame and the three handle buttons; setControlsVisibility looks
     * them up through it.
     */
    View innerLayout;

    /**
     * Notified when the remove button closes the sticker; may be null, which the remove handler
     * checks.
     */
    StickerOperationListener stickerOperationListener;

    public StickerTextView(Context context) {

        super(context);
        // Lets children draw past this view's bounds.
        setClipChildren(false);
        tv_curve = new TextViewCurved(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
        // Inflated with attachToRoot false and added explicitly at the end; passing this as parent
        // gives it matching layout params.
        innerLayout = inflater.inflate(R.layout.selection_wrraper, this, false);

        FrameLayout frameLayout = innerLayout.findViewById(R.id.inner_layout);
        frameLayout.addView(tv_curve);

        // Requires the sticker to be attached, since getParent() is cast to ViewGroup; it is
        // detached first and the listener is told afterwards.
        innerLayout.findViewById(R.id.button_remove).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerTextView.this);
                if (stickerOperationListener != null) {
                    stickerOperationListener.onStickerClosed(StickerTextView.this);
                }
            }
        });
        innerLayout.findViewById(R.id.button_front).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bringToFront();
            }
        });
        // A touch listener rather than a click listener so drags can be tracked; mTouchListener is
        // a field initializer, which runs before this constructor body, so it is already set.
        innerLayout.findViewById(R.id.button_zoomtext).setOnTouchListener(mTouchListener);


        addView(innerLayout);

        // Size given in dp so the text scales with screen density.
        tv_curve.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);

    }

    public TextViewCurved getView() {
        return tv_curve;
    }

    /**
     * Null clears both the listener and the touch listener, so the sticker stops reacting to
     * gestures; a non-null listener gets a new MultiTouchListener on every call, replacing any
     * previous one.
     */
    public void setSickerOperationListener(StickerOperationListener stickerOperationListener) {
        if (stickerOperationListener == null) {
            this.stickerOperationListener = null;
            this.setOnTouchListener(null);
        } else {
            this.stickerOperationListener = stickerOperationListener;
            this.setOnTouchListener(
                    new MultiTouchListener(
                            stickerOperationListener));
        }

    }

    protected void onRotating() {
    }

    protected void onScaling(boolean scaleUp) {
    }

    // Resizes the text view while the zoom handle is dragged
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    scale_orgX_new = event.getRawX();
                    scale_orgY_new = event.getRawY();

                    // Resizes only when both coordinates move the same way: both larger grows,
                    // both smaller shrinks, and mixed moves change nothing. Example: previous
                    // (100,200), now (110,215) adds 10 px width and 15 px height, so 300x80
                    // becomes 310x95.
                    if (scale_orgX_new > scale_orgX
                            && scale_orgY_new > scale_orgY) {
                        // scale up
                        width_added = scale_orgX_new - scale_orgX;
                        height_added = scale_orgY_new - scale_orgY;

                        scale_orgWidth = getView().getWidth();
                        scale_orgHeight = getView().getHeight();

                        scale_orgWidth = scale_orgWidth + width_added;
                        scale_orgHeight = scale_orgHeight + height_added;

                        getView().setWidth((int) scale_orgWidth);
                        getView().setHeight((int) scale_orgHeight);

                        getView().invalidate();

                    }   // if scale up

                    // Mirrors the grow case with subtraction: previous (110,215), now (100,200)
                    // turns 310x95 back into 300x80.
                    if (scale_orgX_new < scale_orgX
                            && scale_orgY_new < scale_orgY) {
                        // scale down
                        width_added = scale_orgX - scale_orgX_new;
                        height_added = scale_orgY - scale_orgY_new;

                        scale_orgWidth = getView().getWidth();
                        scale_orgHeight = getView().getHeight();

                        scale_orgWidth = scale_orgWidth - width_added;
                        scale_orgHeight = scale_orgHeight - height_added;

                        getView().setWidth((int) scale_orgWidth);
                        getView().setHeight((int) scale_orgHeight);

                        getView().invalidate();

                    }   // if scale down

                    // Advancing the reference on every move keeps each delta incremental; without
                    // it the full offset from touch-down would be added again on each event and
                    // the size would keep growing.
                    scale_orgX = scale_orgX_new;
                    scale_orgY = scale_orgY_new;

                    break;

                case MotionEvent.ACTION_DOWN:

                    this_orgX = getX();
                    this_orgY = getY();

                    // Seeds the reference point so the first ACTION_MOVE measures from the
                    // touch-down position.
                    scale_orgX = event.getRawX();
                    scale_orgY = event.getRawY();

                    scale_orgWidth = getView().getWidth();
                    scale_orgHeight = getView().getHeight();

                    // Centre of the sticker in the parent's coordinate space, shifted by the
                    // parent's own offset, plus half the sticker's width.
                    centerX = getX() + ((View) getParent()).getX() + getWidth() / 2.0f;

                    // Looks up the framework status bar height by name; an id of 0 means not
                    // found, and the height then counts as 0.
                    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                    double statusHeight = 0;
                    if (resourceId > 0) {
                        statusHeight = getResources().getDimensionPixelSize(resourceId);
                    }
                    // Same as centerX on the vertical axis, with the status bar height added.
                    centerY = getY() + ((View) getParent()).getY() + statusHeight + getHeight() / 2.0f;

                    break;
            }

            // Returning true for ACTION_DOWN is what makes the handle receive the later
            // ACTION_MOVE events, and consuming them keeps the sticker's own touch listener from
            // also handling the drag.
            return true;
        }
    };

    /**
     * Euclidean distance between two points, e.g. (0,0) to (3,4) gives 5.
     */
    private double getLength(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow((y2 - y1), 2) + Math.pow((x2 - x1), 2));
    }

    /**
     * Multiplies dp by densityDpi / 160 and truncates, e.g. 100 dp at 480 dpi gives 300 px.
     */
    private static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return (int) px;
    }

    /**
     * Fills the glyphs with a tiled bitmap: both sides are divided by scale with integer division
     * (400x200 at scale 3 gives 133x66), and the result becomes a repeating shader on the text
     * paint. A scale of 0 throws ArithmeticException, and a side that reaches 0 makes
     * createScaledBitmap throw.
     */
    public void setMask(Bitmap b, int scale) {

        b = Bitmap.createScaledBitmap(b, b.getWidth() / scale, b.getHeight() / scale, false);


        BitmapShader shader;
        shader = new BitmapShader(b, Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT);

        Paint paint = tv_curve.getPaint();

        paint.setShader(shader);
        tv_curve.requestLayout();
        requestLayout();
    }

    /**
     * Animates X from the stored angle to degrees while holding Y and Z. A 1 ms duration with
     * fillAfter makes the rotation appear at once and stay after the animation ends. The stored
     * angle is updated only after the animation starts, so the old value is the start angle.
     */
    @Override
    public void setXRotate(int degrees) {
        rotate3dAnimation
                = new Rotate3dAnimation(xRotate, degrees, yRotate, yRotate, zRotate, zRotate);
        rotate3dAnimation.setFillAfter(true);
        rotate3dAnimation.setDuration(1);
        tv_curve.startAnimation(rotate3dAnimation);
        xRotate = degrees;

    }

    /**
     * Same pattern as setXRotate for the Y axis.
     */
    @Override
    public void setYRotate(int degrees) {
        rotate3dAnimation
                = new Rotate3dAnimation(xRotate, xRotate, yRotate, degrees, zRotate, zRotate);
        rotate3dAnimation.setFillAfter(true);
        rotate3dAnimation.setDuration(1);
        tv_curve.startAnimation(rotate3dAnimation);
        yRotate = degrees;
    }

    /**
     * Same pattern as setXRotate for the Z axis.
     */
    @Override
    public void setZRotate(int degrees) {
        rotate3dAnimation
                = new Rotate3dAnimation(xRotate, xRotate, yRotate, yRotate, zRotate, degrees);
        rotate3dAnimation.setFillAfter(true);
        rotate3dAnimation.setDuration(1);
        tv_curve.startAnimation(rotate3dAnimation);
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
        return tv_curve.getViewTextShadowTransformX();
    }

    @Override
    public int getShadowDy() {
        return tv_curve.getViewTextShadowTransformY();
    }

    /**
     * Truncates the text view's float shadow radius to int.
     */
    @Override
    public int getShadowRadius() {

        return (int) tv_curve.getViewTextShadowRadius();
    }

    @Override
    public int getShadowColor() {
        return tv_curve.getViewTextShadowTextColor();
    }

    @Override
    public void setShadowColor(int color) {
        tv_curve.setViewTextShadowColor(color);
    }

    @Override
    public void setShadowDx(int progress) {
        tv_curve.setViewTextShadowTransformX(progress);

    }

    @Override
    public void setShadowDy(int progress) {
        tv_curve.setViewTextShadowTransformY(progress);

    }

    @Override
    public void setShadowRadius(int shadowradius) {

        tv_curve.setViewTextShadowRadius(shadowradius);
    }

    /**
     * Hiding swaps the frame's border for a ColorDrawable of color 0, which is fully transparent,
     * and makes the handles INVISIBLE so they keep their layout space; showing restores the border
     * drawable and the handles.
     */
    @Override
    public void setControlsVisibility(boolean show) {
        if (!show) {
            try {
                innerLayout.findViewById(R.id.inner_layout).setBackground(new ColorDrawable(0));
                innerLayout.findViewById(R.id.button_remove).setVisibility(INVISIBLE);
                innerLayout.findViewById(R.id.button_front).setVisibility(INVISIBLE);
                innerLayout.findViewById(R.id.button_zoomtext).setVisibility(INVISIBLE);
            } catch (NoSuchMethodError e) {
                innerLayout.findViewById(R.id.inner_layout).setBackgroundDrawable(new ColorDrawable(0));
                innerLayout.findViewById(R.id.button_remove).setVisibility(INVISIBLE);
                innerLayout.findViewById(R.id.button_front).setVisibility(INVISIBLE);
                innerLayout.findViewById(R.id.button_zoomtext).setVisibility(INVISIBLE);
            }
        } else {
            innerLayout.findViewById(R.id.inner_layout).setBackgroundResource(R.drawable.border);
            innerLayout.findViewById(R.id.button_remove).setVisibility(VISIBLE);
            innerLayout.findViewById(R.id.button_front).setVisibility(VISIBLE);
            innerLayout.findViewById(R.id.button_zoomtext).setVisibility(VISIBLE);
        }
    }

    public void setTypeface(Typeface tf) {

        tv_curve.setTypeface(tf);
    }

    public void setText(String s) {
        tv_curve.setText(s);
    }

    public String getText() {
        return tv_curve.getText().toString();
    }

    /**
     * Clears any shader set by setMask first, because a paint shader overrides the plain color.
     */
    public void setTextColor(int color) {
        tv_curve.getPaint().setShader(null);
        tv_curve.setOnTextColor(color);
        tv_curve.invalidate();
    }


}
