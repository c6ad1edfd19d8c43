package ru.draverio.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, against the running diary server stand-in: signs in
 * through the Profile page with -Dlogin and -Dpassword, then opens each drawer entry, prints what
 * it shows and saves its picture as target/page-N.png. Not part of the test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView drawer = activity.findViewById(R.id.drawer);
		((TextView) activity.findViewById(R.id.login)).setText(System.getProperty("login"));
		((TextView) activity.findViewById(R.id.password)).setText(System.getProperty("password"));
		activity.findViewById(R.id.sign_in).performClick();
		settle();
		for (int page = 0; page < drawer.getCount(); page++)
		{
			drawer.performItemClick(null, page, page);
			settle();
			View content = activity.findViewById(R.id.content);
			StringBuilder text = new StringBuilder();
			collect(content, text);
			System.out.println("== " + drawer.getItemAtPosition(page) + "\n" + text);
			View window = activity.getWindow().getDecorView();
			Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(picture));
			try (OutputStream out = new FileOutputStream("target/page-" + page + ".png"))
			{
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	/** Lets the main thread and the requests run for a second. */
	private static void settle() throws InterruptedException
	{
		for (int i = 0; i < 20; i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void collect(View view, StringBuilder text)
	{
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).length() > 0)
			text.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), text);
	}
}
