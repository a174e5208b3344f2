/*
 * Checks the text page. The add button opens a dialog whose iv_true stores the trimmed text and
 * whose iv_false closes it without storing, and each row's btn_cancel deletes its row from the
 * database and the list. It reuses launch and idle from MainActivityTest and provides page to
 * PictureFragmentTest.
 */
package com.galvevio.subliminal;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvevio.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class TextFragmentTest {

    /** The view of the pager's page that holds a fragment of this class. */
    static View page(MainActivity activity, Class<? extends Fragment> type) {
        // Both pager pages exist after setup, so each fragment is found among the support fragment
        // manager's fragments by class rather than by pager position.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    @Test
    public void addsTrimmedTextCancelAddsNothingAndDeleteRemovesTheRow() {
        MainActivity activity = MainActivityTest.launch();
        ShadowDialog.getLatestDialog().dismiss();
        View page = page(activity, TextFragment.class);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rvFeed);
        DbController dbController = new DbController(activity);

        page.findViewById(R.id.iv_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("  be calm  ");
        dialog.findViewById(R.id.iv_true).performClick();
        assertFalse(dialog.isShowing());
        // The row is in the database as soon as OK is clicked; the list is checked only after
        // idling, once it has laid out the row.
        assertEquals("be calm", dbController.getSubliminal(Constant.MSG_TYPE_TEXT).get(0).get_data());
        MainActivityTest.idle();
        assertEquals(1, list.getChildCount());
        assertEquals("be calm", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());

        page.findViewById(R.id.iv_text).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("not kept");
        dialog.findViewById(R.id.iv_false).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, dbController.getSubliminal(Constant.MSG_TYPE_TEXT).size());

        list.getChildAt(0).findViewById(R.id.btn_cancel).performClick();
        assertEquals("Delete Successfully", ShadowToast.getTextOfLatestToast());
        // The deletion reaches the database during the click; the list's child count is checked
        // only after idling.
        assertEquals(0, dbController.getSubliminal(Constant.MSG_TYPE_TEXT).size());
        MainActivityTest.idle();
        assertEquals(0, list.getChildCount());
    }
}
