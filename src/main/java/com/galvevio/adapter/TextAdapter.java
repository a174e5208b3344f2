/*
 * Shows SubliminalModel entries as text rows in a RecyclerView, with the entry's data string in a
 * TextView and a cancel button beside it. It follows the same pattern as the picture list. The
 * caller owns the list and one click listener. Each button carries its row position as a tag so
 * the listener can find the entry.
 */
package com.galvevio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galvevio.model.SubliminalModel;
import com.galvevio.subliminal.R;

import java.util.ArrayList;

public class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    ArrayList<SubliminalModel> subliminalModels;
    View.OnClickListener onClickListener;


    public TextAdapter(Context context, ArrayList<SubliminalModel> subliminalModels,View.OnClickListener onClickListener)
    {
        this.context     = context;
        this.subliminalModels      = subliminalModels;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return subliminalModels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only builds TextFeedViewHolder.
        TextFeedViewHolder textFeedViewHolder = (TextFeedViewHolder)holder;
        textFeedViewHolder.text.setText(subliminalModels.get(position).get_data());
        // Tagging on every bind keeps a recycled button pointing at its current position, not the
        // row it showed before.
        textFeedViewHolder.btnCancel.setTag(position);
        textFeedViewHolder.btnCancel.setOnClickListener(onClickListener);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_for_textlist, viewGroup, false);
        return new TextFeedViewHolder(view);
    }

    public static class TextFeedViewHolder extends RecyclerView.ViewHolder {

        TextView text;
        /**
         * Declared as TextView but holds a Button, which is a subclass of TextView.
         */
        TextView btnCancel;

        public TextFeedViewHolder(View view) {
            super(view);
            // The id comes from the com.rey.material library's R class rather than this app's.
            text = (TextView)view.findViewById(com.rey.material.R.id.text);
            btnCancel= (Button)view.findViewById(R.id.btn_cancel);
        }
    }

}
