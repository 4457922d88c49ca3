/*
 * Creates a new note and, when a time has been filled in, schedules an alarm broadcast for it.
 * Pressing the add button takes one of two paths: with no time the note is stored with alarm
 * counter -1, and with a time the chosen moment is parsed, the remaining time is shown in a Toast,
 * the note is stored and an AlarmManager broadcast to AlarmReceiver is set. A moment that is not
 * in the future stops the save with a warning and stores nothing. The "alarmSayisi" counter in the
 * "AlarmSettings" preferences serves as the alarm's request code and is incremented after each
 * scheduled alarm. The onStart and onStop methods open and close an App Indexing view action on a
 * client built in onCreate.
 */
package izm.yazilim.notal;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class notekle extends AppCompatActivity {

    SharedPreferences SP;
    SharedPreferences.Editor SPE;
    int sayac;
    private ActionBar actionBar;

    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notekle);

        SplashScreen.StatusBarRengi(this);

        actionBar =  getSupportActionBar();
        actionBar.setTitle("");
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(0, 84,104)));
        actionBar.setLogo(R.mipmap.notallogo);
        actionBar.setIcon(R.mipmap.notallogo);

        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);

        SP = getSharedPreferences("AlarmSettings", Context.MODE_PRIVATE);
        SPE = SP.edit();

        // This first read is overwritten on each add click; the value the alarm uses is the one
        // read at click time.
        sayac = SP.getInt("alarmSayisi", 0);

        final TextView tw = (TextView)findViewById(R.id.textView2);
        final TextView tv = (TextView)findViewById(R.id.textView4);
        final EditText et = (EditText)findViewById(R.id.editText);

        final Button cB = (Button)findViewById(R.id.checkBox);
        TextView txtb = (TextView)findViewById(R.id.textView8);
        final Button ekle = (Button)findViewById(R.id.button2);

        tw.setTypeface(SplashScreen.face);
        tv.setTypeface(SplashScreen.face);
        et.setTypeface(SplashScreen.face);
        txtb.setTypeface(SplashScreen.face);
        cB.setTypeface(SplashScreen.face);
        ekle.setTypeface(SplashScreen.face);

        tw.setText("");
        tv.setText("");

        // The date picker is shown with tag "1"; the two labels start empty and stay empty unless
        // something fills them before the add button is pressed.
        cB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "1");
            }
        });

        ekle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Database database = new Database(getApplicationContext());

                // An empty time label is the only test for whether an alarm is wanted; the date
                // label is not checked on its own.
                if (!tw.getText().toString().equals("")){
                    // Re-read so that the alarm uses the counter value currently stored, not the
                    // one read when the screen was created.
                    sayac = SP.getInt("alarmSayisi", 0);

                    String alarmSaat = tw.getText().toString();
                    String alarmTarih = tv.getText().toString();
                    long sure = 0;

                    // The date label is split on dots and day and month are padded to two digits,
                    // for example "7.3.2025" becomes "07.03.2025".
                    String []gunAyYil = alarmTarih.split("\\.");

                    int ayyy = Integer.parseInt(gunAyYil[1]);

                    if (ayyy < 10){
                        gunAyYil[1] = "0" + Integer.toString(ayyy);
                    }
                    else {
                        gunAyYil[1] = Integer.toString(ayyy);
                    }

                    if (gunAyYil[0].length() == 1) gunAyYil[0] = "0" + gunAyYil[0];
                    if (gunAyYil[1].length() == 1) gunAyYil[1] = "0" + gunAyYil[1];

                    alarmTarih = gunAyYil[0] + "." + gunAyYil[1] + "." + gunAyYil[2];

                    // The seconds ":00" are appended so the string matches the "dd.MM.yyyy
                    // HH:mm:ss" pattern below, which is read in the device's default time zone.
                    String alarmVakti = alarmTarih  + " " + alarmSaat + ":00";

                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                    Date currentDate = new Date();
                    try {
                        long diff = (dateFormat.parse(alarmVakti).getTime() - currentDate.getTime());
                        sure = diff;

                        // kalan süreyi ay (30 gün), gün, saat, dakika ve saniyeye böler
                        long ay = diff / 2592000000L;
                        // Because ay is a long the product is computed in long arithmetic, so
                        // large month counts do not overflow int.
                        diff -= 30 * ay * 24 * 60 * 60 * 1000;
                        // Example: diff 90061000 ms gives ay 0, gun 1 (86400000 removed), saat 1
                        // (3600000 removed), dakika 1 (60000 removed) and saniye 1.
                        long gun = diff / (60 * 60 * 24) / 1000;
                        diff -= 24 * gun * 60 * 60 * 1000;
                        long saat = diff / (60 * 60) / 1000;
                        diff -= 60 * saat * 60 * 1000;
                        long dakika = diff / 60 / 1000;
                        diff -= 60 * dakika * 1000;
                        long saniye = diff / 1000;

                        String ileti;
                        String dil;

                        // The display language is named in the default locale, so a Turkish device
                        // reports "Türkçe" and every other locale falls back to English text.
                        dil = Locale.getDefault().getDisplayLanguage();

                        if (dil.equals("Türkçe")) ileti = "Alarmın çalmasına ";
                        else ileti = "To trigger the alarm ";

                        if (ay > 0) {
                            if (dil.equals("Türkçe")) ileti +=  ay + " ay ";
                            else ileti += ay + " months ";
                        }
                        if (gun > 0) {
                            if (dil.equals("Türkçe")) ileti +=  gun + " gün ";
                            else ileti += gun + " days ";
                        }
                        if (saat > 0) {
                            if (dil.equals("Türkçe")) ileti +=  saat + " saat ";
                            else ileti += saat + " hours ";
                        }
                        if (dakika > 0) {
                            if (dil.equals("Türkçe")) ileti +=  dakika + " dakika ";
                            else ileti += dakika + " minutes ";
                        }
                        if (saniye > 0) {
                            if (dil.equals("Türkçe")) ileti +=  saniye + " saniye ";
                            else ileti += saniye + " seconds ";
                        }

                        // If every unit is zero or negative, as happens when diff is under one
                        // second or negative, nothing was appended and the message becomes the
                        // past-time warning.
                        if (ileti.equals("Alarmın çalmasına ") || ileti.equals("To trigger the alarm ")){
                            if (dil.equals("Türkçe")) ileti = "Geçmiş zamana alarm kurulamaz";
                            else ileti = "Alarm can not be set for past time";
                        }

                        Toast.makeText(notekle.this, ileti, Toast.LENGTH_SHORT).show();

                        // Returning here skips both storing the note and opening anasayfa, so the
                        // user stays on this screen.
                        if (ileti.equals("Geçmiş zamana alarm kurulamaz")) return;
                        if (ileti.equals("Alarm can not be set for past time"))return;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);

                    // The note is stored first: its row id is the alarm's "id", which Erteleme and
                    // Yapildi update.
                    long notId = database.notEkle(et.getText().toString(), tw.getText().toString(), tv.getText().toString(), sayac, 0);

                    Intent myIntent = new Intent(notekle.this, AlarmReceiver.class);
                    myIntent.putExtra("message", et.getText().toString());
                    myIntent.putExtra("id", (int) notId);
                    myIntent.putExtra("saat", tw.getText().toString());
                    myIntent.putExtra("tarih", tv.getText().toString());
                    myIntent.putExtra("alarmSayacı", sayac);
                    myIntent.putExtra("yapildiMi", 0);

                    // Giving each alarm its own request code keeps an earlier pending broadcast
                    // from being replaced by a later one with the same Intent target.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(notekle.this, sayac, myIntent, 0);

                    // RTC_WAKEUP counts in wall-clock milliseconds, so now plus sure lands at the
                    // parsed moment and can wake the device.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + sure, pendingIntent);

                    // The pre-increment stores the next free request code, and commit writes it
                    // synchronously before the screen changes.
                    SPE.putInt("alarmSayisi", ++sayac);
                    SPE.commit();
                }
                else {
                    // The value -1 stands for "no alarm" in the counter column, because no request
                    // code was used for this note.
                    database.notEkle(et.getText().toString(), tw.getText().toString(), tv.getText().toString(), -1, 0);
                }

                // Both stored paths end by opening anasayfa; only the past-time path above returns
                // earlier.
                Intent intent = new Intent(notekle.this, anasayfa.class);
                startActivity(intent);

            }
        });

        // The client has to exist before onStart, which connects it and starts the view action.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    /**
     * Connects the client and opens a view action for this page, which onStop closes with an
     * identical action.
     */
    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "notekle Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://izm.yazilim.notal/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    /**
     * The action is ended before disconnecting, because ending it uses the client's connection.
     */
    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "notekle Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://izm.yazilim.notal/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }

}
