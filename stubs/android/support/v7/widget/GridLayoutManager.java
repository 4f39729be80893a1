// Stands in for the old Android support library's GridLayoutManager (not on Maven Central):
// gives the RecyclerView stand-in its column count.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager
{
	public GridLayoutManager(Context context, int spanCount)
	{
		this.spanCount = spanCount;
	}
}
