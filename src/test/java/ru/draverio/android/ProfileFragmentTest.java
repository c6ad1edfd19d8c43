package ru.draverio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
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
		TestServer.waitFor(() -> activity.findViewById(R.id.form) != null);
	}

	private String signIn(String login, String password, int shown) throws InterruptedException
	{
		((TextView) activity.findViewById(R.id.login)).setText(login);
		((TextView) activity.findViewById(R.id.password)).setText(password);
		activity.findViewById(R.id.sign_in).performClick();
		TextView text = activity.findViewById(shown);
		TestServer.waitFor(() -> text.length() > 0);
		return text.getText().toString();
	}

	@Test
	public void signsInAndOut() throws Exception
	{
		assertEquals("Иван Иванов", signIn("ivanov", "secret1", R.id.name));
		assertEquals("ivanov", Utils.getLogin(activity));
		assertEquals("secret1", activity.getSharedPreferences("ivanov", 0).getString("pass", null));

		activity.findViewById(R.id.sign_out).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.form).getVisibility());
		assertNull(Utils.getLogin(activity));
		assertNull(activity.getSharedPreferences("ivanov", 0).getString("pass", null));
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception
	{
		assertEquals(activity.getString(R.string.unauthorized_error), signIn("ivanov", "wrong", R.id.message));
		assertNull(Utils.getLogin(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.profile).getVisibility());
	}
}
