/*
 * Full-size photo opened from the gallery grid. onCreate reads the tapped cell's index from the
 * index_position extra, looks that name up in the gallery's photo array and decodes the asset from
 * the gallery folder into the photo view. Up leads to the classes in activity_000_classes, and the
 * arrow shows only when ParentChecker finds one of them that loads and is not this class.
 */
package com.vallavio.floreshermosas;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class Gallery111898_Content extends AndromoActivity
{
	/**
	 * Shared by every instance; the checker keeps no state of its own.
	 */
	private static ParentChecker checker = new ParentChecker();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Gallery111898_activity_title);

		// A missing extra gives 0, the first photo; an index past the array's end throws
		// ArrayIndexOutOfBoundsException.
		int position = getIntent().getIntExtra("index_position", 0);
		String[] photoFileName = getResources().getStringArray(R.array.Gallery111898_photo_files);
		try (InputStream input = getAssets().open("Gallery111898/gallery_641417_571259_111898/" + photoFileName[position]))
		{
			((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(input));
		}
		catch (IOException e)
		{
			// A missing asset leaves the photo view empty, and the screen still opens.
			e.printStackTrace();
		}
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable()
	{
		return checker.check(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected boolean isDetailActivity()
	{
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_content_main);
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Gallery111898_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo";
	}
}
