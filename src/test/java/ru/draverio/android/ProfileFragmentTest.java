/*
 * Robolectric tests of the profile page, shown first by a fresh MainActivity with no login stored.
 * signIn types the login and password, clicks the sign-in button and waits until the given view
 * has text, using the name view for success and the message view for refusal. The avatar test
 * checks measuring and circular drawing.
 */
package ru.draverio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest
{
	private Activity activity;

	@Before
	public void openTheProfilePage() throws Exception
	{
		TestServer.start();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Nobody is signed in, so the page is ready once the sign-in form exists.
		TestServer.waitFor(() -> activity.findViewById(R.id.form) != null);
	}

	private String signIn(String login, String password, int shown) throws InterruptedException
	{
		((TextView) activity.findViewById(R.id.login)).setText(login);
		((TextView) activity.findViewById(R.id.password)).setText(password);
		// The click starts a request to the test server; the result arrives asynchronously, hence
		// the wait below.
		activity.findViewById(R.id.sign_in).performClick();
		TextView text = activity.findViewById(shown);
		TestServer.waitFor(() -> text.length() > 0);
		return text.getText().toString();
	}

	@Test
	public void signsInAndOut() throws Exception
	{
		// A successful sign-in shows the name and stores both the login and the password under the
		// login's own preferences file.
		assertEquals("Иван Иванов", signIn("ivanov", "secret1", R.id.name));
		assertEquals("ivanov", Utils.getLogin(activity));
		assertEquals("secret1", activity.getSharedPreferences("ivanov", 0).getString("pass", null));

		// Signing out brings the form back and removes the login and the stored password.
		activity.findViewById(R.id.sign_out).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.form).getVisibility());
		assertNull(Utils.getLogin(activity));
		assertNull(activity.getSharedPreferences("ivanov", 0).getString("pass", null));
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception
	{
		// The server answers 401, so the unauthorized message is shown in place of the server's
		// own text.
		assertEquals(activity.getString(R.string.unauthorized_error), signIn("ivanov", "wrong", R.id.message));
		// No login is stored after a refusal, and the profile view stays hidden.
		assertNull(Utils.getLogin(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.profile).getVisibility());
	}

	@Test
	public void theAvatarIsACircleWithinItsView()
	{
		// The avatar is the first child of the profile view group.
		ImageView avatar = (ImageView) ((ViewGroup) activity.findViewById(R.id.profile)).getChildAt(0);
		// a vertical scrolling parent leaves the height open: the image keeps its own
		avatar.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		assertEquals(avatar.getDrawable().getIntrinsicHeight() + 2, avatar.getMeasuredHeight());

		// a plain color, drawn on a canvas larger than the view, fills a circle within the view
		avatar.setImageDrawable(new ColorDrawable(Color.RED));
		// The view is laid out as 100 by 100 at the origin, on a canvas of 300 by 300.
		avatar.layout(0, 0, 100, 100);
		Canvas screen = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
		avatar.draw(screen);
		// The second circle recorded on the canvas has its center at 50, the middle of the view,
		// and not at 150, the middle of the canvas.
		assertEquals(50, shadowOf(screen).getDrawnCircle(1).centerX, 0);
	}
}
