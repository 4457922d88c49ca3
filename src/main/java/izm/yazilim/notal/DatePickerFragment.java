/*
 * Shows a date picker whose fragment tag decides where the picked date is written and which time
 * picker follows. Tag "1" writes into textView4 and opens a time picker only once per fragment
 * instance. Any other tag writes into txtTarih and always opens a time picker with the same tag,
 * and tag "2" also publishes the text in the static tarih.
 */
package izm.yazilim.notal;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public static String tarih;
    public static boolean timePickerAcilmaDurumu;
    int acilmaSay =0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set true each time a dialog is built; nothing in this file sets it back.
        timePickerAcilmaDurumu = true;
        final Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH); //Bugünün günü
        int month = c.get(Calendar.MONTH); // bugunun ayı
        int year = c.get(Calendar.YEAR); // bugünün yılı

        c.set(Calendar.DAY_OF_MONTH,day);
        c.set(Calendar.MONTH,month);
        c.set(Calendar.YEAR,year);

        DatePickerDialog dpd = new DatePickerDialog(getActivity(),this,day,month,year);
        // updateDate sets the shown date to today's year, month and day.
        dpd.updateDate(year,month,day);
        return dpd;

    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

            TextView tv;

            if("1".equals(getTag())) {
                tv = (TextView) getActivity().findViewById(R.id.textView4); // Tarih kısmının textview'i
                if(acilmaSay == 0){
                    DialogFragment timePicker = new TimePickerFragment();
                    timePicker.show(getFragmentManager(), "1");
                    acilmaSay++;
                }

            }
            else if("2".equals(getTag())){
                tv = (TextView) getActivity().findViewById(R.id.txtTarih); // Tarih kısmının textview'i
                DialogFragment timePicker = new TimePickerFragment();
                timePicker.show(getFragmentManager(), "2");
            }
            else{
                tv = (TextView) getActivity().findViewById(R.id.txtTarih); // Tarih kısmının textview'i
                DialogFragment timePicker = new TimePickerFragment();
                timePicker.show(getFragmentManager(), "3");
            }

                // DatePicker months are 0-based. The padding is undone by parseInt below, so the
                // text has no leading zeros: day 5, month 2 gives "5.3." followed by the year.
                String gun = Integer.toString(day);
                String ay = Integer.toString(month);

            if (gun.length() == 1 ){
                gun = "0" + gun;
            }
            if(ay.length() == 1){
                ay = "0" + ay;
            }

                tv.setText(Integer.parseInt(gun)+"."+(Integer.parseInt(ay)+1)+"."+year);

            if("2".equals(getTag())){
                // DialogWindow's Ertele button opens this picker with tag "2", so that is the path
                // that fills tarih.
                tarih = tv.getText().toString();
            }
    }
}
