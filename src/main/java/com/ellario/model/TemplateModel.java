/*
 * Holds the data for one template: a type string, a bitmap, and name and slogan strings, each with
 * its own color and typeface, plus two optional strings, doc and psd. It only stores and returns
 * values. The eight-argument constructor leaves doc and psd null. The empty constructor leaves
 * every reference null and both colors 0, so callers must set what they later read.
 */
package com.ellario.model;

import android.graphics.Bitmap;
import android.graphics.Typeface;

public class TemplateModel {
    private String templete_type;
    /**
     * The reference is kept as passed, so changes made to that Bitmap elsewhere show through here.
     */
    private Bitmap bitmap;
    private String name_text, slogan_text;
    /**
     * Stored exactly as given with no range check; both are 0 after the empty constructor.
     */
    private int name_color, slogan_color;

    private Typeface typefaceName, typefaceSlogan;
    /**
     * Set only by the ten-argument constructor or the setters; otherwise null.
     */
    private String doc;
    private String psd;

    public TemplateModel() {
    }

    /**
     * Same as the ten-argument form except that doc and psd stay null.
     */
    public TemplateModel(String templete_type, Bitmap bitmap, String name_text, String slogan_text, int name_color, int slogan_color, Typeface typefaceName, Typeface typefaceSlogan) {
        this.templete_type = templete_type;
        this.bitmap = bitmap;
        this.name_text = name_text;
        this.slogan_text = slogan_text;
        this.name_color = name_color;
        this.slogan_color = slogan_color;
        this.typefaceName = typefaceName;
        this.typefaceSlogan = typefaceSlogan;
    }

    public TemplateModel(String templete_type, Bitmap bitmap, String name_text, String slogan_text, int name_color, int slogan_color, Typeface typefaceName, Typeface typefaceSlogan, String doc, String psd) {
        this.templete_type = templete_type;
        this.bitmap = bitmap;
        this.name_text = name_text;
        this.slogan_text = slogan_text;
        this.name_color = name_color;
        this.slogan_color = slogan_color;
        this.typefaceName = typefaceName;
        this.typefaceSlogan = typefaceSlogan;
        this.doc = doc;
        this.psd = psd;
    }

    public String getTemplete_type() {
        return templete_type;
    }

    public void setTemplete_type(String templete_type) {
        this.templete_type = templete_type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getName_text() {
        return name_text;
    }

    public void setName_text(String name_text) {
        this.name_text = name_text;
    }

    public String getSlogan_text() {
        return slogan_text;
    }

    public void setSlogan_text(String slogan_text) {
        this.slogan_text = slogan_text;
    }

    public int getName_color() {
        return name_color;
    }

    public void setName_color(int name_color) {
        this.name_color = name_color;
    }

    public int getSlogan_color() {
        return slogan_color;
    }

    public void setSlogan_color(int slogan_color) {
        this.slogan_color = slogan_color;
    }

    public Typeface getTypefaceName() {
        return typefaceName;
    }

    public void setTypefaceName(Typeface typefaceName) {
        this.typefaceName = typefaceName;
    }

    public Typeface getTypefaceSlogan() {
        return typefaceSlogan;
    }

    public void setTypefaceSlogan(Typeface typefaceSlogan) {
        this.typefaceSlogan = typefaceSlogan;
    }

    public String getDoc() {
        return doc;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public String getPsd() {
        return psd;
    }

    public void setPsd(String psd) {
        this.psd = psd;
    }
}
