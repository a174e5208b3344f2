/*
 * Hosts a two-tab pager and an options menu that starts or stops a repeating alarm which launches
 * CustomWindowToastService, plus help and settings dialogs. All lasting state goes through a
 * SettingStore: the running flag drives the title and which of play or stop is visible, and the
 * stored time, interval and duration shape the alarm built in startService. The settings dialog
 * edits those values. Its time field is filled by a date picker chained into a 24-hour time
 * picker, whose callbacks build a "dd-MM-yyyy HH:mm" string that startService later parses. Saving
 * settings while running reschedules the alarm.
 */
package com.galvevio.subliminal;

import android.app.ActionBar;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.galvevio.adapter.TabsPagerAdapter;
import com.galvevio.model.SubliminalModel;
import com.galvevio.toast.CustomWindowToastService;
import com.galvevio.toast.SettingStore;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Implements the tab and picker listener interfaces itself, so it is passed as the callback to the
 * action bar tabs and to both picker dialogs.
 */
public class MainActivity extends FragmentActivity implements ActionBar.TabListener,
		DatePickerDialog.OnDateSetListener,
		TimePickerDialog.OnTimeSetListener {

	public static Boolean isRunning = false;
	CheckBox chkForAudio;
	PagerSlidingTabStrip pagerslidingtab;
	private ActionBar actionBar;
	private ViewPager viewPager;
	private TabsPagerAdapter mAdapter;
	private boolean isStarted = false;

	/**
	 * Tab labels in page order; each label's index is used directly as the pager page index, so
	 * this order has to line up with the adapter's pages.
	 */
	private String[] tabs = { "Text", "Picture" };

	/**
	 * Opaque ARGB swatch colors. The stored color preference is matched against these exact
	 * values, so changing one makes a previously saved choice match no swatch.
	 */
	private int gray = 0xff666666;
	private int green = 0xff96aa39;
	private int maroon = 0xffc74b46;
	private int Yellow = 0xfff4842d;

	private int Blue = 0xff3f9fe0;

	private int purple = 0xff5161bc;

	/**
	 * Created first in onCreate; every other method reads or writes preferences through it, so
	 * none of them may run before onCreate.
	 */
	private SettingStore settingStore;

	/**
	 * Assigned each time the settings dialog is built; the swatch handlers and onTimeSet use these
	 * fields, so they always refer to the most recently opened dialog.
	 */
	EditText edtDuration, edtInterval, edtTime;
	ImageView clr_gray, clr_parrot_green, clr_marron, clr_yellow, clr_blue, clr_purple;

	/**
	 * The date half is kept here by onDateSet until onTimeSet joins it with the time; cancelling
	 * the time picker leaves the field text unchanged.
	 */
	private String strSetDate = "", strSetTime = "", strSetDateTime = "";
	ArrayList<SubliminalModel> subliminalModels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		settingStore = new SettingStore(getBaseContext());

		// The flag is cleared right after the help dialog is shown, so it appears on first launch
		// only. The dialog is its own window, so showing it before setContentView works.
		if (settingStore.getPRE_IsFirst()) {
			Log.d("Comments", "First time");
			showHelpDialog();
			settingStore.setPRE_IsFirst(false);
		}

		setContentView(R.layout.activity_main);

		// The title follows the stored flag rather than in-memory state, so it stays correct when
		// the activity is recreated while the alarm keeps running.
		if (settingStore.getPRE_IsRunning()) {
			setTitle(getResources().getString(R.string.app_name) + "-ON");

		} else {

			setTitle(getResources().getString(R.string.app_name) + "-OFF");
		}
		viewPager = (ViewPager) findViewById(R.id.pager);
		actionBar = getActionBar();

		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#2196F3")));

		mAdapter = new TabsPagerAdapter(getSupportFragmentManager());

		viewPager.setAdapter(mAdapter);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Adding Tabs
		for (String tab_name : tabs) {
			actionBar.addTab(actionBar.newTab().setText(tab_name).setTabListener(this));
		}


		// Swipes move the selected tab and tab taps (onTabSelected) move the page, which keeps the
		// two in step; the scroll callbacks are not needed.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// on changing the page
				// make respected tab selected
				actionBar.setSelectedNavigationItem(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// on tab selected
		// show respected fragment view
		viewPager.setCurrentItem(tab.getPosition());


	}

	@Override
	public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// startService and stopService flip the stored running flag. invalidateOptionsMenu then
		// makes onPrepareOptionsMenu swap which of the two items is shown.
		switch (item.getItemId()) {
			case R.id.action_play:

				startService();
				setTitle(getResources().getString(R.string.app_name) + "-ON");
				invalidateOptionsMenu();
				return true;

			case R.id.action_stop:

				stopService();
				setTitle(getResources().getString(R.string.app_name) + "-OFF");
				invalidateOptionsMenu();
				return true;

			case R.id.action_settings:
				showSettingDialog();
				return true;

			case R.id.action_help:

				showHelpDialog();

				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Log.e("", "onPrepareOptionsMenu");
		Log.e("", "isStarted" + isStarted);
		// Exactly one of play and stop is visible, chosen by the stored running flag.
		if (settingStore.getPRE_IsRunning()) {
			menu.findItem(R.id.action_play).setVisible(false);
			menu.findItem(R.id.action_stop).setVisible(true);
		} else {
			menu.findItem(R.id.action_play).setVisible(true);
			menu.findItem(R.id.action_stop).setVisible(false);
		}
		return true;
	}

	/**
	 * Builds a repeating RTC_WAKEUP alarm that starts CustomWindowToastService, then marks the
	 * state as running. The PendingIntent uses the same intent, request code 0 and flags every
	 * time, so a second call replaces the earlier alarm instead of adding another, and stopService
	 * can cancel it.
	 */
	public void startService() {

		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

		Intent intent = new Intent(MainActivity.this, CustomWindowToastService.class);
		PendingIntent pendingIntent = PendingIntent.getService(MainActivity.this, 0, intent, 0);

		Calendar calendar = Calendar.getInstance();
		String Time = settingStore.getPRE_TIME();
		Log.e("Time", "" + Time);
		// With no stored time, the first trigger is the current moment. Otherwise the string is
		// parsed with the same pattern onTimeSet writes. On success the calendar takes the full
		// parsed date and time. On a parse failure, hour and minute stay 0, so the first trigger
		// becomes 00:00 of the current day, keeping the current seconds.
		if (Time != null && Time.trim().length() > 0) {

			TimeZone tz = TimeZone.getDefault();
			Log.e("", "TimeZone   " + tz.getDisplayName(false, TimeZone.SHORT) + " Timezon id :: " + tz.getID());

			int hour = 0;
			int minute = 0;


			Date formatedDate = null;
			// the stored time is written by the 24-hour time picker
			SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
			try {
				formatedDate = format.parse(Time);
				hour = formatedDate.getHours();
				minute = formatedDate.getMinutes();
			} catch (Exception e) {

				e.printStackTrace();
			}
			Log.e("hour", "" + hour);
			Log.e("minute", "" + minute);
			Log.e("formatedTime", "" + formatedDate);

			// These two sets only matter when parsing failed; when it succeeded, setTime below
			// overwrites the whole calendar.
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minute);
			if (formatedDate != null) {
				calendar.setTime(formatedDate);
			}
		}


		Toast.makeText(MainActivity.this, "Service has been Start.", Toast.LENGTH_LONG).show();
		// The repeat period handed to setRepeating, in milliseconds, is interval*1000 plus
		// duration; for example, interval 5 and duration 3 give 5003.
		int interval = settingStore.getPRE_INTERVAL() * 1000;
		int Duration = settingStore.getPRE_DURATION();
		int totalTime = interval + Duration;
		Log.e("Total", "" + totalTime);
		Log.e("calendar.getTimeInMillis()", "" + calendar.getTimeInMillis());
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), totalTime, pendingIntent);


		// Saved after scheduling so the title, the menu and the settings Done handler all see the
		// service as running.
		settingStore.setPRE_IsRunning(true);


	}

	/**
	 * The PendingIntent is rebuilt with the same intent, request code and flags as in
	 * startService, which is what lets cancel find and remove that alarm.
	 */
	public void stopService() {
		Intent intent = new Intent(MainActivity.this, CustomWindowToastService.class);
		PendingIntent sender = PendingIntent.getService(MainActivity.this, 0, intent, 0);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.cancel(sender);
		Toast.makeText(MainActivity.this, "Service has been Stop!", Toast.LENGTH_LONG).show();
		settingStore.setPRE_IsRunning(false);

	}


	/**
	 * A full-width dialog with no title bar and a transparent window background, so only the
	 * layout's own drawing is visible.
	 */
	private void showHelpDialog() {
		final Dialog dialog = new Dialog(MainActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_help);


		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


		dialog.show();
	}


	/**
	 * Fills the fields from stored values, wires the six color swatches and shows the dialog.
	 * Duration, interval and time are saved only on Done, but a swatch tap saves its color at
	 * once, so Cancel does not undo a color change.
	 */
	public void showSettingDialog() {
		final Dialog dialog = new Dialog(MainActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_setting);

		Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		edtDuration = (EditText) dialog.findViewById(R.id.edduration);
		edtDuration.setText("" + settingStore.getPRE_DURATION());

		edtInterval = (EditText) dialog.findViewById(R.id.edfrequancy);
		edtInterval.setText("" + settingStore.getPRE_INTERVAL());

		edtTime = (EditText) dialog.findViewById(R.id.edt_time);
		edtTime.setClickable(true);
		// Tapping the time field starts the date-then-time picker chain; onTimeSet writes the
		// result back into this field.
		edtTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker();
				Log.e("", "On click edt");
			}
		});
		// Shows the stored string as is; when it is blank, startService uses the current time as
		// the first trigger.
		edtTime.setText("" + settingStore.getPRE_TIME());

		int clr = settingStore.getPRE_SELECT_COLOR();
		clr_gray = (ImageView) dialog.findViewById(R.id.clr_gray);
		// Each swatch handler recolors the duration and interval text, puts the check icon on its
		// own swatch, repaints the other five as plain color blocks and saves its color. The six
		// handlers differ only in which swatch is checked and which color is used.
		clr_gray.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				edtDuration.setTextColor(gray);
				edtInterval.setTextColor(gray);


				clr_gray.setScaleType(ScaleType.CENTER);
				clr_gray.setImageResource(R.drawable.icon_true);
				clr_parrot_green.setImageDrawable(new ColorDrawable(green));
				clr_marron.setImageDrawable(new ColorDrawable(maroon));
				clr_yellow.setImageDrawable(new ColorDrawable(Yellow));
				clr_blue.setImageDrawable(new ColorDrawable(Blue));
				clr_purple.setImageDrawable(new ColorDrawable(purple));
				settingStore.setPRE_SELECT_COLOR(gray);
			}
		});

		clr_parrot_green = (ImageView) dialog.findViewById(R.id.clr_parrot_green);
		clr_parrot_green.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edtDuration.setTextColor(green);
				edtInterval.setTextColor(green);

				clr_parrot_green.setScaleType(ScaleType.CENTER);
				clr_gray.setImageDrawable(new ColorDrawable(gray));
				clr_parrot_green.setImageResource(R.drawable.icon_true);
				clr_marron.setImageDrawable(new ColorDrawable(maroon));
				clr_yellow.setImageDrawable(new ColorDrawable(Yellow));
				clr_blue.setImageDrawable(new ColorDrawable(Blue));
				clr_purple.setImageDrawable(new ColorDrawable(purple));
				settingStore.setPRE_SELECT_COLOR(green);
			}
		});

		clr_marron = (ImageView) dialog.findViewById(R.id.clr_marron);
		clr_marron.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edtDuration.setTextColor(maroon);
				edtInterval.setTextColor(maroon);
				clr_gray.setImageDrawable(new ColorDrawable(gray));
				clr_marron.setScaleType(ScaleType.CENTER);
				clr_parrot_green.setImageDrawable(new ColorDrawable(green));
				clr_marron.setImageResource(R.drawable.icon_true);
				clr_yellow.setImageDrawable(new ColorDrawable(Yellow));
				clr_blue.setImageDrawable(new ColorDrawable(Blue));
				clr_purple.setImageDrawable(new ColorDrawable(purple));
				settingStore.setPRE_SELECT_COLOR(maroon);
			}
		});

		clr_yellow = (ImageView) dialog.findViewById(R.id.clr_yellow);
		clr_yellow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edtDuration.setTextColor(Yellow);
				edtInterval.setTextColor(Yellow);
				clr_gray.setImageDrawable(new ColorDrawable(gray));
				clr_yellow.setScaleType(ScaleType.CENTER);
				clr_parrot_green.setImageDrawable(new ColorDrawable(green));
				clr_marron.setImageDrawable(new ColorDrawable(maroon));
				clr_yellow.setImageResource(R.drawable.icon_true);
				clr_blue.setImageDrawable(new ColorDrawable(Blue));
				clr_purple.setImageDrawable(new ColorDrawable(purple));
				settingStore.setPRE_SELECT_COLOR(Yellow);
			}
		});

		clr_blue = (ImageView) dialog.findViewById(R.id.clr_blue);
		clr_blue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edtDuration.setTextColor(Blue);
				edtInterval.setTextColor(Blue);
				clr_gray.setImageDrawable(new ColorDrawable(gray));
				clr_blue.setScaleType(ScaleType.CENTER);
				clr_parrot_green.setImageDrawable(new ColorDrawable(green));
				clr_marron.setImageDrawable(new ColorDrawable(maroon));
				clr_yellow.setImageDrawable(new ColorDrawable(Yellow));
				clr_blue.setImageResource(R.drawable.icon_true);
				clr_purple.setImageDrawable(new ColorDrawable(purple));
				settingStore.setPRE_SELECT_COLOR(Blue);
			}
		});

		clr_purple = (ImageView) dialog.findViewById(R.id.clr_purple);
		clr_purple.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				edtDuration.setTextColor(purple);
				edtInterval.setTextColor(purple);
				clr_gray.setImageDrawable(new ColorDrawable(gray));
				clr_purple.setScaleType(ScaleType.CENTER);
				clr_parrot_green.setImageDrawable(new ColorDrawable(green));
				clr_marron.setImageDrawable(new ColorDrawable(maroon));
				clr_yellow.setImageDrawable(new ColorDrawable(Yellow));
				clr_blue.setImageDrawable(new ColorDrawable(Blue));
				clr_purple.setImageResource(R.drawable.icon_true);
				settingStore.setPRE_SELECT_COLOR(purple);
			}
		});

		// Dismisses the dialog first, then saves. The time is saved even when number parsing
		// fails, and if the alarm is already running it is rescheduled so the new values take
		// effect.
		ImageView btndone = (ImageView) dialog.findViewById(R.id.btndone);
		btndone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Both fields must hold whole numbers; on empty or non-numeric text the user is told,
				// and the field that failed and any after it keep their stored values.
				try {
					settingStore.setPRE_DURATION(Integer.parseInt(edtDuration.getText().toString().trim()));
					settingStore.setPRE_INTERVAL(Integer.parseInt(edtInterval.getText().toString().trim()));
				} catch (NumberFormatException e) {
					Toast.makeText(MainActivity.this, "Duration and interval must be whole numbers.", Toast.LENGTH_LONG).show();
				}
				settingStore.setPRE_TIME(edtTime.getText().toString().trim());

				if (settingStore.getPRE_IsRunning()) {
					startService();
				}
			}
		});

		// Closes without saving duration, interval or time; a color tapped earlier stays saved.
		ImageView btncancel = (ImageView) dialog.findViewById(R.id.btncancel);
		btncancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});


		// Marks the stored color's swatch and sets the matching text color. This must come after
		// all six views are looked up, since each branch touches every swatch. A stored value
		// equal to none of the six leaves every swatch as the layout drew it.
		if (clr == gray) {
			edtDuration.setTextColor(gray);
			edtInterval.setTextColor(gray);

			clr_gray.setScaleType(ScaleType.CENTER);
			clr_gray.setImageResource(R.drawable.icon_true);
			clr_parrot_green.setImageDrawable(new ColorDrawable(green));
			clr_marron.setImageDrawable(new ColorDrawable(maroon));
			clr_yellow.setImageDrawable(new ColorDrawable(Yellow));
			clr_blue.setImageDrawable(new ColorDrawable(Blue));
			clr_purple.setImageDrawable(new ColorDrawable(purple));
			settingStore.setPRE_SELECT_COLOR(gray);
		} else if (clr == green) {
			edtDuration.setTextColor(green);
			edtInterval.setTextColor(green);

			clr_parrot_green.setScaleType(ScaleType.CENTER);
			clr_gray.setImageDrawable(new ColorDrawable(gray));
			clr_parrot_green.setImageResource(R.drawable.icon_true);
			clr_marron.setImageDrawable(new ColorDrawable(maroon));
			clr_yellow.setImageDrawable(new ColorDrawable(Yellow));
			clr_blue.setImageDrawable(new ColorDrawable(Blue));
			clr_purple.setImageDrawable(new ColorDrawable(purple));
			settingStore.setPRE_SELECT_COLOR(green);
		} else if (clr == maroon) {
			edtDuration.setTextColor(maroon);
			edtInterval.setTextColor(maroon);
			clr_gray.setImageDrawable(new ColorDrawable(gray));
			clr_marron.setScaleType(ScaleType.CENTER);
			clr_parrot_green.setImageDrawable(new ColorDrawable(green));
			clr_marron.setImageResource(R.drawable.icon_true);
			clr_yellow.setImageDrawable(new ColorDrawable(Yellow));
			clr_blue.setImageDrawable(new ColorDrawable(Blue));
			clr_purple.setImageDrawable(new ColorDrawable(purple));
			settingStore.setPRE_SELECT_COLOR(maroon);
		} else if (clr == Yellow) {
			edtDuration.setTextColor(Yellow);
			edtInterval.setTextColor(Yellow);
			clr_gray.setImageDrawable(new ColorDrawable(gray));
			clr_yellow.setScaleType(ScaleType.CENTER);
			clr_parrot_green.setImageDrawable(new ColorDrawable(green));
			clr_marron.setImageDrawable(new ColorDrawable(maroon));
			clr_yellow.setImageResource(R.drawable.icon_true);
			clr_blue.setImageDrawable(new ColorDrawable(Blue));
			clr_purple.setImageDrawable(new ColorDrawable(purple));
			settingStore.setPRE_SELECT_COLOR(Yellow);
		} else if (clr == Blue) {
			edtDuration.setTextColor(Blue);
			edtInterval.setTextColor(Blue);
			clr_gray.setImageDrawable(new ColorDrawable(gray));
			clr_blue.setScaleType(ScaleType.CENTER);
			clr_parrot_green.setImageDrawable(new ColorDrawable(green));
			clr_marron.setImageDrawable(new ColorDrawable(maroon));
			clr_yellow.setImageDrawable(new ColorDrawable(Yellow));
			clr_blue.setImageResource(R.drawable.icon_true);
			clr_purple.setImageDrawable(new ColorDrawable(purple));
			settingStore.setPRE_SELECT_COLOR(Blue);
		} else if (clr == purple) {
			edtDuration.setTextColor(purple);
			edtInterval.setTextColor(purple);
			clr_gray.setImageDrawable(new ColorDrawable(gray));
			clr_purple.setScaleType(ScaleType.CENTER);
			clr_parrot_green.setImageDrawable(new ColorDrawable(green));
			clr_marron.setImageDrawable(new ColorDrawable(maroon));
			clr_yellow.setImageDrawable(new ColorDrawable(Yellow));
			clr_blue.setImageDrawable(new ColorDrawable(Blue));
			clr_purple.setImageResource(R.drawable.icon_true);
			settingStore.setPRE_SELECT_COLOR(purple);
		}

		dialog.show();
	}

	/**
	 * Opens on today's date using the framework fragment manager; the choice arrives in onDateSet.
	 */
	public void showDatePicker() {

		Calendar now = Calendar.getInstance();
		DatePickerDialog dpd = DatePickerDialog.newInstance(
				MainActivity.this,
				now.get(Calendar.YEAR),
				now.get(Calendar.MONTH),
				now.get(Calendar.DAY_OF_MONTH));
		dpd.setThemeDark(false);
		dpd.vibrate(true);
		dpd.show(getFragmentManager(), "Datepickerdialog");
	}

	/**
	 * monthOfYear counts from zero, like the Calendar.MONTH value passed in, hence the +1. For
	 * example, day 7 and monthOfYear 2 give "07-03-" followed by the year. The time picker opens
	 * straight after, so both parts are chosen in one flow.
	 */
	@Override
	public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

		String dayString = "", mnth = "";
		if (dayOfMonth < 10)
			dayString = "0" + dayOfMonth;
		else
			dayString = "" + dayOfMonth;

		if (monthOfYear + 1 < 10)
			mnth = "0" + (monthOfYear + 1);
		else
			mnth = "" + (monthOfYear + 1);

		strSetDate = dayString + "-" + mnth + "-" + year;

		showTimePicker();
	}

	/**
	 * Opens at the current time in 24-hour mode (the last argument), matching the HH pattern that
	 * startService parses. Cancelling only logs, leaving edtTime as it was.
	 */
	public void showTimePicker() {

		Calendar now = Calendar.getInstance();
		TimePickerDialog tpd = TimePickerDialog.newInstance(
				MainActivity.this,
				now.get(Calendar.HOUR_OF_DAY),
				now.get(Calendar.MINUTE),
				true
		);
		tpd.setThemeDark(false);
		tpd.vibrate(true);
		tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				Log.d("TimePicker", "Dialog was cancelled");
			}
		});
		tpd.show(getFragmentManager(), "Timepickerdialog");
	}

	/**
	 * Zero-pads both parts, so hour 9 and minute 5 give "09:05", and joins them to the saved date
	 * as "dd-MM-yyyy HH:mm". The text is stored only when the settings dialog's Done is pressed.
	 */
	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		String hrString = "", minuteString = "";
		if (hourOfDay < 10)
			hrString = "0" + hourOfDay;
		else
			hrString = "" + hourOfDay;

		if (minute < 10)
			minuteString = "0" + minute;
		else
			minuteString = "" + minute;
		strSetTime = hrString + ":" + minuteString;
		strSetDateTime = strSetDate + " " + strSetTime;
		edtTime.setText(strSetDateTime.trim());
	}
}
