/*
 * Shows one stored note for editing, with its alarm time and date added to the two labels, and
 * saves the edited text back by the note's id. The note text, id, time and date arrive as Intent
 * extras. The date and time strings are zero-padded before being appended to whatever text the
 * labels already hold. Pressing the update button writes only the note text to the Database and
 * then opens the anasayfa screen.
 */
package izm.yazilim.notal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class ayrintilar extends AppCompatActivity {

    SharedPreferences SP;
    SharedPreferences.Editor SPE;
    int sayac;
    private ActionBar actionBar;

    boolean cBsecildiMi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayrintilar);
        SplashScreen.StatusBarRengi(this);

        actionBar =  getSupportActionBar();
        actionBar.setTitle("");
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(0, 84,104)));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);

        SP = getSharedPreferences("AlarmSettings", Context.MODE_PRIVATE);
        SPE = SP.edit();


        sayac = SP.getInt("alarmSayisi", 0);

        // The extras "nott", "id", "saat" and "tarih" are read unchecked; a time or date equal to
        // "-" is treated as absent and adds nothing to the label.
        Bundle bundle = getIntent().getExtras();
        String not = bundle.getString("nott");
        final int id = bundle.getInt("id");
        String saatt = bundle.getString("saat");
        String tarih = bundle.getString("tarih");

        String duzenlenmisTarih = "";

        final EditText et = (EditText)findViewById(R.id.editText2);
        TextView tw = (TextView)findViewById(R.id.textView3);
        TextView tv = (TextView)findViewById(R.id.textView5);
        TextView txtb = (TextView)findViewById(R.id.imageButton);

        et.setText(not);

        // Example: "5.03.2024" splits into "5", "03" and "2024", and becomes "05.03.2024"; a "-"
        // date leaves duzenlenmisTarih empty.
        if (!tarih.equals("-")){

            // The dot is escaped because split takes a regular expression, where a bare "." would
            // match every character.
            String []tarihAyIcin = tarih.split("\\.");

            // Parsing and reprinting drops any leading zero from the month, so "03" and "3" both
            // end up as "3" before the uniform padding below.
            tarihAyIcin[1] = Integer.toString(Integer.parseInt(tarihAyIcin[1]));
            if (tarihAyIcin[0].length() == 1) tarihAyIcin[0] = "0" + tarihAyIcin[0];
            if (tarihAyIcin[1].length() == 1) tarihAyIcin[1] = "0" + tarihAyIcin[1];

            duzenlenmisTarih = tarihAyIcin[0] + "." + tarihAyIcin[1] + "." + tarihAyIcin[2];
        }
        // Example: "9:5" becomes "09:05"; a "-" time becomes the empty string, so only a space is
        // appended to the label.
        if (!saatt.equals("-")){
            String[] saat = saatt.split("\\:");

            if (saat[0].length() == 1) saat[0] = "0" + saat[0];
            if (saat[1].length() == 1) saat[1] = "0" + saat[1];

            saatt = saat[0] + ":" +  saat[1];
        }
        else {
            saatt = "";
        }

        // The new values are appended after the label text from the layout rather than replacing
        // it.
        String twText = tw.getText().toString();
        String tvText = tv.getText().toString();

        twText += " " + saatt;
        tvText += " " + duzenlenmisTarih;

        tw.setText(twText);
        tv.setText(tvText);

        Button guncelle = (Button)findViewById(R.id.button3);

        guncelle.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Database database = new Database(getApplicationContext());
                // Only the note text is written for this id; the time and date shown here are not
                // saved back.
                database.sadeceNotGuncelle(id, et.getText().toString());

                // not güncelleme yapıldıktan sonra anasayfaya gönderir.
                Intent intent = new Intent(ayrintilar.this, anasayfa.class);
                startActivity(intent);

            }
        });


        // SplashScreen.face must already be set when this screen opens, since every text view here
        // takes it as its typeface.
        guncelle.setTypeface(SplashScreen.face);
        et.setTypeface(SplashScreen.face);
        tw.setTypeface(SplashScreen.face);
        tv.setTypeface(SplashScreen.face);
        txtb.setTypeface(SplashScreen.face);

    }
}
