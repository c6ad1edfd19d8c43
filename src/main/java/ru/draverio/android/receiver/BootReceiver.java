package ru.draverio.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.draverio.android.NotifierService;

/**
 * Sets the diary checks again after a reboot. Disabled in the manifest until scheduleRefresh
 * enables it.
 */
public class BootReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
			NotifierService.scheduleRefresh(context);
	}
}
