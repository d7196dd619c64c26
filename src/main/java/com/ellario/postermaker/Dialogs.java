/*
 * Groups the poster editor's dialogs as static nested Dialog classes, each doing its work in a
 * click callback and then dismissing itself. ShapeSelectorDialogs resizes a ViewGroup handed in by
 * the caller to the preset size picked by tag, and records that tag in Editor.shapeType.
 * AddTextDialog and BackgroundSelectorDialog pass their result to an EditorItemListener. Callers
 * must set that listener through the dialog's setter before the user confirms, because the
 * callbacks call it directly. ImageDialog closes on the close button or on any grid tap.
 */
package com.ellario.postermaker;

import Adapters.ImageGridAdapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

/**
 * Holder class with no members of its own; callers construct the nested dialogs directly, e.g. new
 * Dialogs.AddTextDialog(context).
 */
public class Dialogs {
    /**
     * Full-screen picker that back press cannot close because of setCancelable(false). The only
     * exit in this code is tapping a tagged shape, which always dismisses after resizing
     * viewGroup.
     */
    static class ShapeSelectorDialogs extends Dialog implements View.OnClickListener {
        /**
         * Canvas container whose LayoutParams are overwritten on each pick. It must already have
         * LayoutParams from its parent, since onClick edits the object that getLayoutParams
         * returns.
         */
        ViewGroup viewGroup;

        ShapeSelectorDialogs(Context context, ViewGroup viewGroup) {
            super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
            setCancelable(false);
            setContentView(R.layout.shape_layout);
            this.viewGroup = viewGroup;
            // Listeners are wired only after setContentView, because the lookup needs the inflated
            // shape_layout.
            initShapeClickListener();
        }

