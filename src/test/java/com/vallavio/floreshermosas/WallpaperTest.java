/*
 * Robolectric tests of setting a photo as wallpaper from the gallery's context menu: the storage
 * permission step with and without a rationale dialog, export to a Pictures folder followed by a
 * Set-as chooser, failure when nothing handles the chooser, the direct set on older platforms and
 * the single toast after the app's own wallpaper change. They reuse the gallery test's starters
 * and menu lookup and read results through Robolectric's WallpaperManager shadow.
 */
package com.vallavio.floreshermosas;

import static com.vallavio.floreshermosas.Gallery111898Test.FOLDER;
import static com.vallavio.floreshermosas.Gallery111898Test.menuItem;
import static com.vallavio.floreshermosas.Gallery111898Test.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest
{
	/**
	 * Kept as an array so it can be compared with the recorded request and passed to
	 * onRequestPermissionsResult.
	 */
	static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
	final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Flores Hermosas");

	static void selectWallpaper(Gallery111898 activity, int position)
	{
		// Group 1 is Set as wallpaper; idling runs whatever the selection posted to the main
		// thread.
		activity.onContextItemSelected(menuItem(activity, position, 1));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Bitmap wallpaper()
	{
		// The bitmap recorded for the system wallpaper, or null when none has been set.
		return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM);
	}

	@Test
	public void permissionStepAsksFirstAndSetsOnlyWhenGranted()
	{
		// With a rationale due, the dialog comes first and nothing is requested until its positive
		// button.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
		Gallery111898 activity = start();
		ShadowActivity shadow = shadowOf(activity);
		selectWallpaper(activity, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Storage access is needed to save the photo for the wallpaper.", shadowOf(dialog).getMessage().toString());
		assertNull(shadow.getLastRequestedPermission());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Request code 2 ties the result back to the wallpaper step.
		assertEquals(2, shadow.getLastRequestedPermission().requestCode);
		assertArrayEquals(STORAGE, shadow.getLastRequestedPermission().requestedPermissions);
		shadow.clearNextStartedActivities();

		// A denial, and an empty result as from an interrupted request, must both start nothing.
		activity.onRequestPermissionsResult(2, STORAGE, new int[] { PackageManager.PERMISSION_DENIED });
		activity.onRequestPermissionsResult(2, new String[0], new int[0]);
		assertNull(shadow.getNextStartedActivity());
		// Only a grant continues to the export and its chooser.
		activity.onRequestPermissionsResult(2, STORAGE, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());

		// Without a rationale the permission is requested at once and no new dialog appears: the
		// latest is still the earlier one.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
		activity = start();
		shadow = shadowOf(activity);
		selectWallpaper(activity, 1);
		assertEquals(2, shadow.getLastRequestedPermission().requestCode);
		assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
		shadow.clearNextStartedActivities();

		// Once granted, the selection skips the request and goes straight to the chooser.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		selectWallpaper(activity, 1);
		assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
	}

	@Test
	public void exportOffersSetAsAndFallsBackWhenNothingHandlesIt() throws Exception
	{
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		Gallery111898 activity = start();
		selectWallpaper(activity, 1);
		// The export copies the asset byte for byte into wallpaper.jpg.
		assertArrayEquals(activity.getAssets().open(FOLDER + "girasol.jpg").readAllBytes(), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals("Set as", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("image/*", attach.getType());
		// The data URI points into MediaStore's external images, where the exported file was
		// registered.
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
		selectWallpaper(activity, 1);
		// A second export keeps the first file and writes the next name, wallpaper1.jpg.
		assertTrue(new File(folder, "wallpaper1.jpg").exists());

		// From here unresolved intents make startActivity throw, so the flow must end in the
		// failure toast with no wallpaper set.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		selectWallpaper(activity, 1);
		assertEquals("Failed to set wallpaper", ShadowToast.getTextOfLatestToast());
		assertNull(wallpaper());

		// With SDK_INT forced to 23, below Android 7.0, the same selection ends with a system
		// wallpaper set.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
		selectWallpaper(activity, 1);
		assertEquals(240, wallpaper().getWidth());

		// A name without an extension is exported like any other; this one has no asset, so
		// nothing is left behind or offered.
		int exported = folder.list().length;
		activity = start("rosa", "girasol.jpg");
		shadowOf(activity).clearNextStartedActivities();
		selectWallpaper(activity, 0);
		assertEquals(exported, folder.list().length);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void legacySetsStraightFromAssetAndToastsOnceForItsOwnChange()
	{
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		Gallery111898 activity = start();
		// A wallpaper change the app did not make shows no toast.
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());

		// Below KitKat the photo is set straight from the asset, with no export, so the Pictures
		// folder is never created.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
		selectWallpaper(activity, 2);
		// 280 is the third photo's width, as in the photo-screen test.
		assertEquals(280, wallpaper().getWidth());
		assertFalse(folder.exists());

		// Two change broadcasts after its own set give one success toast, so only the first counts
		// as the app's own.
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
	}
}
