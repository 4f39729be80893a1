package com.vallavio.floreshermosas;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the next screen from the current one.
 */
public class ActivityNavigator
{
	/**
	 * Adds no flags; an intent that no installed activity takes throws ActivityNotFoundException.
	 */
	public static void navigate(Activity activity, Intent intent)
	{
		activity.startActivity(intent);
	}
}
