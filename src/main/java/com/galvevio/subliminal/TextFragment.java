/*
 * Lists the stored messages of the text type in a RecyclerView and lets the user add and delete
 * them. Rows come from DbController when the view is created. The floating button opens a dialog
 * whose confirm icon stores a trimmed entry and reloads the list. The row click listener deletes a
 * row by its index. After every change setTextAdapter builds a fresh adapter over
 * subliminalModels, so that list must be current before it is called.
 */
package com.galvevio.subliminal;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.galvevio.adapter.TextAdapter;
import com.galvevio.model.SubliminalModel;
import com.galvevio.util.Constant;
import com.rey.material.widget.FloatingActionButton;

import java.util.ArrayList;

public class TextFragment extends Fragment {


    RecyclerView rvText;
    TextAdapter _TextAdapter;
    /**
     * Rows in the order DbController returns them; the index carried by a row click refers to this
     * list, so it must match what the adapter shows.
     */
    ArrayList<SubliminalModel> subliminalModels;
    /**
     * Last confirmed dialog entry, kept in a field so the inner click listener can assign it.
     */
    String edttext;
    FloatingActionButton Plus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_text, container, false);
        rvText = (RecyclerView) rootView.findViewById(R.id.rvFeed);
        subliminalModels = new DbController(getActivity()).getSubliminal(Constant.MSG_TYPE_TEXT);
        Log.e("Array list size", "" + subliminalModels.size());
        // Runs after rvText is found and the list is loaded, because setTextAdapter reads both.
        setTextAdapter();
        Plus = (FloatingActionButton) rootView.findViewById(R.id.iv_text);
        Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.input_dialog_for_text);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A transparent window background means only the dialog layout's own drawing shows
                // around the content.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Back presses and outside taps do not close the dialog; only the two icons below
                // dismiss it.
                dialog.setCancelable(false);
                ImageView ivFalse = (ImageView) dialog.findViewById(R.id.iv_false);
                ImageView ivTrue = (ImageView) dialog.findViewById(R.id.iv_true);


                ivFalse.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();

                    }
                });
                ivTrue.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        EditText editText=(EditText)dialog.findViewById(R.id.edittext);
                        // The text is trimmed, and a blank entry is not stored.
                        edttext=editText.getText().toString().trim();
                        Log.e("EDIT Text ",edttext);
                        DbController dbController= new DbController(getActivity());
                        if (edttext.length() > 0)
                            dbController.addSubliminal(Constant.MSG_TYPE_TEXT,edttext,"1");
                        // The list is reloaded and the adapter rebuilt even when a blank entry was
                        // skipped, so after confirm the view matches the database.
                        subliminalModels=dbController.getSubliminal(Constant.MSG_TYPE_TEXT);
                        Log.e("Array list size",""+subliminalModels.size());
                        setTextAdapter();
                        dialog.dismiss();

                    }
                });

                dialog.show();
            }
        });
        return rootView;
    }

    public void setTextAdapter() {

        // A new adapter and layout manager are made on each call and replace the old ones; this is
        // how every add or delete reaches the screen.
        _TextAdapter = new TextAdapter(getActivity(), subliminalModels, clickListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out 150 extra pixels beyond the visible area, so rows just off screen are
                // ready before scrolling.
                return 150;
            }
        };
        rvText.setLayoutManager(linearLayoutManager);
        rvText.setAdapter(_TextAdapter);
    }

    /**
     * Row click handler handed to every adapter; it deletes the row whose index is stored in the
     * clicked view's tag.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Toast.makeText(getActivity().getApplicationContext(), "Delete Successfully", Toast.LENGTH_LONG).show();

            // The tag is parsed as a decimal int and used for both the database id lookup and the
            // list removal, so it must be the row's position in subliminalModels.
            int index = Integer.parseInt(v.getTag().toString());

            DbController dbController = new DbController(getActivity().getBaseContext());
            dbController.deleteSubliminal(subliminalModels.get(index).get_id());
            // The local list is trimmed instead of reloaded: deleting index 1 from [A, B, C]
            // removes B's id from the database and leaves [A, C], which the new adapter then
            // shows.
            subliminalModels.remove(index);
            setTextAdapter();
        }
    };
}
