/*
 * Creates and opens a local SQLite database file holding one table, accountinfor, with an
 * autoincrement _id and text columns for media, operator and organization details.
 */
package com.sg.velnoto.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper_AccountInfor extends SQLiteOpenHelper{
    
    private SQLiteDatabase dbDatabase;

    public DBHelper_AccountInfor(Context context) {
        // Version 1: onCreate builds the table only when the database file does not yet exist.
        super(context, "accountinfor.db", null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The database handed in is kept in a field and then used to run the create statement.
        this.dbDatabase=db; 
        String sql = "create table accountinfor(_id integer primary key autoincrement,uid varchar,typemedia varchar,namemedia varchar,filedmedia varchar,"
                    + "summarymedia varchar,headimgmedia varchar,nameoperator varchar,idnumoperator varchar,idimgoperator varchar,phonenumoperator varchar,"
                    + "placeoperator varchar,placeidoperator varchar,dataimgoperator varchar,argeeoperator varchar,organizationname varchar,organizationimg varchar,emailoperator varchar)";
        dbDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
