/*
 * Static logging helpers: when debug is on, each call writes the message to standard output or the
 * Android log. It then appends the same message to a text file on external storage. File writes
 * are gated separately by debugInFile, and every entry is followed by a dashed separator line.
 */
package com.galvevio.logger;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Logger
{
	private static String appName = "Subliminal";
	private static boolean debug=true;
	private static boolean debugInFile=true;
	public final static String FILE_URL="/sdcard/debug_subliminal.txt";

	public static void systemLog(String message)
	{
		if(debug)
		{
			System.out.println(message);
			debugIntoFILE(message);
		}
	}
	public static void errorLog(String message)
	{
		if(debug)
		{
			Log.e(appName, message);
			debugIntoFILE(message);
		}
	}
	public static void errorLog(String tag,String message)
	{
		if(debug)
		{
			Log.e(tag,message);
			// Only the message reaches the file; the tag is not written there.
			debugIntoFILE(message);
		}
	}
	public static void iLog(String message)
	{
		if(debug) {
			Log.i(appName, message);
			debugIntoFILE(message);
		}
	}

	public static void iLog(String tag,String message)
	{

		if(debug)
		{
			Log.i(tag,message);
			debugIntoFILE(message);
		}
	}
	public static void debugIntoFILE(String msg)
	{
		if(debugInFile)
		{
			File f = new File(FILE_URL);
			try
			{
				// The file is created on first use, then opened in append mode so earlier entries
				// are kept.
				if (!f.exists())
				{

					f.createNewFile();
				}

				FileOutputStream fos = new FileOutputStream(f,true);
				try
				{
					fos.write((msg+"\n--------------------------------\n").getBytes());
				}
				finally
				{
					// Closing in finally releases the stream even when the write throws.
					fos.close();
				}

			}
			catch (IOException e)
			{
				// Any I/O failure is printed and swallowed, so logging never throws to the caller.
				e.printStackTrace();
			}
		}
	}
}
