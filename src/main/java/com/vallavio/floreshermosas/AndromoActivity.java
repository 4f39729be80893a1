/*
 * Base for the app's screens. onCreate runs the framework's onCreate, then the subclass's
 * setContentView hook, then uses isToolbarEnabled to hide the action bar and isParentReachable to
 * show the Up arrow. When Home is tapped, onOptionsItemSelected walks the subclass's parent class
 * names and starts the first one that loads, skipping names that fail to load.
 */
package com.vallavio.floreshermosas;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the content view, shows the framework's action bar as the
 * toolbar with its title, and leads Home (Up) to the parent screen.
 */
public abstract class AndromoActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView();

		ActionBar actionBar = getActionBar();
		// getActionBar gives null when the window's theme has no action bar, and then both
		// settings are skipped.
		if (actionBar != null)
		{
			if (!isToolbarEnabled())
			{
				actionBar.hide();
			}
			actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
		}
	}

	protected void setToolbarTitle(int titleId)
	{
		setTitle(titleId);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			for (String className : getParentClassNamesArray())
			{
				try
				{
					Intent intent = new Intent(this, Class.forName(className));
					// CLEAR_TOP brings back a parent already running in the task and closes the
					// screens above it, instead of stacking a new copy.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					return true;
				}
				catch (ClassNotFoundException e)
				{
				}
			}
		}
		// Reached for any other item, or for Home when no parent class loads.
		return super.onOptionsItemSelected(item);
	}

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	protected abstract boolean isDetailActivity();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract void setContentView();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();
}
