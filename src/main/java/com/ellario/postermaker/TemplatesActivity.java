/*
 * Shows free and paid poster templates in two tabs and, when one is picked, opens the editor,
 * starts an in-app purchase, or downloads the template's two files before opening the editor.
 * Picks arrive through a static listener on the recycler adapter and are stored in
 * Constants.templateModel, which the purchase callback and the downloader read later. Paid
 * templates are matched by their psd link against a list saved through Constants. A purchase
 * consumes the product, adds that link to the list and starts the download. Downloading is a
 * chain: downloadItem runs one DownloadTask per file, each successful task calls downloadItem
 * again, and the static currentdown field records which file comes next.
 */
package com.ellario.postermaker;

import Adapters.OuterPagerAdapter;
import Adapters.TempleteRecyclerAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ellario.model.TemplateModel;

import fragment.OuterPagerFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class TemplatesActivity extends AppCompatActivity implements
        TempleteRecyclerAdapter.TempleteSelectListener , BillingProcessor.IBillingHandler{

    /**
     * Fragments for the outer pager, paired by index with the titles in tabsList.
     */
    ArrayList<Fragment> fragmentArrayList;
    TabLayout tabLayoutOuter;
    ViewPager viewPagerOuter;
    ArrayList<String> tabsList;

    private AdView adView;

    @Override
    public void templeteSelected(TemplateModel item) {
        // Stored before branching because onProductPurchased and downloadItem run later and read
        // the chosen template from here.
        Constants.templateModel = item;
        if (item.getTemplete_type().equals("paid")) {

            // Null when no purchase list has been saved yet; that case goes to the else branch
            // below, which can only offer a purchase.
            ArrayList<String> purchasedPsdlist = Constants.getArrayList(this);
            if(purchasedPsdlist!=null){
                if (purchasedPsdlist.contains(item.getPsd())) {
                    new AlertDialog.Builder(this)
                            .setTitle("Templete Purchased ")
                            .setMessage("thanku for your purchase , please downlaod more unique templetes ")
                            .setPositiveButton("downlaod again", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Resetting to null makes downloadItem start again from the
                                    // doc file, in a new timestamped subfolder.
                                    currentdown = null;
                                    downloadItem();
                                }
                            })

                            .setNegativeButton("go Editor", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    openNext();
                                }

                            })
                           

                            .show();
                } else if (item.getDoc() != null && item.getPsd() != null) {
                    // Every paid template uses this one product id; onProductPurchased consumes
                    // it, so it can be bought again for the next template.
                    bp.purchase(this, "com.logo.purchased");
                }else
                    Toast.makeText(this, "Error : Choose another Template", Toast.LENGTH_SHORT).show();
            }
            else {
                if(item.getDoc() != null && item.getPsd() != null){
                    currentdown = null;
                    bp.purchase(this, "com.logo.purchased");
                }else
                    Toast.makeText(this, "Error : Choose another Template", Toast.LENGTH_SHORT).show();
            }

        }
        else{
            openNext();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_templates);

        adView = new AdView(this, getString(R.string.templates_activity), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        init();
        // Tabs are built only when a network is reported; any NullPointerException raised while
        // building them becomes a toast instead of a crash.
        if(Constants.isNetworkAvailabel(this)) {
            try {
                tabsSetting();
            }catch (NullPointerException e){
                Toast.makeText(this, "Error : Choose another Category", Toast.LENGTH_SHORT).show();
            }
        }else
            Toast.makeText(this, "Check Your Internet Connection ", Toast.LENGTH_SHORT).show();

         isAvailable = BillingProcessor.isIabServiceAvailable(this);
        // Registers this activity as the billing handler, so purchase results arrive in
        // onProductPurchased and the other handler methods.
        bp =  new BillingProcessor(this,getString(R.string.lisence_key),getString(R.string.merchant_id),this);
        bp.initialize();
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }


    private void init() {
        mProgressDialog = new ProgressDialog(this);

        // The listener is static, so the adapter reports picks to whichever activity assigned it
        // last.
        TempleteRecyclerAdapter.templeteSelectListener = this;

        fragmentArrayList = new ArrayList<>();
        tabsList = new ArrayList<>();
        tabLayoutOuter = (TabLayout) findViewById(R.id.tab_layout_outer);
        viewPagerOuter = (ViewPager) findViewById(R.id.pagerOuter);
    }

    private void tabsSetting() {
        // Clearing first keeps a repeated call from adding a second FREE and PAID pair.
        fragmentArrayList.clear();
        tabsList.clear();

        // Each fragment gets a type string and the JSON for that tab from Constants.outerFolder.
        fragmentArrayList.add(OuterPagerFragment.newInstance("free", Constants.outerFolder.getLogofreeJson()));
        fragmentArrayList.add(OuterPagerFragment.newInstance("paid", Constants.outerFolder.getLogopaidJson()));

        tabsList.add("FREE");
        tabsList.add("PAID");

        OuterPagerAdapter pagerAdapter = new OuterPagerAdapter(getSupportFragmentManager(), fragmentArrayList, tabsList);
        viewPagerOuter.setAdapter(pagerAdapter);
// setting custom tabs
        tabLayoutOuter.setupWithViewPager(viewPagerOuter);
    }

    // Billing work

    private static final String doc = "doc";
    private static final String psd = "psd";
    /**
     * Chain position shared across calls: null means start with the doc file, doc means the doc
     * file is done and the psd file is next, psd means both are done.
     */
    private static String currentdown;

    BillingProcessor bp;
    boolean isAvailable = false;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The billing processor sees the result first; only results it does not handle reach the
        // default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        switch (productId) {
            case "com.logo.purchased":
                // Consuming right away lets the same product id be bought again for other
                // templates.
                bp.consumePurchase("com.logo.purchased");

                // With no saved list, a new one holding only this template's psd link is saved;
                // otherwise the link is appended to the saved list.
                if (Constants.getArrayList(this) == null) {
                    ArrayList<String> array = new ArrayList<>();
                    array.add(Constants.templateModel.getPsd());

                    Constants.saveArrayList(this, array);
                } else {
                    ArrayList<String> array = Constants.getArrayList(this);
                    array.add(Constants.templateModel.getPsd());

                    Constants.saveArrayList(this, array);
                }

                // Starts the chain from the beginning so both files of the bought template are
                // fetched.
                currentdown = null;
                downloadItem();
                break;
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

    }

    private PowerManager.WakeLock mWakeLock;
    private ProgressDialog mProgressDialog;
    String folderName;
