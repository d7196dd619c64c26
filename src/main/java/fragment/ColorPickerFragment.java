/*
 * Hosts a ColorPickerView and forwards each color the view reports to the editor listener. The
 * string argument "BACKGROUND_COLORED" goes along with each color, and callers set it to tell a
 * background color from a text color. Arguments must be set before the view is created, because
 * initListener and onColorChanged read them without a null check.
 */
package fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.ellario.postermaker.EditorFragment;
import com.ellario.postermaker.EditorItemListener;
import com.ellario.postermaker.R;

public class ColorPickerFragment extends EditorFragment
        implements OnColorChangedListener {

    View rootView ;
    /**
     * Filled from the I_S_S argument in initListener.
     */
    private boolean isStickerslected = false;
    /**
     * Filled from the I_T_S argument in initListener.
     */
    private boolean isTextselected = false;
    EditorItemListener editorItemListener;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.color_layout,container,false);
        // initLayout runs before initListener, but the color listener only fires on user input, so
        // arguments are read before any color is forwarded.
        initLayout();
        initListener();
        return rootView ;
    }

    private void initListener() {
        // getBoolean returns false when a key is absent, so a caller that omits the flag gets
        // false.
        isStickerslected =  getArguments().getBoolean("I_S_S");
        isTextselected = getArguments().getBoolean("I_T_S");
        rootView.findViewById(R.id.slide_close_fragment_colorselectfragment).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editorItemListener.onFragmentClosed(ColorPickerFragment.this);
                    }
                });
    }

    private void initLayout() {
        ColorPickerView colorPickerView = (ColorPickerView) rootView.findViewById(R.id.color_picker_view);
        colorPickerView.addOnColorChangedListener(this);
    }

    @Override
    public void onColorChanged(int selectedColor) {
            // From BackgroundSelectorFragment the second argument is "BACKGROUND_COLORED"; from
            // FontSelectorFragment it is "notcolor". Both cases go through onTextColorChanged, and
            // the listener must already be set.
            editorItemListener.onTextColorChanged(selectedColor,getArguments().getString("BACKGROUND_COLORED"));
    }

    @Override
    public void setEditorItemListener(EditorItemListener editorItemListener) {
        this.editorItemListener = editorItemListener;
    }
}
