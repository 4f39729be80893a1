// Plain stand-in for the ad service, which is not rebuilt: it shows no ad and hides the banner area.
package com.vallavio.floreshermosas;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public class AdLoader
{
	public static void showBanner(Activity activity, LinearLayout container)
	{
		container.setVisibility(View.GONE);
	}
}
