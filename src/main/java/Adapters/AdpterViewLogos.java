/*
 * Shows a grid of logo images loaded from URL strings, each fetched by Picasso at 100 by 100. Each
 * cell also shows or hides a pro overlay, chosen from the purchase state read through Constants
 * and the cell's position. A tap sends the position, its URL and a fixed 300 by 300 size to the
 * listener given to setListnerLogoSelectedInterface, so that listener has to be set before the
 * grid is tapped.
 */
package Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ellario.postermaker.Constants;
import com.ellario.postermaker.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdpterViewLogos extends RecyclerView.Adapter<AdpterViewLogos.AdpterViewLogosViewHolder> {

    Context context;
    ArrayList<String> listload;
    /**
     * Shared by every view holder's click handler and null until setListnerLogoSelectedInterface
     * is called.
     */
    LogoSelectedInterface logoSelectedInterface;

    public interface LogoSelectedInterface {
        void onItemSelected(int pos,String url,int width,int height);
    }
    public AdpterViewLogos(Context context,ArrayList<String> listload) {
        this.context = context;
        this.listload=listload;

    }
    /**
     * Leaves listload null, which getItemCount reports as zero items.
     */
    public AdpterViewLogos(Context context) {
        this.context = context;


    }

    public void setListnerLogoSelectedInterface(LogoSelectedInterface listnerLogoSelectedInterface){
        logoSelectedInterface=listnerLogoSelectedInterface;
    }

    @NonNull
    @Override
    public AdpterViewLogosViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.griditem, null);
        return new AdpterViewLogosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdpterViewLogosViewHolder adpterViewLogosViewHolder, int i) {
        // If the stored query value equals "Purchased", the overlay is hidden only when the
        // purchase flag is also true. Without "Purchased", positions 30 and above show it and 0 to
        // 29 hide it; for example, position 30 shows the overlay and position 29 does not.
        if (Constants.getisAppPurchaseQuery(context).equals("Purchased")) {
            Log.i("checkcondition ", "onBindViewHolder: "+Constants.getisAppPurchaseQuery(context));
            if (Constants.getisAppPurchase(context) == true) {
                Log.i("checkcondition ", "onBindViewHolder: "+Constants.getisAppPurchase(context));
                adpterViewLogosViewHolder.relative_pro.setVisibility(View.GONE);
            }
        }else {
            if (i>29) {
                adpterViewLogosViewHolder.relative_pro.setVisibility(View.VISIBLE);

            } else if (i<=29) {
                adpterViewLogosViewHolder.relative_pro.setVisibility(View.GONE);
            }
        }
        Picasso.get().load(listload.get(i)).placeholder(R.drawable.loading).resize(100, 100).into(adpterViewLogosViewHolder.imageView);

    }

    @Override
    public int getItemCount() {
        if (listload!=null)
        return listload.size();
        else
            return 0;
    }

    class AdpterViewLogosViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout relative_pro;

        public AdpterViewLogosViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_grid);
            relative_pro = (RelativeLayout) itemView.findViewById(R.id.relative_pro);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the holder's current position, so the URL sent
                    // matches the item bound to this cell now.
                    logoSelectedInterface.onItemSelected(getAdapterPosition(),listload.get(getAdapterPosition()),300,300);
                }
            });

        }
    }

}
