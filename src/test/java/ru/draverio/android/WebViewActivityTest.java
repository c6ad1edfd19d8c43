/*
 * Opens WebViewActivity with a "url" extra and checks which address its WebView loads, that it
 * reports its screen to analytics, and that its button closes it.
 */
package ru.draverio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest
{
	private static ActivityController<WebViewActivity> open(String url)
	{
		Intent intent = new Intent().putExtra("url", url);
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
	}

	private static String loadedUrl(WebViewActivity activity)
	{
		return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@Test
	public void opensTheUrlAndClosesOnTheButton()
	{
		WebViewActivity activity = open("example.org/a").get();
		assertEquals("https://example.org/a", loadedUrl(activity));
		assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
				.anyMatch(log -> log.msg.contains("screen WebView")));
		activity.findViewById(R.id.fab).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void keepsAGivenScheme()
	{
		// An address that already has a scheme is loaded as given.
		assertEquals("http://localhost/x", loadedUrl(open("http://localhost/x").get()));
	}
}
