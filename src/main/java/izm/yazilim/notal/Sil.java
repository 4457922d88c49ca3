/*
 * Deletes the note whose id arrives in the "id" extra, without a layout of its own. It then starts
 * anasayfa with CLEAR_TOP, which closes the activities above an existing instance.
 */
package izm.yazilim.notal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Sil extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getIntent().getExtras();
        final int idd=bundle.getInt("id");
        Database db=new Database((getApplicationContext()));
        db.notSil(idd);
        Intent intent = new Intent(this, anasayfa.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
