/*
 * Lists lux readings in a RecyclerView, one row per Reading, and marks the row chosen by
 * highlightRange with a visible icon and a highlight color. highlightRange writes the selected
 * flag on the Readings in the shared list and rebinds every row. onBindViewHolder then reads that
 * flag back for each row, so the flag is the only state passed between them.
 */
package com.calneto.soundmeter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calneto.soundmeter.LightActivity;
import com.calneto.soundmeter.models.Reading;
import com.thetamobile.soundmeter.noisedetector.R;

import java.util.ArrayList;

public class LightAdapter extends RecyclerView.Adapter<LightAdapter.LightItemHolder> {

    private LayoutInflater inflater;
    /**
     * Stored by reference, so highlightRange changes the caller's Reading objects, and the
     * caller's own edits show on the next rebind.
     */
    private ArrayList<Reading> readings;
    private Context context;

    /**
     * The context must be a LightActivity, because the cast below throws otherwise.
     */
    public LightAdapter(Context context, ArrayList<Reading> readings) {
        inflater = LayoutInflater.from(context);
        this.readings = readings;
        this.context = context;
        LightActivity act = (LightActivity)context;
    }


    @Override
    public int getItemCount() {
        return readings.size();
    }

    @Override
    public void onBindViewHolder(LightItemHolder holder, int position) {
        Reading currentItem = readings.get(position);
        // For example, value 500 and label "Office" give "500 Lux: Office".
        holder.text.setText(currentItem.getValue()+" Lux: "+ currentItem.getLabel());

        // Both branches set the icon and the color because holders are reused for other rows.
        // INVISIBLE keeps the icon's space, so the text stays aligned.
        if(currentItem.isSelected()) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.text.setTextColor(ContextCompat.getColor(context, R.color.graph_line_color));
        }
        else {
            holder.icon.setVisibility(View.INVISIBLE);
            holder.text.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        }



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
    }

    @Override
    public LightItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_list_layout, parent, false);
        LightItemHolder holder = new LightItemHolder(view);

        return holder;
    }

    /**
     * Expects readings sorted by descending value. A row is selected when its value is at or above
     * lux and the next row's value is below it. For values 1000, 500, 100, 0 and lux 300 or 500,
     * the 500 row is selected; the first row also takes any lux above its value.
     */
    public void highlightRange(int lux)
    {
        for(int i=0;i<readings.size();i++)
        {
            // Every row but the last is judged against its next neighbour. An empty list skips the
            // loop and only rebinds.
            if(i!=readings.size()-1)
            {
                Reading right = readings.get(i+1);
                Reading selected =readings.get(i);
                // For lux 0 with values 1000, 500, 100, 0, no row passes here, since no next value
                // is below 0, which leaves the choice to the last row.
                if((i==0 || selected.getValue()>=lux) && right.getValue()<lux)
                {
                   selected.setSelected(true);
                }
                else
                {
                    selected.setSelected(false);
                }
            }
            else //Just for the last reading bucket
            {
                Reading selected =readings.get(i);
                // The last row is chosen only for lux exactly 0. For lux 50 the 100 row above wins
                // and this row is cleared.
                if(lux==0)
                {
                    selected.setSelected(true);
                }
                else {

                        selected.setSelected(false);
                    }
                }
            }
        // Rebinds every row, since the selection can move from any row to any other.
        notifyDataSetChanged();
    }


    public class LightItemHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView text;

        LightItemHolder(View itemView) {
            super(itemView);
            icon = (ImageView)itemView.findViewById(R.id.enable_img_item);
            text = (TextView)itemView.findViewById(R.id.phrase_txt_item);
        }
    }
}