        private void initShapeClickListener() {
            // Each entry of Constants.SHAPE_TAGS is looked up by tag inside the scroller. The same
            // strings are the switch keys in onClick, so a tag without a matching case there
            // leaves width and height at 0.
            int len = Constants.SHAPE_TAGS.length;
            for (int i = 0; i < len; i++) {
                try {
                    // A tag with no matching view, or a missing scroller, makes the lookup return
                    // null and the chained call throw. The catch skips that tag and keeps wiring
                    // the remaining ones.
                    findViewById(R.id.parent_shapes_scroller).findViewWithTag(Constants.SHAPE_TAGS[i]).setOnClickListener(this);
                } catch (NullPointerException e) {
                    //just to avoid null pointer exception
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Starting at 0 means a tag with no case below sizes the container to 0 by 0 pixels
            // instead of failing.
            int width = 0, height = 0;
            // A String switch compares with equals, so each case must match its tag exactly,
            // including the embedded newline in entries such as Facebook Profile\nPicture.
            switch (v.getTag().toString()) {

                case "Brochure":
                    // getDimension returns the resource value converted to pixels for the current
                    // display as a float, and the cast truncates it, so 100.8 becomes 100.
                    // Brochure and Pinterest Pin both read the Logo dimensions.
                    width = (int) getContext().getResources().getDimension(R.dimen.Logo_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Logo_height);
                    break;

                case "Facebook Cover":
                    width = (int) getContext().getResources().getDimension(R.dimen.Facebook_Cover_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Facebook_Cover_height);
                    break;

                case "Twitter Cover":
                    width = (int) getContext().getResources().getDimension(R.dimen.Twitter_Cover_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Twitter_Cover_height);
                    break;
                case "Youtube Cover":
                    width = (int) getContext().getResources().getDimension(R.dimen.Youtube_Cover_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Youtube_Cover_height);
                    break;
                case "Youtube Thumbnail":
                    width = (int) getContext().getResources().getDimension(R.dimen.Youtube_Thumbnail_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Youtube_Thumbnail_height);
                    break;
                case "Google + Cover":
                    width = (int) getContext().getResources().getDimension(R.dimen.Google_Plus_Cover_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Google_Plus_Cover_height);
                    break;
                case "LinkedIn Cover":
                    width = (int) getContext().getResources().getDimension(R.dimen.LinkedIn_Cover_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.LinkedIn_Cover_height);
                    break;
                case "Twitch Cover":
                    width = (int) getContext().getResources().getDimension(R.dimen.Twitch_Cover_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Twitch_Cover_height);
                    break;
                case "Twitter Post":
                    width = (int) getContext().getResources().getDimension(R.dimen.Twitter_Post_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Twitter_Post_height);
                    break;
                case "Facebook Post":
                    width = (int) getContext().getResources().getDimension(R.dimen.Facebook_Post_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Facebook_Post_height);
                    break;
                case "Facebook App Image":
                    width = (int) getContext().getResources().getDimension(R.dimen.Facebook_App_Image_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Facebook_App_Image_height);
                    break;
                case "Facebook Profile\nPicture":
                    width = (int) getContext().getResources().getDimension(R.dimen.Facebook_Profile_Picture_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Facebook_Profile_Picture_height);
                    break;
                case "Instagram Post":
                    width = (int) getContext().getResources().getDimension(R.dimen.Instagram_Post_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Instagram_Post_height);
                    break;
                case "Tumblr Graphic":
                    width = (int) getContext().getResources().getDimension(R.dimen.Tumblr_Graphic_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Tumblr_Graphic_height);
                    break;
                case "Facebook Ad Image":
                    width = (int) getContext().getResources().getDimension(R.dimen.Facebook_Ad_Image_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Facebook_Ad_Image_height);
                    break;
                case "Twitch Video Image":
                    width = (int) getContext().getResources().getDimension(R.dimen.Twitch_Video_Image_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Twitch_Video_Image_height);
                    break;

                case "LinkedIn Banner":
                    width = (int) getContext().getResources().getDimension(R.dimen.LinkedIn_Banner_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.LinkedIn_Banner_height);
                    break;
                case "A4 Paper 72 Dpi":
                    width = (int) getContext().getResources().getDimension(R.dimen.A4_Paper_72_Dpi_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.A4_Paper_72_Dpi_height);
                    break;

                case "A4 Paper 200 Dpi":
                    width = (int) getContext().getResources().getDimension(R.dimen.A4_Paper_200_Dpi_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.A4_Paper_200_Dpi_height);
                    break;
                case "Letter 72 dpi":
                    width = (int) getContext().getResources().getDimension(R.dimen.Letter_72_dpi_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Letter_72_dpi_height);
                    break;
                case "Letter 200 Dpi":
                    width = (int) getContext().getResources().getDimension(R.dimen.Letter_200_Dpi_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Letter_200_Dpi_height);
                    break;
                case "Presentation":
                    width = (int) getContext().getResources().getDimension(R.dimen.Presentation_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Presentation_height);
                    break;
                case "Info Graphics":
                    width = (int) getContext().getResources().getDimension(R.dimen.Info_Graphics_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Info_Graphics_height);
                    break;
                case "Pinterest Pin":
                    width = (int) getContext().getResources().getDimension(R.dimen.Logo_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Logo_height);
                    break;
                case "Device Wallpaper\nLandscape":
                    width = (int) getContext().getResources().getDimension(R.dimen.Device_Wallpaper_Landscape_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Device_Wallpaper_Landscape_height);
                    break;
                case "Device Wallpaper\nPortrait":
                    width = (int) getContext().getResources().getDimension(R.dimen.Device_Wallpaper_Portrait_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Device_Wallpaper_Portrait_height);
                    break;
                case "Desktop Wallpaper\n1280 X 800":
                    width = (int) getContext().getResources().getDimension(R.dimen.Desktop_Wallpaper_1280_X_800_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Desktop_Wallpaper_1280_X_800_height);
                    break;
                case "Desktop Wallpaper\n1366 X 768":
                    width = (int) getContext().getResources().getDimension(R.dimen.Desktop_Wallpaper_1366_X_768_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Desktop_Wallpaper_1366_X_768_height);
                    break;
                case "Desktop Wallpaper\n1920 X 1080":
                    width = (int) getContext().getResources().getDimension(R.dimen.Desktop_Wallpaper_1920_X_1080_width);
                    height = (int) getContext().getResources().getDimension(R.dimen.Desktop_Wallpaper_1920_X_1080_height);
                    break;

            }

            // Edits the existing params object and sets it back. Calling setLayoutParams is what
            // requests a new layout pass, so the new size shows on screen.
            ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
            params.height = height;
            params.width = width;
            viewGroup.setLayoutParams(params);
            // Editor.shapeType is static state shared with the editor. It holds the raw tag text
            // of the last picked preset, embedded newline included.
            Editor.shapeType = v.getTag().toString();
            dismiss();
        }
    }

    /**
     * Prompts for a line of text and reports it as either a new text item or an edit of the
     * current one, depending on which constructor built the dialog.
     */
    public static class AddTextDialog extends Dialog implements View.OnClickListener {
        EditorItemListener editorItemListener;
        /**
         * Set to true only by the two-argument constructor; onClick uses it to choose onTextEdited
         * over onTextAdded.
         */
        boolean Edit = false;

        public AddTextDialog(@NonNull Context context) {
            super(context);
            // requestWindowFeature must run before setContentView, otherwise the window rejects
            // it, so the title bar is removed first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.add_text_dialog);
            // Copies the window's current attributes and overrides only the width, so the dialog
            // spans the screen while keeping its other window settings.
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            wmlp.copyFrom(getWindow().getAttributes());
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(wmlp);
            initButtons();
        }


        public AddTextDialog(@NonNull Context context, String current_text) {
            super(context);
            setContentView(R.layout.add_text_dialog);

            // Prefills the input with the text being edited, so the user changes it rather than
            // retyping it.
            EditText editText = findViewById(R.id.dialog_input_text);
            editText.setText(current_text);

            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            wmlp.copyFrom(getWindow().getAttributes());
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(wmlp);

            initButtons();
            Edit = true;
        }

        private void initButtons() {
            findViewById(R.id.add_text_dialog).setOnClickListener(this);
            findViewById(R.id.cancel_add_text_dialog).setOnClickListener(this);
        }

        public void setAddTextListener(EditorItemListener editorItemListener) {
            this.editorItemListener = editorItemListener;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_text_dialog:
                    EditText text = findViewById(R.id.dialog_input_text);
                    String user_text = text.getText().toString();
                    // Empty input only shows a toast and adds nothing. Non-empty input goes
                    // straight to editorItemListener, so setAddTextListener must have been called.
                    // In both cases the dialog closes.
                    if (!user_text.isEmpty()) {
                        if (!Edit)
                            editorItemListener.onTextAdded(user_text);
                        else
                            editorItemListener.onTextEdited(user_text);
                    } else
                        Toast.makeText(getContext(), "Nothing to add", Toast.LENGTH_SHORT).show();
                    dismiss();
                    break;
                case R.id.cancel_add_text_dialog:
                    dismiss();
                    break;
            }
        }
    }

