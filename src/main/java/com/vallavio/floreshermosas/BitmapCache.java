package com.vallavio.floreshermosas;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Decoded asset images, kept in memory up to an eighth of the heap. Images that are not cached
 * yet are decoded off the main thread and handed to their request on it.
 */
public class BitmapCache extends LruCache<String, BitmapDrawable>
{
	private static BitmapCache instance;

	private final Context context;
	private final Executor executor = Executors.newSingleThreadExecutor();

	private BitmapCache(Context context)
	{
		// Budget in bytes, the same unit as sizeOf: a 256 MB heap gives 33,554,432 bytes (32 MB).
		super((int) (Runtime.getRuntime().maxMemory() / 8));
		this.context = context;
	}

	public static synchronized BitmapCache getInstance(Context context)
	{
		if (instance == null)
		{
			// The application context is kept so that the process-wide cache holds no activity.
			instance = new BitmapCache(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	protected int sizeOf(String path, BitmapDrawable drawable)
	{
		return drawable.getBitmap().getByteCount();
	}

	/**
	 * Returns the cached image, or null after starting its load for the request.
	 */
	public BitmapDrawable load(final String path, final ThumbnailRequest request)
	{
		BitmapDrawable cached = get(path);
		if (cached == null)
		{
			// Every miss queues a decode; the caller gets the image later through the request.
			executor.execute(new Runnable()
			{
				@Override
				public void run()
				{
					try (InputStream input = context.getAssets().open(path))
					{
						final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(input));
						// Caching and the callback run on the main thread, since the request sets
						// an ImageView.
						new Handler(Looper.getMainLooper()).post(new Runnable()
						{
							@Override
							public void run()
							{
								// put comes before onLoaded, so once the entry is visible the
								// request has been answered.
								put(path, drawable);
								request.onLoaded(drawable);
							}
						});
					}
					catch (IOException e)
					{
						// A missing asset caches nothing and never calls the request, so its view
						// keeps waiting.
						e.printStackTrace();
					}
				}
			});
		}
		return cached;
	}
}
