/*
 * Posts a notification each time the service is started through onStart, and returns null from
 * onBind, so it cannot be bound. Tapping the notification opens anasayfa, reusing an instance
 * already on top or clearing the activities above it.
 */
package izm.yazilim.notal;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

public class MyAlarmServices extends Service {

    NotificationManager mManager;

    @Override
    public IBinder onBind(Intent arg0)
    {
        return null;
    }
    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
        mManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent1 = new Intent(this.getApplicationContext(), anasayfa.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT updates any earlier PendingIntent of this kind
        // in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.getApplicationContext(), 0, intent1,  PendingIntent.FLAG_UPDATE_CURRENT);
        // The vibration pattern alternates off and on durations in ms: wait 1 s, vibrate 1 s, wait
        // 1 s, vibrate 1 s, wait 1 s.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.iconnotal)
                .setContentTitle("Deneme")
                .setContentText("Deneme")
                .setAutoCancel(true)
                .setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 })
                .setLights(Color.RED, 3000, 3000)
                .setContentIntent(pendingIntent);
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        mManager.notify(0, notification.build());
    }
}
