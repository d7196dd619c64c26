/*
 * Shows a grid of bundled background drawables in a dialog. Tapping a cell decodes that drawable
 * into a Bitmap, passes it to the registered listener and closes the dialog. The listener must be
 * set through the setter before a tap, or the choice goes nowhere.
 */
package fragment;

import Adapters.ImageGridAdapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ellario.postermaker.Constants;
import com.ellario.postermaker.EditorItemListener;
import com.ellario.postermaker.R;

public class BackgroundImagesFragment extends DialogFragment implements  AdapterView.OnItemClickListener {

    /**
     * Set only through setBAckgroundImageListener; it may stay null, in which case a tap still
     * dismisses the dialog.
     */
    BackgroundImageListener backgroundImageListener;
    GridView backgroundGridView;
    EditorItemListener editorItemListener;

    public  void setBAckgroundImageListener(BackgroundImageListener listener) {
        backgroundImageListener = listener ;
    }

    private int selectedCategory = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_background_images, container, false);
        backgroundGridView = (GridView) view.findViewById(R.id.recycler_background);
        setview();
        return view;
    }

    private void setview(){
        backgroundGridView.setOnItemClickListener(this);
        // The adapter and onItemClick both index Constants.BACKGROUND, so a grid position is also
        // the index of its drawable resource.
        backgroundGridView.setAdapter(new ImageGridAdapter(getContext(),Constants.BACKGROUND));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Decodes the full resource on the UI thread each time a cell is tapped.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(),Constants.BACKGROUND[position]);
        if (backgroundImageListener != null)
            backgroundImageListener.onBackgroundImageSelect(bitmap,0);
        dismiss();
    }

    public interface BackgroundImageListener{
        void onBackgroundImageSelect(Bitmap image,int pos);
    }

}
