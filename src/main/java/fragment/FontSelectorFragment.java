/*
 * Text-styling panel built from two parts: a list of fonts taken from Constants.fontsList, and a
 * row of buttons. Each list row previews the font in its own typeface, and tapping a row sends a
 * Typeface built from that asset path to the editor listener. The buttons send bold or italic
 * style, open the text editor, swap in a ColorPickerFragment set up for text, or close the panel.
 * If fontsList is null, the list is left without an adapter and only the buttons work.
 */
package fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellario.postermaker.Constants;
import com.ellario.postermaker.EditorFragment;
import com.ellario.postermaker.EditorItemListener;
import com.ellario.postermaker.R;

public class FontSelectorFragment extends EditorFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    ViewGroup container ;
    View rootView ;
    EditorItemListener editorItemListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.font_layout,container,false);
        this.container = container ;
        initFontList();
        // Buttons are wired even when initFontList returns early, so styling and closing still
        // work without fonts.
        initFragmentButtons(rootView);
        return rootView;
    }

    private void initFragmentButtons (View view) {
        view.findViewById(R.id.add_text).setOnClickListener(this);
        view.findViewById(R.id.italic_text).setOnClickListener(this);
        view.findViewById(R.id.move_next).setOnClickListener(this);
        view.findViewById(R.id.close_font_layout).setOnClickListener(this);
        view.findViewById(R.id.edit_text).setOnClickListener(this);
    }

    private void initFontList () {

        // This check also protects FontListAdapter.getCount, which reads fontsList.length; the
        // adapter is only created after the check passes.
        if (Constants.fontsList == null) {
            Log.e("FONT_LIST"," Please Supply Font List To Fragment");
            return ;
        }

        ListView listView = (ListView) rootView.findViewById(R.id.font_list);
        listView.setOnItemClickListener(this);
        // The adapter holds no items of its own; its row count and content come from
        // Constants.fontsList.
        FontListAdapter adapter = new FontListAdapter(getContext());
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        if (editorItemListener != null) {
            // Row position maps straight to a fontsList asset path, so the font applied is the one
            // previewed in that row.
            editorItemListener.onTextFontChanged(Typeface.createFromAsset(getContext().getAssets(),Constants.fontsList[position]));
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // The add_text button sends Typeface.BOLD as the text style.
            case R.id.add_text:
                if (editorItemListener != null)
                    editorItemListener.onTextStyleChanged(Typeface.BOLD);
                break;
            case R.id.italic_text:
                if (editorItemListener != null)
                    editorItemListener.onTextStyleChanged(Typeface.ITALIC);
                break;

            case R.id.edit_text:
                if (editorItemListener != null)
                    editorItemListener.onEditButtonClicked();
                break;
            // Opens the color picker with I_T_S true and "notcolor" as the marker string, so the
            // chosen color is treated as a text color. Unlike the other cases, this one calls the
            // listener without a null check.
            case R.id.move_next:
                ColorPickerFragment colorPickerFragment = new ColorPickerFragment();
                Bundle b = new Bundle();
                b.putBoolean("I_S_S",false);
                b.putBoolean("I_T_S",true);
                b.putString("BACKGROUND_COLORED","notcolor");
                colorPickerFragment.setArguments(b);
                editorItemListener.changeFragment(colorPickerFragment);
                break;
            case R.id.close_font_layout:
                if (editorItemListener != null)
                    editorItemListener.onFragmentClosed(FontSelectorFragment.this);
                break;
        }
    }

    @Override
    public void setEditorItemListener(EditorItemListener listener) {
        editorItemListener = listener;
    }

    /**
     * Raw ArrayAdapter created with no backing items; getCount and getView are overridden to read
     * Constants.fontsList directly.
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
            View view = null;
            // Reuses a recycled row when the list offers one and inflates a new row only
            // otherwise.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null root means the layout_ attributes on the row's root
                // element are not applied.
                view = inflater.inflate(R.layout.font_list_sample,null,false);
            } else {
                view = convertView ;
            }

            TextView textView = (TextView) view.findViewById(R.id.font_sample);
            // A new Typeface is built from assets every time a row is bound, including while
            // scrolling.
            textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constants.fontsList[position]));
            return view ;
        }
    }
}
