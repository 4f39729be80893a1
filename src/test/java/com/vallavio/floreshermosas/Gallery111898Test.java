/*
 * Robolectric tests of the gallery grid and its photo screen: the title, column layout and hidden
 * banner, background thumbnail loading through BitmapCache and ThumbnailRequest, the tap that
 * opens Gallery111898_Content and Up back, the context menu and sharing through FileAssetProvider.
 * The static helpers start the screen with the real or a replaced photo array, find a cell's
 * thumbnail or context menu, and poll until background work lands; WallpaperTest reuses them.
 */
package com.vallavio.floreshermosas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class Gallery111898Test
{
	/**
	 * Asset folder of the gallery's photos and thumbnails; tests join file names to it.
	 */
	static final String FOLDER = "Gallery111898/gallery_641417_571259_111898/";

	static Gallery111898 start()
	{
		// setup() takes the activity through create, start, resume and visible, so the grid has
		// its cells when this returns.
		return Robolectric.buildActivity(Gallery111898.class).setup().get();
	}

	/** The gallery with other entries in its photo array, as another build's resources give them. */
	public static class Listed extends Gallery111898
	{
		/**
		 * Static because Robolectric creates the activity itself; start(String...) sets it before
		 * each build.
		 */
		static String[] files;

		@Override
		public Resources getResources()
		{
			Resources resources = super.getResources();
			// Each call wraps fresh Resources over the same assets, metrics and configuration.
			return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration())
			{
				@Override
				public String[] getStringArray(int id)
				{
					// Only the photo file array is replaced; every other array comes from the real
					// resources.
					return (id == R.array.Gallery111898_photo_files) ? files : super.getStringArray(id);
				}
			};
		}
	}

	static Gallery111898 start(String... files)
	{
		Listed.files = files;
		return Robolectric.buildActivity(Listed.class).setup().get();
	}

	static ImageView thumbnail(Gallery111898 activity, int position)
	{
		// Child index equals adapter position here only because every cell is on screen, as with
		// three photos.
		return activity.recyclerView.getChildAt(position).findViewById(R.id.thumbnail);
	}

	static ContextMenuBuilder contextMenu(Gallery111898 activity, int position)
	{
		// createContextMenu fills the builder through the cell's own menu listener, as a long
		// press would, without showing anything.
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		activity.recyclerView.getChildAt(position).createContextMenu(menu);
		return menu;
	}

	static MenuItem menuItem(Gallery111898 activity, int position, int group)
	{
		ContextMenuBuilder menu = contextMenu(activity, position);
		// Gives the first item of the group, or null when the menu has none, such as group 1 on an
		// Amazon device.
		for (int i = 0; i < menu.size(); i++)
		{
			if (menu.getItem(i).getGroupId() == group)
			{
				return menu.getItem(i);
			}
		}
		return null;
	}

	static void await(Callable<Boolean> done) throws Exception
	{
		// Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
		// posts from the cache's worker thread are delivered; on timeout it returns quietly and
		// the caller's asserts fail instead.
		for (int i = 0; i < 500 && !done.call(); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void startShowsTitleGridAndHidesBanner()
	{
		Gallery111898 activity = start();
		ActionBar actionBar = activity.getActionBar();
		assertEquals("Flores Hermosas", actionBar.getTitle().toString());
		assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		// The photo array holds three entries, so the grid has three cells.
		assertEquals(3, activity.recyclerView.getChildCount());
		// 320 px: min(320 / 3, 470 / 3) = 106, 320 / 106 rounds up to 4 columns of 80 px
		assertEquals(4, activity.recyclerView.getNumColumns());
		// Width and height both equal the column width, so cells are square.
		assertEquals(80, thumbnail(activity, 2).getLayoutParams().width);
		assertEquals(80, thumbnail(activity, 2).getLayoutParams().height);
		assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());
	}

	@Test
	public void thumbnailsLoadInBackgroundOnlyIntoViewsStillWaiting() throws Exception
	{
		// The cache is one per process, so it is emptied first to make every thumbnail load
		// through the executor instead of coming from an earlier test.
		final BitmapCache cache = BitmapCache.getInstance(RuntimeEnvironment.getApplication());
		cache.evictAll();
		final Gallery111898 activity = start();
		for (int i = 0; i < 3; i++)
		{
			final ImageView view = thumbnail(activity, i);
			// ThumbnailRequest clears the tag once it sets the image, so a null tag marks a
			// finished load.
			await(() -> view.getTag() == null);
			// The decoded bitmap keeps the asset's 96 px width, not the 80 px cell width.
			assertEquals(96, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		}

		cache.evictAll();
		ImageView moved = new ImageView(activity);
		// The tag names another photo, as when a reused cell has been bound to a new position.
		moved.setTag(FOLDER + "girasol_thumb.jpg");
		// With an empty cache, load returns null and queues the decode.
		assertNull(cache.load(FOLDER + "rosa_thumb.jpg", new ThumbnailRequest(moved, FOLDER + "rosa_thumb.jpg")));
		await(() -> cache.get(FOLDER + "rosa_thumb.jpg") != null);
		// The image reached the cache, yet the view kept no drawable and its own tag, because its
		// tag no longer matched the request's path.
		assertNull(moved.getDrawable());
		assertEquals(FOLDER + "girasol_thumb.jpg", moved.getTag());
	}

	@Test
	public void tapOpensPhotoWhoseUpLeadsBack()
	{
		Gallery111898 activity = start();
		// Cell 2 is the third photo; its position travels to the photo screen as index_position.
		activity.recyclerView.getChildAt(2).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery111898_Content.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("index_position", -1));

		// The photo screen is built from the started intent, as the system would do.
		Gallery111898_Content content = Robolectric.buildActivity(Gallery111898_Content.class, intent).setup().get();
		Bitmap photo = ((BitmapDrawable) ((ImageView) content.findViewById(R.id.photo)).getDrawable()).getBitmap();
		assertEquals(280, photo.getWidth());
		assertEquals(240, photo.getHeight());
		assertEquals("Flores Hermosas", content.getActionBar().getTitle().toString());
		// Up shows because activity_000_classes names a loadable class other than the photo screen
		// itself.
		assertEquals(ActionBar.DISPLAY_HOME_AS_UP, content.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

		// Home returns true once a parent class loads and is started.
		assertTrue(content.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		Intent up = shadowOf(content).getNextStartedActivity();
		assertEquals(Gallery111898.class.getName(), up.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Test
	public void contextMenuOffersWallpaperAndShareButNoWallpaperOnAmazon()
	{
		// Group ids tell the actions apart, 1 for wallpaper and 3 for share, while both items have
		// id 1.
		ContextMenuBuilder menu = contextMenu(start(), 1);
		assertEquals("Photo", menu.getHeaderTitle().toString());
		assertEquals(2, menu.size());
		assertEquals(1, menu.getItem(0).getGroupId());
		assertEquals(1, menu.getItem(0).getItemId());
		assertEquals("Set as wallpaper", menu.getItem(0).getTitle().toString());
		assertEquals(3, menu.getItem(1).getGroupId());
		assertEquals(1, menu.getItem(1).getItemId());
		assertEquals("Share", menu.getItem(1).getTitle().toString());

		// The manufacturer is compared ignoring case, so lowercase amazon counts and only Share is
		// left.
		ShadowBuild.setManufacturer("amazon");
		menu = contextMenu(start(), 1);
		assertEquals(1, menu.size());
		assertEquals(3, menu.getItem(0).getGroupId());
	}

	@Test
	public void shareSendsTheAssetThroughTheProvider() throws Exception
	{
		Gallery111898 activity = start();
		// Group 3 is Share, here for the second cell, girasol.jpg.
		activity.onContextItemSelected(menuItem(activity, 1, 3));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://com.vallavio.floreshermosas.provider.FileAssetProvider/" + FOLDER + "girasol.jpg", stream.toString());
		// Reading through the content resolver reaches FileAssetProvider.openAssetFile and must
		// give the asset's exact bytes.
		assertArrayEquals(activity.getAssets().open(FOLDER + "girasol.jpg").readAllBytes(),
				activity.getContentResolver().openInputStream(stream).readAllBytes());

		// An empty entry has no photo to share.
		activity = start(new String(""), "girasol.jpg");
		activity.onContextItemSelected(menuItem(activity, 0, 3));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
