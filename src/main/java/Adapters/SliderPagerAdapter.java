/*
 * Pages through image files, building one ImageView per page and removing it when the pager drops
 * that page.
 */
package Adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

public class SliderPagerAdapter extends PagerAdapter {

    private File[] items;
    private Context context;

    public SliderPagerAdapter(Context context, File[] items) {
        super();
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);

        // Decodes the whole file on the calling thread at its full size; if decoding fails, the
        // bitmap is null and the page is blank.
        imageView.setImageBitmap(BitmapFactory.decodeFile(items[position].getAbsolutePath()));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page object returned by instantiateItem is the view itself, so the match test is
        // identity.
        return view == o;
    }
}
