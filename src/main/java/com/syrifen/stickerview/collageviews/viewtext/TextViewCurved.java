/*
 * A TextView that paints its own text along a cubic curve whose bend comes from an angle value,
 * with letter spacing and an optional drop shadow. Each onDraw reads the current text, rebuilds
 * three paths from the view's width, height and text height, and picks one of two layouts. Text
 * that fits the measured width goes on one path. Wider text is split in two and drawn on an upper
 * and a lower path. Most setters store a value and call invalidate so the next draw uses it.
 */
package com.syrifen.stickerview.collageviews.viewtext;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class TextViewCurved extends TextView {
    /**
     * Pixel widths compared in onDraw: the measured text width, rounded up, against the view's
     * measured width.
     */
    private int textWidthSize, canvasWidthSize;

    /**
     * Vertical offset in pixels given to both curve control points; its sign also picks the branch
     * used in each path builder.
     */
    private int angleUse=0;
    /**
     * Letter spacing in ems, applied to the paint on every draw.
     */
    private float spacing=0;

    /**
     * The TextView's own Paint, so color, alignment and shadow set here change the view's text
     * paint directly.
     */
    private Paint canvasPaint;
    private Path pathDefault;

    private boolean shadowViewCheck;
    private float shadowViewRadius;
    int shadow_transformX,shadow_transformY;
    int shadowColor;


    boolean checkOne =true;

    public TextViewCurved(Context context) {
        super(context);
        init();
    }

    /**
     * The shadow starts enabled, but its radius is 0, and setShadowLayer with radius 0 draws no
     * shadow until a radius is set.
     */
    private void init() {
        textWidthSize=0;
        canvasWidthSize=0;

        // Only a default; onDraw overwrites it with the trimmed view text before any use.
        textString="HELLO WORLD";
        canvasPaint = getPaint();

        shadowViewCheck=true;
        shadow_transformX=0;
        shadow_transformY=0;
        shadowColor= Color.parseColor("#e90509");
        shadowViewRadius=0.0f;

    }

    private String textString,subStringOne="",subStringTwo="";
    private int textStringLength;
    private Path pathAbove,pathBelow;
    /**
     * setLetterSpacing needs API 21. super.onDraw is not called, so the text appears only through
     * the drawTextOnPath calls below.
     */
    @TargetApi(21)
    @Override
    protected void onDraw(Canvas canvas) {

        canvasPaint.setTextAlign(Paint.Align.CENTER);
        canvasPaint.setLetterSpacing(spacing);

        if(shadowViewCheck) {
            // Switches the view to a software layer before the shadow is applied; the else branch
            // leaves the layer type as it is.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            canvasPaint.setShadowLayer(shadowViewRadius,shadow_transformX,shadow_transformY,shadowColor);
        } else {
            canvasPaint.clearShadowLayer();
        }

        // Measures the untrimmed text, while the strings drawn below come from the trimmed copy.
        textWidthSize=(int) Math.ceil(canvasPaint.measureText(getText().toString()));
        canvasWidthSize=getMeasuredWidthAndState();

        textString=getText().toString().trim();
        textStringLength = textString.length();

        // All three paths are rebuilt from the current size on every draw, so they follow resizes
        // and text changes.
        makeDefaultPathWithAngle(angleUse);

        makeAbovePathWithAngle(angleUse);
        makeBelowPathWithAngle(angleUse);

        // Text wider than the view: split it near the middle and draw it on two paths
         if(textWidthSize>canvasWidthSize)
        {
            // Searches for the first space at or after the middle. With "HELLO WORLD" (length 11)
            // the search starts at 5 and finds 5, which gives "HELLO" and " WORLD". The space
            // stays at the start of the lower line.
            int i = textString.indexOf(" ",textStringLength / 2);

            if(i>0)
            {
                subStringOne = textString.substring(0, i );
                subStringTwo = textString.substring(i , textStringLength);

                canvas.drawTextOnPath(subStringOne, pathAbove, 0, 0, canvasPaint);
                canvas.drawTextOnPath(subStringTwo, pathBelow, 0, 0, canvasPaint);
            }
            else
            {
                // When no space follows the middle, indexOf returns -1 and the text is cut at the
                // midpoint. "ABCDEFG" (length 7) becomes "ABC" and "DEFG".
                subStringOne = textString.substring(0, textStringLength/2 );
                subStringTwo = textString.substring(textStringLength/2, textStringLength);

                canvas.drawTextOnPath(subStringOne, pathAbove, 0, 0, canvasPaint);
                canvas.drawTextOnPath(subStringTwo, pathBelow, 0, 0, canvasPaint);
            }
        }

        // Covers exactly the cases the branch above excludes, so each draw uses either the
        // one-line layout or the two-line layout.
        if(textWidthSize<canvasWidthSize || textWidthSize==canvasWidthSize)
        {
            canvas.drawTextOnPath(textString, pathDefault, 0, 0, canvasPaint);
        }

    }

    /**
     * Returns the right edge of the text bounds (left plus width), not just the ink width.
     */
    public int getTextWidth(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.left + bounds.width();
    }

    /**
     * Returns the height of the glyph bounds, which varies with the letters present, such as
     * descenders. The path builders use it as a baseline offset.
     */
    public int getTextHeight(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * Both control points sit at mid-width with y shifted by the angle, and both ends share one y.
     * The curve's midpoint therefore falls 0.75 times the angle from the ends: angle 40 puts the
     * middle 30 px lower. A negative angle moves the baseline to the bottom edge so the upward arc
     * stays inside the view.
     */
    public void makeDefaultPathWithAngle(int angle)
    {
        Log.i("CheckViewFinal", "makePathWithAngle: call for default"+angle);
        if (angle == 0) {
            Path path = new Path();
            int w =  getWidth();
            int topY =  getTextHeight(getText().toString(),canvasPaint);
            int bottomY =  getTextHeight(getText().toString(),canvasPaint);
            int anchorX = w / 2;
            path.moveTo(0, topY);
            path.cubicTo(anchorX, topY + angle, anchorX, topY + angle, w, bottomY);
            pathDefault = path;
        }
        if (angle > 0) {
            Path path = new Path();
            int w =  getWidth();
            int topY =  getTextHeight(getText().toString(), canvasPaint)-4;
            int bottomY = getTextHeight(getText().toString(), canvasPaint)-4;
            int anchorX = w / 2;
            path.moveTo(0, topY);
            path.cubicTo(anchorX, topY + angle, anchorX, topY + angle, w, bottomY);
            pathDefault = path;
        }
        if (angle < 0) {
            Path path = new Path();
            int w =  getWidth();
            int h =  getHeight();
            int topY =  h - 1;
            int bottomY = h - 1;
            int anchorX = w / 2;
            path.moveTo(0, topY);
            path.cubicTo(anchorX, topY + angle, anchorX, topY + angle, w, bottomY);
            pathDefault = path;
        }
    }

    /**
     * Gives the upper line of a split. At angle 0 or above, its baseline is one text height from
     * the top, minus 2 px for positive angles. For negative angles, it sits one text height plus 2
     * px above the bottom.
     */
    public void makeAbovePathWithAngle(int angle)
    {
        Log.i("CheckViewFinal", "makePathWithAngle: call for above");
        if (angle == 0) {
            Path path = new Path();
            int w =  getWidth();
            int topY =  getTextHeight(getText().toString(),canvasPaint);
            int bottomY =  getTextHeight(getText().toString(),canvasPaint);
            int anchorX = w / 2;
            path.moveTo(0, topY);
            path.cubicTo(anchorX, topY + angle, anchorX, topY + angle, w, bottomY);
            pathAbove = path;
        }
        if (angle > 0) {
            Path path = new Path();
            int w =  getWidth();
            int topY =  getTextHeight(getText().toString(), canvasPaint)-2;
            int bottomY = getTextHeight(getText().toString(), canvasPaint)-2;
            int anchorX = w / 2;
            path.moveTo(0, topY);
            path.cubicTo(anchorX, topY + angle, anchorX, topY + angle, w, bottomY);
            pathAbove = path;
        }
        if (angle < 0) {
            Path path = new Path();
            int w =  getWidth();
            int h =  getHeight();
            int topY =  h - (getTextHeight(getText().toString(), canvasPaint)+2);
            int bottomY = h - (getTextHeight(getText().toString(), canvasPaint)+2);
            int anchorX = w / 2;
            path.moveTo(0, topY);
            path.cubicTo(anchorX, topY + angle, anchorX, topY + angle, w, bottomY);
            pathAbove = path;
        }
    }
    /**
     * Places the lower line one text height below the upper line. With a text height of 30 and a
     * positive angle, the upper baseline is 28 and the lower is 58. For negative angles, the lower
     * line sits at the bottom minus 2 and the upper line above it.
     */
    public void makeBelowPathWithAngle(int angle)
    {

        Log.i("CheckViewFinal", "makePathWithAngle: call for below");
        if (angle == 0) {
            Path path = new Path();
            int w =  getWidth();
            int topY =  getTextHeight(getText().toString(),canvasPaint)+getTextHeight(getText().toString(),canvasPaint);
            int bottomY =  getTextHeight(getText().toString(),canvasPaint)+ getTextHeight(getText().toString(),canvasPaint);
            int anchorX = w / 2;
            path.moveTo(0, topY);
            path.cubicTo(anchorX, topY + angle, anchorX, topY + angle, w, bottomY);
            pathBelow = path;
        }
        if (angle > 0) {
            Path path = new Path();
            int w =  getWidth();
            int topY =  getTextHeight(getText().toString(), canvasPaint)+(getTextHeight(getText().toString(), canvasPaint)-2);
            int bottomY = getTextHeight(getText().toString(), canvasPaint)+(getTextHeight(getText().toString(), canvasPaint)-2);
            int anchorX = w / 2;
            path.moveTo(0, topY);
            path.cubicTo(anchorX, topY + angle, anchorX, topY + angle, w, bottomY);
            pathBelow = path;
        }
        if (angle < 0) {
            Path path = new Path();
            int w =  getWidth();
            int h =  getHeight();
            int topY =  h - 2;
            int bottomY = h - 2;
            int anchorX = w / 2;
            path.moveTo(0, topY);
            path.cubicTo(anchorX, topY + angle, anchorX, topY + angle, w, bottomY);
            pathBelow = path;
        }
    }

    /**
     * Changing the angle changes which branch each path builder takes on the next draw.
     */
    public void setAngleOnText(int angle)
    {
        this.angleUse=angle;
        invalidate();
    }

    public void setOnTextSpacing(float letterSpacing)
    {
        this.spacing=letterSpacing;
        invalidate();
    }

    /**
     * Writes straight into the shared paint; the new color shows on the next draw, which this
     * method does not itself request.
     */
    public void setOnTextColor(int color) { canvasPaint.setColor(color); }

    public int getOnTextColor(){ return canvasPaint.getColor(); }

    public float getOnTextSpacing(){ return spacing; }

    public int getAngleOnText(){ return angleUse; }

    /**
     * The offsets are pixel values passed to setShadowLayer as dx and dy.
     */
    public void setViewTextShadowTransformX(int x){shadow_transformX=x;invalidate();}

    public void setViewTextShadowTransformY(int y){shadow_transformY=y;invalidate();}

    public int getViewTextShadowTransformX(){ return shadow_transformX; }

    public int getViewTextShadowTransformY(){ return shadow_transformY; }

    public boolean getViewTextShadowEnable(){return shadowViewCheck;}

    public void setViewTextShadowEnable(boolean check)
    {
        shadowViewCheck=check;
        invalidate();
    }

    /**
     * A radius of 0 shows no shadow, even while the shadow is enabled.
     */
    public void setViewTextShadowRadius(float radius)
    {
        shadowViewRadius=radius;
        invalidate();
    }

    public float getViewTextShadowRadius()
    {
        return shadowViewRadius;
    }

    public void setViewTextShadowColor(int color)
    { shadowColor=color;invalidate(); }

    public int getViewTextShadowTextColor()
    { return shadowColor; }


}
