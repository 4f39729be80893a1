package com.vallavio.floreshermosas;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

/**
 * What the platform offers for setting a wallpaper.
 */
public class WallpaperSupport
{
	/**
	 * True before KitKat, which has no system activity to crop and set a wallpaper.
	 */
	public static boolean isLegacy()
	{
		// Compared with the running SDK, so it holds for the device, not for the build target.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
	}

	/**
	 * True from Android 7.0, whose platform wallpaper picker is the default handler.
	 */
	public static boolean isDefaultHandler()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	}

	/**
	 * Opens the platform wallpaper picker, or tells that the wallpaper could not be set.
	 */
	public static void showFallback(Context context)
	{
		try
		{
			context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), context.getString(R.string.set_as_chooser_title)));
		}
		catch (ActivityNotFoundException e)
		{
			// Reached when no activity can take the chooser intent; the user only gets this long
			// toast.
			Toast.makeText(context, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		}
	}
}
