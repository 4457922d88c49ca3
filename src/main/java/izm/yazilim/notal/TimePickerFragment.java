package izm.yazilim.notal;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener{
    /**
     * A dialog is only created while this is 0. It is increased after a time has been handled.
     */
    int acilmaSayaci=0;//Bu değişken açılmasını kontrol etmemize yarıyor.
    int sayac;
    SharedPreferences SP;
    SharedPreferences.Editor SPE;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        int hour=c.get(Calendar.HOUR_OF_DAY);//Güncel saati alıyoruz ki timepicker açıldığında o saatle gelsin
        int minute=c.get(Calendar.MINUTE);
        SP=getActivity().getSharedPreferences("AlarmSettings", Context.MODE_PRIVATE);
        SPE=SP.edit();
        sayac=SP.getInt("alarmSayisi",0);
        if(acilmaSayaci==0) {
            return new TimePickerDialog(getActivity(), android.R.style.Theme_Holo_Light, this, hour, minute, true);
        }
        else
            return null;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {//Kullanıcı saati seçtikten sonra hangi atamayının yapılacağının kontrolünü buradan yapıyoruz.
        // The flag set by DatePickerFragment allows exactly one handling per date choice, because
        // it is cleared right away.
        if(DatePickerFragment.timePickerAcilmaDurumu) {//Bu değer true olunca aşağıdaki işlemler yapılacaktır.
            acilmaSayaci++;
            DatePickerFragment.timePickerAcilmaDurumu=false;
            TextView tv;
            // The tag tells which screen opened the picker and so which TextView receives the
            // time. Any other tag falls back to txtSaat.
            if("1".equals(getTag())) //Bunu kontrol ederek, hangi yerden çağırma olduğunu öğreniyoruz.
            {
                tv=(TextView) getActivity().findViewById(R.id.textView2);
            }
            else if("2".equals(getTag()))
            {
                tv=(TextView) getActivity().findViewById(R.id.txtSaat);
            }
            else
            {
                tv=(TextView) getActivity().findViewById(R.id.txtSaat);
            }
            String saat = Integer.toString(hourOfDay);
            String dakika = Integer.toString(minute);
            if(saat.length()==1)//Saat ve dakika 0-9 arasındaysa başlarına 0 ekliyoruz.
            {
                saat="0"+saat;
            }
            if(dakika.length()==1)
            {
                dakika="0"+dakika;
            }
            tv.setText(Integer.parseInt(saat)+":"+Integer.parseInt(dakika));//Değerler tekrar sayıya çevrilerek atanıyor; böylece baştaki 0'lar silinmiş oluyor.
            // Tag "2" passes the chosen time and the date held in DatePickerFragment to the snooze
            // handling in DialogWindow.
            if("2".equals(getTag()))//Bu değer 2 ise erteleme(alarm) penceresinden çağırılmıştır. O yüzden işlemleri ertele penceresindeki metot ile yapacağız.
            {
                DialogWindow.alarmErtele(tv.getText().toString(),DatePickerFragment.tarih);
            }
        }
    }
}
