/*
 * Lets the user pick an image from the gallery, cropped into a temp file on external storage, and
 * hands the decoded bitmap to the editor as a background or as a sticker. initLayout wires the two
 * choice views only when external-storage write permission is held, and otherwise asks for it; the
 * close view reports to editorItemListener. A click recreates the temp file and starts the picker
 * with that file as its output, and onActivityResult decodes the same file according to the
 * request code. setEditorItemListener has to be called before a close or a result reaches the
 * listener.
 */
package fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ellario.postermaker.EditorFragment;
import com.ellario.postermaker.EditorItemListener;
import com.ellario.postermaker.R;

import java.io.File;

public class PhotoPickFragment extends EditorFragment implements View.OnClickListener {


    /**
     * Set only through setEditorItemListener and null until then.
     */
    EditorItemListener editorItemListener;
    View rootView;
    ViewGroup container;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.image_selector_fragment_layout, container, false);
        initLayout();
        return rootView;
    }

    private void initLayout() {

        // The two choice views get their listeners only here, so if permission is missing now they
        // stay inactive until the view is created again.
        if(checkForPermission()) {
            View background = rootView.findViewById(R.id.set_as_background);
            View sticker = rootView.findViewById(R.id.set_as_sticker);
            background.setOnClickListener(this);
            sticker.setOnClickListener(this);
        }
        else {
            // Asks for external-storage write permission with request code 1.
            ActivityCompat.requestPermissions(getActivity(),new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
        rootView.findViewById(R.id.slide_close_fragment_imageSelectorfragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editorItemListener.onFragmentClosed(PhotoPickFragment.this);
            }
        });
    }


    public File createTemFile() {
        // The path is fixed and is built again in onActivityResult; both places have to name the
        // same file.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tmp_3d_name_make.jpg");
        try {
            // The old file is removed and an empty one created, so a picker that writes nothing
            // leaves an empty file that decodes to no bitmap instead of an earlier image.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            return file;
        } catch (Exception e) {
            Toast.makeText(getContext(), "Unable To fetch file make sure read and write permissions are given", Toast.LENGTH_LONG).show();
            return null;
        }
    }

    @Override
    public void setEditorItemListener(EditorItemListener editorItemListener) {
        this.editorItemListener = editorItemListener;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results that are not RESULT_OK, and other request codes, fall through to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            // PICK_AS_BACKGROUND is the background request started in onClick. The picker has
            // written its result to the temp file, so the file is decoded rather than the returned
            // intent. A picker that left the file empty gives no bitmap, and nothing is changed.
            if (requestCode == PICK_AS_BACKGROUND) {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tmp_3d_name_make.jpg");
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap == null) {
                    Toast.makeText(getContext(), "Unable To fetch file", Toast.LENGTH_LONG).show();
                    return;
                }
                editorItemListener.onBackgroundChanged(bitmap, 0);
                return;
            }
            // PICK_AS_STICKER is the sticker request. It reads the same temp file, with no crop size set.
            if (requestCode == PICK_AS_STICKER) {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tmp_3d_name_make.jpg");
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap == null) {
                    Toast.makeText(getContext(), "Unable To fetch file", Toast.LENGTH_LONG).show();
                    return;
                }
                editorItemListener.onImageAdded(bitmap);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean checkForPermission()
    {
        // Before Android M permissions are granted at install time, so no runtime check is needed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if(getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            return true;
        }
        else {
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        // The crop and output extras take effect only in picker apps that read them.
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        File tempFile = createTemFile();
        // Without a temp file there is nowhere for the result to go, so no picker is started.
        if (tempFile == null)
            return;
        intent.putExtra("output", Uri.fromFile(tempFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
        switch (view.getId()) {
            case R.id.set_as_background:{
                // A background is cropped to a 200 by 200 square with a 1:1 aspect ratio.
                intent.putExtra("outputX", 200);
                intent.putExtra("outputY", 200);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                startActivityForResult(intent, PICK_AS_BACKGROUND);
                break;
            }
            case R.id.set_as_sticker:{
                // A sticker keeps the picker's own crop, since no size or aspect is set.
                startActivityForResult(intent, PICK_AS_STICKER);
                break;
            }
        }
    }
}
