/*
 * Hosts the transform panel for the selected editor item: rotation bars for three axes, a size
 * bar, centering buttons, press-and-hold arrow buttons and a colour wheel, all reporting through
 * the EditorItemListener. onCreateView sets up the shared image loader before initLayout, which
 * wires the listeners, seeds the bars from the arguments bundle and, when text is selected, builds
 * a row of pattern thumbnails that load asynchronously. Every seek bar change is forwarded,
 * including changes caused by setProgress, so restoring values also drives the listener. Two tabs
 * switch between the colour and control panels, and a close control reports the fragment as
 * closed.
 */
package fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.ellario.postermaker.Constants;
import com.ellario.postermaker.EditorFragment;
import com.ellario.postermaker.EditorItemListener;
import com.ellario.postermaker.R;
import com.ellario.postermaker.UtiliteFunctions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class TransformationFragment extends EditorFragment implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnTouchListener, OnColorChangedListener
{
    LinearLayout parent_layout_colors_transformation,parent_layout_controls_transformation;
    private View rootView;
    /**
     * Read from argument flags in initLayout; isTextSelected raises the size limit and enables the
     * pattern row.
     */
    private boolean isTextSelected,isStickerSelected;
    private EditorItemListener editorItemListener;
    private SeekBar xBar , yBar , zBar , sizeBar;

    private ImageLoader imgLoader;
    private DisplayImageOptions options;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.transformation_layout, container, false);


        // The loader must be initialised before initLayout queues thumbnail loads that use
        // imgLoader and options.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(rootView.getContext()).build();
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(config);

        // Thumbnail options: a placeholder icon, in-memory caching, EXIF-aware orientation and the
        // 16-bit RGB_565 format, which takes half the memory per pixel of 32-bit ARGB.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_menu_share)
                .cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        initLayout();
        // A clickable root consumes taps on empty parts of the panel, so they do not fall through
        // to views behind it.
        rootView.setClickable(true);
        return rootView;
    }

    private void initLayout() {
        xBar = (SeekBar) rootView.findViewById(R.id.seek_bar_x);
        yBar = (SeekBar) rootView.findViewById(R.id.seek_bar_y);
        zBar = (SeekBar) rootView.findViewById(R.id.seek_bar_z);

        sizeBar = (SeekBar) rootView.findViewById(R.id.seek_bar_size);

        // Listeners are attached before the bars are seeded below, so any stored value that
        // differs from a bar's current progress is already sent to editorItemListener, which must
        // therefore be set before the view is created.
        xBar.setOnSeekBarChangeListener(this);
        zBar.setOnSeekBarChangeListener(this);
        yBar.setOnSeekBarChangeListener(this);
        sizeBar.setOnSeekBarChangeListener(this);
        rootView.findViewById(R.id.center_horizontal).setOnClickListener(this);
        rootView.findViewById(R.id.center_vertical).setOnClickListener(this);

        // The arrows use touch rather than click listeners so that movement can start on press and
        // stop on release.
        rootView.findViewById(R.id.left_move).setOnTouchListener(this);
        rootView.findViewById(R.id.right_move).setOnTouchListener(this);
        rootView.findViewById(R.id.up_move).setOnTouchListener(this);
        rootView.findViewById(R.id.down_move).setOnTouchListener(this);

        rootView.findViewById(R.id.slide_close_fragment_transformation).setOnClickListener(this);

        rootView.findViewById(R.id.id_showControls_transformation).setOnClickListener(this);
        rootView.findViewById(R.id.id_showColors_transformation).setOnClickListener(this);

        parent_layout_colors_transformation = rootView.findViewById(R.id.parent_layout_colors_transformation);
        parent_layout_controls_transformation =  rootView.findViewById(R.id.parent_layout_controls_transformation);


        ColorPickerView colorPickerView = (ColorPickerView) rootView.findViewById(R.id.color_picker_view_transformation);
        colorPickerView.addOnColorChangedListener(this);



        // A missing rotation key reads as 0.
        xBar.setProgress(getArguments().getInt(X_ROTATION));
        yBar.setProgress(getArguments().getInt(Y_ROTATION));
        zBar.setProgress(getArguments().getInt(Z_ROTATION));

        isTextSelected = getArguments().getBoolean("I_T_S");
        isStickerSelected = getArguments().getBoolean("I_S_S");

        // The size limit is set to 300 for text before the restored size is applied.
        if(isTextSelected)
            sizeBar.setMax(300);
        // SeekBar clamps progress to its max, so a stored size of 250 would be cut to 100 under a
        // limit of 100 if this ran before setMax.
        sizeBar.setProgress(getArguments().getInt(SIZE_VALUE));

        if(isTextSelected){
            for ( int i = 0 ; i < Constants.PATTERN.length ; i++ )
            {
                final ImageView imageView = new ImageView(getContext());

                // The tag carries the pattern's drawable resource ID so the click handler can
                // decode the full-size bitmap later.
                imageView.setTag(Constants.PATTERN[i]);

                // Each thumbnail goes into the pattern row with these layout params.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        UtiliteFunctions.convertDpToPixel(getContext().getResources().getDimension(R.dimen._15sdp) , getContext()),
                        UtiliteFunctions.convertDpToPixel(getContext().getResources().getDimension(R.dimen._15sdp) , getContext()));
                layoutParams.leftMargin = 20;
                ((LinearLayout) rootView.findViewById(R.id.parent_layout_patterns_transformation)).addView(imageView, layoutParams);
                imageView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         // Parses the tag back into a resource ID and decodes the full texture on
                         // the UI thread on each click, then passes it to the listener.
                         int drawableID = Integer.valueOf(view.getTag().toString());
                         Bitmap texture = BitmapFactory.decodeResource(getContext().getResources(), drawableID);
                         editorItemListener.onTextureAdded(texture);
                     }
                });

                imgLoader.loadImage("drawable://" + Constants.PATTERN[i], options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        imageView.setImageBitmap(loadedImage);
                    }
                });
            }
        }
    }

    @Override
    public void restore3dParamters(int x, int y, int z, float size) {
        // Skips the update when the fragment is not attached. The size is truncated, e.g. 45.8
        // becomes 45, and each bar whose value changes fires onProgressChanged, so the restored
        // values go back to the listener.
        if(getContext() != null) {
            xBar.setProgress(x);
            yBar.setProgress(y);
            zBar.setProgress(z);
            sizeBar.setProgress((int) size);
        }
    }

    @Override
    public void setEditorItemListener(EditorItemListener editorItemListener) {
        this.editorItemListener = editorItemListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.center_horizontal:
                editorItemListener.onStickerCenterHorizontal();
                break;
            case R.id.center_vertical:
                editorItemListener.onStickerCenterVertical();
                break;

            // The two tabs are exclusive: showing one panel takes the other out of the layout with
            // GONE.
            case R.id.id_showColors_transformation:
                parent_layout_colors_transformation.setVisibility(View.VISIBLE);
                parent_layout_controls_transformation.setVisibility(View.GONE);
                break;

            case R.id.id_showControls_transformation:
                parent_layout_colors_transformation.setVisibility(View.GONE);
                parent_layout_controls_transformation.setVisibility(View.VISIBLE);
                break;

            case R.id.slide_close_fragment_transformation:
                editorItemListener.onFragmentClosed(this);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so programmatic progress changes are forwarded as well.
        switch (seekBar.getId()){
            case R.id.seek_bar_size:
                editorItemListener.onItemSizeChanged(progress);
                break;
            case R.id.seek_bar_x:
                editorItemListener.onXRotate(progress);
                break;
            case R.id.seek_bar_y:
                editorItemListener.onYRotate(progress);
                break;
            case R.id.seek_bar_z:
                editorItemListener.onZRotate(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Press sends true and release or cancel sends false for the touched arrow, so the
        // listener is told when holding starts and ends. Returning true on ACTION_DOWN claims the
        // gesture so the later UP or CANCEL arrives here; without the CANCEL case, a gesture taken
        // over by a parent would never send false.
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                switch (view.getId()){
                    case R.id.up_move:
                        editorItemListener.onStickerMoveUp(true);
                        break;
                    case R.id.down_move:
                        editorItemListener.onStickerMoveDown(true);
                        break;
                    case R.id.left_move:
                        editorItemListener.onStickerMoveLeft(true);
                        break;
                    case R.id.right_move:
                        editorItemListener.onStickerMoveRight(true);
                        break;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                switch (view.getId()){
                    case R.id.up_move:
                        editorItemListener.onStickerMoveUp(false);
                        break;
                    case R.id.down_move:
                        editorItemListener.onStickerMoveDown(false);
                        break;
                    case R.id.left_move:
                        editorItemListener.onStickerMoveLeft(false);
                        break;
                    case R.id.right_move:
                        editorItemListener.onStickerMoveRight(false);
                        break;
                }
                return true;
        }
        // Other actions, such as moves, are not consumed.
        return false;
    }

    @Override
    public void onColorChanged(int newColor)
    {
        Log.i("checklogocolorchange" , " transfromation fragment : " + newColor);
        // Forwards the wheel colour as a text colour, tagged with the fixed string
        // "notBackgroundColor".
        editorItemListener.onTextColorChanged(newColor , "notBackgroundColor");

    }
}
