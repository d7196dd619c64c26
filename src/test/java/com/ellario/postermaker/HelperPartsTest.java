package com.ellario.postermaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The parts no screen reaches yet: the text image, the 3D transformer and the background dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperPartsTest extends EditorTestSupport {

    @Test
    public void textImageAndTransformerTurnAndSizeIt() {
        Editor editor = openEditor();
        MaskingImageView image = new ImageText(editor, "Logo").convertTextIntoImage();
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertTrue(bitmap.getWidth() > 0 && bitmap.getHeight() > 0);

        image.setTag("IMAGE");
        canvas(editor).addView(image, new FrameLayout.LayoutParams(100, 50));
        SeekBar x = new SeekBar(editor), y = new SeekBar(editor), z = new SeekBar(editor), size = new SeekBar(editor);
        size.setMax(500);
        int[] scaled = new int[2];
        Transformar3D transformer = new Transformar3D(x, y, z, size);
        transformer.activeTransformer(image, (sx, sy) -> scaled[0] = sx);
        x.setProgress(30);
        z.setProgress(60);
        assertArrayEquals(new int[]{30, 0, 60}, image.getXYZCoridinates());
        assertNotNull(image.getAnimation());
        size.setProgress(240);
        assertEquals(240, image.getLayoutParams().width);
        assertEquals(240, image.getLayoutParams().height);
        assertEquals(1, scaled[0]);
    }

    @Test
    public void backgroundDialogSetsTheChosenImage() {
        Editor editor = openEditor();
        Dialogs.BackgroundSelectorDialog dialog = new Dialogs.BackgroundSelectorDialog(editor);
        dialog.setOnBackgroundAddedListener(editor);
        dialog.show();
        GridView grid = dialog.findViewById(R.id.image_grid);
        assertEquals(Constants.BACKGROUND.length, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        assertTrue(canvas(editor).getBackground() instanceof BitmapDrawable);
        assertTrue(!dialog.isShowing());
    }
}
