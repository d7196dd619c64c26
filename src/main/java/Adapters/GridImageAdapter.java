/*
 * Backs a grid of drawable resource ids, showing each in a fresh griditem layout with the image
 * resized by Picasso to 100 by 100.
 */
package Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ellario.postermaker.R;
import com.squareup.picasso.Picasso;

public class GridImageAdapter extends BaseAdapter {

    private Context mContext;
    private int[] totalItems;

    public GridImageAdapter(Context context, int[] items) {
        this.mContext = context;
        this.totalItems = items;

    }


    @Override
    public int getCount() {
        return totalItems.length;
    }

    @Override
    public Object getItem(int i) {
        // No item objects or stable ids are exposed; the grid works only from count and position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call; the recycled view argument is not used.
        View v = LayoutInflater.from(mContext).inflate(R.layout.griditem, null);
        ImageView imageView = v.findViewById(R.id.image_grid);
        Picasso.get().load(totalItems[i]).placeholder(R.drawable.amw).resize(100, 100).into(imageView);
        return v;
    }
}
