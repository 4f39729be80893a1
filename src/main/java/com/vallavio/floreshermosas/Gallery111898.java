/*
 * Shows the photos bundled as app assets in a grid or list and lets the user open, share or set
 * one as wallpaper. onCreate sizes square thumbnails from the display and attaches a PhotoAdapter,
 * which reads photo names from a string array and loads each thumbnail through a bitmap cache.
 * Tapping a cell opens a content activity with the cell's position. A long press builds a context
 * menu whose group id picks the action and whose item id is the position; onContextItemSelected
 * dispatches it, and the wallpaper action may pause for a storage permission request. The
 * wallpaperPending flag is shared between setWallpaper and a receiver registered from onCreate
 * until onDestroy.
 */
package com.vallavio.floreshermosas;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery111898 extends AndromoActivity
{
	/**
	 * A single instance is shared by every instance of this activity, and only isParentReachable
	 * uses it.
	 */
	private static ParentChecker checker = new ParentChecker();

	/**
	 * -1 means not yet resolved, so onCreate resolves the theme only once per instance.
	 */
	int themeStyle = -1;

	PhotoAdapter adapter;

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	private int placeholderIndex = -1;
	/**
	 * Decided once per instance; when false, the wallpaper menu item is never added and
	 * setWallpaper does nothing.
	 */
	private boolean canSetWallpaper = !DeviceCapabilities.isAmazonDevice();
	private boolean canShare = true;
	/**
	 * Set just before a stream goes to WallpaperManager and cleared on failure or once the change
	 * broadcast arrives, so the success toast only follows changes this activity started.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Request code passed by the rationale dialog; it is set to 2 so that the result reaches case
	 * 2 of onRequestPermissionsResult.
	 */
	int permissionRequest;

	private Uri exportPhoto(int position, boolean isWallpaper)
	{
		final String assetFilePath = getAssetPath(position);
		if (assetFilePath == "")
		{
			return null;
		}

		Uri assetUri = Uri.parse(assetFilePath);
		if (assetUri == null)
		{
			return null;
		}

		String assetName = assetUri.getLastPathSegment();
		// The extension keeps its dot, so "rose.png" gives ".png"; a name with no dot falls back
		// to ".jpg".
		String extension = ((assetName != null) && (assetName.lastIndexOf(".") >= 0)) ? assetName.substring(assetName.lastIndexOf(".")) : ".jpg";
		String fileName;

		if (isWallpaper)
		{
			// Wallpaper
			if ((assetName == null) || "".equals(assetName))
			{
				fileName = "wallpaper";
				extension = ".jpg";
			}
			else
			{
				// Wallpaper exports always use the base name "wallpaper", keeping the extension found
				// above. uniqueFileUri adds a number when that name already exists.
				fileName = "wallpaper";
			}
		}
		else
		{
			// Not wallpaper
			if ((assetName == null) || "".equals(assetName))
			{
				fileName = "image";
				extension = ".jpg";
			}
			else
			{
				fileName = assetName;
			}
		}

		File targetFile = null;
		File targetDirectory;

		// getExternalStoragePublicDirectory exists from API 8 (FROYO); older devices build the
		// same Pictures path by hand.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{
			targetDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Flores Hermosas");
		}
		else
		{
			targetDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Flores Hermosas");
		}

		// The folder and any missing parents are created before the first export into it.
		if (!targetDirectory.exists())
		{
			targetDirectory.mkdirs();
		}

		String targetFileUri = targetDirectory.getAbsolutePath();
		if (targetFileUri != null)
		{
			targetFileUri = uniqueFileUri(targetFileUri, fileName, extension);
		}
		Uri fileUri = null;
		if (targetFileUri != null)
		{
			fileUri = Uri.parse(targetFileUri);
			if (fileUri != null)
			{
				targetFile = new File(fileUri.getPath());
			}
		}

		if (targetFile != null)
		{
			try
			{
				// Copy the image from assets to external storage
				copyStream(this.getResources().getAssets().openFd(assetFilePath), targetFile);

				// Scan the new file and add to the gallery
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// A partial copy is removed, so that callers find no file to offer.
				targetFile.delete();
			}
		}

		// The Uri is returned even when the copy failed and the file was deleted, so setWallpaper
		// checks the file exists before inserting it into MediaStore.
		return fileUri;
	}

	/**
	 * Maps a position in the photo_files array to its asset path; an empty entry yields "", which
	 * callers take as no photo, and a position outside the array throws.
	 */
	private String getAssetPath(int position)
	{
		String[] photoFileName = this.getResources().getStringArray(R.array.Gallery111898_photo_files);
		return !"".equals(photoFileName[position]) ? "Gallery111898/gallery_641417_571259_111898/" + photoFileName[position] : "";
	}

	/**
	 * Tries prefix+postfix, then inserts 1, 2, … before the postfix until no file exists; if
	 * wallpaper.jpg and wallpaper1.jpg exist, the result ends in wallpaper2.jpg.
	 */
	private static String uniqueFileUri(String targetDirectory, String prefix, String postfix)
	{
		String targetFileName = prefix + postfix;
		File targetFile = new File(targetDirectory, targetFileName);
		int index = 0;
		while (targetFile.exists())
		{
			index++;
			targetFileName = prefix + index + postfix;
			targetFile = new File(targetDirectory, targetFileName);
		}
		return "file://" + targetDirectory + File.separator + targetFileName;
	}

	/**
	 * Copies in 8 KB chunks until read returns -1; both streams are closed in finally, and a
	 * failure while copying or closing is rethrown to the caller.
	 */
	private static void copyStream(AssetFileDescriptor assetFd, File targetFile) throws IOException
	{
		InputStream input = null;
		OutputStream output = null;
		try
		{
			byte[] buffer = new byte[8192];
			input = new BufferedInputStream(assetFd.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(targetFile));
			int count;
			while (-1 != (count = input.read(buffer)))
			{
				output.write(buffer, 0, count);
			}
		} catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		} finally
		{
			try
			{
				if (input != null)
				{
					input.close();
				}
				if (output != null)
				{
					output.close();
				}
			} catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Either streams the asset straight into WallpaperManager, or exports it, finds or creates its
	 * MediaStore row and offers an ACTION_ATTACH_DATA chooser so another app applies it.
	 */
	private void setWallpaper(int position)
	{
		if (canSetWallpaper)
		{
			// Below API 9 (GINGERBREAD), or when WallpaperSupport reports legacy mode, the asset
			// is applied directly without export or chooser.
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) || WallpaperSupport.isLegacy())
			{
				String assetPath = getAssetPath(position);
				if (assetPath != "")
				{
					try (InputStream inputStream = getResources().getAssets().open(assetPath))
					{
						// Raised before setStream so the receiver already sees it when the change
						// broadcast arrives.
						wallpaperPending = true;
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						wallpaperManager.setStream(inputStream);
						getActivityTitleForAnalytics();
					}
					catch (IOException e1)
					{
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
			else
			{
				if (canSetWallpaper)
				{
					String assetPath = getAssetPath(position);
					if (assetPath != "")
					{
						// canSetWallpaper is true here, so exportPhoto writes the copy under the
						// base name "wallpaper".
						Uri assetUri = this.exportPhoto(position, canSetWallpaper);
						File destinationFile = new File(assetUri.getPath());

						String imagePath = destinationFile.getAbsolutePath();
						ContentResolver resolver = this.getContentResolver();
						// Looks up the row whose DATA column equals the exported path, because the
						// chooser is given a MediaStore content URI rather than a file path.
						Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
								MediaStore.Images.Media.DATA + "=? ",
								new String[] { imagePath }, null);
						Uri wallpaperUri = null;
						if ((cursor != null) && cursor.moveToFirst())
						{
							// A row with _ID 42 gives EXTERNAL_CONTENT_URI with "/42" appended.
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
							wallpaperUri = Uri.withAppendedPath(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						}
						else
						{
							// The scan started by exportPhoto may not have indexed the file yet,
							// so a row is inserted directly with its path.
							if (destinationFile.exists())
							{
								ContentValues values = new ContentValues();
								values.put(MediaStore.Images.Media.DATA, imagePath);
								wallpaperUri = resolver.insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );
							}
						}
						if (cursor != null)
						{
							cursor.close();
						}

						if (wallpaperUri != null)
						{
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(wallpaperUri, "image/*");
							intent.putExtra("mimeType" /* Intent.EXTRA_MIME_TYPE*/, "image/*");

							Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							// The chosen app is started in a new task.
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							this.getActivityTitleForAnalytics();
							try
							{
								startActivity(chooser);
							}
							catch (ActivityNotFoundException e)
							{
								// When no activity handles the chooser, WallpaperSupport either
								// shows its fallback or the asset is streamed to WallpaperManager
								// as in the legacy branch.
								if (WallpaperSupport.isDefaultHandler())
								{
									WallpaperSupport.showFallback(this);
								}
								else
								{
									try
									{
										if (assetPath != "")
										{
											try (InputStream inputStream = getResources().getAssets().open(assetPath))
											{
												wallpaperPending = true;
												WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
												wallpaperManager.setStream(inputStream);
												getActivityTitleForAnalytics();
											}
											catch (IOException e1)
											{
												wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									}
									catch (NullPointerException e2)
									{
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable()
	{
		// Delegates to the shared checker with the "material" key.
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
		return false;
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Runs on each wallpaper change broadcast while registered, including changes made by other
	 * apps, but only shows the toast when this activity raised wallpaperPending.
	 */
	private class WallpaperReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
        {
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		switch (requestCode)
		{
			case 2:
			{
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					setWallpaper(pendingItemId);
				}
				return;
			}
			default:
			{
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		if (themeStyle == -1)
		{
			themeStyle = ThemeResolver.resolve(this);
		}

		setToolbarTitle(R.string.Gallery111898_activity_title);

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null)
		{
			// Square thumbnails: at most a third of the shorter screen side, stretched to fill the columns
			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Worked example for a 1080x1920 display: min(360, 640) gives 360, so 1080 / 360
			// yields 3 columns at 360 px each. At 1000x1920, min(333, 640) gives 333, and 1000 /
			// 333 truncates to 3, which the step below rounds up to 4.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < (display.getWidth() / (double)thumbnailSize))
			{
				columnCount++;
			}
			// Recomputing from the final column count makes the cells fill the full width. With 4
			// columns on a 1000 px display, each cell is 250 px.
			thumbnailSize = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);

			// layoutType starts at 1, so a grid with columnCount columns is used; 0 and any other
			// value give a vertical list.
			switch (layoutType)
			{
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;

				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);

			adapter = new PhotoAdapter(this);
			// Grid spacing is only needed when cells sit side by side.
			if (layoutType == 1)
			{
				recyclerView.addItemDecoration(new GridSpacingDecoration(this));
			}

			recyclerView.setAdapter(adapter);
		}

		AdLoader.showBanner(this, this.findViewById(R.id.contentAdLayout));
	}

	/**
	 * Computed in onCreate before the adapter exists; each view holder reads it for its square
	 * layout params, so it must be set before any holder is created.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	// 0 = list, 1 = grid
	private int layoutType = 1;

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

  	@Override
    protected void onStop()
	{
  		super.onStop();
    }

	@Override
  	public void onDestroy()
	{
		super.onDestroy();

		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Gallery111898_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";
	}

	/**
	 * Position chosen from the context menu, kept so the wallpaper can still be applied after the
	 * permission dialog returns.
	 */
	private int pendingItemId;

	/**
	 * Item ids carry the adapter position and group ids the action: 1 sets wallpaper, 3 shares, 2
	 * is consumed with no action, and other groups go to the superclass. A position of -1
	 * (RecyclerView.NO_POSITION) is also passed to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		boolean result = true;
   	   	int id = item.getItemId();
   	   	if (id != -1)
   	   	{
   	     	switch (item.getGroupId())
	     	{
				case 3:
					if (canShare)
					{
						Intent sendIntent = null;
						if (canShare)
						{
							sendIntent = new Intent(Intent.ACTION_SEND);
							sendIntent.setType("image/jpeg");
							String assetPath = getAssetPath(id);
							if (assetPath != "")
							{
								// The stream is a content URI under the app's FileAssetProvider
								// authority with the asset path appended, so receivers read the
								// asset without an exported copy; the type is always image/jpeg
								// whatever the extension.
								sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.vallavio.floreshermosas.provider.FileAssetProvider/" + assetPath));
								sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
							}
							else
							{
								sendIntent = null;
							}
						}
						if (sendIntent != null)
						{
							startActivity(sendIntent);
						}
					}
					break;

				case 1:
					if (canSetWallpaper)
					{
						permissionRequest = 2;
						pendingItemId = id;
						// With the permission granted, the wallpaper is set at once; otherwise a
						// rationale dialog or a direct request follows, and the work resumes in
						// onRequestPermissionsResult. Cancel in the dialog requests nothing.
						if (ContextCompat.checkSelfPermission(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
						{
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE))
							{
								final String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										switch (which)
										{
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery111898.this,
														new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
														permissionRequest);
												break;
										}
									}
								};
								AlertDialog.Builder builder = new AlertDialog.Builder(this);
								builder.setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
							} else
							{
								ActivityCompat.requestPermissions(this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										2);
							}
						} else {
							setWallpaper(pendingItemId);
						}
					}
					break;
				case 2:
					result = true;
					break;

				default:
					{
						result = super.onContextItemSelected(item);
						break;
					}
			}
   	    }
   	    else
   	    {
			result = super.onContextItemSelected(item);
   	    }
   	    return result;
	}

	/**
	 * One cell for each entry of photo_index_files; the same position indexes photo_files in
	 * getAssetPath, so the two arrays must list photos in the same order.
	 */
	final public class PhotoAdapter extends RecyclerView.Adapter
	{
		private BitmapCache bitmapCache = null;
		int photoArrayId = R.array.Gallery111898_photo_index_files;
		Resources resources = Gallery111898.this.getResources();
		String[] photoNames = resources.getStringArray(photoArrayId);
		private Context context;
		private final LayoutInflater inflater;

		public PhotoAdapter(Context context)
		{
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			bitmapCache = BitmapCache.getInstance(context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View cellContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(cellContentView);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder item, final int position)
		{
			PhotoViewHolder itemViewHolder = (PhotoViewHolder)item;

			if (itemViewHolder != null && itemViewHolder.thumbnail != null)
			{
				ImageView thumbnail = itemViewHolder.thumbnail;

				String thumbnailPath = "Gallery111898/gallery_641417_571259_111898/" + photoNames[position];
				ThumbnailRequest request = new ThumbnailRequest(thumbnail, thumbnailPath);
				// The tag records which path a recycled view expects; when the cache returns a
				// drawable immediately, it is shown and the tag is cleared.
				thumbnail.setTag(thumbnailPath);
				BitmapDrawable thumbnailBitmapDrawable = bitmapCache.load(thumbnailPath, request);
				if (thumbnailBitmapDrawable != null)
				{
					thumbnail.setImageDrawable(thumbnailBitmapDrawable);
					thumbnail.setTag(null);
				}
			}
		}

		@Override
		public int getItemCount()
		{
			return photoNames.length;
		}

		/**
		 * A click opens the content screen; the context menu is only registered when sharing or
		 * wallpaper is enabled.
		 */
		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;

			public PhotoViewHolder(View rowView)
			{
				super(rowView);

				rowView.setOnClickListener(this);
				if (Gallery111898.this.canSetWallpaper || Gallery111898.this.canShare)
				{
					rowView.setOnCreateContextMenuListener(this);
				}

				thumbnail = rowView.findViewById(R.id.thumbnail);
				if (thumbnail != null)
				{
					// Uses the square size computed in onCreate so every cell matches the grid
					// column width.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public void onClick(View v)
			{
				int position = getAdapterPosition();

				try
				{
					// The content activity is looked up by name, and a click does nothing if the
					// class is not found. CLEAR_TOP removes activities above an existing instance,
					// and "index_position" tells it which photo to show.
					Class targetClass = Class.forName("com.vallavio.floreshermosas.Gallery111898_Content");
					Intent intent = new Intent(Gallery111898.this, targetClass);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", position);
					ActivityNavigator.navigate(Gallery111898.this, intent);
				}
				catch (ClassNotFoundException ex)
				{
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (Gallery111898.this.canSetWallpaper)
				{
					// Group 1 and group 3 match the cases in onContextItemSelected, and the
					// position becomes the item id.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (Gallery111898.this.canShare)
				{
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

}
