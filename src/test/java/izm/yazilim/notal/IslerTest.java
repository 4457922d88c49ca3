/*
 * Exercises each feature of the note app under Robolectric, most tests starting from the launcher
 * through Uygulama.baslat and reaching every later screen through Uygulama.sonraki, which starts
 * whatever activity the app last asked for. A test adds notes through the floating button, taps
 * rows or buttons, then checks four things the app shares: the rows the list shows as "text | time
 * | date", the database rows from Uygulama.notlar, the alarms held by the shadow AlarmManager, and
 * the notifications posted. Alarm times come from ikiGunSonra, so they are always ahead of now,
 * and Uygulama.tarihSaatSec answers the date picker before the time picker, the order the app
 * opens them.
 */
package izm.yazilim.notal;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test for each thing the app does, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class IslerTest {

    /**
     * The application Robolectric builds for the test; the shadow of its AlarmManager records each
     * alarm the app sets, so tests read and fire them instead of waiting.
     */
    Context app = RuntimeEnvironment.getApplication();
    AlarmManager alarmlar = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /**
     * Takes today's time, moves two days ahead, then sets the hour and minute and zeroes seconds
     * and milliseconds, so the result is always in the future and holds only what the pickers can
     * set; ikiGunSonra(9, 5) gives 09:05:00.000 two days from today.
     */
    static Calendar ikiGunSonra(int saat, int dakika) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 2);
        c.set(Calendar.HOUR_OF_DAY, saat);
        c.set(Calendar.MINUTE, dakika);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Builds the date as the list and detail screens show it, zero-padded with Calendar's 0-based
     * month raised by one; 7 March 2027 gives "07.03.2027".
     */
    static String tarih(Calendar c) {
        return String.format("%02d.%02d.%d", c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR));
    }

    @Test
    public void baslangicListeyiAcar() throws Exception {
        // Clearing face first proves the launch sets it again; the launcher hands over to
        // anasayfa, which baslat returns.
        SplashScreen.face = null;
        Activity ekran = Uygulama.baslat();
        assertEquals(anasayfa.class, ekran.getClass());
        assertNotNull(SplashScreen.face);
    }

    @Test
    public void notAlarmsizEklenir() throws Exception {
        // A note without an alarm shows empty time and date columns, gets AlarmSayaci "-1" and
        // schedules nothing.
        Activity ana = Uygulama.notEkle(Uygulama.baslat(), "Süt al", null);
        ana = Uygulama.notEkle(ana, "Ekmek al", null);
        assertEquals(anasayfa.class, ana.getClass());
        assertEquals(Arrays.asList("Süt al |  | ", "Ekmek al |  | "), Uygulama.satirlar(ana));
        assertEquals("-1", Uygulama.notlar().get(0).get("AlarmSayaci"));
        assertTrue(shadowOf(alarmlar).getScheduledAlarms().isEmpty());
    }

    @Test
    public void notAlarmlaEklenir() throws Exception {
        // Beside the toast counting days to the alarm, the list shows the time zero-padded as
        // "09:05", while the alarm intent's "saat" extra holds the unpadded "9:5"; the first alarm
        // gets counter "0" and raises alarmSayisi to 1.
        Calendar alarm = ikiGunSonra(9, 5);
        Activity ana = Uygulama.notEkle(Uygulama.baslat(), "Toplantı", alarm);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("To trigger the alarm \\d+ days .*"));
        assertEquals(Arrays.asList("Toplantı | 09:05 | " + tarih(alarm)), Uygulama.satirlar(ana));
        ScheduledAlarm kurulan = shadowOf(alarmlar).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, kurulan.type);
        // The trigger time may differ from the calendar by up to 2000 ms.
        assertEquals(alarm.getTimeInMillis(), kurulan.triggerAtTime, 2000);
        Intent intent = shadowOf(kurulan.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals("Toplantı", intent.getStringExtra("message"));
        assertEquals("9:5", intent.getStringExtra("saat"));
        assertEquals("0", Uygulama.notlar().get(0).get("AlarmSayaci"));
        assertEquals(1, Uygulama.ayar("alarmSayisi"));
    }

    @Test
    public void notaDokununcaDialogAcilir() throws Exception {
        Activity ana = Uygulama.notEkle(Uygulama.baslat(), "Süt al", null);
        // Any row, even one without an alarm, opens the DialogWindow with all four buttons shown.
        DialogWindow dialog = Uygulama.dokun(ana, 0);
        assertTrue(dialog.isShowing());
        for (int id : new int[]{R.id.btnSil, R.id.btnYapildi, R.id.btnDegistir, R.id.btnErtele}) {
            assertTrue(dialog.findViewById(id).isShown());
        }
    }

    @Test
    public void silNotuVeAlarminiSiler() throws Exception {
        Activity ana = Uygulama.notEkle(Uygulama.baslat(), "Toplantı", ikiGunSonra(9, 5));
        ana = Uygulama.notEkle(ana, "Süt al", null);
        // Row 0 is the note with the alarm; btnSil removes both the row and its scheduled alarm,
        // and the list screen the app then starts shows only the other note.
        Uygulama.dokun(ana, 0).findViewById(R.id.btnSil).performClick();
        ana = Uygulama.sonraki();
        assertEquals(Arrays.asList("Süt al |  | "), Uygulama.satirlar(ana));
        assertTrue(shadowOf(alarmlar).getScheduledAlarms().isEmpty());
    }

    @Test
    public void yapildiNotuCizer() throws Exception {
        Activity ana = Uygulama.notEkle(Uygulama.notEkle(Uygulama.baslat(), "Süt al", null), "Ekmek al", null);
        // btnYapildi on row 1 marks that note alone, leaving row 0's YapildiMi at "0".
        Uygulama.dokun(ana, 1).findViewById(R.id.btnYapildi).performClick();
        ana = Uygulama.sonraki();
        assertEquals("1", Uygulama.notlar().get(1).get("YapildiMi"));
        assertEquals("0", Uygulama.notlar().get(0).get("YapildiMi"));
        // txtIcerik is a static field holding the last row getView built, so this call must come
        // first; it builds row 1 last, the marked one, drawn struck through in red.
        Uygulama.satirlar(ana);
        assertTrue((ListViewAdapter.txtIcerik.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(0xFFCC0000, ListViewAdapter.txtIcerik.getCurrentTextColor());
    }

    @Test
    public void degistirSadeceMetniGunceller() throws Exception {
        Calendar alarm = ikiGunSonra(9, 5);
        Activity ana = Uygulama.notEkle(Uygulama.baslat(), "Toplantı", alarm);
        // btnDegistir opens the detail screen prefilled with text, padded time and date; saving
        // with button3 changes only the text, keeping the time, date and counter "0".
        Uygulama.dokun(ana, 0).findViewById(R.id.btnDegistir).performClick();
        Activity ayrinti = Uygulama.sonraki();
        assertEquals("Toplantı", ((EditText) ayrinti.findViewById(R.id.editText2)).getText().toString());
        assertEquals("Saat: 09:05", ((TextView) ayrinti.findViewById(R.id.textView3)).getText().toString());
        assertEquals("Tarih: " + tarih(alarm), ((TextView) ayrinti.findViewById(R.id.textView5)).getText().toString());
        ((EditText) ayrinti.findViewById(R.id.editText2)).setText("Toplantı 10'da");
        ayrinti.findViewById(R.id.button3).performClick();
        ana = Uygulama.sonraki();
        assertEquals(Arrays.asList("Toplantı 10'da | 09:05 | " + tarih(alarm)), Uygulama.satirlar(ana));
        assertEquals("0", Uygulama.notlar().get(0).get("AlarmSayaci"));
    }

    @Test
    public void dialogdanAlarmKurulur() throws Exception {
        Activity ana = Uygulama.notEkle(Uygulama.notEkle(Uygulama.baslat(), "Süt al", null), "Ekmek al", null);
        Calendar alarm = ikiGunSonra(18, 30);
        // btnErtele on a note without an alarm opens the pickers; answering them gives row 1 the
        // 18:30 alarm, counter "0" and an alarm carrying its text, while row 0 stays without one.
        Uygulama.dokun(ana, 1).findViewById(R.id.btnErtele).performClick();
        Uygulama.tarihSaatSec(alarm);
        ana = Uygulama.sonraki();
        assertEquals(Arrays.asList("Süt al |  | ", "Ekmek al | 18:30 | " + tarih(alarm)), Uygulama.satirlar(ana));
        assertEquals("0", Uygulama.notlar().get(1).get("AlarmSayaci"));
        ScheduledAlarm kurulan = shadowOf(alarmlar).getNextScheduledAlarm();
        assertEquals(alarm.getTimeInMillis(), kurulan.triggerAtTime, 2000);
        assertEquals("Ekmek al", shadowOf(kurulan.operation).getSavedIntent().getStringExtra("message"));
        assertEquals(1, Uygulama.ayar("alarmSayisi"));
    }

    @Test
    public void alarmCalincaBildirimGelir() throws Exception {
        Uygulama.notEkle(Uygulama.notEkle(Uygulama.baslat(), "Toplantı", ikiGunSonra(9, 5)), "İlaç", ikiGunSonra(20, 0));
        // Fires both alarms by handing their saved intents to AlarmReceiver; they post
        // notifications with ids 0 and 1.
        for (ScheduledAlarm kurulan : shadowOf(alarmlar).getScheduledAlarms()) {
            Uygulama.alarmCal(kurulan);
        }
        List<HashMap<String, String>> notlar = Uygulama.notlar();
        for (int i = 0; i < 2; i++) {
            Notification bildirim = Uygulama.bildirim(i);
            String metin = bildirim.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
            assertEquals("Ertele", bildirim.actions[0].title);
            Intent ertele = shadowOf(bildirim.actions[0].actionIntent).getSavedIntent();
            assertEquals(Erteleme.class.getName(), ertele.getComponent().getClassName());
            assertEquals(metin, ertele.getStringExtra("message"));
            // The notification order need not follow the note order, so the note is picked by
            // text: "Toplantı" is row 0, the other row 1; each "Ertele" action must carry that
            // note's ID and counter.
            HashMap<String, String> not = notlar.get(metin.equals("Toplantı") ? 0 : 1);
            assertEquals(not.get("ID"), String.valueOf(ertele.getIntExtra("id", -1)));
            assertEquals(not.get("AlarmSayaci"), String.valueOf(ertele.getIntExtra("alarmSayacı", -1)));
        }
        // Firing leaves a wake lock held and raises bildirimSayisi to 2.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(2, Uygulama.ayar("bildirimSayisi"));
    }

    @Test
    public void ertelemeYeniAlarmKurar() throws Exception {
        Uygulama.notEkle(Uygulama.notEkle(Uygulama.baslat(), "Süt al", null), "Toplantı", ikiGunSonra(9, 5));
        // getNextScheduledAlarm takes the only alarm, note row 1's, off the shadow list; firing it
        // posts notification 0, whose "Ertele" action opens Erteleme.
        Uygulama.alarmCal(shadowOf(alarmlar).getNextScheduledAlarm());
        Uygulama.bildirim(0).actions[0].actionIntent.send();
        Activity erteleme = Uygulama.sonraki();
        Calendar yeni = ikiGunSonra(21, 15);
        // radioButton5 opens the pickers; button5 then sets the new 21:15 alarm and returns to
        // anasayfa, raising alarmSayisi to 2, though the intent's "saat" extra keeps the note's
        // first time "9:5".
        erteleme.findViewById(R.id.radioButton5).performClick();
        Uygulama.tarihSaatSec(yeni);
        erteleme.findViewById(R.id.button5).performClick();
        assertEquals(anasayfa.class, Uygulama.sonraki().getClass());
        ScheduledAlarm kurulan = shadowOf(alarmlar).getNextScheduledAlarm();
        assertEquals(yeni.getTimeInMillis(), kurulan.triggerAtTime, 2000);
        Intent intent = shadowOf(kurulan.operation).getSavedIntent();
        assertEquals("Toplantı", intent.getStringExtra("message"));
        assertEquals("9:5", intent.getStringExtra("saat"));
        assertEquals(2, Uygulama.ayar("alarmSayisi"));
        assertEquals("Süt al", Uygulama.notlar().get(0).get("note"));
    }

    @Test
    public void silEkraniNotuSiler() throws Exception {
        Activity ana = Uygulama.notEkle(Uygulama.notEkle(Uygulama.baslat(), "Süt al", null), "Ekmek al", null);
        Intent intent = new Intent(app, Sil.class);
        // Sil deletes the note whose ID it gets at setup and starts the list again; ID is re-read
        // because, after the first deletion, row 0 is "Ekmek al".
        intent.putExtra("id", Integer.parseInt(Uygulama.notlar().get(0).get("ID")));
        Robolectric.buildActivity(Sil.class, intent).setup();
        assertEquals(Arrays.asList("Ekmek al |  | "), Uygulama.satirlar(Uygulama.sonraki()));
        intent.putExtra("id", Integer.parseInt(Uygulama.notlar().get(0).get("ID")));
        Robolectric.buildActivity(Sil.class, intent).setup();
        // The last note gone, the list that the user returns to is empty.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(ana);
        // Pausing and resuming the first list screen, as the user's return would, makes it show
        // the now empty table.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(ana);
        assertTrue(Uygulama.satirlar(ana).isEmpty());
    }

    @Test
    public void yapildiEkraniNotuIsaretler() throws Exception {
        Uygulama.notEkle(Uygulama.notEkle(Uygulama.baslat(), "Süt al", null), "Toplantı", ikiGunSonra(9, 5));
        Intent alarm = shadowOf(shadowOf(alarmlar).getNextScheduledAlarm().operation).getSavedIntent();
        // Yapildi, given the scheduled alarm's extras, marks the note that alarm belongs to (row
        // 1) done and finishes at once; row 0 keeps its text and "0".
        Activity yapildi = Robolectric.buildActivity(Yapildi.class, new Intent(app, Yapildi.class).putExtras(alarm)).setup().get();
        assertTrue(yapildi.isFinishing());
        assertEquals("0", Uygulama.notlar().get(0).get("YapildiMi"));
        assertEquals("Süt al", Uygulama.notlar().get(0).get("note"));
        assertEquals("1", Uygulama.notlar().get(1).get("YapildiMi"));
    }

    @Test
    public void servisDenemeBildirimiGosterir() throws Exception {
        // The service started directly posts notification 0 titled "Deneme"; its content intent
        // opens anasayfa.
        Robolectric.buildService(MyAlarmServices.class, new Intent(app, MyAlarmServices.class)).create().startCommand(0, 1);
        Notification bildirim = Uygulama.bildirim(0);
        assertEquals("Deneme", bildirim.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        bildirim.contentIntent.send();
        assertEquals(anasayfa.class, Uygulama.sonraki().getClass());
    }

    @Test
    public void clearAyarlariSiler() throws Exception {
        Activity ana = Uygulama.notEkle(Uygulama.baslat(), "Toplantı", ikiGunSonra(9, 5));
        // Firing the alarm makes sure the preferences hold counters before clear empties all of
        // "AlarmSettings".
        Uygulama.alarmCal(shadowOf(alarmlar).getNextScheduledAlarm());
        ((anasayfa) ana).clear();
        assertTrue(app.getSharedPreferences("AlarmSettings", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
