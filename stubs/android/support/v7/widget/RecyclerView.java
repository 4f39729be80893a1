// Stands in for the old Android support library's RecyclerView (not on Maven Central): only the
// members the app calls, laid out by the framework's GridView, one column per layout manager span.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerView extends GridView
{
	private final List<ItemDecoration> decorations = new ArrayList<ItemDecoration>();

	public RecyclerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setHasFixedSize(boolean hasFixedSize)
	{
	}

	public void setLayoutManager(LayoutManager layoutManager)
	{
		setNumColumns(layoutManager.spanCount);
	}

	public void addItemDecoration(ItemDecoration decoration)
	{
		decorations.add(decoration);
	}

	public void setAdapter(final Adapter adapter)
	{
		setAdapter(new BaseAdapter()
		{
			private final Map<View, ViewHolder> holders = new HashMap<View, ViewHolder>();

			@Override
			public int getCount()
			{
				return adapter.getItemCount();
			}

			@Override
			public Object getItem(int position)
			{
				return null;
			}

			@Override
			public long getItemId(int position)
			{
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				ViewHolder holder = holders.get(convertView);
				if (holder == null)
				{
					holder = adapter.onCreateViewHolder(RecyclerView.this, 0);
					holders.put(holder.itemView, holder);
				}
				holder.position = position;
				adapter.onBindViewHolder(holder, position);
				Rect offsets = new Rect();
				for (ItemDecoration decoration : decorations)
				{
					decoration.getItemOffsets(offsets, holder.itemView, RecyclerView.this, new State());
				}
				// Offsets become the item's own padding here, replacing any it had; RecyclerView
				// instead sums the offsets of all decorations as insets around the item and leaves
				// its padding alone.
				holder.itemView.setPadding(offsets.left, offsets.top, offsets.right, offsets.bottom);
				return holder.itemView;
			}
		});
	}

	public abstract static class Adapter<VH extends ViewHolder>
	{
		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();
	}

	public abstract static class ViewHolder
	{
		public final View itemView;
		int position = -1;

		public ViewHolder(View itemView)
		{
			this.itemView = itemView;
		}

		public final int getAdapterPosition()
		{
			return position;
		}
	}

	public abstract static class LayoutManager
	{
		int spanCount = 1;
	}

	public abstract static class ItemDecoration
	{
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state)
		{
		}
	}

	public static class State
	{
	}
}
