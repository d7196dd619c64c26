/*
 * Editor panel that lets the user set the poster background either from an image or from a color.
 * The image path opens BackgroundImagesFragment as a child dialog, which calls back
 * onBackgroundImageSelect, which forwards the Bitmap to editorItemListener.onBackgroundChanged.
 * The color path swaps the panel for a ColorPickerFragment whose arguments mark the color as a
 * background color. setEditorItemListener must be called before any button is tapped, because
 * every handler here calls the listener without a null check.
 */
package fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ellario.postermaker.EditorFragment;
import com.ellario.postermaker.EditorItemListener;
import com.ellario.postermaker.R;

public class BackgroundSelectorFragment extends EditorFragment implements BackgroundImagesFragment.BackgroundImageListener {

    /**
     * Assigned by the host through setEditorItemListener and used unguarded by all three click
     * handlers and by onBackgroundImageSelect.
     */
    EditorItemListener editorItemListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_background_selector, container, false);

        View selectBackground = view.findViewById(R.id.id_selectBackground_Button);
        View selectColor = view.findViewById(R.id.id_selectColor_Button);

        selectBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackgroundImagesFragment fragment = new BackgroundImagesFragment();
                // Registering this fragment as the dialog's listener routes the picked Bitmap back
                // into onBackgroundImageSelect.
                fragment.setBAckgroundImageListener(BackgroundSelectorFragment.this);
                fragment.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

                // Copies the activity window's current attributes and then forces width and height
                // to MATCH_PARENT. This changes the activity window itself, not the dialog's
                // window.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(getActivity().getWindow().getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                getActivity().getWindow().setAttributes(params);

                // Using the child fragment manager ties the dialog's lifetime to this fragment
                // rather than to the activity.
                fragment.show(getChildFragmentManager(),"fragment");
            }
        });


        selectColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerFragment colorPickerFragment = new ColorPickerFragment();
                Bundle b = new Bundle();
                // ColorPickerFragment reads these two flags in initListener; here both are false,
                // so neither a sticker nor text is marked as the target.
                b.putBoolean("I_S_S",false);
                b.putBoolean("I_T_S",false);
                // ColorPickerFragment passes this string unchanged as the second argument of
                // onTextColorChanged. FontSelectorFragment passes "notcolor" in the same slot,
                // which lets the listener tell background coloring apart from text coloring.
                b.putString("BACKGROUND_COLORED","BACKGROUND_COLORED");
                colorPickerFragment.setArguments(b);
                editorItemListener.changeFragment(colorPickerFragment);

            }
        });



        view.findViewById(R.id.slide_close_fragment_backgroundfragment).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editorItemListener.onFragmentClosed(BackgroundSelectorFragment.this);
                    }
                });

        return view;
    }

    @Override
    public void setEditorItemListener(EditorItemListener listener) {
        editorItemListener = listener;
    }

    @Override
    public void onBackgroundImageSelect(Bitmap image, int pos) {
        // The pos value from the dialog is ignored; 0 is always forwarded.
        editorItemListener.onBackgroundChanged(image,0);
    }
}
