/*
 * Pops up over anasayfa for one note, with buttons to delete it, mark it done, edit it or postpone
 * its alarm. Several note fields are static because the static alarmErtele reads them without a
 * DialogWindow instance, so each new dialog replaces the note it acts on. alarmErtele turns a date
 * and time into a delay and shows it in a toast. It then schedules an AlarmReceiver broadcast
 * through AlarmManager and writes the new time, date and alarm code back through Database. Most
 * paths end by restarting anasayfa with CLEAR_TOP.
 */
package izm.yazilim.notal;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DialogWindow extends Dialog implements android.view.View.OnClickListener {

    public Button btnSil,btnYapildi, btnDegistir;
    public Button btnErtele;
    static anasayfa context;
    static int id;
    static String not;
    String saat;
    String tarih;
    /**
     * Request code of the note's alarm PendingIntent, or -1 when the note has no alarm yet.
     */
    static int alarmSayaci;
    static SharedPreferences SP;
    static SharedPreferences.Editor SPE;
    int yapildiMi;
    /**
     * Next unused alarm request code, mirrored from "alarmSayisi" in the "AlarmSettings"
     * preferences.
     */
    static int sayac;
    String[] veriDizisi;
    boolean hangi;

    public DialogWindow(anasayfa context, int id, String not,String saat,String tarih,int alarmSayaci,int yapildiMi) {
        super(context);
        DialogWindow.context = context;
        DialogWindow.not = not;
        DialogWindow.id = id;
        this.saat = saat;
        this.tarih = tarih;
        DialogWindow.alarmSayaci = alarmSayaci;
        this.yapildiMi = yapildiMi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogwindow);

        btnSil = (Button) findViewById(R.id.btnSil);
        btnYapildi = (Button) findViewById(R.id.btnYapildi);
        btnDegistir = (Button) findViewById(R.id.btnDegistir);
        btnErtele = (Button)findViewById(R.id.btnErtele);
        TextView txtb = (TextView) findViewById(R.id.textView7);

        btnSil.setOnClickListener(this);
        btnYapildi.setOnClickListener(this);
        btnDegistir.setOnClickListener(this);
        btnErtele.setOnClickListener(this);

        // SP and SPE are assigned only here, so onCreate must have run before alarmErtele is
        // called.
        SP = context.getSharedPreferences("AlarmSettings",Context.MODE_PRIVATE);
        SPE = SP.edit();

        sayac = SP.getInt("alarmSayisi",0);

        btnDegistir.setTypeface(SplashScreen.face);
        btnSil.setTypeface(SplashScreen.face);
        btnYapildi.setTypeface(SplashScreen.face);
        btnErtele.setTypeface(SplashScreen.face);
        txtb.setTypeface(SplashScreen.face);
    }

    /**
     * Expects saat as HH:mm and tarihhh as day.month.year. An empty saat skips scheduling and
     * stores -1 as the alarm code; otherwise the delay is computed, shown, and used to set the
     * alarm.
     */
    public static void alarmErtele(String saat,String tarihhh){
        Database database = new Database(context.getApplicationContext());

            if(saat != "") {
                // Reread so the request code is current even if it was advanced after onCreate.
                sayac = SP.getInt("alarmSayisi",0);

                String alarmSaat = saat;
                String alarmTarih = tarihhh;
                long sure = 0;

                // A date with fewer than three dot-separated parts throws
                // ArrayIndexOutOfBoundsException here, and a non-numeric month throws
                // NumberFormatException below; neither is caught.
                String[] gunAyYil = alarmTarih.split("\\.");

                int ayyy = Integer.parseInt(gunAyYil[1]);
                if(ayyy<10) {
                    gunAyYil[1] = "0" + Integer.toString(ayyy); //PARSE İŞİ
                }
                else{
                    gunAyYil[1] = Integer.toString(ayyy); //PARSE İŞİ
                }
                // The month is padded to two digits to fit dd.MM.yyyy: "5.3.<year>" with saat
                // "14:30" becomes "5.03.<year> 14:30:00".
                alarmTarih = gunAyYil[0] + "." + gunAyYil[1] + "." + gunAyYil[2];

                String alarmVakti = alarmTarih+" "+alarmSaat+":00";


                SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                Date currentDate = new Date();
                long thisDate = currentDate.getTime();

                try {
                    Date strDate = dateFormat.parse(alarmVakti);

                    // Alarma kalan süre; aşağıdaki parçalama sadece mesaj için
                    long diff = strDate.getTime() - thisDate;
                    sure = diff;
                    // Months are counted as 30-day blocks. For 90,061,000 ms: 0 months, 1 day
                    // leaves 3,661,000, 1 hour leaves 61,000, then 1 minute and 1 second.
                    long ay = diff/(1000L*60*60*24*30);
                    diff = diff - ay * 30 * 24 * 60 * 60 * 1000;
                    long gun = diff/(1000L*60*60*24);
                    diff = diff - gun*24*60*60*1000;
                    long saatt = diff/(3600*1000);
                    diff = diff - saatt*60*60*1000;
                    long dakika = diff/(1000*60);
                    diff = diff - 60*dakika*1000;
                    long saniye = diff/1000;

                    String ileti="";
                    // Turkish text is chosen only when the default locale's display language is
                    // "Türkçe"; every other locale gets English.
                    String dil = Locale.getDefault().getDisplayLanguage();
                    if (dil.equals("Türkçe"))
                    {
                        ileti = "Alarmın çalmasına ";
                    }
                    else {
                        ileti = "To trigger the alarm ";
                    }

                    if(ay>0){
                        if (dil.equals("Türkçe"))
                        {
                            ileti=ileti+ay+" ay ";
                        }
                        else {
                            ileti=ileti+ay+" months ";
                        }

                    }
                    if(gun>0){
                        if (dil.equals("Türkçe"))
                        {
                            ileti=ileti+gun+" gün ";
                        }
                        else {
                            ileti=ileti+gun+" days ";
                        }

                    }
                    if(saatt>0){
                        if (dil.equals("Türkçe"))
                        {
                            ileti=ileti+saatt+" saat ";
                        }
                        else {
                            ileti=ileti+saatt+" hours ";
                        }

                    }
                    if(dakika>0){
                        if (dil.equals("Türkçe"))
                        {
                            ileti=ileti+dakika+" dakika ";
                        }
                        else {
                            ileti=ileti+dakika+" minutes ";
                        }

                    }
                    if(saniye>0){
                        if (dil.equals("Türkçe"))
                        {
                            ileti=ileti+saniye+" saniye ";
                        }
                        else {
                            ileti=ileti+saniye+" seconds ";
                        }

                    }
                    // If no part was positive, the message still equals its prefix. That happens
                    // for a past moment or one less than a second away, and it is replaced by the
                    // refusal text.
                    if (dil.equals("Türkçe"))
                    {
                         if(ileti.equals("Alarmın çalmasına "))
                         {
                             ileti = "Geçmiş zamana alarm kurulamaz";
                         }

                    }
                    else {
                        if(ileti.equals("To trigger the alarm "))
                        {
                            ileti = "Alarm can not be set for past time";
                        }

                    }

                    Toast.makeText(context,ileti,Toast.LENGTH_LONG).show();

                    // After the refusal toast the method returns before any alarm, database write
                    // or activity start.
                    if (dil.equals("Türkçe"))
                    {
                        if(ileti.equals("Geçmiş zamana alarm kurulamaz"))
                        {
                            return;
                        }

                    }
                    else {
                        if(ileti.equals("Alarm can not be set for past time"))
                        {
                            return;
                        }

                    }


                } catch (ParseException e) {
                    // On a parse failure sure stays 0, so the alarm below is set for the current
                    // moment.
                    e.printStackTrace();
                }

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent myIntent = new Intent(context, AlarmReceiver.class);
                myIntent.putExtra("message", not);

                PendingIntent pendingIntent;
                // Reusing the note's request code makes this PendingIntent match its earlier one,
                // since extras are ignored in matching. set() then replaces that alarm instead of
                // adding another, and FLAG_UPDATE_CURRENT gives it the current note text.
                if (alarmSayaci != -1) {   // Çalmış olan alarmı tekrar bildirim çubuğuna getir
                    pendingIntent = PendingIntent.getBroadcast(context, alarmSayaci, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    database.notGuncelle(id,not,saat,tarihhh,alarmSayaci,0);
                }
                else {          //İlk defa ekleniyorsa kullancacağı
                    // A first alarm takes the stored counter as its request code, records it in
                    // the note's AlarmSayaci and advances the counter, so later postponements of
                    // this note take the branch above.
                    pendingIntent = PendingIntent.getBroadcast(context, sayac, myIntent, 0);
                    database.notGuncelle(id,not,saat,tarihhh,sayac,0);
                    SPE.putInt("alarmSayisi",++sayac);
                    SPE.commit();

                }

                // The target is taken from the clock again, so it falls sure milliseconds after
                // this call rather than exactly at the parsed time.
                alarmManager.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis()+sure, pendingIntent);
            }
            else{
                // Stores -1, which the check above reads as no alarm yet.
                database.notGuncelle(id,not,saat,tarihhh,-1,0);
            }

            Intent intent = new Intent(context,anasayfa.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.btnSil){
            Database database = new Database(context.getApplicationContext());
            database.notSil(id);

            Intent alarmIntent = new Intent(context.getBaseContext(), AlarmReceiver.class);

            // Same receiver and request code as the alarm set in alarmErtele, and extras do not
            // count when PendingIntents are matched, so cancel removes that alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getBaseContext(), alarmSayaci,alarmIntent, 0);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);

            Intent intent = new Intent(context,anasayfa.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);

        }
        else if(v.getId() == R.id.btnYapildi){

             Database database = new Database(context.getApplicationContext());
             // Only the done flag changes; text, time, date and alarm code are written back as
             // they were.
             database.notGuncelle(id,not,saat,tarih,alarmSayaci,1);
             Intent intent = new Intent(context,anasayfa.class);
             intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
             context.startActivity(intent);

        }
        else if(v.getId() == R.id.btnDegistir){
                Intent intent = new Intent(context,ayrintilar.class);
                Bundle paket = new Bundle();
                paket.putInt("id",id);
                paket.putString("nott",not);
                paket.putString("saat",saat);
                paket.putString("tarih",tarih);
                intent.putExtras(paket);
                context.startActivity(intent);
        }
        else if(v.getId() == R.id.btnErtele){
             DialogFragment datePicker = new DatePickerFragment();
             // Tag "2" makes DatePickerFragment store the date in its static tarih and open a time
             // picker tagged "2".
             datePicker.show(context.getFragmentManager(),"2");
        }

        // Each button closes the dialog after its action, including after starting another
        // activity.
        dismiss();
    }

}
