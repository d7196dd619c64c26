/*
 * Fills a grid either from drawable resource ids or from image files, loading each cell with the
 * Universal Image Loader singleton at a size taken from the screen width. getCount and getView use
 * the id array whenever it is present. In file mode the adapter also keeps a multi-selection as
 * two parallel lists, positions and file URIs. The click listener, selectAll, deSelectAll and
 * itemSelectionEnable update both lists, and getSelectedItems exposes the URIs. The selection
 * lasts only while selection mode is on, because each redraw with it off empties both lists.
 */
package Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellario.postermaker.R;
import com.ellario.postermaker.UtiliteFunctions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.File;
import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
    private Context mContext; //context of current state of the application this will be needed to perform many common operations like loading resources, launching activities,
    private int[] imgIds;
    private DisplayImageOptions options;
    private ImageLoader imgLoader;
    private File[] imgFiles;
    private ArrayList<Uri> selectedFiles;
    private ArrayList<Integer> selectedFilesPosition;
    private boolean itemSelectionEnable = false;

    public ImageGridAdapter(Context context, int[] ids) {
        this.imgIds = ids;
        this.mContext = context;
        // Each construction re-initialises the shared ImageLoader instance with a default
        // configuration built from this context.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(mContext)
                .build();
        this.imgLoader = ImageLoader.getInstance();
        this.imgLoader.init(configuration);

        // RGB_565 uses half the bitmap memory of ARGB_8888 but drops transparency; in id mode
        // images are cached in memory only.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_menu_share)
                .cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public ImageGridAdapter(Context context, File[] imgFiles) {
        this.mContext = context;
        this.imgFiles = imgFiles;
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(mContext)
                .build();
        this.imgLoader = ImageLoader.getInstance();
        this.imgLoader.init(configuration);

        // Same options as id mode plus disk caching, so file thumbnails can be reloaded without
        // decoding the source again once they leave the memory cache.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_menu_share)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // The selection lists are created only here, for file mode; every method that selects or
        // deselects changes both lists.
        selectedFiles = new ArrayList<>();
        selectedFilesPosition = new ArrayList<>();
    }

    @Override
    public int getCount() {

        // Ids take precedence when both sources exist; with neither, the grid is empty.
        if (imgIds == null) {
            if (imgFiles != null) {
                return imgFiles.length;
            } else
                return 0;
        } else {
            return imgIds.length;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.img_grid_sample, parent, false);
        }
        final ImageView imageView = convertView.findViewById(R.id.grid_item);
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Cells are a quarter of the screen width minus 2dp. For example, on a 1080 px wide screen
        // w is 270, and if 2dp converts to 6 px each side becomes 264 px, while the loader still
        // decodes at 270 by 270.
        int w = metrics.widthPixels / 4;

        params.height = w;
        params.width = w;

        params.height = params.height - UtiliteFunctions.convertDpToPixel(2, mContext);
        params.width = params.width - UtiliteFunctions.convertDpToPixel(2, mContext);
        ImageSize targetSize = new ImageSize(w, w);
        imageView.setLayoutParams(params);
        if (imgIds != null) {
            // Bound to the view, so a reused cell shows only its newest load.
            imgLoader.displayImage("drawable://" + imgIds[position], new ImageViewAware(imageView), options, targetSize, null, null);
        } else {
            // The click listener rebuilds the file URI from this tag rather than from the
            // position.
            if (itemSelectionEnable) {
                imageView.setTag(imgFiles[position].getAbsolutePath());
                imageView.setOnClickListener(new ItemSelectionClickListener(position));
                if (isSelected(position)) {
                    // Selected cells get the selection background with 15 px padding as a frame;
                    // unselected cells drop the background.
                    imageView.setBackgroundResource(R.drawable.gallery_selection);
                    imageView.setPadding(15, 15, 15, 15);
                } else {
                    imageView.setBackground(null);
                }
            } else {
                imageView.setPadding(5, 5, 5, 5);
                imageView.setBackground(null);
                // Leaving selection mode drops the selection on each redraw.
                selectedFiles.clear();
                selectedFilesPosition.clear();
            }
            imgLoader.displayImage(Uri.fromFile(imgFiles[position]).toString(), new ImageViewAware(imageView), options, targetSize, null, null);
        }
        return convertView;
    }

    private boolean isSelected(Integer position) {
        return selectedFilesPosition.contains(position);
    }

    public ArrayList<Uri> getSelectedItems() {
        return selectedFiles;
    }

    /**
     * Adds initialPosition to the selection, even if it is already there, and redraws so every
     * cell picks up the selection mode.
     */
    public void itemSelectionEnable(boolean flag, int initialPosition) {
        itemSelectionEnable = flag;
        selectedFilesPosition.add(initialPosition);
        selectedFiles.add(Uri.fromFile(imgFiles[initialPosition]));
        notifyDataSetChanged();
    }

    public void deSelectAll() {
        selectedFilesPosition.clear();
        selectedFiles.clear();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds both lists from scratch in file order, so position i is paired with file i.
     */
    public void selectAll() {
        if (imgFiles == null) return;
        selectedFiles.clear();
        selectedFilesPosition.clear();
        for (int i = 0; i < imgFiles.length; i++) {
            selectedFilesPosition.add(i);
            selectedFiles.add(Uri.fromFile(imgFiles[i]));
        }

        notifyDataSetChanged();
    }

    /**
     * Changes the mode without redrawing, so visible cells keep their old look until the next
     * getView.
     */
    public void itemSelectionEnable(boolean flag) {
        itemSelectionEnable = flag;
    }


    private class ItemSelectionClickListener implements View.OnClickListener {
        Integer pos;

        public ItemSelectionClickListener(Integer p) {
            pos = p;
        }

        @Override
        public void onClick(View v) {
            Uri imgPath = Uri.fromFile(new File(v.getTag().toString()));
            // Toggles the cell: it either adds the URI and position and frames the view, or
            // removes them and clears the background.
            if (!isSelected(pos)) {
                selectedFiles.add(imgPath);
                selectedFilesPosition.add(pos);
                v.setPadding(15, 15, 15, 15);
                v.setBackgroundResource(R.drawable.gallery_selection);
            } else {
                // pos is an Integer, so remove(pos) deletes that value from the list rather than
                // the element at that index.
                selectedFilesPosition.remove(pos);
                selectedFiles.remove(imgPath);
                v.setBackground(null);
            }
        }
    }

}
