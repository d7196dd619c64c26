/*
 * Pager page that fetches a list of logo entries with Retrofit from the link given as param2 and
 * shows their picture URLs in a three-column grid. Tapping a logo forwards its position, URL and
 * size to the hosting activity. The lifecycle order matters: onAttach stores the context and
 * demands the listener interface, onCreate reads the arguments, and onCreateView builds the views
 * and starts the request. param1 is only used as a label in Toast messages.
 */
package fragment;

import Adapters.AdpterViewLogos;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ellario.postermaker.R;
import com.network.ApiCalls;
import com.network.ApiClient;
import com.network.model.LogoModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link InnerPagerFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link InnerPagerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InnerPagerFragment extends Fragment implements AdpterViewLogos.LogoSelectedInterface {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam_Tag;
    /**
     * Passed straight to getlogos; it stays null if the fragment was created without arguments.
     */
    private String mParam_JsonLink;
    ProgressDialog progressDialog ;
    private OnFragmentInteractionListener mListener;
    /**
     * Stored in onAttach and used for the ProgressDialog, the adapter and Toasts. inIt relies on
     * onAttach having run before onCreateView.
     */
    private Context context ;
    private RecyclerView recyclerView ;
    AdpterViewLogos adpterViewLogos ;
    /**
     * The adapter holds this same list, so adding URLs here and calling notifyDataSetChanged is
     * how the grid gets its content.
     */
    private ArrayList<String> logoStringList ;

    public InnerPagerFragment() {
        // Required empty public constructor
    }


    /**
     * Puts param1 (the tag) and param2 (the JSON link) into the arguments Bundle, which onCreate
     * later unpacks.
     */
    public static InnerPagerFragment newInstance(String param1, String param2) {
        InnerPagerFragment fragment = new InnerPagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam_Tag = getArguments().getString(ARG_PARAM1);
            mParam_JsonLink = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_inner_pager, container, false);
        inIt(view);
        return view;
    }

    private void inIt(View view){
        logoStringList = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_inner_fragment);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        progressDialog = new ProgressDialog(context);
        // Because the dialog cannot be cancelled, it closes only when a Retrofit callback
        // dismisses it.
        progressDialog.setCancelable(false);
        adpterViewLogos = new AdpterViewLogos(context,logoStringList);
        adpterViewLogos.setListnerLogoSelectedInterface(InnerPagerFragment.this);
        recyclerView.setAdapter(adpterViewLogos);
        // Each onCreateView builds a fresh list and adapter and starts a new request.
        loadAndSet();
    }

    private void loadAndSet(){

        progressDialog.setMessage("Loading Data ... ");
        progressDialog.show();

        logoStringList.clear();

        ApiCalls apiCalls = ApiClient.getApiClient().create(ApiCalls.class);
        retrofit2.Call<ArrayList<LogoModel>> arrayListCall = apiCalls.getlogos(mParam_JsonLink);
        // enqueue runs the request in the background; Retrofit on Android delivers these callbacks
        // on the main thread, so they can update the dialog and adapter directly.
        arrayListCall.enqueue(new Callback<ArrayList<LogoModel>>() {
            @Override
            public void onResponse(retrofit2.Call<ArrayList<LogoModel>> call, Response<ArrayList<LogoModel>> response) {
                // Retrofit leaves body() null for unsuccessful HTTP responses, so an error status
                // takes the else branch.
                if (response.body() != null){
                    for (LogoModel model :
                            response.body()) {
                        Log.i("setcheck", "onResponse: pic url " + model.getPic());
                        // Only the picture URL is kept, and its index in the list becomes the grid
                        // position.
                        logoStringList.add(model.getPic());
                    }
                    Log.i("setcheck", "onResponse: " + logoStringList.size());
                    progressDialog.dismiss();
                    adpterViewLogos.notifyDataSetChanged();
                }else {
                    // For example, a tag of "Logos" shows "Logos data null".
                    Toast.makeText(context, mParam_Tag + " data null", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ArrayList<LogoModel>> call, Throwable t) {
                // Reached on network or parsing errors; the message combines the tag with the
                // exception message.
                Toast.makeText(context, "Failure : " + mParam_Tag + " : " + t.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });


    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosting activities must implement the listener interface, or attaching throws a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        this.context = context ;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onItemSelected(int position , String uri , int width , int height) {
        // An empty Uri fills the second argument; the logo's URL travels as the imageUri string,
        // with width and height coming from the adapter.
        mListener.onFragmentInteraction(position,Uri.parse(""),uri,width,height);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int position , Uri uri , String imageUri , int width , int height);
    }
}
