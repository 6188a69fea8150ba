/* Stand-in for the EaseUI chat kit (not served on Maven Central): only the members this app calls. */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat kit's database: table liaotianshinicknames keeps each chat user's nickname and avatar
 * URL (username, nickname, userimg).
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, "liaotianshi.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table liaotianshinicknames(_id integer primary key autoincrement,"
                + "username varchar,nickname varchar,userimg varchar)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
