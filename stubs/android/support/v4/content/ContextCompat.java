// Stands in for the old Android support library's ContextCompat (not on Maven Central):
// only the member the app calls, handed on to the framework's Context.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat
{
	public static int checkSelfPermission(Context context, String permission)
	{
		// Needs API 23, unlike the library's, which uses checkPermission on every level.
		return context.checkSelfPermission(permission);
	}
}
