package izm.yazilim.notal;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * This activity has no layout. It marks the note as done by storing yapildiMi 1 and keeping the
 * other fields as received, then finishes.
 */
public class Yapildi extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getIntent().getExtras();
        final String text=bundle.getString("message");
        final int idd=bundle.getInt("id");
        final String saatt=bundle.getString("saat");
        final String tarih=bundle.getString("tarih");
        // The key spelling "alarmSayacı" must match the sender's.
        final int alarmSayaci=bundle.getInt("alarmSayacı");
        Database db=new Database((getApplicationContext()));
        db.notGuncelle(idd,text,saatt,tarih,alarmSayaci,1);
        finish();
    }
}
