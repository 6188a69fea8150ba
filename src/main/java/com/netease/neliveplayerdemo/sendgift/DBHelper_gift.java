/*
 * Opens the SQLite database giftinfo.db at version 1 and, when it is first created, builds one
 * giftinfo table with gift columns (giftid, giftname, giftimg) and user columns (nickid, nickname,
 * nameimg) beside an autoincrement _id.
 */
package com.netease.neliveplayerdemo.sendgift;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 存储礼物数据库
 */

public class DBHelper_gift extends SQLiteOpenHelper {

    private SQLiteDatabase dbDatabase;

    public DBHelper_gift(Context context) {
        super(context, "giftinfo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        dbDatabase=db;
        String sql="create table giftinfo(_id integer primary key autoincrement,giftid varchar,giftname varchar,giftimg varchar,nickid varchar,nickname varchar,nameimg varchar)";
        dbDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
