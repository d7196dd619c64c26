/*
 * Lists font samples, one row per asset path in the fonts array, with each row's sample text drawn
 * in that font.
 */
package Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ellario.postermaker.R;

public class ListAdapter extends ArrayAdapter {
    private String[] fonts;
    public ListAdapter(Context context, int resource, String[] fontList) {
        // No items go to the ArrayAdapter's own list; getCount and getView work from fonts
        // instead.
        super(context, resource);
        this.fonts = fontList;
    }

    @Override
    public int getCount() {
        if (fonts != null)
            return fonts.length;
        else
            return 0;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and only their typeface is reset.
        if (convertView == null){
            convertView = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.font_list,parent,false);
        }
        TextView textView = (TextView)convertView.findViewById(R.id.sample_text);
        if (fonts != null)
            textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(),fonts[position]));
        return convertView;
    }
}
