/*
 * Drives the editor's add-sticker button against canned server replies and checks the logo dialog
 * it opens. The folder list becomes tabs and each folder becomes a grid. Logos past index 29 carry
 * a lock that a stored purchase or repeated ad-button taps lift. A dialog dismissed before its
 * reply stays quiet, and with no active network a toast appears instead of the dialog. Each test
 * opens its own editor, and where a server is needed, serve registers the replies before the
 * add-sticker click, since that click is what sends the requests.
 */
package com.ellario.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrifen.stickerview.StickerImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class LogoStickersTest extends EditorTestSupport {

    /** The sticker dialog over two folders, the first with 35 logos. */
    private RecyclerView openStickerDialog(Editor editor) throws Exception {
        // Replies are keyed by request path: one folder list naming two folders, each folder's
        // logo list, and one PNG per logo. Each PNG has a distinct red value stepping by 7, from 0
        // for logo 0 to 238 for logo 34, which stays below 255.
        Map<String, MockResponse> replies = new HashMap<>();
        replies.put("/inner/folders.Json", json("[{\"name\":\"Shapes\",\"fileJson\":\"inner/shapes.Json\"},"
                + "{\"name\":\"Badges\",\"fileJson\":\"inner/badges.Json\"}]"));
        // The first folder's 35 logos reach past index 30 into the locked range; the second
        // folder's 3 only matter for its tab title.
        replies.put("/inner/shapes.Json", json(logoList(35)));
        replies.put("/inner/badges.Json", json(logoList(3)));
        for (int i = 0; i < 35; i++) {
            replies.put("/logo/" + i + ".png", png(Color.rgb(i * 7, 100, 200)));
        }
        // Registered before the click below, because the click is what requests the folder list.
        serve(replies);
        editor.findViewById(R.id.addSticker).performClick();
        idle();
        // The dialog is looked up by the tag "fragment"; other tests treat a null lookup on that
        // tag as "no dialog open".
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("fragment");
        TabLayout tabs = dialog.getView().findViewById(R.id.tab_layout_dialog_fragment);
        // Tabs appear only after the folder list arrives asynchronously, so the count is polled
        // rather than asserted right after idle.
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("Shapes", tabs.getTabAt(0).getText().toString());
        assertEquals("Badges", tabs.getTabAt(1).getText().toString());
        RecyclerView grid = dialog.getView().findViewById(R.id.recycler_inner_fragment);
        // Waits for both the 35 items of the first tab and at least one bound child, so logo() has
        // holders to find.
        waitFor(() -> grid.getAdapter().getItemCount() == 35 && grid.getChildCount() > 0);
        return grid;
    }

    /**
     * Scrolls first because a RecyclerView binds holders only near its visible window; without it,
     * a far position such as 30 could have no holder and this would fail with a null.
     */
    private static View logo(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The tests judge that a logo was placed by counting StickerImageView children under the
     * canvas.
     */
    private static int imageStickers(Editor editor) {
        return findAll(canvas(editor), StickerImageView.class).size();
    }

    @Test
    public void aFreeLogoFromTheServerBecomesAnImageSticker() throws Exception {
        Editor editor = openEditor();
        RecyclerView grid = openStickerDialog(editor);
        // A gone relative_pro badge marks logo 0 as free, so its click places a sticker without
        // any gate dialog.
        assertEquals(View.GONE, logo(grid, 0).findViewById(R.id.relative_pro).getVisibility());
        logo(grid, 0).findViewById(R.id.image_grid).performClick();
        waitFor(() -> imageStickers(editor) == 1);
        // Checks that the placed sticker's bitmap is 24 pixels wide, tying it to the served image.
        assertEquals(24, findAll(canvas(editor), StickerImageView.class).get(0).getImageBitmap().getWidth());
    }

    @Test
    public void logosPastTheThirtiethAskForAnAdOrAPurchase() throws Exception {
        Editor editor = openEditor();
        RecyclerView grid = openStickerDialog(editor);
        // Index 29 is the last free logo and 30 the first locked one, so the boundary falls
        // between the thirtieth and thirty-first items.
        assertEquals(View.GONE, logo(grid, 29).findViewById(R.id.relative_pro).getVisibility());
        assertEquals(View.VISIBLE, logo(grid, 30).findViewById(R.id.relative_pro).getVisibility());

        logo(grid, 30).findViewById(R.id.image_grid).performClick();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        // The purchase button leaves the gate showing: no purchase completes here, so the logo
        // stays locked.
        gate.findViewById(R.id.id_purchaseApp_Button).performClick();
        idle();
        assertTrue(gate.isShowing());

        // The gate needs three ad taps. The first shows the toast "Add not Available Yet", the
        // second still adds no sticker, and only the third closes the gate and places the logo.
        gate.findViewById(R.id.id_watchAdd_Button).performClick();
        assertEquals("Add not Available Yet", ShadowToast.getTextOfLatestToast());
        gate.findViewById(R.id.id_watchAdd_Button).performClick();
        idle();
        assertEquals(0, imageStickers(editor));
        gate.findViewById(R.id.id_watchAdd_Button).performClick();
        assertTrue(!gate.isShowing());
        waitFor(() -> imageStickers(editor) == 1);
    }

    @Test
    public void aSavedPurchaseLiftsTheLogoGate() throws Exception {
        // Stores the purchase under the "Prefrence" file and keys before openEditor, so the editor
        // starts unlocked; commit writes synchronously, so the value is in place before the editor
        // reads it.
        app.getSharedPreferences("Prefrence", Context.MODE_PRIVATE).edit()
                .putString("PrefrenceString", "Purchased").putBoolean("PrefrenceBoolean", true).commit();
        Editor editor = openEditor();
        RecyclerView grid = openStickerDialog(editor);
        // Logo 33 lies in the locked range, yet with the purchase saved its badge is gone.
        View pro = logo(grid, 33);
        assertEquals(View.GONE, pro.findViewById(R.id.relative_pro).getVisibility());
        // The latest dialog is recorded before the click. Afterwards, either no newer dialog
        // exists or the newest one is not showing, so no gate stood between the click and the
        // sticker.
        Dialog before = ShadowDialog.getLatestDialog();
        pro.findViewById(R.id.image_grid).performClick();
        waitFor(() -> imageStickers(editor) == 1);
        assertTrue(ShadowDialog.getLatestDialog() == before || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aStickerDialogClosedBeforeItsFoldersComeHearsNothing() throws Exception {
        Editor editor = openEditor();
        // Only the folder list is served, delayed 300 ms, which leaves time to dismiss the dialog
        // before the reply arrives.
        serve(Collections.singletonMap("/inner/folders.Json",
                json("[{\"name\":\"Shapes\",\"fileJson\":\"inner/shapes.Json\"}]").setBodyDelay(300, TimeUnit.MILLISECONDS)));
        editor.findViewById(R.id.addSticker).performClick();
        idle();
        ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("fragment")).dismiss();
        idle();
        // takeRequest blocks until the folder request reaches the server, proving it was sent. The
        // one-second sleep then outlasts the 300 ms delay, so the late reply is in before the last
        // idle runs its callbacks.
        server.takeRequest();
        Thread.sleep(1000);
        idle();
        // No tagged fragment and no toast show that the late reply neither rebuilt nor reported on
        // the closed dialog.
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("fragment"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutANetworkTheStickerDialogStaysShut() {
        Editor editor = openEditor();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the click toast a connection error instead of adding the
        // tagged dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        editor.findViewById(R.id.addSticker).performClick();
        idle();
        assertEquals("Internet Connection Error", ShadowToast.getTextOfLatestToast());
        assertEquals(null, editor.getSupportFragmentManager().findFragmentByTag("fragment"));
    }
}
