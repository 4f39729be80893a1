/*
 * Manual check rather than an assertion test: it builds the launcher gallery, waits for the first
 * thumbnail, prints the title and each cell's size and whether its image arrived, then draws the
 * whole window into a PNG. Native graphics mode lets the drawing produce real pixels instead of a
 * blank bitmap.
 */
package com.vallavio.floreshermosas;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the launcher screen as Android would, prints what it shows and writes a screenshot to
 * target/start.png. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	public void start() throws Exception
	{
		Gallery111898 activity = Robolectric.buildActivity(Gallery111898.class).setup().get();
		// 100 rounds of 20 ms, about two seconds, idling the main looper so thumbnails posted from
		// the cache's worker thread are delivered; only the first cell is awaited, so later cells
		// may still print as missing.
		for (int i = 0; i < 100 && ((ImageView) activity.recyclerView.getChildAt(0).findViewById(R.id.thumbnail)).getDrawable() == null; i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Title: " + activity.getActionBar().getTitle());
		for (int i = 0; i < activity.recyclerView.getChildCount(); i++)
		{
			ImageView thumbnail = activity.recyclerView.getChildAt(i).findViewById(R.id.thumbnail);
			System.out.println("Cell " + i + ": " + thumbnail.getWidth() + "x" + thumbnail.getHeight() + " px, image " + (thumbnail.getDrawable() != null ? "shown" : "missing"));
		}
		View decor = activity.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so the window must have been laid out by
		// setup().
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// FileOutputStream does not create folders, so target must already exist, as it does under
		// a Maven build.
		try (FileOutputStream out = new FileOutputStream("target/start.png"))
		{
			// The quality argument is ignored for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
	}
}
