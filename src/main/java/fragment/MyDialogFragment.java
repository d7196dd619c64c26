/*
 * Shows a dialog with a banner ad above a tabbed pager whose tabs come from a folder list fetched
 * over the network. onAttach stores the context, then onCreateView inflates the layout, loads the
 * ad, builds the views and lists through inIt and, when a connection is available, starts the
 * request in tabsSetting. The response builds one InnerPagerFragment and one tab title per folder,
 * in the same order, and hands both lists to the pager adapter. The pending call and the ad view
 * are kept in fields so onDestroyView can cancel the one and destroy the other.
 */
package fragment;

import Adapters.OuterPagerAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ellario.postermaker.Constants;
import com.ellario.postermaker.R;
import com.network.ApiCalls;
import com.network.ApiClient;
import com.network.model.InnerFolderModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyDialogFragment extends DialogFragment implements InnerPagerFragment.OnFragmentInteractionListener {

    /**
     * Set in onAttach, before onCreateView runs, and used for the progress dialog, the toasts and
     * the network check.
     */
    Context context;
    ProgressDialog progressDialog;
    TabLayout tabLayoutInner;
    ViewPager viewPagerInner;
    ArrayList<InnerFolderModel> listTabsData;
    ArrayList<Fragment> fragmentArrayList;
    ArrayList<String> tabsList;
    private AdView adView;
    private Call<ArrayList<InnerFolderModel>> call;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogfragmentlayout, container, false);

        // Create an ad.
        adView = new AdView(getContext(), getString(R.string.inside_dialog_ad), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.banner_container);
        // Add the ad view to the layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        // inIt has to run before tabsSetting, which uses the progress dialog and the three lists
        // that inIt creates.
        inIt(view);
        if (Constants.isNetworkAvailabel(context)) {
            tabsSetting();
        } else {
            // Without a connection no request is made, so the pager never gets an adapter and the
            // dialog shows only the ad.
            Toast.makeText(context, "Check Your Internet Connection ", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void inIt(View view) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        listTabsData = new ArrayList<>();
        fragmentArrayList = new ArrayList<>();
        tabsList = new ArrayList<>();
        tabLayoutInner = view.findViewById(R.id.tab_layout_dialog_fragment);
        viewPagerInner = view.findViewById(R.id.viewpager_dialogfragment);
        // Keeps up to two pages on each side of the current one alive, so switching between nearby
        // tabs does not rebuild their fragments.
        viewPagerInner.setOffscreenPageLimit(2);
    }

    private void tabsSetting() {
        progressDialog.setMessage("Preparing Tabs ... ");
        progressDialog.show();
        // The lists are emptied first so that a repeated call does not append a second copy of
        // every tab.
        listTabsData.clear();
        fragmentArrayList.clear();
        tabsList.clear();
        ApiCalls apiCalls           = ApiClient
                .getApiClient()
                .create(ApiCalls.class);

        // The call is kept in a field so onDestroyView can cancel it if the dialog closes before
        // the answer arrives.
        call   = apiCalls.getInnerFolders();
        call.enqueue(new Callback<ArrayList<InnerFolderModel>>() {
            @Override
            public void onResponse(Call<ArrayList<InnerFolderModel>> call, Response<ArrayList<InnerFolderModel>> response) {
                if (response.body() != null) {
                    try {
                        // The lists are filled in step: tabsList at index i is the title of the
                        // page at the same index in fragmentArrayList. For example, two folders
                        // give two tabs, each page built from its folder's name and file JSON.
                        listTabsData.addAll(response.body());
                        for (InnerFolderModel innerFolderModel : response.body()) {
                            tabsList.add(innerFolderModel.getName());
                            fragmentArrayList.add(InnerPagerFragment.newInstance(
                                    innerFolderModel.getName(),
                                    innerFolderModel.getFileJson()));
                        }
                    } catch (IllegalStateException e) {
                        System.out.print("Caught the NullPointerException");
                    }

                    // Child fragment manager, because the pages are fragments nested inside this
                    // dialog fragment.
                    viewPagerInner.setAdapter(new OuterPagerAdapter(getChildFragmentManager(), fragmentArrayList, tabsList));
                    // The tab titles are taken from the adapter, so this must come after
                    // setAdapter.
                    tabLayoutInner.setupWithViewPager(viewPagerInner);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {

                    // A null body leaves the pager without an adapter; the dialog is still
                    // dismissed so the screen is not blocked.
                    Toast.makeText(context, "response null", Toast.LENGTH_SHORT).show();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

            }

            @Override
            public void onFailure(Call<ArrayList<InnerFolderModel>> call, Throwable t) {
                // A cancel from onDestroyView also ends here; isCanceled suppresses the toast, but
                // the progress dialog is still dismissed.
                if (!call.isCanceled())
                    Toast.makeText(context, "Failure "+t.getMessage(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The folder request must not answer into a closed dialog.
        if (call != null)
            call.cancel();
        // adView is created in onCreateView, so it exists by the time the view is destroyed.
        adView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onFragmentInteraction(int position, Uri uri, String imageUri, int width, int height) {

    }
}
