package com.ellario.postermaker;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syrifen.stickerview.StickerTextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Opens the editor as the home screen does and drives its canvas the way a user would.
 */
public abstract class EditorTestSupport extends AppTestSupport {

    /** The editor with the "Instagram Post" canvas picked from its shape selector. */
    protected Editor openEditor() {
        Editor editor = Robolectric.setupActivity(Editor.class);
        pickShape("Instagram Post");
        return editor;
    }

    protected static void pickShape(String tag) {
        Dialog selector = ShadowDialog.getLatestDialog();
        selector.findViewById(R.id.parent_shapes_scroller).findViewWithTag(tag).performClick();
        idle();
    }

    protected static RelativeLayout canvas(Editor editor) {
        return editor.findViewById(R.id.drawing_space);
    }

    /** Types the text into the add-text dialog and confirms it. */
    protected static void addText(Editor editor, String text) {
        editor.findViewById(R.id.addText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_input_text)).setText(text);
        dialog.findViewById(R.id.add_text_dialog).performClick();
        idle();
    }

    protected static StickerTextView textSticker(Editor editor, String text) {
        for (StickerTextView sticker : findAll(canvas(editor), StickerTextView.class)) {
            if (sticker.getText().equals(text)) {
                return sticker;
            }
        }
        return null;
    }

    protected static EditorFragment openPanel(Editor editor) {
        idle();
        return editor.currentOpenFragment;
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        idle();
    }
}
