// Stands in for the old Android support library's LinearLayoutManager (not on Maven Central):
// a single column in the RecyclerView stand-in.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager
{
	public LinearLayoutManager(Context context)
	{
	}
}
