package izm.yazilim.notal;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, shared by the start (Baslat) and the tests: launches the manifest's
 * MAIN/LAUNCHER activity, lets its hand-over run, and starts each screen that the app asks for.
 */
class Uygulama {

    static Activity baslat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        sonraki();
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
        }
        return sonraki();
    }

    /** Starts, as Android would, the activity that the app last asked for. */
    static Activity sonraki() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) return null;
        Class<? extends Activity> sinif = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(sinif, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Types a note on notekle, opened by the floating button, with an alarm if one is given. */
    static Activity notEkle(Activity anasayfa, String metin, Calendar alarm) throws Exception {
        anasayfa.findViewById(R.id.fab).performClick();
        Activity notekle = sonraki();
        ((EditText) notekle.findViewById(R.id.editText)).setText(metin);
        if (alarm != null) {
            notekle.findViewById(R.id.checkBox).performClick();
            tarihSaatSec(alarm);
        }
        notekle.findViewById(R.id.button2).performClick();
        return sonraki();
    }

    /** Answers the date picker and then the time picker that the app opened. */
    static void tarihSaatSec(Calendar c) {
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog tarih = (DatePickerDialog) ShadowDialog.getLatestDialog();
        tarih.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        tarih.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog saat = (TimePickerDialog) ShadowDialog.getLatestDialog();
        saat.updateTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        saat.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the note at that row and returns the dialog that opens. */
    static DialogWindow dokun(Activity anasayfa, int sira) {
        ListView lw = (ListView) anasayfa.findViewById(R.id.listView);
        lw.performItemClick(lw.getAdapter().getView(sira, null, lw), sira, sira);
        return (DialogWindow) ShadowDialog.getLatestDialog();
    }

    static List<HashMap<String, String>> notlar() {
        return new Database(RuntimeEnvironment.getApplication()).notlar();
    }

    /** The rows that the list shows: text, time and date of each. */
    static List<String> satirlar(Activity anasayfa) {
        ListView lw = (ListView) anasayfa.findViewById(R.id.listView);
        List<String> satirlar = new ArrayList<String>();
        for (int i = 0; lw.getAdapter() != null && i < lw.getAdapter().getCount(); i++) {
            View satir = lw.getAdapter().getView(i, null, lw);
            satirlar.add(((TextView) satir.findViewById(R.id.txtIcerik)).getText() + " | "
                    + ((TextView) satir.findViewById(R.id.txtSaat)).getText() + " | "
                    + ((TextView) satir.findViewById(R.id.txtTarih)).getText());
        }
        return satirlar;
    }

    /** Fires an alarm that the app set: AlarmReceiver gets the Intent that it scheduled. */
    static void alarmCal(ScheduledAlarm alarm) {
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), shadowOf(alarm.operation).getSavedIntent());
    }

    static Notification bildirim(int id) {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    static int ayar(String ad) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AlarmSettings", Context.MODE_PRIVATE).getInt(ad, 0);
    }
}
