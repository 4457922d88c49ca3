package izm.yazilim.notal;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class Database extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "Not";

    private static final String TABLE_NAME = "Notlar";
    private static  String COLUMN_NAME = "note";

    private static final int    DATABASE_VERSION = 1;

    private PendingIntent pendingIntent;

    public Database(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column names here are the keys of the maps that notlar returns, so renaming a column
        // changes what callers must look up.
        final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                "ID" + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_NAME + " TEXT,Saat TEXT,Tarih TEXT,AlarmSayaci INTEGER,YapildiMi INTEGER)";

        db.execSQL(CREATE_TABLE);
    }

    public long notEkle(String not,String saat,String tarih,int alarmSayaci,int yapildiMi) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(COLUMN_NAME,not);
        values.put("Saat",saat);
        values.put("Tarih",tarih);
        values.put("AlarmSayaci",alarmSayaci);
        values.put("YapildiMi",yapildiMi);
        // insert returns the new row's ID, or -1 if the insert fails.
        long id = db.insert(TABLE_NAME,null,values);
        db.close();
        return id;
    }

    public void notGuncelle(int id,String not,String saat,String tarih,int alarmSayaci,int yapildiMi) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME,not);
        values.put("Saat",saat);
        values.put("Tarih",tarih);
        values.put("AlarmSayaci",alarmSayaci);
        values.put("YapildiMi",yapildiMi);
        // An id with no matching row updates nothing and raises no error.
        db.update(TABLE_NAME,values, "ID" + " = ?",new String[] { String.valueOf(id) });
        db.close();
    }

    /**
     * Changes only the text and leaves time, date, alarm code and done flag as they are.
     */
    public void sadeceNotGuncelle(int id,String not){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME,not);
        db.update(TABLE_NAME,values, "ID" + " = ?",new String[] { String.valueOf(id) });
        db.close();
    }

    public void notSil(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME,"ID" + " = ?",new String[] { String.valueOf(id) });
        db.close();
    }

    public ArrayList<HashMap<String,String>> notlar() {
        SQLiteDatabase db = this.getReadableDatabase();
        String sorgu = "SELECT * FROM Notlar";
        Cursor cursor = db.rawQuery(sorgu,null);
        ArrayList<HashMap<String,String>> notListesi = new ArrayList<HashMap<String,String>>();


        // An empty table skips the loop and yields an empty list. getString returns integer
        // columns as text, so an AlarmSayaci of -1 comes back as "-1".
        if(cursor.moveToFirst()){
            do{
                HashMap<String,String> map = new HashMap<String,String>();

                for(int i=0; i<cursor.getColumnCount();i++)
                {
                    map.put(cursor.getColumnName(i), cursor.getString(i));
                }
                notListesi.add(map);
            }while(cursor.moveToNext());

        }

        cursor.close();
        db.close();
        return notListesi;
    }



    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it empty, so all stored notes are lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }


}
