/*
 * Shows a list of SubliminalModel entries as pictures in a RecyclerView. Each row decodes the
 * image file whose path is the entry's data string, and has a cancel button. The caller supplies
 * both the list and one click listener shared by every row's button. Each button is tagged with
 * its row position so that listener can tell which entry was tapped.
 */
package com.galvevio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvevio.model.SubliminalModel;
import com.galvevio.subliminal.R;

import java.util.ArrayList;

public class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    Context context;
    /**
     * The caller's list is kept by reference, so the row count and contents follow any changes
     * made to it.
     */
    ArrayList<SubliminalModel> subliminalModels;
    String picturePath;
    View.OnClickListener onClickListener;

    public PictureAdapter(Context context, ArrayList<SubliminalModel> subliminalModels,View.OnClickListener onClickListener)
    {
        this.context = context;
        this.subliminalModels = subliminalModels;
        this.onClickListener = onClickListener;
    }


    @Override
    public int getItemCount()
    {
        return subliminalModels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only ever builds PictureFeedViewHolder.
        PictureFeedViewHolder pictureFeedViewHolder = (PictureFeedViewHolder)holder;

        // The tag is the position at bind time; the shared listener reads it back to find the
        // entry in the list.
        pictureFeedViewHolder.btnCancel.setTag(position);
        pictureFeedViewHolder.btnCancel.setOnClickListener(onClickListener);

        String file_path = subliminalModels.get(position).get_data();
        // decodeFile returns null when the file is missing or cannot be decoded, which leaves the
        // image view empty.
        Bitmap bmp = BitmapFactory.decodeFile(file_path);
        pictureFeedViewHolder.img.setImageBitmap(bmp);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only for layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_for_picturelist, viewGroup, false);
        return new PictureFeedViewHolder(view);
    }

    public static class PictureFeedViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView tvImgName;
        Button btnCancel;

        public PictureFeedViewHolder(View view) {
            super(view);
            img = (ImageView)view.findViewById(R.id.iv_image);
            btnCancel = (Button)view.findViewById(R.id.btn_cancel);
        }
    }

}
