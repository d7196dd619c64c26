/*
 * Exercises pieces directly rather than through screens: ImageText turning text into a
 * bitmap-backed MaskingImageView, Transformar3D linking four SeekBars to an image's rotation
 * coordinates and size, ImageGridAdapter's selection state, and the background selector dialog
 * applying a chosen image to the editor canvas. The transformer and dialog tests reuse an editor
 * opened on the Instagram Post canvas; the other two build their objects on the application
 * context.
 */
package com.ellario.postermaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import Adapters.ImageGridAdapter;

/**
 * The parts no screen reaches yet: the text image, the 3D transformer, the background dialog and the
 * file grid.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperPartsTest extends EditorTestSupport {

    @Test
    public void textImageAndTransformerTurnAndSizeIt() {
        Editor editor = openEditor();
        // convertTextIntoImage renders the text into a BitmapDrawable; a non-empty bitmap shows
        // the text was measured.
        MaskingImageView image = new ImageText(editor, "Logo").convertTextIntoImage();
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertTrue(bitmap.getWidth() > 0 && bitmap.getHeight() > 0);

        // The image is tagged and placed on the canvas with 100 by 50 params so the transformer
        // has layout params to resize.
        image.setTag("IMAGE");
        canvas(editor).addView(image, new FrameLayout.LayoutParams(100, 50));
        SeekBar x = new SeekBar(editor), y = new SeekBar(editor), z = new SeekBar(editor), size = new SeekBar(editor);
        size.setMax(500);
        int[] scaled = new int[2];
        Transformar3D transformer = new Transformar3D(x, y, z, size);
        // The callback stores its first argument in scaled[0], which the size change below must
        // set to 1.
        transformer.activeTransformer(image, (sx, sy) -> scaled[0] = sx);
        x.setProgress(30);
        z.setProgress(60);
        // X and Z progress become the first and third coordinates while the untouched Y stays 0,
        // and the change also starts an animation on the image.
        assertArrayEquals(new int[]{30, 0, 60}, image.getXYZCoridinates());
        assertNotNull(image.getAnimation());
        // The size bar's max is raised to 500 so 240 fits; it sets both width and height to the
        // progress, giving 240 by 240 from the earlier 100 by 50.
        size.setProgress(240);
        assertEquals(240, size.getProgress());
        assertEquals(240, image.getLayoutParams().width);
        assertEquals(240, image.getLayoutParams().height);
        assertEquals(1, scaled[0]);

        // After deactiveTransformer, moving x leaves the coordinates at 30, 0, 60.
        transformer.deactiveTransformer();
        x.setProgress(90);
        assertArrayEquals(new int[]{30, 0, 60}, image.getXYZCoridinates());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textImageTakesOpaqueWhite() {
        // Native graphics mode draws real pixels, so the text leaves pixels to scan.
        ImageText text = new ImageText(app, "Logo");
        text.setTextColor(Color.WHITE);
        Bitmap bitmap = ((BitmapDrawable) text.convertTextIntoImage().getDrawable()).getBitmap();
        boolean white = false;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Color.WHITE has full alpha, so only a fully opaque white pixel counts; one is
                // enough.
                white |= bitmap.getPixel(x, y) == Color.WHITE;
            }
        }
        assertTrue(white);
    }

    @Test
    public void aSelectionLeftOffIsForgotten() {
        File[] files = {new File(app.getFilesDir(), "a.png"), new File(app.getFilesDir(), "b.png")};
        ImageGridAdapter adapter = new ImageGridAdapter(app, files);
        GridView grid = new GridView(app);
        // Selection on at 0, off, then on at 1: item 0 must come back with no background and only
        // one item selected, so turning selection off forgets the earlier choice.
        adapter.itemSelectionEnable(true, 0);
        adapter.itemSelectionEnable(false);
        adapter.getView(0, null, grid);
        adapter.itemSelectionEnable(true, 1);
        assertNull(adapter.getView(0, null, grid).findViewById(R.id.grid_item).getBackground());
        assertEquals(1, adapter.getSelectedItems().size());
    }

    @Test
    public void backgroundDialogSetsTheChosenImage() {
        Editor editor = openEditor();
        Dialogs.BackgroundSelectorDialog dialog = new Dialogs.BackgroundSelectorDialog(editor);
        dialog.setOnBackgroundAddedListener(editor);
        dialog.show();
        GridView grid = dialog.findViewById(R.id.image_grid);
        assertEquals(Constants.BACKGROUND.length, grid.getAdapter().getCount());
        // Position 1 picks the second background; with the editor as listener the canvas gets a
        // BitmapDrawable background and the dialog must no longer be showing.
        grid.performItemClick(null, 1, 1);
        assertTrue(canvas(editor).getBackground() instanceof BitmapDrawable);
        assertTrue(!dialog.isShowing());
    }
}
