/*
 * Shows the text-shadow editor: two offset seek bars, a blur radius seek bar and a colour picker
 * with a saturation/value bar, all seeded from the fragment's arguments in initLayout. Changes go
 * out through the EditorItemListener, which must be set before the user touches any control. The
 * isSeekFromUser flag is shared by the tracking callbacks and onProgressChanged, so only
 * drag-driven progress reaches the listener and the setProgress calls made when the layout is
 * built or restored are swallowed. A back button swaps in a TransformationFragment, and a next
 * button reports this fragment as closed.
 */
package fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.ellario.postermaker.Constants;
import com.ellario.postermaker.EditorFragment;
import com.ellario.postermaker.EditorItemListener;
import com.ellario.postermaker.R;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;

public class TextShadowFragment extends EditorFragment implements SeekBar.OnSeekBarChangeListener,
        ColorPicker.OnColorChangedListener {

    EditorItemListener editorItemListener;
    View rootView;

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch; while it is false, progress
     * changes are not forwarded.
     */
    boolean isSeekFromUser = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.text_shadow_layout, container, false);
        initLayout();
        return rootView;
    }

    private void initLayout() {
        // Reset before the setProgress calls below so that seeding the bars does not echo the
        // stored values back to the listener.
        isSeekFromUser = false;

        // Offsets are stored as -100..100 and shown shifted by +100, so an offset of -30 sits at
        // progress 70. A missing key defaults to 0, which lands at the centre.
        int x = getArguments().getInt(Constants.SHADOW_DX, 0);
        int y = getArguments().getInt(Constants.SHADOW_DY, 0);
        int radius = getArguments().getInt(Constants.SHADOW_RADIUS, 0);

        // getArguments() must return a bundle by this point; a missing colour key falls back to
        // blue.
        int color = getArguments().getInt(Constants.TEXT_COLOR, Color.BLUE);

        ((SeekBar)rootView.findViewById(R.id.seek_bar_density_drop)).setOnSeekBarChangeListener(this);
        ((SeekBar)rootView.findViewById(R.id.seek_bar_x_drop)).setOnSeekBarChangeListener(this);
        ((SeekBar)rootView.findViewById(R.id.seek_bar_y_drop)).setOnSeekBarChangeListener(this);

        ((SeekBar)rootView.findViewById(R.id.seek_bar_x_drop)).setProgress(x+100);
        ((SeekBar)rootView.findViewById(R.id.seek_bar_y_drop)).setProgress(y + 100);
        ((SeekBar)rootView.findViewById(R.id.seek_bar_density_drop)).setProgress(radius);

        ColorPicker colorPicker = (ColorPicker) rootView.findViewById(R.id.shadow_color_picker);
        SVBar svBar = (SVBar) rootView.findViewById(R.id.svbar);
        colorPicker.addSVBar(svBar);
        colorPicker.setOnColorChangedListener(this);
        // A stored colour of 0, which is fully transparent black, is shown as blue instead.
        colorPicker.setColor( color ==0 ? Color.BLUE : color);

        rootView.findViewById(R.id.back_shadow_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editorItemListener.changeFragment(new TransformationFragment());
            }
        });

        rootView.findViewById(R.id.move_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editorItemListener.onFragmentClosed(TextShadowFragment.this);
            }
        });

    }

    @Override
    public void setEditorItemListener(EditorItemListener editorItemListener){
        this.editorItemListener = editorItemListener;
    }

    /**
     * Repositions the controls for another item with the same +100 shift as initLayout, e.g. x =
     * -30.7 truncates to -30 and lands at progress 70. No drag is in progress, so these
     * setProgress calls are not forwarded. rootView must already be set by onCreateView.
     */
    @Override
    public void restoreTextShadowParameters(float x, float y, float radius, int color){
        ((SeekBar)rootView.findViewById(R.id.seek_bar_x_drop)).setProgress((int) x + 100);
        ((SeekBar)rootView.findViewById(R.id.seek_bar_y_drop)).setProgress((int) y + 100);
        ((SeekBar)rootView.findViewById(R.id.seek_bar_density_drop)).setProgress((int) radius);

        ((ColorPicker)rootView.findViewById(R.id.shadow_color_picker)).setColor( color == 0 ? Color.BLUE : color);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeekFromUser = true;

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeekFromUser = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only changes made during a drag are forwarded.
        if(!isSeekFromUser)
            return;
        // Undoes the +100 shift, e.g. progress 130 sends an offset of 30; each offset bar reports
        // only its own axis and passes -101 in the other position.
        switch (seekBar.getId()){
            case R.id.seek_bar_x_drop:
                editorItemListener.onTextShadowAngleChanged(progress - 100, -101);
                break;
            case R.id.seek_bar_y_drop:
                editorItemListener.onTextShadowAngleChanged(-101, progress - 100);
                break;
            case R.id.seek_bar_density_drop:
                // Radius is forwarded as raw progress with no shift, so its range starts at 0.
                editorItemListener.onTextShadowRadiusChanged(progress);
                break;
        }
    }

    @Override
    public void onColorChanged(int i) {
        // Every picker change is forwarded, with no drag check like the one the seek bars use.
        editorItemListener.onTextShadowColorChanged(i);
    }
}
