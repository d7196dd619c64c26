/*
 * Shows a save panel with a close button and two save buttons, and passes each tap to an
 * EditorItemListener. Close calls onFragmentClosed; "save crop" and "save whole" call onSave with
 * a second argument of true or false, but only after checkForWritePermission returns true.
 * setEditorItemListener must be called before any tap, because onClick uses the listener without a
 * null check.
 */
package fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ellario.postermaker.EditorFragment;
import com.ellario.postermaker.EditorItemListener;
import com.ellario.postermaker.R;

public class SaveFragment extends EditorFragment implements View.OnClickListener {
    View rootView;
    ViewGroup container;
    EditorItemListener editorItemListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.save_fragment_layout, container, false);
        initLayout();
        return rootView;
    }

    private void initLayout() {
        View savecrop = rootView.findViewById(R.id.saveCrop);
        View saveWhole = rootView.findViewById(R.id.saveWhole);
        rootView.findViewById(R.id.slide_close_fragment_savefragment).setOnClickListener(this);
        savecrop.setOnClickListener(this);
        saveWhole.setOnClickListener(this);
    }

    @Override
    public void setEditorItemListener(EditorItemListener editorItemListener) {
        this.editorItemListener = editorItemListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.slide_close_fragment_savefragment:
                editorItemListener.onFragmentClosed(SaveFragment.this);
                break;
            case R.id.saveCrop:
                // On API 23 and later without the permission, the check starts a permission
                // request and returns false. This tap then saves nothing, and the user has to
                // press the button again once the permission is granted.
                if (checkForWritePermission())

                    editorItemListener.onSave(false, true);
                break;
            case R.id.saveWhole:
                if (checkForWritePermission())

                    editorItemListener.onSave(false, false);
                break;
        }
    }
    /**
     * On devices below API 23, returns true without checking anything. On API 23 and later,
     * returns true only when WRITE_EXTERNAL_STORAGE is already granted, and shows a long toast in
     * that case. Otherwise it asks the system for the permission with request code 1 and returns
     * false, so a save always waits for a later tap.
     */
    private boolean checkForWritePermission(){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            int check= this.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (check== PackageManager.PERMISSION_GRANTED){
                Toast.makeText(getActivity(),"Permission Granted",Toast.LENGTH_LONG).show();
                return true;
            }
            else{
                ActivityCompat.requestPermissions(getActivity(),new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
            }
            return false;
        }
        else return true;
    }

}
