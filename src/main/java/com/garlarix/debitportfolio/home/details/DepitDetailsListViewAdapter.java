/*
 * Turns each DeptsObject into a list row: the amount is labelled as debit or credit and coloured,
 * the description and date appear only when they are non-empty, and a separator line shows under
 * every row except the last. Row views are recycled through a ViewHolder kept in the view's tag. A
 * long press opens DeleteEditDialog for that transaction with the type "details".
 */
package com.garlarix.debitportfolio.home.details;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garlarix.debitportfolio.R;
import com.garlarix.debitportfolio.dialog.DeleteEditDialog;
import com.garlarix.debitportfolio.home.DeptsObject;
import com.garlarix.debitportfolio.public_package.font.Fonts;

import java.util.List;

public class DepitDetailsListViewAdapter extends ArrayAdapter<DeptsObject> {

    Context context;
    List<DeptsObject> transactionList;
    int resource;

    public DepitDetailsListViewAdapter(Context context, int resource, List<DeptsObject> objects) {
        super(context, resource, objects);
        this.context = context;
        // Keeps the same list object that is passed to ArrayAdapter, so getItem and this field
        // read the same data.
        this.transactionList = objects;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DeptsObject rowItem = getItem(position);

        ViewHolder holder;
        // Inflation, view lookup and the font change happen only for new rows; recycled rows reuse
        // the holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    resource, null);

            holder.textViewAmount = convertView.findViewById(R.id.textViewAmount);
            holder.textViewDescription = convertView.findViewById(R.id.textViewDescription);
            holder.textViewDate = convertView.findViewById(R.id.textViewDate);
            holder.viewLine = convertView.findViewById(R.id.viewLine);
            Fonts.changeFonts(context, holder.textViewAmount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The default is a red debit label; isType() true switches to green and the credit label,
        // e.g. an amount of 50 with type true shows "<credit text> : 50".
        String amount = context.getResources().getString(R.string.debit) + " : " + rowItem.getAmount();
        int color = R.color.colorRed;
        if (rowItem.isType()) {
            amount = context.getResources().getString(R.string.credit) + " : " + rowItem.getAmount();
            color = R.color.colorGreen;
        }
        holder.textViewAmount.setTextColor(context.getResources().getColor(color));
        holder.textViewAmount.setText(amount);

        // Visibility is set in both branches because a recycled row may still show the previous
        // item's state; getDescription and getDate must not return null, since equalsIgnoreCase is
        // called on them.
        if (!rowItem.getDescription().equalsIgnoreCase("")) {
            holder.textViewDescription.setText(rowItem.getDescription());
            holder.textViewDescription.setVisibility(View.VISIBLE);
        } else
            holder.textViewDescription.setVisibility(View.GONE);

        if (!rowItem.getDate().equalsIgnoreCase("")) {
            holder.textViewDate.setText(rowItem.getDate());
            holder.textViewDate.setVisibility(View.VISIBLE);
        } else
            holder.textViewDate.setVisibility(View.GONE);

        // Hides the separator only on the final row, e.g. position 2 when there are 3 items.
        if(position==getCount()-1)
            holder.viewLine.setVisibility(View.GONE);
        else
            holder.viewLine.setVisibility(View.VISIBLE);

        // The listener is set again on every bind so that it captures this position's rowItem and
        // not the item the recycled row showed before.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent=new Intent(context,DeleteEditDialog.class);
                intent.putExtra("deptsObject",rowItem);
                intent.putExtra("type","details");
                context.startActivity(intent);
                return false;
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView textViewAmount, textViewDescription, textViewDate;
        View viewLine;
    }

}
