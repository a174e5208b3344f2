package com.galvevio.toast;

import android.util.Log;
import android.widget.Toast;

public class ToastExpander
{
	public static final String TAG = "ToastExpander";

	/**
	 * Uses the built-in Toast class to show the message for a long duration, regardless of message length.  The toast is
	 * shown again repeatedly on a background thread until the requested duration has elapsed.
	 * 
	 * @param aToast
	 *        Toast to display
	 * @param durationInMilliseconds
	 *        Total number of milliseconds that the toast should display for
	 */
	
	public static void showFor(final Toast aToast, final long durationInMilliseconds)
	{
		aToast.setDuration(Toast.LENGTH_SHORT); // LENGTH_SHORT = 2000ms
		Thread t = new Thread()
		{
			long timeElapsed = 0L;

			public void run()
			{
				try
				{
					// The condition uses <=, so the toast shows at least once even for zero. With
					// 5000 ms it shows three times, at about 0, 1750 and 3500 ms.
					while (timeElapsed <= durationInMilliseconds)
					{
						long start = System.currentTimeMillis();
						aToast.show(); // display toast
						// 1750 ms is shorter than the 2000 ms short toast, so each new show comes
						// before the previous one ends.
						sleep(1750);
						timeElapsed += System.currentTimeMillis() - start;
					}
				} catch (InterruptedException e)
				{
					Log.e(TAG, e.toString());
				}
			}
		};

		t.start();
	}
	
}
