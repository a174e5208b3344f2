/*
 * Activity that shows the toast_text layout on its own screen, with a fixed greeting set in its
 * text view when the activity is created.
 */
package com.galvevio.toast;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.galvevio.subliminal.R;

public class TextToast extends Activity {

    TextView txtmessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toast_text);

        txtmessage = (TextView)findViewById(R.id.txtmsg);

        txtmessage.setText("hello friends");

    }
}
