/*
 * Saves an image as a PNG in external storage, using the three AsyncTask steps. First, on the main
 * thread, the given view is drawn into a scaled bitmap, unless a bitmap came through the
 * constructor. Next, a worker thread compresses it into a new timestamped file. Back on the main
 * thread, a toast reports the path or the failure, and the file goes to the listener when crop is
 * set and a listener is present.
 */
package com.ellario.postermaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the canvas, or a cropped bitmap, as a PNG into the saved-work folder that LogoViewer
 * lists, then hands the file on for cropping when asked to.
 */
public class Save extends AsyncTask<Void, Void, File> {

    public static final String SAVED_WORK_DIR = "Poster Maker pro";

    private Context context;
    private View view;
    private int width, height;
    private Bitmap bitmap;
    private boolean crop = false;
    private EditorItemListener imageCropListener;

    public Save(View view, int width, int height) {
        this.context = view.getContext();
        this.view = view;
        this.width = width;
        this.height = height;
    }

    public Save(Bitmap bitmap, Context context) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setImageCropListener(EditorItemListener imageCropListener) {
        this.imageCropListener = imageCropListener;
    }

    /**
     * Draws the view, as it is when the task starts, into a bitmap that fits inside width x
     * height, keeping its proportions.
     */
    @Override
    protected void onPreExecute() {
        // The view is null only on the bitmap constructor's path, and then the supplied bitmap is
        // saved as it is.
        if (view == null) {
            return;
        }
        // Example: a 1000 x 500 view with width and height of 2000 x 2000 gives scale min(2, 4) =
        // 2, so the bitmap is 2000 x 1000 and the whole view fits without distortion.
        float scale = Math.min((float) width / view.getWidth(), (float) height / view.getHeight());
        bitmap = Bitmap.createBitmap(Math.round(view.getWidth() * scale), Math.round(view.getHeight() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        view.draw(canvas);
    }

    @Override
    protected File doInBackground(Void... voids) {
        File folder = new File(Environment.getExternalStorageDirectory(), SAVED_WORK_DIR);
        folder.mkdirs();
        // The millisecond timestamp gives each save its own name, so earlier saves are not
        // overwritten.
        File file = new File(folder, "poster_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            // A null result makes onPostExecute show the failure toast instead of passing on a
            // file.
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            Toast.makeText(context, "Unable to save", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        if (crop && imageCropListener != null) {
            imageCropListener.onImageCropRequested(file);
        }
    }
}
