/*
 * Drives the editor's photo, image-transformation and background panels under Robolectric and
 * checks what ends up on the canvas. A photo pick is simulated by catching the started PICK
 * intent, writing the temp file the editor reads and then delivering a result. The failure cases
 * leave that file unwritten or point storage at a missing folder. Panel controls are worked by
 * setting seek bar progress, clicking buttons and dispatching touches through the shared support
 * helpers.
 */
package com.ellario.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.syrifen.stickerview.StickerImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import fragment.PhotoPickFragment;
import fragment.TransformationFragment;

@RunWith(RobolectricTestRunner.class)
public class CanvasPanelsTest extends EditorTestSupport {

    /**
     * Writes a 40 x 30 PNG of one colour into external storage under the fixed temp name, so the
     * tests can check the picked size and colour on the canvas.
     */
    private static File tempPhoto(int color) throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        File file = new File(Environment.getExternalStorageDirectory(), "tmp_3d_name_make.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks a photo through the photo panel's button, the gallery answering with the temp file. */
    private static void pickPhoto(Editor editor, int button, int color) throws Exception {
        editor.findViewById(R.id.addImage).performClick();
        View panel = openPanel(editor).getView();
        click(panel, button);
        // The photo button must start a PICK for images, and the test then answers it in place of
        // a gallery app.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals("android.intent.action.PICK", pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Written after the pick starts and before its result arrives. A second pick overwrites
        // the file, which is how the background case gets blue.
        tempPhoto(color);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        idle();
    }

    @Test
    public void aPickedPhotoBecomesAnImageStickerOrTheBackground() throws Exception {
        grantStorage();
        Editor editor = openEditor();
        pickPhoto(editor, R.id.set_as_sticker, Color.RED);
        StickerImageView sticker = findAll(canvas(editor), StickerImageView.class).get(0);
        // A width of 40 shows the picked photo is used at its full size.
        assertEquals(40, sticker.getImageBitmap().getWidth());
        assertEquals(Color.RED, sticker.getImageBitmap().getPixel(1, 1));
        // The DynamicListView's adapter holds one entry after one sticker is added.
        assertEquals(1, ((DynamicListView) editor.findViewById(R.id.dynamiclistview_listview)).getAdapter().getCount());

        pickPhoto(editor, R.id.set_as_background, Color.BLUE);
        BitmapDrawable background = (BitmapDrawable) canvas(editor).getBackground();
        assertEquals(Color.BLUE, background.getBitmap().getPixel(1, 1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoThatCannotBeHadAddsNothing() {
        grantStorage();
        Editor editor = openEditor();
        editor.findViewById(R.id.addImage).performClick();
        View panel = openPanel(editor).getView();
        click(panel, R.id.set_as_sticker);
        // the gallery answers without writing the temp file
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        idle();
        assertTrue(findAll(canvas(editor), StickerImageView.class).isEmpty());
        assertEquals("Unable To fetch file", ShadowToast.getTextOfLatestToast());

        // no storage to make the temp file in
        ShadowEnvironment.setExternalStorageDirectory(new File(app.getFilesDir(), "gone").toPath());
        click(panel, R.id.set_as_sticker);
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertEquals("Unable To fetch file make sure read and write permissions are given", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutStoragePermissionThePhotoButtonsStayInactive() {
        // There is no grantStorage here, so the editor asks for WRITE_EXTERNAL_STORAGE and leaves
        // both buttons without click listeners.
        Editor editor = openEditor();
        editor.findViewById(R.id.addImage).performClick();
        View panel = openPanel(editor).getView();
        assertTrue(editor.currentOpenFragment instanceof PhotoPickFragment);
        assertFalse(panel.findViewById(R.id.set_as_sticker).hasOnClickListeners());
        assertFalse(panel.findViewById(R.id.set_as_background).hasOnClickListeners());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void imagePanelTurnsSizesMovesAndColoursTheImage() throws Exception {
        grantStorage();
        Editor editor = openEditor();
        pickPhoto(editor, R.id.set_as_sticker, Color.GREEN);
        StickerImageView sticker = findAll(canvas(editor), StickerImageView.class).get(0);
        // Closes the photo panel so that touching the sticker opens the transformation panel
        // instead.
        editor.onFragmentClosed(editor.currentOpenFragment);
        idle();

        touch(sticker, 0, 0);
        assertTrue(openPanel(editor) instanceof TransformationFragment);
        View panel = editor.currentOpenFragment.getView();
        ((SeekBar) panel.findViewById(R.id.seek_bar_x)).setProgress(20);
        ((SeekBar) panel.findViewById(R.id.seek_bar_y)).setProgress(30);
        ((SeekBar) panel.findViewById(R.id.seek_bar_z)).setProgress(45);
        // Each axis bar's progress maps one to one onto degrees.
        assertEquals(20, sticker.getXRotate());
        assertEquals(30, sticker.getYRotate());
        assertEquals(45, sticker.getZrotate());
        ((SeekBar) panel.findViewById(R.id.seek_bar_size)).setProgress(150);
        // The size bar sets both layout width and height to its progress, which keeps the sticker
        // square.
        assertEquals(150, sticker.getLayoutParams().width);
        assertEquals(150, sticker.getLayoutParams().height);

        // Centring vertically resets translationY to 0 from any offset, here 25.
        sticker.setTranslationY(25);
        click(panel, R.id.center_vertical);
        assertEquals(0f, sticker.getTranslationY(), 0.001f);

        click(panel, R.id.id_showColors_transformation);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.parent_layout_colors_transformation).getVisibility());
        // A drag of 30 across the picker must give the image a colour filter.
        touch(panel.findViewById(R.id.color_picker_view_transformation), 30, 0);
        assertNotNull(sticker.getImageView().getColorFilter());

        click(panel, R.id.slide_close_fragment_transformation);
        assertNull(editor.currentOpenFragment);
    }

    @Test
    public void backgroundComesFromTheGridOrTheColourPicker() {
        Editor editor = openEditor();
        editor.findViewById(R.id.addBackground).performClick();
        View panel = openPanel(editor).getView();

        click(panel, R.id.id_selectBackground_Button);
        DialogFragment images = (DialogFragment) editor.currentOpenFragment.getChildFragmentManager().findFragmentByTag("fragment");
        GridView grid = images.getView().findViewById(R.id.recycler_background);
        assertEquals(Constants.BACKGROUND.length, grid.getAdapter().getCount());
        // Picks the third background, with position and id both 2.
        grid.performItemClick(null, 2, 2);
        idle();
        assertTrue(canvas(editor).getBackground() instanceof BitmapDrawable);

        click(panel, R.id.id_selectColor_Button);
        View wheel = openPanel(editor).getView().findViewById(R.id.color_picker_view);
        // The touch helper presses at the centre and drags by one pixel less than half the width,
        // ending just inside the right edge. The colour picked there must be mostly red with
        // little green.
        touch(wheel, wheel.getWidth() / 2f - 1, 0);
        int color = ((ColorDrawable) canvas(editor).getBackground()).getColor();
        assertTrue(Color.red(color) > 200 && Color.green(color) < 80);
    }
}
