/*
 * Schedules alarms that broadcast back to this receiver and, when one arrives, sends a new start
 * request to each of three monitoring services that is already running. scheduleRepeating and
 * scheduleOneTime use request codes 0 and 1, so both alarms can be pending at once. cancelAlarm
 * rebuilds both PendingIntents to remove them. onReceive reads each feature's preferences from
 * OCApplication and only acts on services whose feature switch is on.
 */
package com.lantador.fauxclock.receiver;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lantador.fauxclock.activities.OCApplication;
import com.lantador.fauxclock.appscontrol.AppControlInterface;
import com.lantador.fauxclock.battery.FastChargeInterface;
import com.lantador.fauxclock.ksm.ksmControlInterface;
import com.lantador.fauxclock.service.BatteryMonitorService;
import com.lantador.fauxclock.service.KsmMonitorService;
import com.lantador.fauxclock.service.RunningAppService;
import com.lantador.fauxclock.utils.Utils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ServiceRestartAlarmReceiver extends BroadcastReceiver
{
	private static final String TAG = "AlarmManagerBroadcastReceiver";


   /**
    * Extra key that marks which scheduler built the intent. onReceive checks it only to label its
    * message.
    */
   public static final String ONE_TIME = "onetime";

   public void scheduleRepeating(Context context)
   {
       AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
       Intent i = new Intent(context, ServiceRestartAlarmReceiver.class);
       i.putExtra(ONE_TIME, Boolean.FALSE);

       // Request code 0 and this component make this PendingIntent match the first one in
       // cancelAlarm. Extras do not count in that match.
       PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);

       // The first trigger is the current time, so the alarm fires at once and then every
       // 1*1000*60*10 = 600000 ms, which is 10 minutes. RTC_WAKEUP wakes the device for each one.
       am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1*1000*60*10, pi);   // Millisec * Second * Minute
   }

   public void cancelAlarm(Context context)
   {
       // No extras are needed because intent matching ignores them. Request codes 0 and 1 cancel
       // the alarms set by scheduleRepeating and scheduleOneTime.
       Intent intent = new Intent(context, ServiceRestartAlarmReceiver.class);
       PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
       AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
       alarmManager.cancel(sender);
       alarmManager.cancel(PendingIntent.getBroadcast(context, 1, intent, 0));
   }

   public void scheduleOneTime(Context context)
   {
       AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
       Intent i = new Intent(context, ServiceRestartAlarmReceiver.class);
       i.putExtra(ONE_TIME, Boolean.TRUE);

       // Request code 1 keeps this alarm beside the repeating one instead of replacing it.
       PendingIntent pi = PendingIntent.getBroadcast(context, 1, i, 0);

       // The trigger time is now, so this single alarm fires immediately.
       am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pi);   // Millisec
   }

   @Override
   public void onReceive(Context context, Intent intent)
   {
   	Bundle extras = intent.getExtras();
       StringBuilder msgStr = new StringBuilder();

       // Extras can be null when the intent carries none, so the null check comes before the read.
       // A missing key reads as false.
       if (extras != null && extras.getBoolean(ONE_TIME, Boolean.FALSE))
       {
           msgStr.append("One time Timer : ");
       }
       // Builds a 12-hour time with AM/PM in the US locale; for example, a one-time alarm at
       // 15:05:09 yields One time Timer : 03:05:09 PM.
       Format formatter = new SimpleDateFormat("hh:mm:ss a", Locale.US);
       msgStr.append(formatter.format(new Date()));
       Log.i(TAG, "received alarm intent!");

       // Any of these can be null, and a null one skips that service's block.
       AppControlInterface i = OCApplication.getAppControl();
       FastChargeInterface f = OCApplication.getFastCharge();
       ksmControlInterface kci = OCApplication.getKsmControl();

       // Runs only when the app-control preference load_on_startup is true.
       if(i != null && context != null && i.getPreferences().getBoolean("load_on_startup", false)) {
     	  ActivityManager.RunningServiceInfo r = Utils.findRunningService(context, RunningAppService.class.getName());
           // A start request goes only to a service that findRunningService found and that is
           // marked started, so the alarm does not launch a service that is not running. For a
           // running service, startService delivers the new intent to the existing instance
           // instead of creating a second one.
           if (r != null && r.started == true) {
               Intent newService = new Intent(context, RunningAppService.class);
               newService.putExtra("AlarmIntentPerApp", true);
               context.startService(newService);
               Log.i(TAG, "Jump Start RunningAppService!");
           }
     	}
       // Same pattern for BatteryMonitorService, gated by throttle_enable.
       if(f != null && context != null && f.getPreferences().getBoolean("throttle_enable", false)) {
			ActivityManager.RunningServiceInfo r = Utils.findRunningService(context, BatteryMonitorService.class.getName());
			if (r != null && r.started == true) {
				Intent newService = new Intent(context, BatteryMonitorService.class);
				newService.putExtra("AlarmIntentFastCharge", true);
				context.startService(newService);
				Log.i(TAG, "Jump Start BatteryMonitorService!");
			}
		}
       // Same pattern for KsmMonitorService, gated by intelli_ksm_state.
       if(kci != null && context != null && kci.getPreferences().getBoolean("intelli_ksm_state", false)) {
			ActivityManager.RunningServiceInfo r = Utils.findRunningService(context, KsmMonitorService.class.getName());
			if (r != null && r.started == true) {
				Intent newService = new Intent(context, KsmMonitorService.class);
				newService.putExtra("AlarmIntentKsm", true);
				context.startService(newService);
				Log.i(TAG, "Jump Start KsmMonitorService!");
			}
		}
   }
}
