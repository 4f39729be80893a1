package com.vallavio.floreshermosas;

import android.content.Context;

/**
 * Finds the theme resource that a context runs with.
 */
public class ThemeResolver
{
	public static int resolve(Context context)
	{
		// The application's manifest theme, not the activity's own; 0 when none is set.
		return context.getApplicationInfo().theme;
	}
}