    /**
     * Full-screen grid dialog that closes on the close button or when any grid cell is tapped; the
     * tapped position is not read.
     */
    public static class ImageDialog extends Dialog implements AdapterView.OnItemClickListener {
        EditorItemListener editorItemListener;

        public ImageDialog(@NonNull Context context) {
            super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.image_dialog);
            findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            GridView gridView = findViewById(R.id.image_grid);
            gridView.setOnItemClickListener(this);
        }

        /**
         * The parameter type is Editor, and the assignment compiles because Editor implements
         * EditorItemListener.
         */
        public void setOnImageAddedListener(Editor editorItemListener) {
            this.editorItemListener = editorItemListener;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            dismiss();
        }
    }

    /**
     * Shows the Constants.BACKGROUND images as a grid and sends the tapped one to the listener as
     * the new background.
     */
    public static class BackgroundSelectorDialog extends Dialog implements AdapterView.OnItemClickListener {
        GridView backgroundGridView;
        private int selectedCategory = 0;
        EditorItemListener editorItemListener;

        public BackgroundSelectorDialog(@NonNull Context context) {
            super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
            // Reuses the image_dialog layout, so the close button and grid ids are the same as
            // ImageDialog's.
            setContentView(R.layout.image_dialog);

            findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            backgroundGridView = findViewById(R.id.image_grid);
            backgroundGridView.setOnItemClickListener(this);
            // The adapter is built from the same array that onItemClick indexes, which keeps grid
            // position and array index aligned. For example, tapping the third cell decodes
            // Constants.BACKGROUND[2].
            backgroundGridView.setAdapter(new ImageGridAdapter(getContext(), Constants.BACKGROUND));
        }

        public void setOnBackgroundAddedListener(EditorItemListener editorItemListener) {
            this.editorItemListener = editorItemListener;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // decodeResource takes a drawable resource id, so every BACKGROUND entry is a resource
            // id. The full-size bitmap is decoded on the UI thread when the cell is tapped.
            Bitmap selectedImage = BitmapFactory.decodeResource(getContext().getResources(), Constants.BACKGROUND[position]);

            // This dialog passes category 0. setOnBackgroundAddedListener must have been called
            // first, since the listener is used without a check.
            editorItemListener.onBackgroundChanged(selectedImage, 0);
            dismiss();

        }
    }
}
