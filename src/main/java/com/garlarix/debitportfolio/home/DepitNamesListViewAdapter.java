/*
 * Binds debt-holder records to list rows and narrows them by a search string. getView reads rows
 * through the overridden getCount and getItem, and both use filteredData. filter decides what is
 * shown by replacing that list and calling notifyDataSetChanged. originalData keeps the full list
 * that each filter call starts from. A tap on a row opens the details screen and a long press
 * opens the delete/edit dialog, and each gets the row's object as the "debitNameObject" extra.
 */
package com.garlarix.debitportfolio.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlarix.debitportfolio.R;
import com.garlarix.debitportfolio.dialog.DeleteEditDialog;
import com.garlarix.debitportfolio.home.details.DepitDetailsActivity;
import com.garlarix.debitportfolio.public_package.MySharedPreferance;

import java.util.ArrayList;
import java.util.Locale;

public class DepitNamesListViewAdapter  extends ArrayAdapter<DeptsNameObject> {
    int resource;
    Context context;
    /**
     * Full list from the constructor; filter always matches against it, never against the current
     * filtered result.
     */
    private ArrayList<DeptsNameObject> originalData = null;
    /**
     * Starts as the same list as originalData and is replaced by a new list on every filter call;
     * it is the only source for getCount and getItem.
     */
    private ArrayList<DeptsNameObject> filteredData = null;
    MySharedPreferance sharedPreferance;

    //initialize the adapter
    public DepitNamesListViewAdapter(Context context, int resource, ArrayList<DeptsNameObject> items) {
        super(context, resource, items);
        this.context = context;
        this.originalData = items;
        this.filteredData = items;
        this.resource = resource;
        // Read in getView to choose the arrow direction from the saved language.
        sharedPreferance = new MySharedPreferance(context);
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final DeptsNameObject rowItem = getItem(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, null);
            holder = new ViewHolder();
            holder.textViewName = convertView.findViewById(R.id.textViewName);
            holder.textViewPhone = convertView.findViewById(R.id.textViewPhone);
            holder.textViewAmount = convertView.findViewById(R.id.textViewAmount);
            holder.viewLine = convertView.findViewById(R.id.viewLine);
            holder.imageViewArrow = convertView.findViewById(R.id.imageViewArrow);
            // The arrow is picked only when a row is first inflated, so recycled rows keep the
            // direction chosen then; with "Arabic" (any case) rows point left, otherwise right.
            if(sharedPreferance.getLanguage().equalsIgnoreCase("Arabic")) {
                holder.imageViewArrow.setImageResource(R.drawable.arrow_left_icon);
            }
            else{
                holder.imageViewArrow.setImageResource(R.drawable.arrow_right_icon);
            }
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        //set view data here
        holder.textViewName.setText(rowItem.getName());
        holder.textViewPhone.setText(rowItem.getPhone());
        // Silver for a zero balance, green when positive, red when negative; for example a count
        // of -40.0 tints both the arrow and the amount red.
        int color=R.color.colorSilver;
        if(rowItem.getCount()>0)
            color =R.color.colorGreen;
        else if(rowItem.getCount()<0)
            color =R.color.colorRed;
        holder.imageViewArrow.setColorFilter(getContext().getResources().getColor(color));
        // count is a double, so concatenation shows its decimal form, for example "12.0" rather
        // than "12".
        holder.textViewAmount.setText(""+rowItem.getCount());
        holder.textViewAmount.setTextColor(getContext().getResources().getColor(color));
        // Listeners are set again on every bind so a recycled view captures the current rowItem
        // instead of the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,DepitDetailsActivity.class);
                intent.putExtra("debitNameObject",rowItem);
                context.startActivity(intent);
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(context, DeleteEditDialog.class);
                intent.putExtra("debitNameObject",rowItem);
                intent.putExtra("type","name");
                context.startActivity(intent);
                return true;
            }
        });
        // Hides the divider under the last row only; with 3 filtered rows position 2 hides it and
        // positions 0 and 1 show it. The else branch is needed because a recycled view may still
        // carry a hidden line.
        if(position==getCount()-1){
            holder.viewLine.setVisibility(View.GONE);

        }
        else{
            holder.viewLine.setVisibility(View.VISIBLE);

        }
        return convertView;
    }
    private class ViewHolder {
        TextView textViewName;
        TextView textViewPhone;
        TextView textViewAmount;
        ImageView imageViewArrow;
        View viewLine;

    }
    @Override
    public int getCount() {
        // Counts the filtered list, not the list handed to the superclass, so the row count
        // follows the last filter call.
        return filteredData.size();
    }
    @Override
    public DeptsNameObject getItem(int position) {
        return filteredData.get(position);
    }
    /**
     * Case-insensitive substring match on name or phone, using the default locale; an empty query
     * restores a copy of every entry. For example "Ali" becomes "ali" and keeps a name like
     * "Khalil" or any phone containing it, while a query with no matches leaves filteredData
     * empty.
     */
    public void filter(String query) {
        query = query.toLowerCase(Locale.getDefault());
        if (query.length() == 0) {
            filteredData = new ArrayList<DeptsNameObject>(originalData);
        } else {
            filteredData = new ArrayList<DeptsNameObject>();
            ArrayList<DeptsNameObject> filterArrayList = new ArrayList<>();
            for (DeptsNameObject person : originalData) {
                // Prefixing "" turns a null name or phone into text, so toLowerCase is never
                // called on null.
                if (("" + person.getName()).toLowerCase(Locale.getDefault()).contains(query) || ("" + person.getPhone()).toLowerCase(Locale.getDefault()).contains(query)) {
                    filterArrayList.add(person);
                }
            }
            if (filterArrayList.size() != 0)
                filteredData.addAll(filterArrayList);
        }
        // Makes the ListView re-read getCount and getItem against the new filteredData.
        notifyDataSetChanged();
    }
}
