/*
 * Binds a list of menu sections to card rows that show each section's name in Arabic or English
 * and highlight the section the user last tapped. The selection is kept in each Section's flag. A
 * tap clears every flag through fun_count, sets the tapped section's flag and rebinds all rows, so
 * at most one row is shown with the white background.
 */
package com.talrovia.myres.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovia.myres.Models.MenuModel.Section;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.UpdateMealInterface;

import java.util.List;

public class menu_adapter extends RecyclerView.Adapter<menu_adapter.FilmsViewHolder> {


    private Context mCtx;
    private List<Section> menuSections;
    UpdateMealInterface updateMealInterface;
    /**
     * Language code from the three-argument constructor; only the exact value "ar" selects Arabic
     * names.
     */
    private String Lang;
    public menu_adapter(Context mCtx, List<Section> menuSections , String language) {
        this.mCtx = mCtx;
        this.menuSections = menuSections;
        this.Lang=language;

    }

    public menu_adapter(UpdateMealInterface updateMealInterface) {
        this.updateMealInterface = updateMealInterface;
    }


    @Override
    public FilmsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_recycler_row, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        return new FilmsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilmsViewHolder holder, int position) {

        // Any code other than "ar" falls back to the English name. A null name in the chosen
        // language leaves the title text as it was before this bind.
        if (Lang.equals("ar")){
            if (menuSections.get(position).getNameAr()!=null) {
                Section item = menuSections.get(position);

                holder.textViewTitle.setText(item.getNameAr());
            }
        }else {
            if (menuSections.get(position).getNameEn()!=null) {
                Section item = menuSections.get(position);
                holder.textViewTitle.setText(item.getNameEn());
            }
        }


        // A flagged section gets a white card and every other section gets the gray line color;
        // the title is green in both cases.
        if (menuSections.get(position).isFlag()){
            holder.parent_layout.setBackgroundColor(mCtx.getResources().getColor(R.color.white));
            holder.textViewTitle.setTextColor(mCtx.getResources().getColor(R.color.green));


        }else {
            holder.parent_layout.setBackgroundColor(mCtx.getResources().getColor(R.color.gry_line));
            holder.textViewTitle.setTextColor(mCtx.getResources().getColor(R.color.green));


        }

        holder.parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuSections.get(position).getSections().isEmpty()){
                }
                if (!menuSections.get(position).getItems().isEmpty()){
                    Log.e("ttttrrrrrsss","Dsfeasdf");
                }
                // Only the clicked section stays highlighted
                fun_count();
                menuSections.get(position).setFlag(true);
                // Every row has to be rebound because the row that was highlighted before must
                // also lose its white background.
                notifyDataSetChanged();
            }
        });


        if (menuSections.get(position).getImage()!=null) {
            Log.d("sdsdsd", menuSections.get(position).getImage());
        }

    }
    /**
     * Clears the highlight flag on every section; the click handler calls this before it flags the
     * tapped section.
     */
    public void fun_count(){
        int i=0;
        for (;i<menuSections.size();i++){
            menuSections.get(i).setFlag(false);
        }
    }

    @Override
    public int getItemCount() {
        return menuSections.size();
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView only hands a
     * recycled holder back to the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class FilmsViewHolder extends RecyclerView.ViewHolder {


        TextView textViewTitle;
        CardView parent_layout;

        /**
         * Finds the card and the title once per holder, so binding doesn't have to look them up
         * again.
         */
        public FilmsViewHolder(View itemView) {
            super(itemView);
            parent_layout = itemView.findViewById(R.id.parent_layout);
            textViewTitle = itemView.findViewById(R.id.tvFoodName);

        }
    }


}