// download resource Task

    // downloads the doc file first, then the ai file, then opens the editor
    private void downloadItem() {
        // take a CPU lock so the device stays awake during the download
        final PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // A new lock is taken on every call in the chain; onPostExecute or the finishing branch
        // below releases it, so acquires and releases stay paired step by step.
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        mWakeLock.acquire();

        mProgressDialog.show();
        File myDirectory = new File(Environment.getExternalStorageDirectory(), Constants.PARENT_DIR);
        if (!myDirectory.exists()) {
            myDirectory.mkdirs();
        }

        // Only at the start of a chain is the current time in milliseconds appended to
        // Constants.SUB_DIR, so both files of one chain land in the same subfolder.
        if (currentdown == null)
            Constants.SUB_DIR = Constants.SUB_DIR + System.currentTimeMillis();

        File sub_folder = new File(myDirectory, Constants.SUB_DIR);
        if (!sub_folder.exists())
            sub_folder.mkdirs();

        File downloadFile = null;
        String downLoadLink = "";
        // The doc link is saved as a .txt file; currentdown moves to doc so the next call fetches
        // the psd link.
        if (currentdown == null) {
            currentdown = doc;
            downloadFile = new File(sub_folder, Constants.DOC_NAME + ".txt");
            downLoadLink = Constants.templateModel.getDoc();
        }

        else if (currentdown.equals(doc)) {
            // The second step saves the psd link under the .ai name.
            currentdown = psd;
            downloadFile = new File(sub_folder, Constants.AI_FILE_NAME + ".ai");
            downLoadLink = Constants.templateModel.getPsd();
        } else if (currentdown.equals(psd)) {
            // Third call, after both files exist: no task runs, the lock taken above is released
            // and the editor opens.
            mProgressDialog.dismiss();
            Toast.makeText(this, "Your Logo Files has been downloaded. ", Toast.LENGTH_LONG).show();
            openNext();
            currentdown = null;
            mWakeLock.release();
            return;
        }

        DownloadTask downloadTask = new DownloadTask(TemplatesActivity.this);
        // Arguments are the source URL and the target path, read as sUrl[0] and sUrl[1] in
        // doInBackground.
        downloadTask.execute(downLoadLink, downloadFile.getAbsolutePath());

    }

    private void openNext() {
        Intent intent = new Intent(TemplatesActivity.this, Editor.class);
        // Tells the editor that it was opened from a template.
        intent.putExtra("fromTemplate", "isTemplate");
        startActivity(intent);
    }

    // declared inside the activity so the UI can be updated from here
    public class DownloadTask  extends AsyncTask<String, Integer, String> {

        private Context context;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                String pathWithName = sUrl[1];

                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                output = new FileOutputStream(pathWithName);

                // Copies in 4096-byte chunks, counting bytes in a long so total * 100 cannot
                // overflow an int for large files.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        // On cancel the loop stops and null is returned; the finally block still
                        // closes the output and disconnects.
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) {// only if total length is known

                        // Percentage done, e.g. 2048 of 8192 bytes gives 2048 * 100 / 8192 = 25.
                        publishProgress((int) (total * 100 / fileLength));}
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any failure, such as a bad URL or a read error, is returned as text and shown in
                // the error toast.
                return e.toString();
            } finally {
                // Runs on every path, so the file and stream are closed and the connection dropped
                // even after an error.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Switches the dialog to a 0–100 bar once the first percentage arrives; without a
            // known length it stays as shown.
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Releases the lock this step took before downloadItem takes another for the next
            // step.
            if (mWakeLock != null && mWakeLock.isHeld())
                mWakeLock.release();
            if (result != null) {
                mProgressDialog.dismiss();
                // Resetting the chain means a retry starts from the doc file in a fresh subfolder.
                currentdown = null;
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            } else {
                mProgressDialog.dismiss();
                // Success advances the chain: doc leads to the psd download, psd leads to opening
                // the editor.
                downloadItem();
            }
        }
    }

} // End Activity
