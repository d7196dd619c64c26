/*
 * Shows template previews, each combining a logo bitmap, a company name and a slogan, with colors
 * and typefaces taken from a TemplateModel. A tap on a row passes that row's model to the static
 * templeteSelectListener when one is set.
 */
package Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellario.model.TemplateModel;
import com.ellario.postermaker.R;

import java.util.ArrayList;

public class TempleteRecyclerAdapter extends RecyclerView.Adapter<TempleteRecyclerAdapter.TempleteViewHolder> {
    private Context context;
    private ArrayList<TemplateModel> modelArrayList;
    /**
     * Static, so one listener is shared by every instance of this adapter and stays set after any
     * one adapter is gone; assigning it replaces the previous listener.
     */
    public static TempleteSelectListener templeteSelectListener ;
    public interface TempleteSelectListener{
        void templeteSelected(TemplateModel model);
    }

    public TempleteRecyclerAdapter(Context context, ArrayList<TemplateModel> modelArrayList) {
        this.context = context;
        this.modelArrayList = modelArrayList;
    }

    @NonNull
    @Override
    public TempleteViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the layout params of the item layout's root are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.template_item,null);
        return new TempleteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TempleteViewHolder templeteViewHolder, int i) {
        // Every field of the row is set on each bind, so a recycled row keeps nothing from its
        // previous model.
        TemplateModel model = modelArrayList.get(i);
        templeteViewHolder.imageView_logo.setImageBitmap(model.getBitmap());
        templeteViewHolder.textView_company_name.setText(model.getName_text());
        templeteViewHolder.textView_company_slogan.setText(model.getSlogan_text());
        templeteViewHolder.textView_company_name.setTextColor(model.getName_color());
        templeteViewHolder.textView_company_slogan.setTextColor(model.getSlogan_color());
        templeteViewHolder.textView_company_name.setTypeface(model.getTypefaceName());
        templeteViewHolder.textView_company_slogan.setTypeface(model.getTypefaceSlogan());
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    class TempleteViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView_logo;
        TextView textView_company_name;
        TextView textView_company_slogan;
        public TempleteViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView_logo = itemView.findViewById(R.id.temp_item_logo_show);
            textView_company_name = itemView.findViewById(R.id.temp_item_Cname_show);
            textView_company_slogan  = itemView.findViewById(R.id.temp_item_Cslogan_show);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while no listener is set; getAdapterPosition gives the
                    // row's current index in modelArrayList.
                    if (templeteSelectListener != null){
                        templeteSelectListener.templeteSelected(modelArrayList.get(getAdapterPosition()));
                    }

                }
            });
        }
    }
}
