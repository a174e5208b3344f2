/*
 * Drives MainActivity under Robolectric: its title and tabs, the help dialog, and the play and
 * stop menu items that schedule and cancel an AlarmManager alarm for CustomWindowToastService. It
 * also covers the settings dialog that edits what SettingStore holds. The helpers here are shared
 * with the fragment tests: launch builds and starts the activity and then drains the main looper,
 * so posted work such as the first-launch help dialog has already run when a test looks.
 */
package com.galvevio.subliminal;

import android.app.ActionBar;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvevio.toast.CustomWindowToastService;
import com.galvevio.toast.SettingStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task already due on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long parse(String time) throws Exception {
        // Same day-month-year hours:minutes pattern as the stored time string, read in the default
        // time zone, so the result compares directly with alarm trigger times in milliseconds.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm").parse(time).getTime();
    }

    private static ScheduledAlarm onlyAlarm(MainActivity activity) {
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(MainActivity.ALARM_SERVICE);
        // Fails unless exactly one alarm is scheduled, so a reschedule that added a second alarm
        // instead of replacing the first would be caught.
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        return shadowOf(alarmManager).getNextScheduledAlarm();
    }

    private static void assertMenuShowsOnly(MainActivity activity, int shown) {
        // Idles first so any pending menu update has run; then, of play and stop, only the given
        // item may be visible.
        idle();
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals(shown == R.id.action_play, menu.findItem(R.id.action_play).isVisible());
        assertEquals(shown == R.id.action_stop, menu.findItem(R.id.action_stop).isVisible());
    }

    @Test
    public void mainScreenShowsTheRunningStateAndKeepsTabsAndPagerInStep() {
        MainActivity activity = launch();
        assertEquals("Subliminal-OFF", activity.getTitle().toString());
        ActionBar actionBar = activity.getActionBar();
        assertEquals(ActionBar.NAVIGATION_MODE_TABS, actionBar.getNavigationMode());
        assertEquals("Text", actionBar.getTabAt(0).getText());
        assertEquals("Picture", actionBar.getTabAt(1).getText());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Selecting a tab moves the pager, and moving the pager selects the tab, so the two stay
        // in step in both directions.
        actionBar.selectTab(actionBar.getTabAt(1));
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, actionBar.getSelectedNavigationIndex());

        new SettingStore(activity).setPRE_IsRunning(true);
        // The title follows the stored running flag at launch: false gives OFF, true gives ON.
        assertEquals("Subliminal-ON", launch().getTitle().toString());
    }

    @Test
    public void helpShowsOnTheFirstLaunchOnlyAndFromTheMenu() {
        MainActivity activity = launch();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        // The help dialog's content view holds the help text as its first child, a TextView.
        TextView text = (TextView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.help_text), text.getText().toString());
        help.dismiss();

        launch();
        // A second launch shows no new help dialog, so the first launch is remembered across
        // activities; the count still holds only the one shown before.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        shadowOf(activity).clickMenuItem(R.id.action_help);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void playSchedulesTheRepeatingAlarmAndStopCancelsIt() throws Exception {
        MainActivity activity = launch();
        SettingStore settingStore = new SettingStore(activity);
        settingStore.setPRE_TIME("20-03-2030 07:45");
        settingStore.setPRE_INTERVAL(5);
        settingStore.setPRE_DURATION(2000);
        // With the alarm not running, only play is offered.
        assertMenuShowsOnly(activity, R.id.action_play);

        shadowOf(activity).clickMenuItem(R.id.action_play);
        ScheduledAlarm alarm = onlyAlarm(activity);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(parse("20-03-2030 07:45"), alarm.getTriggerAtMs());
        // The repeat interval in ms is the interval setting in seconds times 1000 plus the
        // duration: 5 × 1000 + 2000 = 7000.
        assertEquals(7000, alarm.getIntervalMs());
        // The alarm's PendingIntent starts CustomWindowToastService directly rather than an
        // activity or a broadcast.
        assertTrue(shadowOf(alarm.operation).isServiceIntent());
        assertEquals(CustomWindowToastService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals("Service has been Start.", ShadowToast.getTextOfLatestToast());
        assertTrue(settingStore.getPRE_IsRunning());
        assertMenuShowsOnly(activity, R.id.action_stop);

        shadowOf(activity).clickMenuItem(R.id.action_stop);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(MainActivity.ALARM_SERVICE);
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
        assertFalse(settingStore.getPRE_IsRunning());
        assertMenuShowsOnly(activity, R.id.action_play);
    }

    @Test
    public void settingsPickTimeAndColourAndDoneReschedulesARunningAlarm() throws Exception {
        MainActivity activity = launch();
        SettingStore settingStore = new SettingStore(activity);
        shadowOf(activity).clickMenuItem(R.id.action_play);
        // The default settings, a 3 s interval and a 3000 ms duration, give 3 × 1000 + 3000 = 6000
        // ms.
        assertEquals(3 * 1000 + 3000, onlyAlarm(activity).getIntervalMs());

        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText duration = (EditText) dialog.findViewById(R.id.edduration);
        EditText interval = (EditText) dialog.findViewById(R.id.edfrequancy);
        EditText time = (EditText) dialog.findViewById(R.id.edt_time);
        assertEquals("3000", duration.getText().toString());
        assertEquals("3", interval.getText().toString());

        // The stored colour (gray by default) is marked; a click saves and marks another at once.
        ImageView gray = (ImageView) dialog.findViewById(R.id.clr_gray);
        ImageView blue = (ImageView) dialog.findViewById(R.id.clr_blue);
        assertEquals(R.drawable.icon_true, shadowOf(gray.getDrawable()).getCreatedFromResId());
        blue.performClick();
        assertEquals(0xff3f9fe0, settingStore.getPRE_SELECT_COLOR());
        // The duration field's text takes the chosen colour at once, before Done is pressed.
        assertEquals(0xff3f9fe0, duration.getCurrentTextColor());
        assertEquals(R.drawable.icon_true, shadowOf(blue.getDrawable()).getCreatedFromResId());
        // The unmarked swatch goes back to a plain ColorDrawable of its own colour.
        assertEquals(0xff666666, ((ColorDrawable) gray.getDrawable()).getColor());

        // The date picker, then the time picker, each confirmed as it opens.
        time.performClick();
        idle();
        for (String tag : new String[]{"Datepickerdialog", "Timepickerdialog"}) {
            // Each picker is a DialogFragment in the activity's framework fragment manager, found
            // by tag; idling after the date picker's OK lets the time picker open before it is
            // looked up.
            DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
            idle();
        }
        String picked = time.getText().toString();
        // Both pickers open on the current date and time, so the confirmed value must lie within
        // two minutes of now; on failure the assertion message shows the picked text.
        assertTrue(picked, Math.abs(parse(picked) - System.currentTimeMillis()) < 2 * 60 * 1000);

        // Spaces around the number are trimmed before it is parsed, so " 1000 " saves as 1000.
        duration.setText(" 1000 ");
        interval.setText("9");
        dialog.findViewById(R.id.btndone).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1000, settingStore.getPRE_DURATION());
        assertEquals(9, settingStore.getPRE_INTERVAL());
        assertEquals(picked, settingStore.getPRE_TIME());
        ScheduledAlarm alarm = onlyAlarm(activity);
        // Done on a running alarm replaces it with one built from the new values: 9 × 1000 + 1000
        // = 10000 ms, starting at the picked time.
        assertEquals(9 * 1000 + 1000, alarm.getIntervalMs());
        assertEquals(parse(picked), alarm.getTriggerAtMs());

        // Cancel closes the dialog and saves nothing.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edduration)).setText("5");
        dialog.findViewById(R.id.btncancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1000, settingStore.getPRE_DURATION());

        // An empty duration is not saved, and the user is told.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edduration)).setText("");
        dialog.findViewById(R.id.btndone).performClick();
        assertEquals(1000, settingStore.getPRE_DURATION());
        assertTrue(ShadowToast.showedToast("Duration and interval must be whole numbers."));
    }
}
