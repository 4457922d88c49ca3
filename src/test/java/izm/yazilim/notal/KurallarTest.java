/*
 * Checks the rules the screens enforce. A past alarm time is refused with a toast from notekle,
 * the note dialog and Erteleme alike, and the database, scheduled alarms and counters are left as
 * they were. Messages follow the device language, the list pads times and dates with zeros and
 * shows open notes green without strike-through, a fixed postponement lands 15 minutes ahead, and
 * a dialog postponement reuses the note's own request code. It drives the app through the same
 * Uygulama helpers as IslerTest and borrows its ikiGunSonra.
 */
package izm.yazilim.notal;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static izm.yazilim.notal.IslerTest.ikiGunSonra;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules that the app rests on: past times refused, messages, padding, colours, counters. */
@RunWith(RobolectricTestRunner.class)
public class KurallarTest {

    Context app = RuntimeEnvironment.getApplication();
    AlarmManager alarmlar = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /**
     * The current time one day back, always past whatever the test runs.
     */
    static Calendar dun() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c;
    }

    @Test
    public void notekleGecmisZamaniReddeder() throws Exception {
        // No screen follows a refused save, so notEkle returns null; nothing is stored or
        // scheduled and alarmSayisi stays 0.
        assertNull(Uygulama.notEkle(Uygulama.baslat(), "Toplantı", dun()));
        assertEquals("Alarm can not be set for past time", ShadowToast.getTextOfLatestToast());
        assertTrue(Uygulama.notlar().isEmpty());
        assertTrue(shadowOf(alarmlar).getScheduledAlarms().isEmpty());
        assertEquals(0, Uygulama.ayar("alarmSayisi"));
    }

    @Test
    @Config(qualifiers = "tr")
    public void turkceIletiler() throws Exception {
        Activity ana = Uygulama.notEkle(Uygulama.notEkle(Uygulama.baslat(), "Süt al", null), "Toplantı", ikiGunSonra(9, 5));
        // With the "tr" qualifier the day-count and refusal toasts are Turkish.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Alarmın çalmasına \\d+ gün .*"));
        Uygulama.dokun(ana, 0).findViewById(R.id.btnErtele).performClick();
        Uygulama.tarihSaatSec(dun());
        assertEquals("Geçmiş zamana alarm kurulamaz", ShadowToast.getTextOfLatestToast());
        // Refusing a past time from the dialog starts no screen, leaves row 0's AlarmSayaci at
        // "-1" and keeps only the alarm of the other note.
        assertNull(Uygulama.sonraki());
        assertEquals("-1", Uygulama.notlar().get(0).get("AlarmSayaci"));
        assertEquals(1, shadowOf(alarmlar).getScheduledAlarms().size());
    }

    @Test
    public void ertelemeGecmisZamaniReddeder() throws Exception {
        Uygulama.notEkle(Uygulama.baslat(), "Toplantı", ikiGunSonra(9, 5));
        // getNextScheduledAlarm takes the only alarm off the shadow list, so the empty list below
        // proves Erteleme scheduled nothing for the past time, and alarmSayisi stays 1.
        Uygulama.alarmCal(shadowOf(alarmlar).getNextScheduledAlarm());
        Uygulama.bildirim(0).actions[0].actionIntent.send();
        Activity erteleme = Uygulama.sonraki();
        erteleme.findViewById(R.id.radioButton5).performClick();
        Uygulama.tarihSaatSec(dun());
        erteleme.findViewById(R.id.button5).performClick();
        assertEquals("Alarm can not be set for past time", ShadowToast.getTextOfLatestToast());
        assertNull(Uygulama.sonraki());
        assertTrue(shadowOf(alarmlar).getScheduledAlarms().isEmpty());
        assertEquals(1, Uygulama.ayar("alarmSayisi"));
    }

    @Test
    public void ertelemeSabitSureyiKurar() throws Exception {
        // Erteleme opened directly with just a message and id; radioButton2 then button5 sets an
        // RTC_WAKEUP alarm 15 × 60 × 1000 = 900000 ms from now.
        Intent intent = new Intent(app, Erteleme.class).putExtra("message", "Toplantı").putExtra("id", 1);
        Activity erteleme = Robolectric.buildActivity(Erteleme.class, intent).setup().get();
        erteleme.findViewById(R.id.radioButton2).performClick();
        erteleme.findViewById(R.id.button5).performClick();
        ScheduledAlarm kurulan = shadowOf(alarmlar).getNextScheduledAlarm();
        assertEquals(System.currentTimeMillis() + 15 * 60 * 1000, kurulan.triggerAtTime, 2000);
        assertEquals(AlarmManager.RTC_WAKEUP, kurulan.type);
    }

    @Test
    public void dialogAlarmiNotunKendiKoduylaKurar() throws Exception {
        // The two notes get counters 0 and 1; postponing row 0 from the dialog keeps counter "0",
        // stores "11:45" and leaves two alarms with alarmSayisi 2, the one with request code 0 now
        // set for the new time.
        Activity ana = Uygulama.notEkle(Uygulama.notEkle(Uygulama.baslat(), "Toplantı", ikiGunSonra(9, 5)), "İlaç", ikiGunSonra(20, 0));
        Calendar yeni = ikiGunSonra(11, 45);
        Uygulama.dokun(ana, 0).findViewById(R.id.btnErtele).performClick();
        Uygulama.tarihSaatSec(yeni);
        assertEquals("0", Uygulama.notlar().get(0).get("AlarmSayaci"));
        assertEquals("11:45", Uygulama.notlar().get(0).get("Saat"));
        assertEquals(2, Uygulama.ayar("alarmSayisi"));
        assertEquals(2, shadowOf(alarmlar).getScheduledAlarms().size());
        for (ScheduledAlarm kurulan : shadowOf(alarmlar).getScheduledAlarms()) {
            if (shadowOf(kurulan.operation).getRequestCode() == 0) {
                assertEquals(yeni.getTimeInMillis(), kurulan.triggerAtTime, 2000);
            }
        }
    }

    @Test
    public void listeSaatVeTarihiDoldurur() throws Exception {
        // Each entry is text, time, date and done flag joined by "@@"; "9:5" shows as "09:05",
        // "7.3.2027" as "07.03.2027", and "-" as empty text.
        ListViewAdapter adapter = new ListViewAdapter(app, new String[]{"a@@9:5@@7.3.2027@@0", "b@@23:45@@25.12.2027@@0", "c@@-@@-@@0"});
        String[][] beklenen = {{"09:05", "07.03.2027"}, {"23:45", "25.12.2027"}, {"", ""}};
        for (int i = 0; i < 3; i++) {
            // txtSaat, txtTarih and txtIcerik are static, holding the row this getView just built;
            // flag 0 means green 0xFF006600 with no strike.
            adapter.getView(i, null, null);
            assertEquals(beklenen[i][0], ListViewAdapter.txtSaat.getText().toString());
            assertEquals(beklenen[i][1], ListViewAdapter.txtTarih.getText().toString());
            assertEquals(0xFF006600, ListViewAdapter.txtIcerik.getCurrentTextColor());
            assertEquals(0, ListViewAdapter.txtIcerik.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Test
    public void ayrintilarAlarmsizNotuBosGosterir() throws Exception {
        Activity ana = Uygulama.notEkle(Uygulama.baslat(), "Süt al", null);
        // A note without an alarm shows the "Saat: " and "Tarih: " labels with nothing after them.
        Uygulama.dokun(ana, 0).findViewById(R.id.btnDegistir).performClick();
        Activity ayrinti = Uygulama.sonraki();
        assertEquals("Saat: ", ((TextView) ayrinti.findViewById(R.id.textView3)).getText().toString());
        assertEquals("Tarih: ", ((TextView) ayrinti.findViewById(R.id.textView5)).getText().toString());
    }
}
