/*
 * Lists decibel readings as RecyclerView rows and marks the row whose value equals the current
 * level rounded down to a multiple of 10. highlightBucket writes the selected flag on the shared
 * Reading objects and rebinds everything. onBindViewHolder turns that flag into a visible icon and
 * a highlight color.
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

import com.calneto.soundmeter.SoundActivity;
import com.calneto.soundmeter.models.Reading;
import com.thetamobile.soundmeter.noisedetector.R;

import java.util.ArrayList;

public class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.SoundItemHolder> {

    private LayoutInflater inflater;
    private ArrayList<Reading> readings;
    private Context context;

    /**
     * The context must be a SoundActivity, because the cast below throws otherwise.
     */
    public SoundAdapter(Context context, ArrayList<Reading> readings) {
        inflater = LayoutInflater.from(context);
        this.readings = readings;
        this.context = context;
        SoundActivity act = (SoundActivity)context;
    }


    @Override
    public int getItemCount() {
        return readings.size();
    }

    @Override
    public void onBindViewHolder(SoundItemHolder holder, int position) {
        Reading currentItem = readings.get(position);
        // For example, value 70 and label "Traffic" give "70 dB: Traffic".
        holder.text.setText(currentItem.getValue()+ " dB: "+ currentItem.getLabel());
        // Both branches are needed because a recycled holder keeps the previous row's icon and
        // color.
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
    public SoundItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_list_layout, parent, false);
        SoundItemHolder holder = new SoundItemHolder(view);
        return holder;
    }

    public void highlightBucket(int bucket)
    {
        // Drops the last digit: 47 gives 40, and 40 stays 40. Java's remainder keeps the sign, so
        // -13 gives -10.
        final int roundedInt = bucket - (bucket % 10) ;
        for(int i=0;i<readings.size();i++)
        {


                Reading selected =readings.get(i);
                // Only exact matches are selected. If no row holds roundedInt, every row is
                // cleared, and rows that share a value are all selected.
                if(selected.getValue()==roundedInt)
                {
                    selected.setSelected(true);
                }
                else {

                    selected.setSelected(false);
                }
            }
        notifyDataSetChanged();
            }

    public class SoundItemHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView text;

        SoundItemHolder(View itemView) {
            super(itemView);
            icon = (ImageView)itemView.findViewById(R.id.enable_img_item);
            text = (TextView)itemView.findViewById(R.id.phrase_txt_item);
        }
    }
}
