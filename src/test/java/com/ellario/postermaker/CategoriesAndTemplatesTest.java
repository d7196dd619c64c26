/*
 * Covers the flow from the category list to company name entry to the template pages and into the
 * editor, with AppTestSupport's serve answering the app's requests from a mock web server by path
 * and waitFor polling until asynchronous UI settles. openCategories and openTemplates set up the
 * replies, and for templates the static Constants fields, before launching an activity. Template
 * tests pick out the two OuterPagerFragment pages, free first and paid second, and wait until each
 * RecyclerView adapter holds an expected count. They then exercise load-more, skipped logos,
 * purchases with their file downloads, and failures that arrive late or return nothing.
 */
package com.ellario.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ellario.CompanyNameSelection;
import com.network.model.OuterFolderModel;
import com.syrifen.stickerview.StickerImageView;
import com.syrifen.stickerview.StickerTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import fragment.OuterPagerFragment;
import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class CategoriesAndTemplatesTest extends AppTestSupport {

    /**
     * Serves only the folder list reply, then launches the category screen fully resumed.
     */
    private CategorySelection openCategories(MockResponse reply) {
        serve(Collections.singletonMap("/outer/folders.Json", reply));
        return Robolectric.setupActivity(CategorySelection.class);
    }

    /**
     * Reads names from the RecyclerView's attached children, so it reflects only the rows laid
     * out, not the adapter's full data.
     */
    private static List<String> shownNames(CategorySelection activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_category);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.category_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void categoriesAreListedFilteredAndOpenTheCompanyScreen() throws Exception {
        // Only the first entry carries an icon URL from the mock server; the other two have names
        // alone, so the list must cope with a missing icon.
        CategorySelection activity = openCategories(json("[{\"name\":\"Food Shop\",\"icon\":\"" + url("/icon.png") + "\"},"
                + "{\"name\":\"Fitness\"},{\"name\":\"Sea Food\"}]"));
        waitFor(() -> shownNames(activity).size() == 3);
        assertEquals("Food Shop", shownNames(activity).get(0));

        ((EditText) activity.findViewById(R.id.search_field)).setText("FOOD");
        // "FOOD" keeps both names containing "Food", so the filter ignores case and matches inside
        // a name, not just at its start, while keeping the reply's order.
        waitFor(() -> shownNames(activity).equals(java.util.Arrays.asList("Food Shop", "Sea Food")));
        ((EditText) activity.findViewById(R.id.search_field)).setText("");
        waitFor(() -> shownNames(activity).size() == 3);

        RecyclerView list = activity.findViewById(R.id.recycler_category);
        // Clicking the second row stores the Fitness model in the static Constants.outerFolder and
        // starts CompanyNameSelection.
        list.getChildAt(1).performClick();
        assertEquals("Fitness", Constants.outerFolder.getName());
        assertEquals(CompanyNameSelection.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedOrEmptyCategoryReplyToasts() throws Exception {
        // A 500 status must give the "response null" toast and an empty 200 body the "Failure "
        // toast; ShadowToast.reset between them keeps the second wait from passing on the first
        // toast.
        openCategories(new MockResponse().setResponseCode(500));
        waitFor(() -> "response null".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        openCategories(new MockResponse().setBody(""));
        waitFor(() -> "Failure ".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void companyNameAndSloganAreBothRequired() {
        CompanyNameSelection activity = Robolectric.setupActivity(CompanyNameSelection.class);
        EditText name = activity.findViewById(R.id.id_field_compayName);
        EditText slogan = activity.findViewById(R.id.id_field_compaySlogan);
        // The Next button is found by its label among all Buttons under the decor view; if none
        // matched, next would stay null and the first click would throw.
        Button next = null;
        for (Button button : findAll(activity.getWindow().getDecorView(), Button.class)) {
            if (button.getText().toString().equals("Next")) {
                next = button;
            }
        }

        slogan.setText("Fresh every day");
        // A name of only spaces counts as empty, so the name gets an error, the filled slogan gets
        // none and nothing starts.
        name.setText("   ");
        next.performClick();
        assertEquals("Enter Company Name ", name.getError().toString());
        assertNull(slogan.getError());
        assertNull(shadowOf(activity).getNextStartedActivity());

        name.setText("Acme");
        slogan.setText("");
        next.performClick();
        assertEquals("Enter Company Slogan ", slogan.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Surrounding spaces are trimmed before storing, so " Fresh every day " ends up as "Fresh
        // every day" in Constants.COMPANY_SLOGAN.
        slogan.setText(" Fresh every day ");
        next.performClick();
        assertEquals(TemplatesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Acme", Constants.COMPANY_NAME);
        assertEquals("Fresh every day", Constants.COMPANY_SLOGAN);
    }

    /** Templates over 12 free and 7 paid logos of the category, less the logos the server lacks. */
    private TemplatesActivity openTemplates(int... missingLogos) {
        Map<String, MockResponse> replies = new HashMap<>();
        replies.put("/outer/free.Json", json(logoList(12)));
        // Builds a JSON array of seven paid entries, each with pic, doc and psd URLs numbered 0 to
        // 6; only number 2 gets doc and psd bodies, so downloads can succeed for the third paid
        // template alone.
        StringBuilder paid = new StringBuilder("[");
        for (int i = 0; i < 7; i++) {
            paid.append(i == 0 ? "" : ",").append("{\"pic\":\"").append(url("/logo/" + i + ".png"))
                    .append("\",\"doc\":\"").append(url("/doc/" + i + ".txt"))
                    .append("\",\"psd\":\"").append(url("/psd/" + i + ".ai")).append("\"}");
        }
        replies.put("/outer/paid.Json", json(paid.append("]").toString()));
        for (int i = 0; i < 12; i++) {
            // Logos 0 to 11 each get a different colour; paid pics point at the same /logo/0 to
            // /logo/6 files, so removing one logo affects both pages.
            replies.put("/logo/" + i + ".png", png(Color.rgb(200, i * 20, 40)));
        }
        replies.put("/doc/2.txt", new MockResponse().setBody("doc two"));
        replies.put("/psd/2.ai", new MockResponse().setBody("ai two"));
        // A removed path leaves the server with no reply for that logo.
        for (int missing : missingLogos) {
            replies.remove("/logo/" + missing + ".png");
        }
        serve(replies);
        // Name, no icon, then the free and paid list paths relative to the server; these statics
        // and the company texts are set before the activity starts.
        Constants.outerFolder = new OuterFolderModel("Food Shop", null, "outer/free.Json", "outer/paid.Json");
        Constants.COMPANY_NAME = "Acme";
        Constants.COMPANY_SLOGAN = "Fresh every day";
        return Robolectric.setupActivity(TemplatesActivity.class);
    }

    /**
     * Collects pager fragments in fragment manager order; the tests take index 0 as the free page
     * and 1 as the paid page.
     */
    private static OuterPagerFragment page(TemplatesActivity activity, int index) {
        List<OuterPagerFragment> pages = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OuterPagerFragment) {
                pages.add((OuterPagerFragment) fragment);
            }
        }
        return pages.get(index);
    }

    private static RecyclerView templates(OuterPagerFragment page) {
        return page.getView().findViewById(R.id.outerfragmentRecycler);
    }

    /**
     * Polls until the page's RecyclerView has an adapter with exactly count items; any other count
     * keeps it waiting.
     */
    private static void templatesReady(OuterPagerFragment page, int count) throws Exception {
        waitFor(() -> templates(page).getAdapter() != null && templates(page).getAdapter().getItemCount() == count);
    }

    @Test
    public void templatesAreBuiltInBatchesWithLoadMore() throws Exception {
        TemplatesActivity activity = openTemplates();
        OuterPagerFragment free = page(activity, 0);
        OuterPagerFragment paid = page(activity, 1);
        // Pages fill in batches, 10 free and 5 paid at first, out of 12 and 7.
        templatesReady(free, 10);
        templatesReady(paid, 5);
        View item = templates(free).getChildAt(0);
        assertEquals("Acme", ((TextView) item.findViewById(R.id.temp_item_Cname_show)).getText().toString());
        assertEquals("Fresh every day", ((TextView) item.findViewById(R.id.temp_item_Cslogan_show)).getText().toString());

        // leaving the screen and coming back, as when a template opened the editor
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        // idle runs pending main looper work so the button state reflects the resumed page;
        // load-more must still be visible and one click must bring the free page to all 12, so
        // resuming keeps the first batch.
        idle();
        View freeMore = free.getView().findViewById(R.id.id_loadMoreButton);
        assertEquals(View.VISIBLE, freeMore.getVisibility());
        freeMore.performClick();
        templatesReady(free, 12);
        // Once every logo is shown the button hides, and the paid page below follows the same rule
        // from 5 to 7.
        assertEquals(View.GONE, freeMore.getVisibility());

        View paidMore = paid.getView().findViewById(R.id.id_loadMoreButton);
        assertEquals(View.VISIBLE, paidMore.getVisibility());
        paidMore.performClick();
        templatesReady(paid, 7);
        assertEquals(View.GONE, paidMore.getVisibility());
    }

    @Test
    public void aLogoThatWillNotLoadIsSkipped() throws Exception {
        // With logo 1 missing each page shows one fewer: 9 of the first 10 free and 4 of the first
        // 5 paid, then 11 and 6 after load-more, and both buttons still hide at the end.
        TemplatesActivity activity = openTemplates(1);
        OuterPagerFragment free = page(activity, 0);
        OuterPagerFragment paid = page(activity, 1);
        templatesReady(free, 9);
        templatesReady(paid, 4);
        free.getView().findViewById(R.id.id_loadMoreButton).performClick();
        paid.getView().findViewById(R.id.id_loadMoreButton).performClick();
        templatesReady(free, 11);
        templatesReady(paid, 6);
        assertEquals(View.GONE, free.getView().findViewById(R.id.id_loadMoreButton).getVisibility());
        assertEquals(View.GONE, paid.getView().findViewById(R.id.id_loadMoreButton).getVisibility());
    }

    @Test
    public void aReplyAfterTheTemplatesScreenIsGoneOnlyToasts() throws Exception {
        // The free list answers 500 only after a one second header delay and the paid path has no
        // reply, so the failure lands after the activity has been paused, stopped and destroyed;
        // the test passes once that late reply shows its toast.
        serve(Collections.singletonMap("/outer/free.Json", new MockResponse().setResponseCode(500).setHeadersDelay(1, TimeUnit.SECONDS)));
        Constants.outerFolder = new OuterFolderModel("Food Shop", null, "outer/free.Json", "outer/missing.Json");
        Robolectric.buildActivity(TemplatesActivity.class).setup().pause().stop().destroy();
        waitFor(() -> "response null , try later ".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFreeTemplateOpensTheEditorWithLogoNameAndSlogan() throws Exception {
        TemplatesActivity activity = openTemplates();
        OuterPagerFragment free = page(activity, 0);
        templatesReady(free, 10);
        // Clicks the fourth free template, then feeds the intent it started into a fresh editor to
        // check what the editor builds from it.
        templates(free).getChildAt(3).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Editor.class.getName(), open.getComponent().getClassName());

        Editor editor = Robolectric.buildActivity(Editor.class, open).setup().get();
        View canvas = editor.findViewById(R.id.drawing_space);
        StickerImageView logo = findAll(canvas, StickerImageView.class).get(0);
        List<StickerTextView> texts = findAll(canvas, StickerTextView.class);
        assertEquals("Acme", texts.get(0).getText());
        assertEquals("Fresh every day", texts.get(1).getText());
        // Logo above name, name above slogan, and the slogan ending within the canvas height.
        assertTrue(logo.getBottom() <= texts.get(0).getTop());
        assertTrue(texts.get(0).getBottom() <= texts.get(1).getTop());
        assertTrue(texts.get(1).getBottom() <= canvas.getHeight());
    }

    @Test
    public void paidTemplatesStayShutUntilPurchasedThenDownloadTheirFiles() throws Exception {
        // grantStorage lets the downloads below write to external storage.
        grantStorage();
        TemplatesActivity activity = openTemplates();
        OuterPagerFragment paid = page(activity, 1);
        templatesReady(page(activity, 0), 10);
        templatesReady(paid, 5);
        RecyclerView list = templates(paid);

        // The third paid template is the one whose doc and psd exist; before any purchase its
        // click starts nothing and Constants.getArrayList stays null.
        list.getChildAt(2).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(Constants.getArrayList(activity));

        // billing answers paid for this template
        activity.onProductPurchased("com.logo.purchased", null);
        // After the purchase call the activity must download the clicked template's doc and psd
        // into PARENT_DIR/SUB_DIR as DOC_NAME.txt and AI_FILE_NAME.ai, close its dialog, store the
        // psd URL as the only list entry and open the editor.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Editor.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Collections.singletonList(url("/psd/2.ai")), Constants.getArrayList(activity));
        File folder = new File(new File(Environment.getExternalStorageDirectory(), Constants.PARENT_DIR), Constants.SUB_DIR);
        assertEquals("doc two", new String(java.nio.file.Files.readAllBytes(new File(folder, Constants.DOC_NAME + ".txt").toPath())));
        assertEquals("ai two", new String(java.nio.file.Files.readAllBytes(new File(folder, Constants.AI_FILE_NAME + ".ai").toPath())));

        // Clicking the same template again shows an alert whose negative button opens the editor
        // with no further purchase call.
        list.getChildAt(2).performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Editor.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedDownloadOpensNothing() throws Exception {
        grantStorage();
        TemplatesActivity activity = openTemplates();
        OuterPagerFragment paid = page(activity, 1);
        templatesReady(page(activity, 0), 10);
        templatesReady(paid, 5);
        // the server has no files for this template
        templates(paid).getChildAt(3).performClick();
        activity.onProductPurchased("com.logo.purchased", null);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Download error"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
