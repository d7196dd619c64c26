/*
 * Lists category folders with their name and icon, filters them by name, and opens
 * CompanyNameSelection for the tapped one. categoryList keeps the full data while
 * categoryListFiltered holds what is shown. Binding, counting and taps all read the filtered list,
 * and the Filter from getFilter swaps that list in and redraws. The tapped model is handed on
 * through the static Constants.outerFolder field before the activity starts, since the intent
 * carries no extras.
 */
package Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellario.CompanyNameSelection;
import com.ellario.postermaker.Constants;
import com.ellario.postermaker.R;
import com.network.model.OuterFolderModel;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> implements Filterable {
    private Context context;
    private ArrayList<OuterFolderModel> categoryList;
    private ArrayList<OuterFolderModel> categoryListFiltered;
    public CategoryAdapter(Context context, ArrayList<OuterFolderModel> responseModels) {
        this.context = context;
        this.categoryList = responseModels;
        // Both fields start as the same list object; filtering replaces categoryListFiltered with a
        // new list and never modifies categoryList.
        this.categoryListFiltered = responseModels;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_row, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        OuterFolderModel foldersModel = categoryListFiltered.get(position);
        holder.categoryTextView.setText(foldersModel.getName());
        // thumbnail(.50f) first shows a copy at half the target size while the full icon loads,
        // and the loading drawable shows before either.
        Glide.with(context).load(foldersModel.getIcon()).thumbnail(.50f).placeholder(R.drawable.loading).into(holder.categoryImage);

    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so after a search only the matches are shown.
        return categoryListFiltered.size();
    }


    class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView categoryImage;
        TextView categoryTextView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryImage = itemView.findViewById(R.id.category_image);
            categoryTextView = itemView.findViewById(R.id.category_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads from the filtered list, so a tap in a filtered view picks the row the user
            // saw, not the same index of the full list.
            Constants.outerFolder = categoryListFiltered.get(getAdapterPosition());
            Intent intent = new Intent(context, CompanyNameSelection.class);
            context.startActivity(intent);
        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call and has no state of its own beyond the adapter's two
        // lists.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty query restores the full list; otherwise matching is a case-insensitive
                // substring test on the name, e.g. "foo" matches "Food Shop".
                // Runs on the filter's worker thread, so the shown list is only replaced in
                // publishResults.
                String charString = constraint.toString();
                ArrayList<OuterFolderModel> filtered;
                if (charString.isEmpty()) {
                    // Hands back the full list object itself rather than a copy.
                    filtered = categoryList;
                } else
                {
                    ArrayList<OuterFolderModel> filteredList = new ArrayList<>();
                    for (OuterFolderModel row : categoryList) {

                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    filtered = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread with the list built by performFiltering;
                // notifyDataSetChanged then rebinds every row against it.
                categoryListFiltered = (ArrayList<OuterFolderModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
