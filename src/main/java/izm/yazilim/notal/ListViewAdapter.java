/*
 * Binds each entry of a string array to a row of satir_layout that shows the note text, time and
 * date. Each entry is four fields joined by "@@": note, time, date and a done flag, where "-"
 * marks an absent time or date. getView pads single-digit day, month, hour and minute to two
 * digits and blanks a "-" field. It draws done notes struck through in red and the others in
 * green.
 */
package izm.yazilim.notal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ListViewAdapter extends BaseAdapter {

    Context context;
    String[] bilgi;
    private LayoutInflater inflater;
    /**
     * These static fields hold the views of the row getView built most recently; each call
     * overwrites them.
     */
    public static TextView txtIcerik,txtSaat, txtTarih;
    /**
     * Scratch array that each getView call overwrites. The constructor's parameter of the same
     * name shadows it, so only bilgi is set there.
     */
    String[] strBilgi;
    public ListViewAdapter(Context context,String[] strBilgi) {
        bilgi=strBilgi;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return bilgi.length;
    }

    public Object getItem(int position) {
        return null;
    }

    /**
     * The position doubles as the id, which matches the index the caller uses into its own arrays.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, so no text, colour or
        // strike-through carries over from another row.
        View itemView = inflater.inflate(R.layout.satir_layout, null);

        txtIcerik = (TextView) itemView.findViewById(R.id.txtIcerik);
        txtSaat = (TextView) itemView.findViewById(R.id.txtSaat);
        txtTarih = (TextView) itemView.findViewById(R.id.txtTarih);
        strBilgi=bilgi[position].split("@@");//Açıklama, saat, tarih ve yapıldı bilgileri ayrılarak dizide tutulur.
        if(!strBilgi[2].equals("-")) {//Eğer tarih bilgisi alarm kurulduysa alınıyor.
            String[] tarihAyIcin=strBilgi[2].split("\\.");
            int temp=Integer.parseInt(tarihAyIcin[1]);//Ay değerinin baştaki sıfırları çıkarılıyor.
            tarihAyIcin[1]=Integer.toString(temp);
            if(tarihAyIcin[0].length()==1)
            {
                tarihAyIcin[0]="0"+tarihAyIcin[0];
            }
            if(tarihAyIcin[1].length()==1)//Tek haneli değerlerin başına sıfır ekleniyor.
            {
                tarihAyIcin[1]="0"+tarihAyIcin[1];
            }
            // For example, day "7" and month "03" come out as "07.03", with the year unchanged.
            strBilgi[2]=tarihAyIcin[0]+"."+tarihAyIcin[1]+"."+tarihAyIcin[2];

        }
        else {
            // A "-" placeholder leaves the date view empty.
            strBilgi[2]=strBilgi[2].replace("-","");
        }
        if(!strBilgi[1].equals("-")) {//Eğer saat bilgisi alarm kurulduysa alınıyor.
            String[] saat=strBilgi[1].split("\\:");//Saat ve dakika ayrıştırılıyor.
            if(saat[0].length()==1)
            {
                saat[0]="0"+saat[0];
            }
            if(saat[1].length()==1)
            {
                saat[1]="0"+saat[1];
            }
            // For example, "9:5" becomes "09:05".
            strBilgi[1]=saat[0]+":"+saat[1];

        }
        else {
            strBilgi[1]=strBilgi[1].replace("-","");
        }
        txtIcerik.setText(strBilgi[0]);//Bilgiler sırayla atanıyor.
        txtSaat.setText(strBilgi[1]);
        txtTarih.setText(strBilgi[2]);
        if(strBilgi[3].equals("1"))//Eğer arkadaki bilgi yapıldı ise yazılanlar halti çizili olacak ve rengi kırmızı olacaktır.
        {
            // OR-ing keeps the view's existing paint flags and adds strike-through.
            txtIcerik.setPaintFlags(txtIcerik.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtSaat.setPaintFlags(txtSaat.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtTarih.setPaintFlags(txtTarih.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtIcerik.setTextColor(Color.rgb(204,0,0));
        }
        else {
            txtIcerik.setTextColor(Color.rgb(0,102,0));//Yapılmadı ise yeşil renkte olacaktır.
        }
        txtIcerik.setTypeface(SplashScreen.face);
        txtSaat.setTypeface(SplashScreen.face);
        txtTarih.setTypeface(SplashScreen.face);
        return itemView;
    }

}
