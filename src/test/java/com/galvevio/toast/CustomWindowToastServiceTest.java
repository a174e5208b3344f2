/*
 * Tests CustomWindowToastService. On each start it reads SettingStore's message position, shows
 * that stored row in an overlay window through the WindowManager and advances the position; after
 * the duration it removes the overlay and stops itself. The first test follows the whole chain
 * from MainActivity's play item through the alarm's PendingIntent to the started service, while
 * the others start the service directly with a null Intent. Rows are added through DbController to
 * the same application database that the service reads.
 */
package com.galvevio.toast;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvevio.subliminal.DbController;
import com.galvevio.subliminal.MainActivity;
import com.galvevio.subliminal.PictureFragmentTest;
import com.galvevio.subliminal.R;
import com.galvevio.util.Constant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomWindowToastServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built per test instance from the application Robolectric creates for each test, so every
     * test starts with fresh settings and an empty database.
     */
    private final SettingStore settingStore = new SettingStore(app);
    private final DbController dbController = new DbController(app);

    /** The overlay window that the service added, or null. */
    private View overlay() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The shadow lists every view added to the window manager; the overlay is recognised by
        // containing card_view.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view.findViewById(R.id.card_view) != null) {
                return view;
            }
        }
        return null;
    }

    private ServiceController<CustomWindowToastService> start(Intent intent) {
        // Creates the service and delivers one start with flags 0 and start id 1.
        return Robolectric.buildService(CustomWindowToastService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void alarmStartShowsTheMessageAtItsPositionThenRemovesItAndStops() throws Exception {
        dbController.addSubliminal(Constant.MSG_TYPE_TEXT, "first", "1");
        dbController.addSubliminal(Constant.MSG_TYPE_TEXT, "second", "1");
        settingStore.setPRE_SELECT_COLOR(0xff3f9fe0);
        settingStore.setPRE_MSG_POSITION(2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_play);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Firing the PendingIntent records a service start on the application, which start then
        // replays.
        shadowOf(alarmManager).getNextScheduledAlarm().operation.send();

        ServiceController<CustomWindowToastService> service = start(shadowOf(app).getNextStartedService());
        View overlay = overlay();
        TextView message = (TextView) overlay.findViewById(R.id.txtmsg);
        // With two rows and the position at 2, the second row is shown.
        assertEquals("second", message.getText().toString());
        assertEquals(0xff3f9fe0, message.getCurrentTextColor());
        // A text row hides the picture area.
        assertEquals(View.GONE, overlay.findViewById(R.id.ll_picture).getVisibility());
        // The last position wraps to the first.
        assertEquals(1, settingStore.getPRE_MSG_POSITION());

        // Advancing the clock by the stored duration runs the removal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(settingStore.getPRE_DURATION()));
        assertNull(overlay());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void positionAdvancesAStartReplacesAShownOverlayAndAPositionPastTheEndResets() {
        dbController.addSubliminal(Constant.MSG_TYPE_TEXT, "first", "1");
        dbController.addSubliminal(Constant.MSG_TYPE_TEXT, "second", "1");
        // The count that each start takes closes what it opened.
        SQLiteDatabase database = dbController.getReadableDatabase();
        assertEquals(2, dbController.getCount());
        assertFalse(database.isOpen());

        ServiceController<CustomWindowToastService> running = start(null);
        // No position is stored yet, so the first row is shown and the position moves to 2.
        assertEquals("first", ((TextView) overlay().findViewById(R.id.txtmsg)).getText().toString());
        assertEquals(2, settingStore.getPRE_MSG_POSITION());

        // A start while the overlay shows replaces it, and the new one stays its full duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        running.startCommand(0, 2);
        assertEquals("second", ((TextView) overlay().findViewById(R.id.txtmsg)).getText().toString());
        // By now 1000 ms before the restart plus 2500 ms here make 3500 ms since the first start,
        // past the default 3000 ms duration, yet the overlay stays, so the first start's removal
        // no longer applies; 500 ms more ends the replacement at exactly its 3000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(settingStore.getPRE_DURATION() - 500));
        assertNotNull(overlay());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(overlay());

        settingStore.setPRE_MSG_POSITION(3);
        ServiceController<CustomWindowToastService> service = start(null);
        // Position 3 with only two rows shows nothing, resets the position to 1 and stops the
        // service.
        assertNull(overlay());
        assertEquals(1, settingStore.getPRE_MSG_POSITION());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureRowShowsTheDecodedPictureInsteadOfText() throws Exception {
        File picture = folder.newFile("p.png");
        PictureFragmentTest.writePng(picture, 6);
        dbController.addSubliminal(Constant.MSG_TYPE_IMAGE, picture.getPath(), "1");
        start(null);
        View overlay = overlay();
        // An image row hides the text area and shows the picture, decoded from the stored path at
        // its written width of 6.
        assertEquals(View.GONE, overlay.findViewById(R.id.ll_text).getVisibility());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.ll_picture).getVisibility());
        ImageView image = (ImageView) overlay.findViewById(R.id.ivimage);
        assertEquals(6, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
