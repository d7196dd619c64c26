/*
 * Shows one pager page as a two-column grid of generated logo templates, with a load-more button
 * that adds further batches. newInstance stores a tag and a data string in the arguments; init
 * reads them and, for the tag "free" or "paid", fetches the matching logo list over the network.
 * Once the list arrives, refreshAdapter turns logos into TemplateModel entries one at a time: it
 * loads each image, derives its colours, picks fonts and appends the result to templatesArrayList.
 * current_position marks the next logo to use and custom_counter the attempts in the current
 * batch. Free pages build up to ten templates per batch and paid pages up to five; each load-more
 * press starts the next batch.
 */
package fragment;

import Adapters.TempleteRecyclerAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ellario.model.TemplateModel;
import com.ellario.postermaker.Constants;
import com.ellario.postermaker.R;
import com.network.ApiCalls;
import com.network.ApiClient;
import com.network.model.LogoModel;
import com.network.model.LogoModelOuter;

import java.util.ArrayList;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OuterPagerFragment extends Fragment implements View.OnClickListener {

    /**
     * newInstance writes the arguments under these two keys and init reads them back under the
     * same keys.
     */
    private final static String FRAGMENT_TAG_KEY = "FRAGMENT_TAG_KEY";
    private final static String FRAGMENT_DATA_KEY = "FRAGMENT_FREE_KEY";
    private Context context;
    ProgressDialog progressDialog;
    /**
     * Logos of a free page; filled only by loadAndSetDataFree and read by the free branch of
     * refreshAdapter.
     */
    ArrayList<LogoModel> arrayList_LogoModel;
    /**
     * Logos of a paid page, which also carry the doc and psd sources passed on to each paid
     * template.
     */
    ArrayList<LogoModelOuter> arrayList_LogoModelOuter;
    /**
     * Grows across batches and is shared with every adapter that setAdapter builds, so templates
     * already made survive an adapter rebuild.
     */
    ArrayList<TemplateModel> templatesArrayList;
    RecyclerView recyclerView;
    TempleteRecyclerAdapter templeteRecyclerAdapter;
    Button btn_loadMore;
    /**
     * Stays empty when the argument is missing; only "free" and "paid" start a load.
     */
    private String FRAGMENT_TAG = "";
    private String FRAGMENT_DATA = "";
    private String FRAGMENT_PAID = "";
    /**
     * Index of the next logo to turn into a template; set to 0 when a logo list arrives and
     * advanced before each image load.
     */
    private int current_position = 0;
    /**
     * Attempts made in the current batch, successes and failures alike; set back to 0 when a batch
     * or the list ends.
     */
    private int custom_counter = 0;


    /**
     * Empty public constructor so the framework can recreate the fragment; its state travels in
     * the arguments set by newInstance.
     */
    public OuterPagerFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public static OuterPagerFragment newInstance(String tag, String data) {
        Bundle args = new Bundle();
        args.putString(FRAGMENT_TAG_KEY, tag);
        args.putString(FRAGMENT_DATA_KEY, data);
        OuterPagerFragment fragment = new OuterPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mainView = inflater.inflate(R.layout.fragment_outer_pager, container, false);

        init(mainView);
        return mainView;
    }

    private void init(View mainView) {
        arrayList_LogoModel = new ArrayList<>();
        arrayList_LogoModelOuter = new ArrayList<>();
        templatesArrayList = new ArrayList<>();
        // Only non-null arguments replace the empty defaults, so later equals calls on
        // FRAGMENT_TAG never see null.
        if (getArguments().getString(FRAGMENT_TAG_KEY) != null) {
            FRAGMENT_TAG = getArguments().getString(FRAGMENT_TAG_KEY);
        }
        if (getArguments().getString(FRAGMENT_DATA_KEY) != null) {
            FRAGMENT_DATA = getArguments().getString(FRAGMENT_DATA_KEY);
        }

        // Created before either loader runs, because both show it straight away.
        progressDialog = new ProgressDialog(context);
        recyclerView = mainView.findViewById(R.id.outerfragmentRecycler);
        btn_loadMore = mainView.findViewById(R.id.id_loadMoreButton);
        btn_loadMore.setOnClickListener(this);
        // Two templates per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setHasFixedSize(true);

        // The tag selects both the endpoint and the list the logos go into.
        if (FRAGMENT_TAG.equals("free")) {
            loadAndSetDataFree(FRAGMENT_DATA);
        }

        if (FRAGMENT_TAG.equals("paid")) {
            loadAndSetDataPaid(FRAGMENT_DATA);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so an adapter is already attached by the time a network
        // response reaches refreshAdapter and its notifyDataSetChanged calls.
        setAdapter();
    }

    private void loadAndSetDataPaid(String val) {
        progressDialog.setMessage("Loading Data ... ");
        progressDialog.setCancelable(false);
        progressDialog.show();
        ApiClient
                .getApiClient()
                .create(ApiCalls.class)
                .getlogosOuter(val)
                .enqueue(new Callback<ArrayList<LogoModelOuter>>() {
                    @Override
                    public void onResponse(Call<ArrayList<LogoModelOuter>> call, Response<ArrayList<LogoModelOuter>> response) {
                        if (response.body() != null) {
                            // The first batch starts from here without a button press. Example
                            // with 23 logos on a free page: this batch builds templates for logos
                            // 0 to 9, a press builds 10 to 19, the next press builds 20 to 22 and
                            // then finds current_position equal to the size and hides the button.
                            arrayList_LogoModelOuter.addAll(response.body());
                            setAdapter();
                            current_position = 0;
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            refreshAdapter();
                        } else {
                            Toast.makeText(context, "response null , try later", Toast.LENGTH_SHORT).show();
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<LogoModelOuter>> call, Throwable t) {
                        Toast.makeText(context, " failure " + t.getMessage(), Toast.LENGTH_SHORT).show();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    private void loadAndSetDataFree(String val) {
        // Unlike the paid loader, the dialog is guarded against null here.
        if (progressDialog != null) {
            progressDialog.setMessage("Loading Data ... ");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        ApiClient
                .getApiClient()
                .create(ApiCalls.class)
                .getlogos(val)
                .enqueue(new Callback<ArrayList<LogoModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<LogoModel>> call, Response<ArrayList<LogoModel>> response) {
                        if (response.body() != null) {
                            // The dialog is not dismissed on this path; refreshAdapter shows it
                            // again at once and dismisses it when the batch ends.
                            arrayList_LogoModel.addAll(response.body());
                            setAdapter();
                            current_position = 0;
                            refreshAdapter();
                        } else {
                            Toast.makeText(context, "response null , try later ", Toast.LENGTH_SHORT).show();
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<LogoModel>> call, Throwable t) {
                        Toast.makeText(context, "failure " + t.getMessage(), Toast.LENGTH_SHORT).show();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Dismissed so the dialog does not stay on screen after the page's view is gone.
        progressDialog.dismiss();
        super.onDestroyView();
    }

    private void setAdapter() {
        // A new adapter over the same list, so earlier templates are shown again.
        templeteRecyclerAdapter = new TempleteRecyclerAdapter(context, templatesArrayList);
        recyclerView.setAdapter(templeteRecyclerAdapter);
    }

    /**
     * Builds one template per call and calls itself again from the async image and palette
     * callbacks, so a batch runs as a chain: load bitmap, generate palette, add template, recurse.
     * The chain stops when the batch limit is reached or every logo has a template. Example for
     * free: with 23 logos, three presses give batches of 10, 10 and 3, and then the button is
     * hidden. The chain ends once the page has left its screen.
     */
    private void refreshAdapter() {
        // The image and palette callbacks can arrive after the fragment has left its activity; the
        // steps below need the context and resources.
        if (!isAdded())
            return;
        progressDialog.setMessage("Preparing Templates ... ");
        progressDialog.setCancelable(false);
        progressDialog.show();
        if (FRAGMENT_TAG.equals("free")) {
            // Once every logo has been tried there is nothing left to load, so the load-more button
            // is hidden for good.
            if (current_position >= arrayList_LogoModel.size()) {
                btn_loadMore.setVisibility(View.GONE);
                custom_counter = 0;
                templeteRecyclerAdapter.notifyDataSetChanged();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else {
                // Example: with custom_counter from 0 to 9 each call starts one image load; the
                // call that finds 10 goes to the else branch and closes the batch.
                if (custom_counter < 10) {
                    String logoUrl = arrayList_LogoModel.get(current_position).getPic();
                    // The position moves before the asynchronous load, so the next call in the
                    // chain takes the next logo whether this one succeeds or fails.
                    current_position = current_position + 1;
                    Glide.with(context)
                            .load(logoUrl)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // The palette is computed asynchronously; the template is
                                    // added only once it is ready.
                                    Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                                        @Override
                                        public void onGenerated(@Nullable Palette palette) {

                                            custom_counter = custom_counter + 1;
                                            // When the palette has no vibrant or no muted swatch,
                                            // the app's colorAccent or colorPrimaryDark is used
                                            // instead.
                                            int vibrantColor = palette.getVibrantColor(context.getResources().getColor(R.color.colorAccent));
                                            int mutedColor = palette.getMutedColor(context.getResources().getColor(R.color.colorPrimaryDark));
                                            Random rand = new Random();
                                            // The name and the slogan fonts are chosen
                                            // independently.
                                            int index = rand.nextInt(Constants.fontsList.length);
                                            Typeface nameTypeface = Typeface.createFromAsset(context.getAssets(), Constants.fontsList[index]);
                                            int index2 = rand.nextInt(Constants.fontsList.length);
                                            Typeface sloganTypeFace = Typeface.createFromAsset(context.getAssets(), Constants.fontsList[index2]);

                                            // Every free template gets the same company name and
                                            // slogan from Constants; only the image, colours and
                                            // fonts differ.
                                            templatesArrayList.add(new TemplateModel("free",
                                                    bitmap, Constants.COMPANY_NAME, Constants.COMPANY_SLOGAN,
                                                    vibrantColor, mutedColor, nameTypeface, sloganTypeFace));
                                            // Continues the chain with the next logo, so one batch
                                            // is a series of calls rather than a loop.
                                            refreshAdapter();
                                        }
                                    });
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    progressDialog.setMessage("Failed ... ");
                                    Toast.makeText(context, "load failed", Toast.LENGTH_SHORT).show();
                                    // A failure still counts toward the batch limit, which
                                    // prevents an endless chain, and the next call goes on to the
                                    // next logo.
                                    custom_counter = custom_counter + 1;
                                    refreshAdapter();
                                }
                            });
                } else {
                    // The counter is set back so the next load-more press gets a full batch, and
                    // the grid is refreshed once with everything the batch added.
                    custom_counter = 0;
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    templeteRecyclerAdapter.notifyDataSetChanged();
                }
            }
        }

        if (FRAGMENT_TAG.equals("paid")) {
            // Same end check as the free branch, against the paid list.
            if (current_position >= arrayList_LogoModelOuter.size()) {
                btn_loadMore.setVisibility(View.GONE);
                custom_counter = 0;
                templeteRecyclerAdapter.notifyDataSetChanged();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else {
                // Paid pages build batches of five: calls with custom_counter from 0 to 4 start a
                // load, and the sixth call ends the batch.
                if (custom_counter < 5) {
                    String logoUrl = arrayList_LogoModelOuter.get(current_position).getPic();
                    // The doc and psd sources are read before current_position moves, so they
                    // belong to the same logo as logoUrl.
                    String srcDoc = arrayList_LogoModelOuter.get(current_position).getDoc();
                    String srcPsd = arrayList_LogoModelOuter.get(current_position).getPsd();
                    current_position = current_position + 1;
                    Glide.with(context)
                            .load(logoUrl)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                                        @Override
                                        public void onGenerated(@Nullable Palette palette) {

                                            custom_counter = custom_counter + 1;

                                            int vibrantColor = palette.getVibrantColor(context.getResources().getColor(R.color.colorAccent));
                                            int mutedColor = palette.getMutedColor(context.getResources().getColor(R.color.colorPrimaryDark));
                                            Random rand = new Random();
                                            int index = rand.nextInt(Constants.fontsList.length);
                                            Typeface nameTypeface = Typeface.createFromAsset(context.getAssets(), Constants.fontsList[index]);
                                            int index2 = rand.nextInt(Constants.fontsList.length);
                                            Typeface sloganTypeFace = Typeface.createFromAsset(context.getAssets(), Constants.fontsList[index2]);

                                            // Paid templates also carry the doc and psd sources
                                            // read for the same logo.
                                            templatesArrayList.add(new TemplateModel("paid",
                                                    bitmap, Constants.COMPANY_NAME, Constants.COMPANY_SLOGAN,
                                                    vibrantColor, mutedColor, nameTypeface, sloganTypeFace,
                                                    srcDoc, srcPsd));
                                            refreshAdapter();
                                        }
                                    });
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    Toast.makeText(context, "load failed", Toast.LENGTH_SHORT).show();
                                    progressDialog.setMessage("Failed ... ");
                                    // As on the free path, a failed image uses up one slot of the
                                    // batch before the chain moves on.
                                    custom_counter = custom_counter + 1;
                                    refreshAdapter();
                                }
                            });
                } else {
                    custom_counter = 0;
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    templeteRecyclerAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The load-more button is the only view wired to this listener; each press starts one
            // batch from where current_position stands.
            case R.id.id_loadMoreButton:
                refreshAdapter();
                break;
        }
    }
}
