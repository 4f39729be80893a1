/*
 * Item decoration that pads every grid cell by 2 dp on each side, so neighbouring cells sit 4 dp
 * apart.
 */
package com.vallavio.floreshermosas;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives each grid cell the same small spacing on every side.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration
{
	private final int spacing;

	public GridSpacingDecoration(Context context)
	{
		// 2 dp in pixels: density 1.5 gives 3 px, density 2.625 gives 5.25, rounded to 5.
		spacing = Math.round(2 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		outRect.set(spacing, spacing, spacing, spacing);
	}
}
