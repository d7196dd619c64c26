/*
 * Checks saving from the editor's save panel and browsing the saved work. A whole-canvas save
 * writes a PNG 1024 pixels on its long side. A crop save writes first, then hands a content URI to
 * any crop activity and writes its result. Without the storage grant, a save only requests
 * permission. A pager over the saved folder shares and deletes the page shown. Every assertion
 * counts files in the "Poster Maker pro" folder under external storage, so each test relies on
 * that folder starting with no files.
 */
package com.ellario.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SaveAndSavedWorkTest extends EditorTestSupport {

    /**
     * The folder that saves land in and that LogoViewer pages through.
     */
    private static File savedWork() {
        return new File(Environment.getExternalStorageDirectory(), "Poster Maker pro");
    }

    /**
     * listFiles gives null while the folder does not exist yet, which counts as zero files.
     */
    private static int savedCount() {
        File[] files = savedWork().listFiles();
        return files == null ? 0 : files.length;
    }

    /**
     * Taps save and returns the view of the panel fragment that openPanel reports.
     */
    private static View openSavePanel(Editor editor) {
        editor.findViewById(R.id.save).performClick();
        return openPanel(editor).getView();
    }

    @Test
    public void saveWholeWritesTheCanvasAsAPng() throws Exception {
        // Storage is granted before the editor opens, so the save writes instead of stopping at a
        // permission request as in the no-permission test.
        grantStorage();
        Editor editor = openEditor();
        addText(editor, "Poster");
        click(openSavePanel(editor), R.id.saveWhole);
        // The "Saved to " toast marks the end of the write, so the file checks only run after it.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Saved to "));
        assertEquals(1, savedCount());
        File saved = savedWork().listFiles()[0];
        Bitmap png = BitmapFactory.decodeFile(saved.getAbsolutePath());
        // The long side becomes 1024 and the short side scales by the same ratio, allowing one
        // pixel for rounding. For example, a 720x1280 canvas gives 720*1024/1280 = 576, so a
        // 576x1024 PNG.
        int side = Math.max(canvas(editor).getWidth(), canvas(editor).getHeight());
        assertEquals(1024, Math.max(png.getWidth(), png.getHeight()));
        assertEquals(canvas(editor).getWidth() * 1024 / side, png.getWidth(), 1);
    }

    @Test
    public void saveCropSavesThenAsksACropActivityAndSavesItsResult() throws Exception {
        grantStorage();
        Editor editor = openEditor();
        click(openSavePanel(editor), R.id.saveCrop);
        // With no crop activity installed, the save still writes one file and then toasts "No
        // Activity Found For Crop".
        waitFor(() -> "No Activity Found For Crop".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, savedCount());

        // Makes the crop action with an image type resolve to an activity, so the second tap finds
        // a cropper.
        Intent cropQuery = new Intent("com.android.camera.action.CROP").setType("image/*");
        ResolveInfo cropper = new ResolveInfo();
        cropper.activityInfo = new ActivityInfo();
        cropper.activityInfo.packageName = "com.example.crop";
        cropper.activityInfo.name = "com.example.crop.CropActivity";
        shadowOf(editor.getPackageManager()).addResolveInfoForIntent(cropQuery, cropper);
        click(editor.currentOpenFragment.getView(), R.id.saveCrop);
        // The second tap writes a second file and then starts the cropper for a result, so both
        // are awaited together.
        waitFor(() -> savedCount() == 2 && shadowOf(editor).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        // The result comes back under Constants.SAVE_CROP, and the cropper receives a content URI
        // rather than a file path.
        assertEquals(Constants.SAVE_CROP, crop.requestCode);
        assertEquals("content", crop.intent.getData().getScheme());

        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Returns a 300x300 bitmap in the "data" extra as a cropper's result, which the editor
        // writes as the third file.
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitFor(() -> savedCount() == 3 && ShadowToast.getTextOfLatestToast().startsWith("Saved to "));
    }

    @Test
    public void withoutStoragePermissionSaveAsksAndWritesNothing() throws Exception {
        Editor editor = openEditor();
        click(openSavePanel(editor), R.id.saveWhole);
        // The sleep and idle give any background save time to finish, so a count of zero shows the
        // save stopped at the permission request.
        Thread.sleep(200);
        idle();
        assertEquals(0, savedCount());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void savedWorkPagesSharesAndDeletes() throws Exception {
        // Two 10x10 PNGs exist before the viewer starts, so its pager is built over two files.
        savedWork().mkdirs();
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(savedWork(), name))) {
                Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        LogoViewer viewer = Robolectric.setupActivity(LogoViewer.class);
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Moves to the second page, so share and delete act on that page's file, whose name is
        // read back from the share URI.
        pager.setCurrentItem(1);

        viewer.findViewById(R.id.share).performClick();
        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream is a content URI under the app's provider authority, and its last path
        // segment is a file name inside the saved folder.
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.ellario.postermaker.provider", stream.getAuthority());
        String shown = stream.getLastPathSegment();
        assertTrue(new File(savedWork(), shown).exists());

        // Delete removes exactly the shown file, leaves one behind and reports it with a toast.
        viewer.findViewById(R.id.delete).performClick();
        assertEquals(1, savedCount());
        assertFalse(new File(savedWork(), shown).exists());
        assertEquals("Deleted Refresh Slider!!", ShadowToast.getTextOfLatestToast());
    }
}
