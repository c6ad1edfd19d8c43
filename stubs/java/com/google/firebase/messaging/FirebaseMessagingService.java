// Stand-in for Firebase's FirebaseMessagingService (Firebase can't be used here): a plain
// Service whose push callbacks are called by whoever delivers the push.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service
{
	public void onNewToken(String token)
	{
	}

	public void onMessageReceived(RemoteMessage message)
	{
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
