package com.vallavio.floreshermosas;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * A thumbnail that a view waits for. The image is set only while the view's tag still names
 * this path, so a view that has moved on to another photo keeps its own.
 */
public class ThumbnailRequest
{
	private final ImageView view;
	private final String path;

	public ThumbnailRequest(ImageView view, String path)
	{
		this.view = view;
		this.path = path;
	}

	void onLoaded(BitmapDrawable drawable)
	{
		// A null tag or another path means the view no longer wants this image.
		if (path.equals(view.getTag()))
		{
			view.setImageDrawable(drawable);
			// Clearing the tag marks the view as filled; a later load for the same path leaves it
			// alone.
			view.setTag(null);
		}
	}
}
