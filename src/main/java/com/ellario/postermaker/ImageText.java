/*
 * Renders a string as a bitmap by laying it out in a throwaway TextView with the chosen font and
 * colour at size 50. The bitmap is then wrapped in a MaskingImageView for the editor. The setters
 * must run before convertTextIntoImage, because it reads the fields only at that moment.
 */
package com.ellario.postermaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.widget.TextView;

public class ImageText {
    private String text;
    private Bitmap pattern = null;
    /**
     * null is the "unset" marker, so every colour, opaque white too, can be applied.
     */
    private Integer textColor = null;
    private Context mContext;
    private Typeface font = null;

    public ImageText(Context context, String text) {
        this.text = text;
        mContext = context;
    }

    public MaskingImageView convertTextIntoImage() {

        TextView textView = new TextView(mContext);
        textView.setText(text);

        // With no font or colour set, the TextView's theme defaults are used.
        if (font != null) {
            textView.setTypeface(font);
        }

        if (textColor != null) {
            textView.setTextColor(textColor);
        }

        // setTextSize(float) uses scaled-pixel units, so the rendered bitmap grows with screen
        // density and the user's font scale.
        textView.setTextSize(50);
        Bitmap bitmap = Bitmap.createBitmap(UtiliteFunctions.convertViewToBitmap(textView));
        MaskingImageView imageItem = new MaskingImageView(mContext);
        imageItem.setImageBitmap(bitmap);
        return imageItem;

    }

    public void setPat(Bitmap b) {
        pattern = b;
    }

    public void setFont(Typeface font) {
        this.font = font;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}
