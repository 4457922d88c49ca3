/*
 * Turns an alarm broadcast into a high-priority notification for one note. onReceive copies the
 * note fields from the intent extras and builds a tap action that reopens anasayfa. It also adds
 * an "Ertele" action that hands the same fields to Erteleme, then posts the notification and wakes
 * the screen. A counter stored as "bildirimSayisi" in the "AlarmSettings" preferences gives each
 * notification its own id, and is advanced only after posting.
 */
package izm.yazilim.notal;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

public class AlarmReceiver extends BroadcastReceiver {
    public String messageBody;
    public int messageId;
    public String messageSaat;
    public String messageTarih;
    public int messageAlarmSayaci;
    public int messageYapildiMi;


    PowerManager.WakeLock wakeLock;
    SharedPreferences SP;
    SharedPreferences.Editor SPE;
    int sayac;

    @Override
    public void onReceive(Context context, Intent receivedIntent) {


        // A missing key gives null for strings and 0 for ints; DialogWindow.alarmErtele puts only
        // "message", so for its alarms the other fields are 0 or null. The "alarmSayacı" key must
        // match the sender's spelling exactly, dotless ı included.
        messageBody = receivedIntent.getStringExtra("message");
        messageId = receivedIntent.getIntExtra("id",0);
        messageSaat = receivedIntent.getStringExtra("saat");
        messageTarih = receivedIntent.getStringExtra("tarih");
        messageAlarmSayaci = receivedIntent.getIntExtra("alarmSayacı",0);
        messageYapildiMi = receivedIntent.getIntExtra("yapildiMi",0);

        SP = context.getSharedPreferences("AlarmSettings",Context.MODE_PRIVATE);
        SPE = SP.edit();

        // Read first because this one value is both the notification id passed to notify and the
        // Ertele request code.
        sayac = SP.getInt("bildirimSayisi",0);
        Intent notificationIntent = new Intent(context, anasayfa.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 is shared by every notification's tap action, so all of them resolve to
        // one PendingIntent that reopens anasayfa with the activities above it cleared.
        PendingIntent intent = PendingIntent.getActivity(context, 0,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        Intent notificationIntent2 = new Intent(context, Erteleme.class);
        Bundle bundle = new Bundle();
        bundle.putString("message",messageBody);
        bundle.putInt("id",messageId);
        bundle.putString("saat",messageSaat);
        bundle.putString("tarih",messageTarih);
        bundle.putInt("alarmSayacı",messageAlarmSayaci);
        bundle.putInt("yapildiMi",messageYapildiMi);
        notificationIntent2.putExtras(bundle);
        // Each notification's action has its own request code, the notification id, so
        // FLAG_UPDATE_CURRENT does not rewrite an earlier notification's extras.
        PendingIntent intent2 = PendingIntent.getActivity(context, sayac,notificationIntent2, PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.icon)
                .setContentTitle("Not Al Bildirimi")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setVibrate(new long[]{500, 1000, 100, 500, 1000})
                .setLights(Color.RED,3000,3000)
                .setPriority(Notification.PRIORITY_MAX)
                .addAction(R.mipmap.icon,"Ertele",intent2)
                .setContentIntent(intent);



        notifications.notify(sayac, mNotifyBuilder.build());


        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The lock turns the screen on and times out by itself after 5000 ms, so nothing here
        // releases it.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Not Al Bildirimi");
        wakeLock.acquire(5000);


        // commit writes synchronously, so the next broadcast reads the advanced value: counter 4
        // posts notification 4 and stores 5.
        sayac++;
        SPE.putInt("bildirimSayisi",sayac);
        SPE.commit();

    }

}
