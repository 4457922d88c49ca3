package izm.yazilim.notal;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start: runs the app in its host, Robolectric, from its launcher activity and prints the
 * screen that shows with the notes that it lists. Run it with: mvn -q test -Dtest=Baslat
 */
@RunWith(RobolectricTestRunner.class)
public class Baslat {

    @Test
    public void baslat() throws Exception {
        Activity ekran = Uygulama.baslat();
        System.out.println("Ekran: " + ekran.getClass().getSimpleName());
        List<String> satirlar = Uygulama.satirlar(ekran);
        System.out.println("Notlar: " + satirlar.size());
        for (String satir : satirlar) {
            System.out.println("  " + satir);
        }
    }
}
