/*
 * Builds the text-styling panel of the editor and turns each control into a call on an
 * EditorItemListener. init, called from onCreateView, wires the buttons, seek bars, color pickers,
 * font list and texture grid, fills them from the fragment arguments and leaves only the controls
 * panel showing; toolbar buttons then switch which child of the panel frame is visible. Three
 * flags set by those buttons decide where shared callbacks go: shadowCheck and colorCheck pick the
 * target of picker colors, transformationCheck lets the rotation and size bars through, and
 * isSeekFromUser limits shadow bars to drags. getArguments must be non-null, and
 * setEditorItemListener must be called before the user touches a control, because several calls
 * skip a null check.
 */
package fragment;

import Adapters.GridImageAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.ellario.postermaker.Constants;
import com.ellario.postermaker.EditorFragment;
import com.ellario.postermaker.EditorItemListener;
import com.ellario.postermaker.R;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * A single onColorChanged method serves both color-picker libraries, since both listener
 * interfaces declare onColorChanged(int). Colors from the text picker and the shadow picker
 * therefore arrive at the same place and are told apart only by the flags.
 */
public class TextEditFragment extends EditorFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ColorPicker.OnColorChangedListener, View.OnTouchListener, OnColorChangedListener {
    private SeekBar spacingSeekBar;
    private SeekBar opacitySeekBar;
    private SeekBar arcSeekBar;
    private SeekBar xBar, yBar, zBar, sizeBar;
    EditorItemListener editorItemListener;
    LinearLayout parent_layout_controls_edittextfragment;
    LinearLayout parent_layout_colors_edittextfragment;
    LinearLayout parent_layout_fontslist_edittextfragment;
    LinearLayout parent_layout_shadow_edittextfragment;
    RelativeLayout parent_layout_opacity_edittextfragment;
    RelativeLayout parent_layout_spacing_edittextfragment;
    RelativeLayout parent_layout_arc_edittextfragment;
    Context context;
    GridView id_grid_images_text;
    View view;
    /**
     * True only between onStartTrackingTouch, while the shadow panel is the active target, and the
     * next onStopTrackingTouch. It keeps setProgress calls made in code on the shadow bars from
     * reaching the listener.
     */
    boolean isSeekFromUser = false;
    /**
     * shadowCheck and colorCheck are set opposite to each other by the shadow and color buttons,
     * and no other button changes them. After the shadow panel and then the font panel are opened,
     * for example, picker colors still go to the shadow.
     */
    boolean shadowCheck = false;
    boolean colorCheck = false;
    /**
     * Set to true at the end of init and by the controls button, and never cleared in this class.
     * After init, the rotation and size bars therefore always forward their progress.
     */
    boolean transformationCheck = false;
    private ImageLoader imgLoader;
    private DisplayImageOptions options;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the texture grid's resource decoding and for building the grid and font
        // adapters.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_text_edit, container, false);
        init(view);
        return view;
    }

    private void init(View view) {


        view.findViewById(R.id.id_textControls_texeditfragment).setOnClickListener(this);
        view.findViewById(R.id.id_textEdit_texteditfragment).setOnClickListener(this);
        view.findViewById(R.id.id_textFont_texteditfragment).setOnClickListener(this);
        view.findViewById(R.id.id_textOpacity_textfragmentfragment).setOnClickListener(this);
        view.findViewById(R.id.id_textColor_texteditfragment).setOnClickListener(this);
        view.findViewById(R.id.id_textSpacing_texteditfragment).setOnClickListener(this);
        view.findViewById(R.id.id_textItalic_texteditfragment).setOnClickListener(this);
        view.findViewById(R.id.id_textBold_texteditfragment).setOnClickListener(this);
        view.findViewById(R.id.id_textArc_texteditfragment).setOnClickListener(this);
        view.findViewById(R.id.id_textShadow_texteditfragment).setOnClickListener(this);
        view.findViewById(R.id.id_textImageback_texteditfragment).setOnClickListener(this);
        view.findViewById(R.id.slide_close_fragment_texteditfragment).setOnClickListener(this);


        parent_layout_controls_edittextfragment = (LinearLayout) view.findViewById(R.id.parent_layout_controls_edittextfragment);
        parent_layout_colors_edittextfragment = (LinearLayout) view.findViewById(R.id.parent_layout_colors_edittextfragment);
        parent_layout_fontslist_edittextfragment = (LinearLayout) view.findViewById(R.id.parent_layout_fontslist_edittextfragment);
        parent_layout_shadow_edittextfragment = (LinearLayout) view.findViewById(R.id.parent_layout_shadow_edittextfragment);
        parent_layout_opacity_edittextfragment = (RelativeLayout) view.findViewById(R.id.parent_layout_opacity_edittextfragment);
        parent_layout_spacing_edittextfragment = (RelativeLayout) view.findViewById(R.id.parent_layout_spacing_edittextfragment);
        parent_layout_arc_edittextfragment = (RelativeLayout) view.findViewById(R.id.parent_layout_arc_edittextfragment);
        id_grid_images_text = (GridView) view.findViewById(R.id.id_grid_images_text);

        // Opacity layout items

        opacitySeekBar = view.findViewById(R.id.id_opacitySeekBar_texteditfragment);


        spacingSeekBar = view.findViewById(R.id.id_spacingSeekBar_texteditfragment);
        arcSeekBar = view.findViewById(R.id.id_arcSeekBar_texteditfragment);


        // Hides every child of the panel frame and then shows only the controls panel. Each panel
        // button in onClick repeats this loop before showing its own view.
        for (int i = 0; i < (((ViewGroup) this.view.findViewById(R.id.parent_frame_texteditfragment)).getChildCount()); i++) {
            (((ViewGroup) this.view.findViewById(R.id.parent_frame_texteditfragment))).getChildAt(i).setVisibility(View.GONE);
        }
        parent_layout_controls_edittextfragment.setVisibility(View.VISIBLE);
        // Order matters here: the transformation and shadow bars are wired and filled while
        // transformationCheck and shadowCheck are still false, so restoring their stored values
        // sends nothing back to the listener.
        inittransformation();
        initTextShadowLayout();
        initFontList();

        // Progress is first set to 100, then overwritten by the stored opacity (0.0 to 1.0, shown as
        // 0 to 100); a missing TEXT_OPACITY reads as 0.
        opacitySeekBar.setProgress(100);

        int opacity = (int) (getArguments().getFloat(Constants.TEXT_OPACITY) * 100);

        opacitySeekBar.setProgress(opacity);
        // The listener is attached only after the stored value has been set, so opening the panel
        // does not echo the opacity back. From then on, every change made by the user or by code
        // sends progress / 100; for example, 40 becomes 0.4.
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                editorItemListener.onTextOpacityChange(i / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
// Spacing layout Items;

        spacingSeekBar.setProgress(getArguments().getInt(Constants.TEXT_SPACING, 0));
        spacingSeekBar.setMax(100);


        // Spacing is sent as progress / 200, so the range 0 to 100 maps to 0 to 0.5; for example,
        // progress 30 sends 0.15. Like opacity, the stored value is set before this listener
        // exists.
        spacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                editorItemListener.onTextSpacingChange(i / 200f);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
//Arc layout items
        // The stored arc is shown shifted by +100, so an arc of 0 opens at 100.
        arcSeekBar.setProgress(getArguments().getInt(Constants.TEXT_ARC, 0) + 100);

        // Sends progress minus 100, which undoes the offset used when the bar was filled: progress
        // 130 sends 30, and progress 60 sends -40.
        arcSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                editorItemListener.onTextArcChange(progress - 100);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // These flags are set last, after every bar has been filled, so none of the initial
        // setProgress calls is forwarded. The controls panel is the one showing, so the rotation
        // and size bars are live from here on.
        transformationCheck = true;
        colorCheck = false;
        shadowCheck = false;
    }


    /**
     * Wires the rotation, size and positioning controls, the text color picker and the texture
     * grid. It also initializes the image loader singleton with default display options that cache
     * in memory and use the 16-bit RGB_565 bitmap format.
     */
    private void inittransformation() {
        // initiate imageloader
        ImageLoaderConfiguration imageloaderConfig = new ImageLoaderConfiguration.Builder(
                view.getContext()).build();
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(imageloaderConfig);

        // Default display options
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_menu_share)
                .cacheInMemory(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // A clickable root consumes the taps that reach it, so touches on empty areas of the panel
        // are not passed on to views beneath the fragment.
        view.setClickable(true);

        xBar = view.findViewById(R.id.seek_bar_x_texteditfragment);
        yBar = view.findViewById(R.id.seek_bar_y_texteditfragment);
        zBar = view.findViewById(R.id.seek_bar_z_texteditfragment);
        sizeBar = view.findViewById(R.id.seek_bar_size_texteditfragment);
        xBar.setOnSeekBarChangeListener(this);
        zBar.setOnSeekBarChangeListener(this);
        yBar.setOnSeekBarChangeListener(this);
        sizeBar.setOnSeekBarChangeListener(this);
        view.findViewById(R.id.center_horizontal_texteditfragment).setOnClickListener(this);
        view.findViewById(R.id.center_vertical_texteditfragment).setOnClickListener(this);
        // The direction buttons use touch instead of click so that pressing and releasing can
        // start and stop movement, as onTouch does.
        view.findViewById(R.id.left_move_texteditfragment).setOnTouchListener(this);
        view.findViewById(R.id.right_move_texteditfragment).setOnTouchListener(this);
        view.findViewById(R.id.up_move_texteditfragment).setOnTouchListener(this);
        view.findViewById(R.id.down_move_texteditfragment).setOnTouchListener(this);
        ((ColorPickerView) view.findViewById(R.id.color_picker_view_texteditfragment)).addOnColorChangedListener(this);
        // Missing keys read as 0. These calls run before transformationCheck is set, so the
        // restored rotation and size are not sent back to the listener.
        xBar.setProgress(getArguments().getInt(X_ROTATION));
        yBar.setProgress(getArguments().getInt(Y_ROTATION));
        zBar.setProgress(getArguments().getInt(Z_ROTATION));
        sizeBar.setProgress(getArguments().getInt(SIZE_VALUE));


        // position indexes Constants.BACKGROUND, the same array the grid adapter is built from in
        // onClick. Each tap decodes that drawable resource into a new Bitmap and passes it to
        // onTextureAdded.
        id_grid_images_text.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int
                    position, long id) {

                Bitmap b = BitmapFactory.decodeResource(context.getResources(), Constants.BACKGROUND[position]);
                editorItemListener.onTextureAdded(b);
            }

        });
    }

    /**
     * Returns without touching the bars when the fragment has no context. Otherwise
     * transformationCheck is true after init, so each bar whose value changes fires
     * onProgressChanged and sends that value to the listener again. The size is truncated, so 42.9
     * becomes 42.
     */
    @Override
    public void restore3dParamters(int x, int y, int z, float size) {
        if (getContext() == null) {
            return;
        }
        xBar.setProgress(x);
        yBar.setProgress(y);
        zBar.setProgress(z);
        sizeBar.setProgress((int) size);
    }

    /**
     * When the font list is null, an error is logged and the list gets no adapter, so it stays
     * empty. Otherwise, tapping row i builds a Typeface from the asset path
     * Constants.fontsList[i]; the adapter takes its count from the same array, so row positions
     * and array indexes match.
     */
    private void initFontList() {
        if (Constants.fontsList == null) {
            Log.e("FONT_LIST", " Please Supply Font List To Fragment");
            return;
        }

        ListView fontList = view.findViewById(R.id.font_list_texteditfragment);

        fontList.setAdapter(new FontListAdapter(context));

        fontList.setOnItemClickListener((adapterView, view, i, l) -> {
            if (editorItemListener != null) {
                editorItemListener.onTextFontChanged(Typeface.createFromAsset(getContext().getAssets(), Constants.fontsList[i]));
            }
        });
    }


    /**
     * Fills the shadow panel from the arguments. The offsets default to 100 and are shown shifted
     * by +100, so the default sits at 200 and a stored -30 at 70; the radius defaults to 0. The
     * color comes from TEXT_COLOR, and a stored 0 falls back to the same default as a missing key.
     * None of this reaches the listener, because shadowCheck is false and isSeekFromUser is
     * cleared first.
     */
    private void initTextShadowLayout() {
        isSeekFromUser = false;
        int dx = getArguments().getInt(Constants.SHADOW_DX, 100);
        int dy = getArguments().getInt(Constants.SHADOW_DY, 100);
        int radius = getArguments().getInt(Constants.SHADOW_RADIUS, 0);
        int color = getArguments().getInt(Constants.TEXT_COLOR, 0xFF0000FF);
        ((SeekBar) view.findViewById(R.id.seek_bar_density_drop_texteditfragment)).setOnSeekBarChangeListener(this);
        ((SeekBar) view.findViewById(R.id.seek_bar_x_drop_texteditfragment)).setOnSeekBarChangeListener(this);
        ((SeekBar) view.findViewById(R.id.seek_bar_y_drop_texteditfragment)).setOnSeekBarChangeListener(this);
        ((SeekBar) view.findViewById(R.id.seek_bar_x_drop_texteditfragment)).setProgress(dx + 100);
        ((SeekBar) view.findViewById(R.id.seek_bar_y_drop_texteditfragment)).setProgress(dy + 100);
        ((SeekBar) view.findViewById(R.id.seek_bar_density_drop_texteditfragment)).setProgress(radius);
        ColorPicker picker = view.findViewById(R.id.shadow_color_picker_texteditfragment);
        SVBar svBar = view.findViewById(R.id.svbar_texteditfragment);
        picker.addSVBar(svBar);
        picker.setOnColorChangedListener(this);
        picker.setColor(color == 0 ? 0xFF0000FF : color);

    }

    @Override
    public void setEditorItemListener(EditorItemListener editorItemListener) {
        this.editorItemListener = editorItemListener;
    }

    /**
     * Panel buttons hide the frame's children and show their own panel, while action buttons call
     * the listener directly. Edit, bold and italic check the listener for null; close and the two
     * centering buttons call it without that check.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.slide_close_fragment_texteditfragment:
                editorItemListener.onFragmentClosed(TextEditFragment.this);
                break;
            case R.id.id_textControls_texeditfragment:
                for (int i = 0; i < (((ViewGroup) this.view.findViewById(R.id.parent_frame_texteditfragment)).getChildCount()); i++) {
                    (((ViewGroup) this.view.findViewById(R.id.parent_frame_texteditfragment))).getChildAt(i).setVisibility(View.GONE);
                }
                parent_layout_controls_edittextfragment.setVisibility(View.VISIBLE);
                colorCheck = false;
                shadowCheck = false;
                transformationCheck = true;

                break;

            case R.id.id_textEdit_texteditfragment:
                if (editorItemListener != null) {
                    editorItemListener.onEditButtonClicked();
                }

                break;
            // The font, opacity, spacing, arc and texture buttons leave shadowCheck and colorCheck
            // as they were.
            case R.id.id_textFont_texteditfragment:
                for (int i = 0; i < (((ViewGroup) this.view.findViewById(R.id.parent_frame_texteditfragment)).getChildCount()); i++) {
                    (((ViewGroup) this.view.findViewById(R.id.parent_frame_texteditfragment))).getChildAt(i).setVisibility(View.GONE);
                }
                parent_layout_fontslist_edittextfragment.setVisibility(View.VISIBLE);

                break;
            case R.id.id_textOpacity_textfragmentfragment:
                for (int i = 0; i < (((ViewGroup) this.view.findViewById(R.id.parent_frame_texteditfragment)).getChildCount()); i++) {
                    (((ViewGroup) this.view.findViewById(R.id.parent_frame_texteditfragment))).getChildAt(i).setVisibility(View.GONE);
                }

                parent_layout_opacity_edittextfragment.setVisibility(View.VISIBLE);
                break;
            case R.id.id_textColor_texteditfragment:
                for (int i = 0; i < (((ViewGroup) this.view.findViewById(R.id.parent_frame_texteditfragment)).getChildCount()); i++) {
                    (((ViewGroup) this.view.findViewById(R.id.parent_frame_texteditfragment))).getChildAt(i).setVisibility(View.GONE);
                }

                // Picker colors now go to the text color. The shadow picker stops forwarding, and
                // the shadow bars stop reacting, since onStartTrackingTouch only sets
                // isSeekFromUser while shadowCheck is true.
                colorCheck = true;
                shadowCheck = false;
                parent_layout_colors_edittextfragment.setVisibility(View.VISIBLE);
                break;

            case R.id.id_textSpacing_texteditfragment:
                for (int i = 0; i < (((ViewGroup) this.view.findViewById(R.id.parent_frame_texteditfragment)).getChildCount()); i++) {
                    (((ViewGroup) this.view.findViewById(R.id.parent_frame_texteditfragment))).getChildAt(i).setVisibility(View.GONE);
                }

                parent_layout_spacing_edittextfragment.setVisibility(View.VISIBLE);


                break;
            case R.id.id_textArc_texteditfragment:

                for (int i = 0; i < (((ViewGroup) this.view.findViewById(R.id.parent_frame_texteditfragment)).getChildCount()); i++) {
                    (((ViewGroup) this.view.findViewById(R.id.parent_frame_texteditfragment))).getChildAt(i).setVisibility(View.GONE);
                }
                parent_layout_arc_edittextfragment.setVisibility(View.VISIBLE);

                break;
            case R.id.id_textShadow_texteditfragment:
                for (int i = 0; i < (((ViewGroup) this.view.findViewById(R.id.parent_frame_texteditfragment)).getChildCount()); i++) {
                    (((ViewGroup) this.view.findViewById(R.id.parent_frame_texteditfragment))).getChildAt(i).setVisibility(View.GONE);
                }
                // Picker colors now go to the shadow, and drags on the shadow bars are forwarded.
                shadowCheck = true;
                colorCheck = false;
                parent_layout_shadow_edittextfragment.setVisibility(View.VISIBLE);

                break;
            case R.id.id_textBold_texteditfragment:
                // Bold and italic are sent as separate Typeface style constants on every press;
                // nothing in this class tracks the current style.
                if (editorItemListener != null) {
                    editorItemListener.onTextStyleChanged(Typeface.BOLD);
                }
                break;
            case R.id.id_textItalic_texteditfragment:
                if (editorItemListener != null) {
                    editorItemListener.onTextStyleChanged(Typeface.ITALIC);
                }
                break;
            case R.id.id_textImageback_texteditfragment:
                for (int i = 0; i < (((ViewGroup) this.view.findViewById(R.id.parent_frame_texteditfragment)).getChildCount()); i++) {
                    (((ViewGroup) this.view.findViewById(R.id.parent_frame_texteditfragment))).getChildAt(i).setVisibility(View.GONE);
                }
                id_grid_images_text.setVisibility(View.VISIBLE);
                // A new adapter over Constants.BACKGROUND is created on every press of this
                // button.
                id_grid_images_text.setAdapter(new GridImageAdapter(context, Constants.BACKGROUND));
                break;


            // The centering buttons are wired in inittransformation and, unlike the direction
            // buttons, act once per click.
            case R.id.center_horizontal_texteditfragment:
                editorItemListener.onStickerCenterHorizontal();
                break;
            case R.id.center_vertical_texteditfragment:
                editorItemListener.onStickerCenterVertical();
                break;

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Press and release (or a cancelled press) become start and stop calls, so the item moves
        // while a direction button is held down. Both return true to keep receiving the gesture.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:

                switch (v.getId()) {

                    case R.id.left_move_texteditfragment:
                        editorItemListener.onStickerMoveLeft(true);
                        break;

                    case R.id.right_move_texteditfragment:
                        editorItemListener.onStickerMoveRight(true);
                        break;

                    case R.id.up_move_texteditfragment:
                        editorItemListener.onStickerMoveUp(true);
                        break;


                    case R.id.down_move_texteditfragment:
                        editorItemListener.onStickerMoveDown(true);
                        break;
                }
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                switch (v.getId()) {

                    case R.id.left_move_texteditfragment:
                        editorItemListener.onStickerMoveLeft(false);
                        break;

                    case R.id.right_move_texteditfragment:
                        editorItemListener.onStickerMoveRight(false);
                        break;

                    case R.id.up_move_texteditfragment:
                        editorItemListener.onStickerMoveUp(false);
                        break;


                    case R.id.down_move_texteditfragment:
                        editorItemListener.onStickerMoveDown(false);
                        break;
                }
                return true;
        }
        // Any other action, including ACTION_MOVE, returns false and sends no movement call. The
        // state started on ACTION_DOWN stays in effect until an up or cancel event arrives.
        return false;
    }


    /**
     * Uses the same +100 offset mapping as initTextShadowLayout. Unlike there, isSeekFromUser is
     * not cleared here.
     */
    @Override
    public void restoreTextShadowParameters(float dx, float dy, float density, int color) {
        ((SeekBar) view.findViewById(R.id.seek_bar_x_drop_texteditfragment)).setProgress(((int) dx) + 100);
        ((SeekBar) view.findViewById(R.id.seek_bar_y_drop_texteditfragment)).setProgress(((int) dy) + 100);
        ((SeekBar) view.findViewById(R.id.seek_bar_density_drop_texteditfragment)).setProgress(((int) density));
        ((ColorPicker) view.findViewById(R.id.shadow_color_picker_texteditfragment)).setColor(color == 0 ? 0xff0000FF : color);

    }


    /**
     * Serves the shadow bars and the rotation and size bars; the opacity, spacing and arc bars
     * have their own listeners. The two checks are independent, but each switch matches only its
     * own bar ids, so at most one branch forwards a given bar. Shadow bars need both shadowCheck
     * and a drag in progress, so a restoreTextShadowParameters call made outside a drag is not
     * forwarded.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        if (shadowCheck) {
            if (isSeekFromUser) {
                switch (seekBar.getId()) {
                    case R.id.seek_bar_x_drop_texteditfragment:
                        // -101 is passed for the axis that did not change. The outgoing value is
                        // progress minus 100, the inverse of the +100 shift, so bar 150 sends 50.
                        editorItemListener.onTextShadowAngleChanged(progress - 100, -101);
                        break;
                    case R.id.seek_bar_y_drop_texteditfragment:
                        editorItemListener.onTextShadowAngleChanged(-101, progress - 100);
                        break;
                    case R.id.seek_bar_density_drop_texteditfragment:
                        // The radius is sent without an offset: progress 12 sends 12.
                        editorItemListener.onTextShadowRadiusChanged(progress);
                        break;
                }
            }
        }

        if ((transformationCheck)) {

            switch (seekBar.getId()) {
                case R.id.seek_bar_x_texteditfragment:
                    // Rotation and size progress are sent as they are, with no offset.
                    editorItemListener.onXRotate(progress);
                    break;
                case R.id.seek_bar_y_texteditfragment:
                    editorItemListener.onYRotate(progress);
                    break;
                case R.id.seek_bar_z_texteditfragment:
                    editorItemListener.onZRotate(progress);
                    break;
                case R.id.seek_bar_size_texteditfragment:
                    editorItemListener.onItemSizeChanged(progress);
                    break;
            }

        }
    }


    /**
     * Sets isSeekFromUser only while the shadow panel is the active target; drags on other bars
     * leave it false.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        if (shadowCheck) {
            isSeekFromUser = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Cleared for every bar, so the end of any drag also ends shadow forwarding.
        isSeekFromUser = false;
    }

    /**
     * Every color is logged. It is then sent to the shadow when shadowCheck is set, and to the
     * text color when colorCheck is set. Both flags are false until a color or shadow button is
     * pressed, so colors set during init are not forwarded.
     */
    @Override
    public void onColorChanged(int i) {
        Log.i("checkcolor", "onColorChanged: " + i);
        if (shadowCheck) {
            editorItemListener.onTextShadowColorChanged(i);
        }
        if (colorCheck) {

            // The second argument is a fixed tag string sent with every text color change.
            editorItemListener.onTextColorChanged(i, "notBackgroundColor");
        }
    }


    /**
     * Built with no backing items; getCount takes the row count from Constants.fontsList instead.
     * Each row shows the layout's sample text in the font at that position.
     */
    private class FontListAdapter extends ArrayAdapter {
        public FontListAdapter(@NonNull Context context) {
            super(context, R.layout.font_list_sample);

        }

        @Override
        public int getCount() {
            return Constants.fontsList.length;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // A row is inflated only when no recycled view is offered, and a recycled row only
            // gets a new typeface. A Typeface is created from the asset on every bind.
            if (convertView == null) {
                convertView = ((LayoutInflater)
                        getActivity()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.font_list_sample, null, false);
            }

            ((TextView) convertView.findViewById(R.id.font_sample)).setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constants.fontsList[position]));

            return convertView;
        }
    }
}
