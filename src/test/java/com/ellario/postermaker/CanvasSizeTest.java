/*
 * Checks that opening the editor shows a shape selector dialog, that picking a preset there closes
 * it and sizes the drawing canvas to that preset's width and height dimension resources, and that
 * the create-new button brings up a fresh selector. A second test walks every tag in
 * Constants.SHAPE_TAGS, reopening the selector after each pick, and records each resulting
 * width-by-height pair to prove the sizes differ except for one known pair. Both tests lean on
 * EditorTestSupport's pickShape and canvas helpers, which click the tagged view in the latest
 * dialog and idle the main looper.
 */
package com.ellario.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CanvasSizeTest extends EditorTestSupport {

    @Test
    public void aPresetSizesTheCanvasAndCreateNewAsksAgain() {
        // setupActivity takes the editor through create, start and resume, and by then the
        // selector dialog must already be showing.
        Editor editor = Robolectric.setupActivity(Editor.class);
        Dialog selector = ShadowDialog.getLatestDialog();
        assertTrue(selector.isShowing());

        pickShape("Instagram Post");
        assertFalse(selector.isShowing());
        ViewGroup.LayoutParams size = canvas(editor).getLayoutParams();
        // getDimension returns a float in pixels, so it is cast to int before being compared with
        // the int layout width.
        assertEquals((int) editor.getResources().getDimension(R.dimen.Instagram_Post_width), size.width);
        assertEquals((int) editor.getResources().getDimension(R.dimen.Instagram_Post_height), size.height);
        assertEquals("Instagram Post", Editor.shapeType);

        editor.findViewById(R.id.create_new).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // assertNotSame shows that create-new builds a new dialog rather than reshowing the first
        // one.
        assertNotSame(selector, again);
        assertTrue(again.isShowing());
        pickShape("Facebook Cover");
        assertEquals((int) editor.getResources().getDimension(R.dimen.Facebook_Cover_width), canvas(editor).getLayoutParams().width);
    }

    /** Every preset has its view in the selector and its own size; only Brochure and Pinterest Pin share one. */
    @Test
    public void everyPresetGivesItsOwnSize() {
        Editor editor = Robolectric.setupActivity(Editor.class);
        // Keys are "widthxheight" strings, so a 500 by 300 canvas becomes "500x300"; put returns
        // the tag that already held that key, so a non-null result means two presets gave the same
        // size.
        Map<String, String> seen = new HashMap<>();
        for (String tag : Constants.SHAPE_TAGS) {
            // The latest dialog is fetched inside the loop because the create-new click at the end
            // of each pass opens a new selector.
            Dialog selector = ShadowDialog.getLatestDialog();
            View shape = selector.findViewById(R.id.parent_shapes_scroller).findViewWithTag(tag);
            assertNotNull(tag, shape);
            shape.performClick();
            ViewGroup.LayoutParams size = canvas(editor).getLayoutParams();
            assertTrue(tag, size.width > 0 && size.height > 0);
            String other = seen.put(size.width + "x" + size.height, tag);
            if (other != null) {
                assertEquals("Brochure", other);
                assertEquals("Pinterest Pin", tag);
            }
            editor.findViewById(R.id.create_new).performClick();
        }
        // With exactly one allowed collision the map ends one key short of the tag count, so ten
        // tags would give nine sizes; if Brochure and Pinterest Pin did not collide, this would
        // fail too.
        assertEquals(Constants.SHAPE_TAGS.length - 1, seen.size());
    }
}
