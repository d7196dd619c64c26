/*
 * Shows a searchable list of outer folders fetched from the server, with a Facebook banner ad.
 * onCreate loads the ad, wires the RecyclerView, adapter and search field in inIt, then starts the
 * request in loadOuterdata. inIt must run first because the request fills the list and uses the
 * dialog that it creates. The adapter holds the same ArrayList the callback fills, so adding to it
 * and calling notifyDataSetChanged is what makes results appear. Each keystroke in the search
 * field is passed to the adapter's filter.
 */
package com.ellario.postermaker;

import Adapters.CategoryAdapter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.network.ApiCalls;
import com.network.ApiClient;
import com.network.model.OuterFolderModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategorySelection extends AppCompatActivity {
    RecyclerView recyclerView;
    EditText editTextSearch;
    CategoryAdapter categoryAdapter;
    /**
     * Shared with categoryAdapter by reference; the network callback writes into it, so assigning
     * a new list here would leave the adapter showing the old one.
     */
    ArrayList<OuterFolderModel> outerFoldersArrayList;
    private ProgressDialog progressDialog;


    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_selection);

        //facebook banner
        adView = new AdView(this, getString(R.string.logo_category_selection), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container2);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
        //facebook banner

        inIt();
        loadOuterdata();


    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    private void inIt() {
        progressDialog = new ProgressDialog(this);
        outerFoldersArrayList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_category);
        editTextSearch = (EditText) findViewById(R.id.search_field);

        // A vertical, non-reversed list.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        categoryAdapter = new CategoryAdapter(this, outerFoldersArrayList);
        recyclerView.setAdapter(categoryAdapter);
        // Tells the RecyclerView that its own size does not change with adapter content.
        recyclerView.setHasFixedSize(true);

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke with the whole current text; typing "ab" filters with
                // "a" and then with "ab".
                categoryAdapter.getFilter().filter(s);
                Log.i("checkchanges", "in act: " + s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Shows a progress dialog, clears old data and enqueues an asynchronous request; every
     * callback path dismisses the dialog.
     */
    private void loadOuterdata() {

        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // Clearing first keeps a repeated load from appending a second copy of the folders.
        outerFoldersArrayList.clear();
        ApiCalls apiService =
                ApiClient.getApiClient().create(ApiCalls.class);
        Call<ArrayList<OuterFolderModel>> call = apiService.getOuterFolders();
        // Retrofit delivers these callbacks on the main thread, so the list and views are touched
        // directly.
        call.enqueue(new Callback<ArrayList<OuterFolderModel>>() {
            @Override
            public void onResponse(Call<ArrayList<OuterFolderModel>> call, Response<ArrayList<OuterFolderModel>> response) {
                // A null body covers a non-2xx HTTP status as well as an empty body, since
                // Retrofit reports HTTP errors through onResponse rather than onFailure.
                if (response.body() != null) {
                    outerFoldersArrayList.addAll(response.body());
                    // The guard dismisses the dialog only while it is still showing.
                    if (progressDialog!=null&&progressDialog.isShowing())
                        progressDialog.dismiss();
                    CategorySelection.this.refreshAdapter();
                } else {
                    Toast.makeText(CategorySelection.this, "response null", Toast.LENGTH_SHORT).show();
                    if (progressDialog!=null&&progressDialog.isShowing())
                        progressDialog.dismiss();
                    
                }
            }

            @Override
            public void onFailure(Call<ArrayList<OuterFolderModel>> call, Throwable t) {
                Toast.makeText(CategorySelection.this, "Failure ", Toast.LENGTH_SHORT).show();
                if (progressDialog!=null&&progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });


    }


    private void refreshAdapter() {
        categoryAdapter.notifyDataSetChanged();
    }

}
