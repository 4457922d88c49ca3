/*
 * Lets the user postpone a note's alarm. The note's fields arrive as intent extras, and a radio
 * choice picks a delay of 5, 15, 30 or 60 minutes or a custom date and time. The button then
 * schedules a broadcast to AlarmReceiver that carries the same extras. The custom option opens a
 * date picker, and the button reads the chosen values back from the txtTarih and txtSaat views.
 * Each alarm takes its PendingIntent request code from the "alarmSayisi" counter in the
 * "AlarmSettings" preferences, which is raised after use, and the main list then opens.
 */
package izm.yazilim.notal;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Erteleme extends AppCompatActivity {
    private ActionBar actionBar;
    /**
     * Request code for the next PendingIntent, loaded from "alarmSayisi" in onCreate. The
     * pre-increment when an alarm is set keeps it equal to the stored value, so two presses in one
     * visit still get different codes.
     */
    int sayac;
    SharedPreferences SP;
    SharedPreferences.Editor SPE;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erteleme);
        SplashScreen.StatusBarRengi(this);
        Bundle bundle=getIntent().getExtras();
        final String text=bundle.getString("message");
        final int idd=bundle.getInt("id");
        final String saatt=bundle.getString("saat");
        final String tarih=bundle.getString("tarih");
        // The key "alarmSayacı" contains a dotless ı and must match the sender's key exactly; it
        // is sent on under the same key to AlarmReceiver.
        final int alarmSayaci=bundle.getInt("alarmSayacı");
        final int yapildiMi=bundle.getInt("yapildiMi");
        SP=getSharedPreferences("AlarmSettings", MODE_PRIVATE);
        SPE=SP.edit();
        // Defaults to 0 when no alarm has ever been counted.
        sayac=SP.getInt("alarmSayisi",0);
        actionBar = getSupportActionBar();
        actionBar.setTitle("");
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(0,84,104)));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        RadioGroup group= (RadioGroup) findViewById(R.id.radioGroup);
        final RadioButton rb1= (RadioButton) findViewById(R.id.radioButton);
        final RadioButton rb2= (RadioButton) findViewById(R.id.radioButton2);
        final RadioButton rb3= (RadioButton) findViewById(R.id.radioButton3);
        final RadioButton rb4= (RadioButton) findViewById(R.id.radioButton4);
        final RadioButton rb5= (RadioButton) findViewById(R.id.radioButton5);
        final TextView tw= (TextView) findViewById(R.id.txtTarih);
        final TextView tv= (TextView) findViewById(R.id.txtSaat);
        Button ertele= (Button) findViewById(R.id.button5);
        TextView txtb= (TextView) findViewById(R.id.txtErtele);

        rb1.setTypeface(SplashScreen.face);
        rb2.setTypeface(SplashScreen.face);
        rb3.setTypeface(SplashScreen.face);
        rb4.setTypeface(SplashScreen.face);
        rb5.setTypeface(SplashScreen.face);
        tw.setTypeface(SplashScreen.face);
        tv.setTypeface(SplashScreen.face);
        ertele.setTypeface(SplashScreen.face);
        txtb.setTypeface(SplashScreen.face);

        rb5.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment datePickerFragment=new DatePickerFragment();
                // The tag "3" identifies this caller to the picker; nothing here reads the result
                // directly, and the button handler takes the date and time from txtTarih and
                // txtSaat when pressed.
                datePickerFragment.show(getFragmentManager(), "3");
            }
        });
        ertele.setOnClickListener(new View.OnClickListener() {//Seçilen erteleme süresine göre alarm kurulur.
            @Override
            public void onClick(View v) {
                // This is the delay in milliseconds. It stays 0 if no option is checked, so the
                // alarm is then set for the current moment. A custom time that fails to parse sets
                // nothing.
                long sure = 0;
                if (rb1.isChecked())
                {
                    // 5 minutes is 5 × 60 × 1000 = 300,000 ms. The int product is widened to long
                    // on assignment, and even 60 minutes (3,600,000) fits in an int.
                    sure=5*60*1000;
                }
                else if (rb2.isChecked())
                {
                    sure=15*60*1000;
                }
                else if (rb3.isChecked())
                {
                    sure=30*60*1000;
                }
                else if (rb4.isChecked())
                {
                    sure=60*60*1000;
                }
                else if (rb5.isChecked())
                {
                    String alarmSaat=tv.getText().toString();
                    // txtTarih holds day.month.year. The dot is escaped because split takes a
                    // regex, and an unescaped dot would match every character.
                    String[] gunAyYil=tw.getText().toString().split("\\.");
                    // Parsing the month drops any leading zero before it is padded again, so "3"
                    // and "03" both become "03".
                    int ayyy=Integer.parseInt(gunAyYil[1]);
                    if(ayyy<10)//Tarihteki rakamları 2 haneli formata dönüştürürüz.
                    {
                        gunAyYil[1]="0"+Integer.toString(ayyy);
                    }
                    else
                    {
                        gunAyYil[1]=Integer.toString(ayyy);
                    }
                    if(gunAyYil[0].length()==1)//Hangi rakam tek haneli ise basına sıfır ekleriz.
                    {
                        gunAyYil[0]="0"+gunAyYil[0];
                    }
                    if(gunAyYil[1].length()==1)
                    {
                        gunAyYil[1]="0"+gunAyYil[1];
                    }
                    // Rebuilt as dd.MM.yyyy to match the pattern below. For example, day "5" and
                    // month "3" give "05.03." followed by the year as entered.
                    String alarmTarih=gunAyYil[0]+"."+gunAyYil[1]+"."+gunAyYil[2];
                    // Seconds are fixed at 00 because the time view holds only hour and minute.
                    String alarmVakti=alarmTarih+" "+alarmSaat+":00";
                    // The pattern uses the device's default time zone, so the difference below is
                    // measured against local wall-clock time.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                    Date d = new Date();
                    try {//Alarm kurulacak saat ile mevcut zamanın farkı alarm kurulacak süreyi verir.
                        long diff=dateFormat.parse(alarmVakti).getTime()-d.getTime();
                        // sure keeps the full difference, and diff is broken down only to build
                        // the message. Example: diff 90,061,000 ms gives 0 months, 1 day
                        // (86,400,000), 1 hour (3,600,000), 1 minute (60,000) and 1 second, so the
                        // English message reads "To trigger the alarm 1 days 1 hours 1 minutes 1
                        // seconds ".
                        sure=diff;
                        // A month is counted as 30 days. The L suffix makes the divisor a long,
                        // because 30 days in ms (2,592,000,000) would overflow an int.
                        long ay=diff / (30L*24*60*60*1000);
                        diff=diff-(ay*30*24*60*60*1000);
                        long gun=diff / (86400000);
                        diff=diff-(gun*24*60*60*1000);
                        long saat=diff / (60*60*1000);
                        diff=diff-(saat*60*60*1000);
                        long dakika=diff / (60*1000);
                        diff=diff-(dakika*60*1000);
                        long saniye=diff / (1000);
                        // getDisplayLanguage names the default locale's language, so a Turkish
                        // device yields "Türkçe" and every other language gets the English texts.
                        String dil = Locale.getDefault().getDisplayLanguage();
                        String ileti="";
                        if (dil.equals("Türkçe")) {//Ekranda mesaj göstermek için cihazın dili Tükçe ise alarm kurulduktan ne zaman sonra gerçekleşeceğine dair Türkçe mesaj yazdırılır.
                            ileti="Alarmın çalmasına ";
                        }
                        else {
                            ileti="To trigger the alarm ";
                        }
                        // Only positive parts are appended. A negative diff makes every part zero
                        // or negative, and a diff under 1000 ms makes every part zero, so in both
                        // cases the message keeps only its prefix.
                        if(ay>0) {
                            if (dil.equals("Türkçe")) {
                                ileti+=ay+" ay ";
                            }
                            else {
                                ileti+=ay+" months ";
                            }
                        }
                        if(gun>0) {
                            if (dil.equals("Türkçe")) {
                                ileti += gun+" gün ";
                            }
                            else {
                                ileti += gun+" days ";
                            }
                        }
                        if(saat>0) {
                            if (dil.equals("Türkçe")) {
                                ileti += saat+" saat ";
                            }
                            else {
                                ileti += saat+" hours ";
                            }
                        }
                        if(dakika>0) {
                            if (dil.equals("Türkçe")) {
                                ileti += dakika+" dakika ";
                            }
                            else {
                                ileti += dakika+" minutes ";
                            }
                        }
                        if(saniye>0) {
                            if (dil.equals("Türkçe")) {
                                ileti += saniye+" saniye ";
                            }
                            else {
                                ileti += saniye+" seconds ";
                            }
                        }
                        if(ileti.equals("Alarmın çalmasına ")||ileti.equals("To trigger the alarm ")) {//Eğer içerik değişmemesi demek saat sınırlarını aşmış demektir. O yüzden aşağıdaki mesaj gösterilir.
                            if (dil.equals("Türkçe")) {
                                ileti="Geçmiş zamana alarm kurulamaz";
                            }
                            else {
                                ileti="Alarm can not be set for past time";
                            }
                        }
                        Toast.makeText(Erteleme.this,ileti,Toast.LENGTH_SHORT).show();
                        // The past-time message is shown as a toast and also ends the handler, so
                        // no alarm is set and the counter is not raised.
                        if (ileti.equals("Geçmiş zamana alarm kurulamaz") || ileti.equals("Alarm can not be set for past time")) return;
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // An unparsable date or time also returns before any alarm is scheduled.
                        return;
                    }
                }
                Database db=new Database(getApplicationContext());
                AlarmManager alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);//Alarm servisini çalıştırıyoruz.
                Intent myIntent = new Intent( Erteleme.this, AlarmReceiver.class );
                myIntent.putExtra("message",text);//Alarm çalınca kullanılacak bilgiler aktarılır.
                myIntent.putExtra("id",idd);
                myIntent.putExtra("saat",saatt);
                myIntent.putExtra("tarih",tarih);
                myIntent.putExtra("alarmSayacı",alarmSayaci);
                myIntent.putExtra("yapildiMi",yapildiMi);
                // Flags 0 together with a request code unique to each alarm give every
                // postponement its own PendingIntent, so an earlier pending alarm is not replaced.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(Erteleme.this, sayac, myIntent, 0);
                // Every argument is the value received in onCreate, so the stored note is
                // rewritten with the same content, including yapildiMi.
                db.notGuncelle(idd,text,saatt,tarih,alarmSayaci,yapildiMi);//Veritabanına alarm kurulma durumunu kaydederiz.
                SPE.putInt("alarmSayisi", ++sayac);//Alarm kurulduğunda alarm sayacı 1 arttırılır. Her alarm kendi istek koduyla kurulur.
                // commit writes synchronously, so the next screen that reads the counter sees the
                // raised value.
                SPE.commit();
                // The delay is added to the time at scheduling, not to the time sure was computed;
                // for a custom time the two differ only by the moments spent in this handler.
                alarmManager.set(AlarmManager.RTC_WAKEUP,(System.currentTimeMillis()+sure), pendingIntent);//Geri sayım başlasın.
                Intent anasayfaIntent=new Intent(Erteleme.this,anasayfa.class);//Anasayfaya gönderilir.
                startActivity(anasayfaIntent);
            }
        });
    }
}
