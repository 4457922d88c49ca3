package izm.yazilim.notal;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        System.out.println("Notlar: " + Uygulama.satirlar(ekran).size());
        for (String satir : Uygulama.satirlar(ekran)) {
            System.out.println("  " + satir);
        }
    }
}
