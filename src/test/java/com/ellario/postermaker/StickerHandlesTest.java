/*
 * Exercises sticker handles and the layers side panel. Touching a text sticker selects it, moves
 * it and opens the text panel. The front, zoom and remove handles change canvas order, size and
 * the layer rows. Image stickers lack the zoom handle, the lock icon blocks selection, dragging a
 * layer row restacks the canvas, and back asks before leaving for home. Stickers are added with
 * addText or onImageAdded; the DynamicListView's adapter lists them as rows in the order they were
 * added.
 */
package com.ellario.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.syrifen.stickerview.StickerImageView;
import com.syrifen.stickerview.StickerTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import fragment.TextEditFragment;

@RunWith(RobolectricTestRunner.class)
public class StickerHandlesTest extends EditorTestSupport {

    /**
     * Builds a fresh row view from the adapter instead of reading a laid-out child, so it works
     * whether or not the list has been laid out.
     */
    private static View row(Editor editor, int position) {
        DynamicListView layers = editor.findViewById(R.id.dynamiclistview_listview);
        return layers.getAdapter().getView(position, null, layers);
    }

    @Test
    public void touchSelectsDragMovesAndTheHandlesWork() {
        Editor editor = openEditor();
        addText(editor, "First");
        addText(editor, "Second");
        // "First" is added before "Second" and so sits below it until the front handle raises it.
        StickerTextView first = textSticker(editor, "First");
        StickerTextView second = textSticker(editor, "Second");

        // The touch with offsets 30 and 20 both selects the sticker and drags it, which the
        // translation checks read back.
        touch(first, 30, 20);
        assertTrue(openPanel(editor) instanceof TextEditFragment);
        // The remove handle shows only on the selected sticker.
        assertEquals(View.VISIBLE, first.findViewById(R.id.button_remove).getVisibility());
        assertEquals(30f, first.getTranslationX(), 0.001f);
        assertEquals(20f, first.getTranslationY(), 0.001f);

        first.findViewById(R.id.button_front).performClick();
        // Front makes the sticker the canvas's last child, which draws above the others.
        assertSame(first, canvas(editor).getChildAt(canvas(editor).getChildCount() - 1));

        // Pressing the zoom handle at 0,0 and moving to 40,30 widens the text view by exactly the
        // horizontal distance, 40 pixels; the vertical 30 does not enter the width.
        View zoom = first.findViewById(R.id.button_zoomtext);
        int width = first.getView().getWidth();
        long now = SystemClock.uptimeMillis();
        zoom.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        zoom.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        idle();
        assertEquals(width + 40, first.getView().getWidth());

        // Remove takes the sticker off the canvas and its row out of the layers, leaving "Second"
        // as the only row and still on the canvas.
        first.findViewById(R.id.button_remove).performClick();
        idle();
        assertEquals(-1, canvas(editor).indexOfChild(first));
        DynamicListView layers = editor.findViewById(R.id.dynamiclistview_listview);
        assertEquals(1, layers.getAdapter().getCount());
        assertEquals("Second", ((TextView) row(editor, 0).findViewById(R.id.row_text)).getText().toString());
        assertTrue(canvas(editor).indexOfChild(second) >= 0);

        // an image sticker has no zoom handle: its panel's size bar sizes it
        editor.onImageAdded(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        // get(0) is the 40x30 image just added, since it is the only image sticker on the canvas.
        StickerImageView image = findAll(canvas(editor), StickerImageView.class).get(0);
        touch(image, 0, 0);
        assertEquals(View.VISIBLE, image.findViewById(R.id.button_remove).getVisibility());
        // Not visible covers both GONE and INVISIBLE; an image sticker shows remove but no zoom
        // handle.
        assertNotEquals(View.VISIBLE, image.findViewById(R.id.button_zoomtext).getVisibility());
    }

    @Test
    public void layersPanelListsLocksAndReorders() {
        Editor editor = openEditor();
        addText(editor, "Bottom");
        addText(editor, "Top");
        // The open tab and the panel swap visibility: opening shows the panel and hides the tab,
        // and closing hides the panel again.
        View open = editor.findViewById(R.id.side_slide_open_layout);
        View panel = editor.findViewById(R.id.parent_layers_layout);
        open.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, open.getVisibility());
        editor.findViewById(R.id.side_slide_close_layout).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // Opened again and idled so the list lays out the children that getChildAt reads.
        open.performClick();
        idle();

        DynamicListView layers = editor.findViewById(R.id.dynamiclistview_listview);
        // Row 0 is "Bottom", the first text added, so rows follow the order of adding.
        assertEquals("Bottom", ((TextView) layers.getChildAt(0).findViewById(R.id.row_text)).getText().toString());
        StickerTextView bottom = textSticker(editor, "Bottom");

        // One tap on the lock locks row 0's sticker, so touching it opens no panel; a second tap
        // unlocks it, and the next touch opens the text panel again.
        layers.getChildAt(0).findViewById(R.id.lockIcon).performClick();
        idle();
        touch(bottom, 0, 0);
        assertNull(editor.currentOpenFragment);
        layers.getChildAt(0).findViewById(R.id.lockIcon).performClick();
        idle();
        touch(bottom, 0, 0);
        assertTrue(openPanel(editor) instanceof TextEditFragment);
        // The panel is closed before the drag so the reorder starts with no panel open.
        editor.onFragmentClosed(editor.currentOpenFragment);
        idle();

        // long-press the second row and drag it above the first
        View second = layers.getChildAt(1);
        // Aims at the middle of the second row. The down event goes in before the long click, as a
        // real press would, giving the drag its start point.
        float y = second.getTop() + second.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        layers.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        layers.getOnItemLongClickListener().onItemLongClick(layers, second, 1, layers.getAdapter().getItemId(1));
        for (int step = 1; step <= 10; step++) {
            // Ten moves of a fifth of a row each end two rows higher, past the first row; for a
            // 100-pixel row, the last move is at y − 200.
            layers.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, 10, y - step * second.getHeight() / 5f, 0));
            idle();
        }
        // After release, row 0 holds "Top" and that sticker is the canvas's last child, so
        // reordering rows also restacks the canvas.
        layers.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 10, 0, 0));
        idle();
        ListAdapter rows = layers.getAdapter();
        assertEquals("Top", ((StickerTextView) ((com.ellario.model.ModelItem) rows.getItem(0)).getSticker()).getText());
        assertSame(textSticker(editor, "Top"), canvas(editor).getChildAt(canvas(editor).getChildCount() - 1));
    }

    @Test
    public void backAsksBeforeLeavingForHome() {
        Editor editor = openEditor();
        // Back shows a confirmation. Its negative button leaves the editor running; its positive
        // button starts MainActivity and finishes the editor.
        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent home = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
