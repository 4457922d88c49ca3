/*
 * Main screen that lists every note from Database, with a floating button that opens notekle to
 * add one. The list is rebuilt in onResume, so it reloads whenever the screen returns to the
 * front, for example after a note is added, postponed, marked done or deleted. Each note's fields
 * sit in parallel arrays indexed by list position, and the adapter gets one "@@"-joined string per
 * note. A tap passes that position's values to a DialogWindow.
 */
package izm.yazilim.notal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class anasayfa extends AppCompatActivity {
    FloatingActionButton fab;
    ArrayList<HashMap<String, String>> not_listesi;
    ListViewAdapter adapter;
    ListView lw;
    private ActionBar actionBar;
    /**
     * Parallel arrays: index i in each one describes the same note, the i-th map returned by
     * db.notlar().
     */
    int[] idler, alarmsayaclari, yapildiMiListesi;
    String[] notlar, saatler, tarihler, adapterDizisi;
    SharedPreferences SP;
    SharedPreferences.Editor SPE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anasayfa);
        SplashScreen.StatusBarRengi(anasayfa.this);
        actionBar = getSupportActionBar();
        actionBar.setTitle("");
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(0, 84, 104)));
        actionBar.setLogo(R.mipmap.notallogo);
        actionBar.setIcon(R.mipmap.notallogo);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        Locale.getDefault().getDisplayLanguage();
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(anasayfa.this, notekle.class);
                startActivity(i);
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        Database db = new Database(getApplicationContext());
        // Each map holds its values as strings under the keys ID, note, Saat, Tarih, AlarmSayaci
        // and YapildiMi. The numeric ones are parsed below, and a non-numeric value would throw
        // NumberFormatException.
        not_listesi = db.notlar();
        // With no notes, the list view loses its adapter, so no deleted note stays on it.
        if (not_listesi.size() > 0) {
            idler = new int[not_listesi.size()];
            notlar = new String[not_listesi.size()];
            saatler = new String[not_listesi.size()];
            tarihler = new String[not_listesi.size()];
            alarmsayaclari = new int[not_listesi.size()];
            yapildiMiListesi = new int[not_listesi.size()];
            adapterDizisi = new String[not_listesi.size()];
            for (int i = 0; i < not_listesi.size(); i++) {
                idler[i] = Integer.parseInt(not_listesi.get(i).get("ID"));
                notlar[i] = not_listesi.get(i).get("note");
                saatler[i] = not_listesi.get(i).get("Saat");
                tarihler[i] = not_listesi.get(i).get("Tarih");
                alarmsayaclari[i] = Integer.parseInt(not_listesi.get(i).get("AlarmSayaci"));
                yapildiMiListesi[i] = Integer.parseInt(not_listesi.get(i).get("YapildiMi"));
                // An empty time or date becomes "-", which the adapter shows as blank. The "-"
                // also stays in saatler and tarihler, so DialogWindow receives "-" rather than an
                // empty string.
                if (saatler[i].equals("")) {
                    saatler[i] = "-";
                }
                if (tarihler[i].equals("")) {
                    tarihler[i] = "-";
                }
                // For example, note "Milk", time "9:5", no date and done 1 give "Milk@@9:5@@-@@1".
                adapterDizisi[i] = notlar[i] + "@@" + saatler[i] + "@@" + tarihler[i] + "@@" + Integer.toString(yapildiMiListesi[i]);
            }

            lw = (ListView) findViewById(R.id.listView);
            adapter = new ListViewAdapter(this, adapterDizisi);
            lw.setAdapter(adapter);
            // The listener reads the array fields at click time, so it uses the values from the
            // latest onResume.
            lw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DialogWindow dW = new DialogWindow(anasayfa.this, idler[position], notlar[position], saatler[position], tarihler[position], alarmsayaclari[position], yapildiMiListesi[position]);
                    dW.show();
                }
            });
        } else {
            ((ListView) findViewById(R.id.listView)).setAdapter(null);
        }
    }
    /**
     * This clears the "AlarmSettings" preferences, including the request-code counter, through a
     * new editor, and commits it.
     */
    public void clear()
    {
        SP=getSharedPreferences("AlarmSettings", MODE_PRIVATE);
        SPE=SP.edit();
        SPE.clear();
        SPE.commit();
    }
}
