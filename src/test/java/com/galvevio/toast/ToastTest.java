/*
 * Checks two toast helpers: TextToast, an activity that shows the toast layout with the text
 * "hello friends", and ToastExpander.showFor, which shows a toast again and again until a total
 * duration has passed.
 */
package com.galvevio.toast;

import android.widget.TextView;
import android.widget.Toast;

import com.galvevio.subliminal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ToastTest {

    @Test
    public void textToastShowsTheToastLayoutWithItsText() {
        TextToast activity = Robolectric.buildActivity(TextToast.class).setup().get();
        assertEquals("hello friends", ((TextView) activity.findViewById(R.id.txtmsg)).getText().toString());
    }

    @Test
    public void showForShowsTheToastAgainUntilTheDurationHasPassed() throws Exception {
        Toast toast = Toast.makeText(RuntimeEnvironment.getApplication(), "stay", Toast.LENGTH_LONG);
        // Shown at about 0 and 1750 ms; at 3500 ms the 2000 ms have passed.
        ToastExpander.showFor(toast, 2000);
        // Waits on the wall clock with a second to spare after the 3500 ms mark.
        Thread.sleep(4500);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
    }
}
