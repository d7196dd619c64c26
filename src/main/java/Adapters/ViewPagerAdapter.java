/*
 * Pages through drawable resource ids, creating an ImageView for each page and removing it when
 * the pager releases that page.
 */
package Adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    int[] imageIds;
    public ViewPagerAdapter(Context context,int arr[]) {
        this.mContext = context;
       this.imageIds=arr;
    }

    @Override
    public int getCount() {
      // A null id array makes length throw, and the catch turns that into zero pages.
      try {
          return imageIds.length;
      }
      catch (Exception e){
          return 0;
      }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView v = new ImageView(mContext);
        v.setImageResource(imageIds[position]);
        // Index 0 puts the new page first among the container's children.
        container.addView(v, 0);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

}
