/*
 * Covers text stickers from adding to styling. Added text appears on the canvas and as one layer
 * row, and its edit dialog writes back to the same sticker; empty text adds nothing. The text
 * panel's tabs set font, bold, italic, color, opacity, spacing, arc, shadow, texture, rotation,
 * size, position and centering, and the transformation panel offers pattern textures. A touch
 * first selects the sticker and opens its panel. Each tab is opened with click before its controls
 * are used, and those controls act on the selected sticker.
 */
package com.ellario.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.syrifen.stickerview.StickerTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fragment.TextEditFragment;
import fragment.TransformationFragment;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest extends EditorTestSupport {

    @Test
    public void addedTextIsOnTheCanvasAndInTheLayersAndCanBeEdited() {
        Editor editor = openEditor();
        addText(editor, "Hello");
        StickerTextView sticker = textSticker(editor, "Hello");
        assertNotNull(sticker);
        DynamicListView layers = editor.findViewById(R.id.dynamiclistview_listview);
        assertEquals(1, layers.getAdapter().getCount());

        // Touching selects the sticker and opens TextEditFragment; its edit button shows a dialog
        // already holding the current text.
        touch(sticker, 0, 0);
        assertTrue(openPanel(editor) instanceof TextEditFragment);
        click(editor.currentOpenFragment.getView(), R.id.id_textEdit_texteditfragment);
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText input = edit.findViewById(R.id.dialog_input_text);
        assertEquals("Hello", input.getText().toString());
        input.setText("Hello world");
        // Confirming updates this same sticker object rather than adding a new one.
        edit.findViewById(R.id.add_text_dialog).performClick();
        assertEquals("Hello world", sticker.getText());
    }

    @Test
    public void emptyTextAddsNothing() {
        Editor editor = openEditor();
        // An empty string is refused with the "Nothing to add" toast; neither the canvas nor the
        // layer list gains an entry.
        addText(editor, "");
        assertEquals("Nothing to add", ShadowToast.getTextOfLatestToast());
        assertTrue(findAll(canvas(editor), StickerTextView.class).isEmpty());
        assertEquals(0, ((DynamicListView) editor.findViewById(R.id.dynamiclistview_listview)).getAdapter().getCount());
    }

    @Test
    public void textPanelStylesTheSelectedText() throws Exception {
        Editor editor = openEditor();
        addText(editor, "Styled");
        StickerTextView sticker = textSticker(editor, "Styled");
        touch(sticker, 0, 0);
        View panel = openPanel(editor).getView();

        click(panel, R.id.id_textFont_texteditfragment);
        ListView fonts = panel.findViewById(R.id.font_list_texteditfragment);
        // The font list has one row per Constants.fontsList entry, and picking row 1 gives a
        // typeface different from the starting one.
        assertEquals(Constants.fontsList.length, fonts.getAdapter().getCount());
        Typeface before = sticker.getView().getTypeface();
        fonts.performItemClick(null, 1, 1);
        assertNotEquals(before, sticker.getView().getTypeface());

        click(panel, R.id.id_textBold_texteditfragment);
        // Bold and italic pass on either a real style bit or the paint's fallback, fake bold or a
        // negative text skew, so fonts without those faces still count.
        assertTrue((sticker.getView().getTypeface().getStyle() & Typeface.BOLD) != 0 || sticker.getView().getPaint().isFakeBoldText());
        click(panel, R.id.id_textItalic_texteditfragment);
        assertTrue((sticker.getView().getTypeface().getStyle() & Typeface.ITALIC) != 0 || sticker.getView().getPaint().getTextSkewX() < 0);

        click(panel, R.id.id_textColor_texteditfragment);
        View wheel = panel.findViewById(R.id.color_picker_view_texteditfragment);
        // A touch at 0,0 on the color wheel gives the text a color other than opaque black.
        touch(wheel, 0, 0);
        assertNotEquals(0xFF000000, sticker.getView().getOnTextColor());

        click(panel, R.id.id_textOpacity_textfragmentfragment);
        // The opacity bar starts at 100 and progress 40 gives alpha 0.4, so alpha is progress
        // divided by 100.
        assertEquals(100, ((SeekBar) panel.findViewById(R.id.id_opacitySeekBar_texteditfragment)).getProgress());
        ((SeekBar) panel.findViewById(R.id.id_opacitySeekBar_texteditfragment)).setProgress(40);
        assertEquals(0.4f, sticker.getView().getAlpha(), 0.001f);

        ((SeekBar) panel.findViewById(R.id.id_spacingSeekBar_texteditfragment)).setProgress(40);
        // Spacing progress 40 gives 0.2, so spacing is progress divided by 200.
        assertEquals(0.2f, sticker.getView().getOnTextSpacing(), 0.001f);
        SeekBar arc = panel.findViewById(R.id.id_arcSeekBar_texteditfragment);
        // The arc setting of 150 is checked only when the panel reopens at the end of the test.
        arc.setProgress(150);
        idle();

        click(panel, R.id.id_textShadow_texteditfragment);
        SeekBar shadowX = panel.findViewById(R.id.seek_bar_x_drop_texteditfragment);
        SeekBar shadowY = panel.findViewById(R.id.seek_bar_y_drop_texteditfragment);
        SeekBar shadowRadius = panel.findViewById(R.id.seek_bar_density_drop_texteditfragment);
        TextEditFragment textPanel = (TextEditFragment) editor.currentOpenFragment;
        // The start-of-touch callback is called by hand before the bars move. The read-back values
        // fit an offset of 100 on x and y: 150 − 100 = 50 and 70 − 100 = −30, while the radius
        // keeps progress 5 unchanged.
        textPanel.onStartTrackingTouch(shadowX);
        shadowX.setProgress(150);
        shadowY.setProgress(70);
        shadowRadius.setProgress(5);
        assertEquals(50, sticker.getShadowDx());
        assertEquals(-30, sticker.getShadowDy());
        assertEquals(5, sticker.getShadowRadius());
        com.larswerkman.holocolorpicker.ColorPicker shadowColor = panel.findViewById(R.id.shadow_color_picker_texteditfragment);
        shadowColor.setColor(0xFF00FF00);
        // The shadow picker's color is copied to the sticker as its shadow color.
        assertEquals(shadowColor.getColor(), sticker.getShadowColor());
        // Drawing applies the shadow to the paint: radius 5 while enabled and 0 once
        // setViewTextShadowEnable(false), so the switch decides it at draw time.
        sticker.getView().draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(5f, shadowOf(sticker.getView().getPaint()).getShadowRadius(), 0f);
        sticker.getView().setViewTextShadowEnable(false);
        sticker.getView().draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(0f, shadowOf(sticker.getView().getPaint()).getShadowRadius(), 0f);

        click(panel, R.id.id_textImageback_texteditfragment);
        GridView textures = panel.findViewById(R.id.id_grid_images_text);
        assertEquals(Constants.BACKGROUND.length, textures.getAdapter().getCount());
        // Measuring and laying out at 400x400 binds one child per Constants.BACKGROUND entry;
        // picking item 0 then puts a shader on the text paint.
        textures.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        textures.layout(0, 0, 400, 400);
        assertEquals(Constants.BACKGROUND.length, textures.getChildCount());
        textures.performItemClick(null, 0, 0);
        assertNotNull(sticker.getView().getPaint().getShader());

        click(panel, R.id.id_textControls_texeditfragment);
        ((SeekBar) panel.findViewById(R.id.seek_bar_x_texteditfragment)).setProgress(30);
        ((SeekBar) panel.findViewById(R.id.seek_bar_y_texteditfragment)).setProgress(40);
        ((SeekBar) panel.findViewById(R.id.seek_bar_z_texteditfragment)).setProgress(50);
        // Each rotation bar's progress becomes the x, y or z rotation unchanged.
        assertEquals(30, sticker.getXRotate());
        assertEquals(40, sticker.getYRotate());
        assertEquals(50, sticker.getZrotate());
        // the size bar opens at the text's size, and a small move makes a small change
        SeekBar size = panel.findViewById(R.id.seek_bar_size_texteditfragment);
        // The size bar opens within 1 of the text size, and a moved progress becomes the text size
        // exactly.
        assertEquals(sticker.getView().getTextSize(), size.getProgress(), 1f);
        size.setProgress(size.getProgress() + 5);
        assertEquals(size.getProgress(), sticker.getView().getTextSize(), 0.001f);

        // Holding the up arrow keeps moving the sticker, so waitFor sees y fall. After release,
        // the sleep and idle let pending moves finish before the next step.
        float y = sticker.getY();
        touchDown(panel.findViewById(R.id.up_move_texteditfragment));
        waitFor(() -> sticker.getY() < y);
        release(panel.findViewById(R.id.up_move_texteditfragment));
        Thread.sleep(250);
        idle();

        // Centering horizontally returns a translation of 40 to 0.
        sticker.setTranslationX(40);
        click(panel, R.id.center_horizontal_texteditfragment);
        assertEquals(0f, sticker.getTranslationX(), 0.001f);

        // The close button clears currentOpenFragment.
        click(panel, R.id.slide_close_fragment_texteditfragment);
        assertNull(editor.currentOpenFragment);

        // opened again, the panel shows the text's arc and spacing
        touch(sticker, 0, 0);
        View reopened = openPanel(editor).getView();
        // The reopened panel reads the sticker's arc of 150 and spacing of 40 back into its bars.
        assertEquals(150, ((SeekBar) reopened.findViewById(R.id.id_arcSeekBar_texteditfragment)).getProgress());
        assertEquals(40, ((SeekBar) reopened.findViewById(R.id.id_spacingSeekBar_texteditfragment)).getProgress());
    }

    @Test
    public void theTransformPanelOffersTexturesForText() {
        Editor editor = openEditor();
        addText(editor, "Pattern");
        StickerTextView sticker = textSticker(editor, "Pattern");
        touch(sticker, 0, 0);
        // changeFragment swaps in the transformation panel for the selected sticker. Its pattern
        // row has one child per Constants.PATTERN entry, and clicking the first sets a shader on
        // the text paint.
        editor.changeFragment(new TransformationFragment());
        idle();
        ViewGroup row = editor.currentOpenFragment.getView().findViewById(R.id.parent_layout_patterns_transformation);
        assertEquals(Constants.PATTERN.length, row.getChildCount());
        row.getChildAt(0).performClick();
        assertNotNull(sticker.getView().getPaint().getShader());
    }

    /**
     * Down and up at 1,1 are separate helpers so the test can wait while the button is held
     * between them.
     */
    private static void touchDown(View view) {
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private static void release(View view) {
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
