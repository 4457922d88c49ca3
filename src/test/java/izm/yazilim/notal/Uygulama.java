package izm.yazilim.notal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, shared by the start (Baslat) and the tests: launches the manifest's
 * MAIN/LAUNCHER activity, lets its hand-over run, and starts each screen that the app asks for.
 */
class Uygulama {

    static Activity baslat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent acilis = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(acilis.getComponent().getClassName()).asSubclass(Activity.class), acilis).setup();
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
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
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
}
