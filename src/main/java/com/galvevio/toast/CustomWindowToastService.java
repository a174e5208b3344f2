/*
 * Shows one stored message as a floating window above other apps each time the service is started,
 * then removes it and stops. onStart reads a 1-based rotating position from SettingStore and picks
 * that entry from the full message list. It then advances the stored position with wraparound and
 * schedules destroyMessage after the stored duration. The overlay view is kept in mOverlay and the
 * Handler in handler, and both are shared between a start, play and the delayed removal.
 */
package com.galvevio.toast;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.model.SubliminalModel;
import com.galvevio.subliminal.DbController;
import com.galvevio.subliminal.R;
import com.galvevio.util.Constant;

import java.util.ArrayList;
import java.util.Random;

public class CustomWindowToastService extends Service {
    private static final String TAG = "ToastMsgService";
    MediaPlayer mediaPlayer;
    boolean isAudioSkip;
    boolean iscalling;
    int msgPosition;
    /**
     * Created on the first start that shows a message and reused afterwards; play clears its
     * pending removal when it replaces an overlay.
     */
    private Handler handler;

    private double finalTime = 0;


    SettingStore settingStore;
    DbController dbController;

    ArrayList<SubliminalModel> subliminalModels;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * The view currently attached to the WindowManager, or null when none is shown; destroyMessage
     * and play remove it through this reference.
     */
    private LinearLayout mOverlay;
    int totalMessages = 0;

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        Context context = getApplicationContext();
        settingStore = new SettingStore(context);
        msgPosition = settingStore.getPRE_MSG_POSITION();
        Log.e("First Message Position", "" + msgPosition);
        dbController = new DbController(context);

        // The count decides the wraparound, while the list decides whether the position can be
        // reached; both are read from the database on every start.
        totalMessages = dbController.getCount();
        Log.e("Total Messages", "" + totalMessages);
        subliminalModels = dbController.getSubliminal("");
        try {

            // With no messages, nothing is shown or scheduled.
            if ( totalMessages > 0) {

                // Guards the 1-based lookup below: with 3 entries, positions 1 to 3 pass and read
                // indexes 0 to 2, while position 4 fails and falls to the else branch.
                if (subliminalModels != null && subliminalModels.size()>=msgPosition) {

                    SubliminalModel selectedMsgModel = subliminalModels.get(msgPosition - 1);
                    if (handler == null)
                        handler = new Handler();
                    showMessage(true, selectedMsgModel);

                    // Advances the position for the next start and wraps at the count: with 3
                    // messages, 1 becomes 2, 2 becomes 3, and 3 becomes 1.
                    if (msgPosition < totalMessages)
                        settingStore.setPRE_MSG_POSITION(msgPosition + 1);
                    else if (msgPosition >= totalMessages)
                        settingStore.setPRE_MSG_POSITION(1);

                    // Removal is scheduled after the stored duration in milliseconds, 3000 by
                    // default; the callback removes the overlay and stops the service.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            destroyMessage();

                        }
                    }, settingStore.getPRE_DURATION());
                }else {
                    // A position the list cannot reach is reset to the first message, and the
                    // service stops without showing anything.
                    settingStore.setPRE_MSG_POSITION(1);
                    stopSelf();
                }
            }

        } catch (ArrayIndexOutOfBoundsException e) {
            // A failed lookup also resets the rotation to the first message.
            settingStore.setPRE_MSG_POSITION(1);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "Service has started custom");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "Serice destroyed  custom");
    }

    private void showMessage(boolean value, SubliminalModel selectedMsgModel) {

        play(selectedMsgModel);
    }

    /**
     * Runs from the delayed callback; the null check lets it run when no overlay exists, and it
     * ends by stopping the service in either case.
     */
    private void destroyMessage() {
        Log.e("In Destroy Mesg", "In Destroy Mesg");
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (mOverlay != null) {
            Log.e("In Destroy Mesg", "In Destroy Mesg  not null");
            wm.removeView(mOverlay);
            // Cleared so that a later play or destroyMessage does not try to remove the same view
            // again.
            mOverlay = null;
        }

        stopSelf();
    }


    /**
     * isSuccess never changes, so an overlay is always built and this method always returns false.
     * An overlay still on screen from an earlier start is removed first, with its pending removal.
     */
    private boolean play(SubliminalModel selectedMsgModel) {
        boolean isSuccess = false;

        if (mOverlay != null) {
            Log.w(TAG, "Replacing the previous overlay");
            // Cancels the old overlay's pending removal, so the earlier timer does not cut the new
            // overlay short before its own full duration.
            handler.removeCallbacksAndMessages(null);
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(mOverlay);
        }
        createOverlay(isSuccess, selectedMsgModel);

        return isSuccess;
    }

    private void createOverlay(boolean isCreated, SubliminalModel model) {
        if (!isCreated) {

            Random r = new Random();
            // Places the overlay at a random pixel offset from the top-left corner, with x from 0
            // to 479 and y from 0 to 799. TYPE_SYSTEM_ALERT draws it above other apps. The two
            // flags keep it from taking key focus and pass outside touches to the windows behind
            // it.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, r.nextInt(480), r.nextInt(800), WindowManager.LayoutParams
                    .TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.LEFT;
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            mOverlay = (LinearLayout) inflater.inflate(R.layout.toast_text, null);

            CardView cardview = (CardView) mOverlay.findViewById(R.id.card_view);
            LinearLayout llText = (LinearLayout) cardview.findViewById(R.id.ll_text);
            LinearLayout llImage = (LinearLayout) cardview.findViewById(R.id.ll_picture);


             // Only one of the text and picture sections is shown per message; a type that matches
             // neither leaves both as the layout defines them.
             if (model.get_type().equals(Constant.MSG_TYPE_TEXT)) {
                 llText.setVisibility(View.VISIBLE);
                 llImage.setVisibility(View.GONE);
                 TextView txtvalue = (TextView) cardview.findViewById(R.id.txtmsg);
                 txtvalue.setText(model.get_data());
                 // The text color comes from settings and is opaque gray unless the user changed
                 // it.
                 txtvalue.setTextColor(settingStore.getPRE_SELECT_COLOR());
                 txtvalue.setTextSize(15f);
                 txtvalue.setGravity(Gravity.CENTER_VERTICAL);

             }
             else if (model.get_type().equals(Constant.MSG_TYPE_IMAGE)) {
                 llText.setVisibility(View.GONE);
                 llImage.setVisibility(View.VISIBLE);
                 ImageView imgvalue = (ImageView) cardview.findViewById(R.id.ivimage);
                 String file_path = model.get_data();
                 // For images the message data holds a file path; decodeFile returns null when the
                 // file can't be decoded, which leaves the image view empty.
                 Bitmap bmp = BitmapFactory.decodeFile(file_path);
                 imgvalue.setImageBitmap(bmp);
             }

             WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            // Attaching the view puts the overlay on screen, where it stays until destroyMessage
            // or the next play removes it.
            wm.addView(mOverlay, params);
        }
    }

}
