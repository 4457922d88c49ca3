/*
 * Shows the splash layout for one second, then opens anasayfa, and finishes itself as soon as it
 * is paused so it stays out of the back stack. It also loads the Montserrat typeface into the
 * static face field that the other screens apply to their text, so face is set only once this
 * activity has run.
 */
package izm.yazilim.notal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

public class SplashScreen extends Activity{
    public static Typeface face=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        SplashScreen.StatusBarRengi(this);
        face=Typeface.createFromAsset(getApplicationContext().getAssets(),"Montserrat.otf");
        // The delay runs on a separate thread so the UI thread keeps drawing. Starting anasayfa in
        // finally opens it even when the sleep is interrupted.
        Thread timerThread= (new Thread() {
            public void run() {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    Intent intent=new Intent(SplashScreen.this,anasayfa.class);
                    startActivity(intent);
                }
            }
        });
        timerThread.start();
    }

    /**
     * Below API 19 the window is left unchanged. From 19 the translucent status flag is cleared,
     * and from 21 the app draws the bar itself in actionbarColor.
     */
    public static void StatusBarRengi(Activity aa) {
        Window window=aa.getWindow();
        if (Build.VERSION.SDK_INT >= 19) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if(Build.VERSION.SDK_INT>=21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(aa, R.color.actionbarColor));
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }
}
