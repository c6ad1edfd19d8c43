/*
 * Gets the Firebase Analytics instance in onCreate, so subclasses may use the protected field only
 * after calling super.onCreate.
 */
package ru.draverio.android;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseActivity extends Activity
{
	protected FirebaseAnalytics analytics;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		analytics = FirebaseAnalytics.getInstance(this);
	}
}
