/*
 * Keeps the picture tab's list in step with the database. The view is built from DbController's
 * image rows, and the add button sends an ACTION_PICK request to the gallery. onActivityResult
 * turns the returned Uri into a file path through the content resolver, stores it and reloads the
 * rows. The adapter and the click listener share subliminalModels, so a row's position is also its
 * index into that list, and every change rebuilds the adapter through setPictureAdapter.
 */
package com.galvevio.subliminal;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galvevio.adapter.PictureAdapter;
import com.galvevio.model.SubliminalModel;
import com.galvevio.util.Constant;
import com.rey.material.widget.FloatingActionButton;

import java.util.ArrayList;

/**
 * Lists the stored "picture" messages, adds one picked from the gallery and deletes one when its
 * item is clicked. The stored data is the picked image's file path.
 */
public class PictureFragment extends Fragment {

    /**
     * Request code that onActivityResult checks before handling a result.
     */
    private static final int PICK_IMAGE = 1;

    RecyclerView rvPicture;
    PictureAdapter _PictureAdapter;
    ArrayList<SubliminalModel> subliminalModels;
    FloatingActionButton Plus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses the fragment_text layout, whose rvFeed list and iv_text button serve here as the
        // picture list and add button.
        View rootView = inflater.inflate(R.layout.fragment_text, container, false);
        rvPicture = (RecyclerView) rootView.findViewById(R.id.rvFeed);
        // Rows must be loaded before setPictureAdapter, which hands this list to the adapter.
        subliminalModels = new DbController(getActivity()).getSubliminal(Constant.MSG_TYPE_IMAGE);
        setPictureAdapter();
        Plus = (FloatingActionButton) rootView.findViewById(R.id.iv_text);
        Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick stores nothing.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // Asks the provider behind the picked Uri for the DATA column, which holds the image's
        // file path.
        Cursor cursor = getActivity().getContentResolver().query(data.getData(), filePathColumn, null, null, null);
        // Only the first row of the result is read.
        cursor.moveToFirst();
        String picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
        cursor.close();
        DbController dbController = new DbController(getActivity());
        dbController.addSubliminal(Constant.MSG_TYPE_IMAGE, picturePath, "1");
        // Reloaded from the database, as in TextFragment, so the new row carries its id.
        subliminalModels = dbController.getSubliminal(Constant.MSG_TYPE_IMAGE);
        setPictureAdapter();
    }

    public void setPictureAdapter() {
        // A new adapter on every call makes the list rebind all rows, so each row's position tag
        // matches the current subliminalModels.
        _PictureAdapter = new PictureAdapter(getActivity(), subliminalModels, clickListener);
        rvPicture.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPicture.setAdapter(_PictureAdapter);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Toast.makeText(getActivity().getApplicationContext(), "Delete Successfully", Toast.LENGTH_LONG).show();

            // The tag holds the row's position, set by PictureAdapter on each bind.
            int index = Integer.parseInt(v.getTag().toString());
            // The database row is deleted by its id first, then the same index is dropped from the
            // list, keeping list positions aligned with the stored rows.
            new DbController(getActivity().getBaseContext()).deleteSubliminal(subliminalModels.get(index).get_id());
            subliminalModels.remove(index);
            setPictureAdapter();
        }
    };
}
