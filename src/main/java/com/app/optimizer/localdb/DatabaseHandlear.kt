/*
 * An SQLite helper for the NAPAC_DB database, whose single table is defined by
 * TableCreateProgramLender. The companion keeps one helper per process. Every query method obtains
 * its handle through getMyWritableDatabase, which caches one writable database and reopens it
 * after it closes. Rows can be deleted by two column matches, read with an optional one-column
 * filter, or updated from parallel lists of column names and values.
 */
package com.app.optimizer.localdb

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

/**
 * Version 1: onUpgrade runs only when this number is raised above the version on the device.
 */
class DatabaseHandlear(myContext: Context?) : SQLiteOpenHelper(myContext, "NAPAC_DB", null, 1) {
    private var myWritableDb: SQLiteDatabase? = null

     // Reuses the cached database, reopening it when it has been closed
     fun getMyWritableDatabase(): SQLiteDatabase? {
        if (myWritableDb != null) {
            if (!myWritableDb!!.isOpen) {
                myWritableDb = writableDatabase
            }
        } else {
            myWritableDb = writableDatabase
        }
        return myWritableDb
    }


    /**
     * The cached handle is cleared after closing, so the next getMyWritableDatabase call opens a
     * fresh one.
     */
    override fun close() {
        super.close()
        if (myWritableDb != null) {
            myWritableDb!!.close()
            myWritableDb = null
        }
    }



    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {

        sqLiteDatabase.execSQL(TableCreateProgramLender.sql)

    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Upgrading discards every stored row: the table is dropped and onCreate recreates it
        // empty.
        sqLiteDatabase.execSQL("drop table " + TableCreateProgramLender.tableName)
        onCreate(sqLiteDatabase)
    }

    fun deletion(table: String, idName: String, connetingId: String, stringsValues: Array<String>) {
        val myWritableDatabase = getMyWritableDatabase()!!


        // stringsValues must list the idName value first and the connetingId value second. Table
        // and column names are pasted into the SQL text.
        myWritableDatabase.delete(table, idName + "=? and " + connetingId + "=?", stringsValues)


        Log.i("LBOOK---", "$table data deleted")
    }

    fun getDataFromTable(table: String, id: String, valueOfId: String): Cursor {
        var whereClause = ""
        var whereArgs: Array<String>? = null
        // An empty id returns the whole table. For example, id "lender_id" with value "7" runs
        // Select * from table where lender_id=  ? bound to "7".
        if (id != "") {


            whereClause = "where $id=  ?"
            whereArgs = arrayOf(valueOfId)


        }

        val myWritableDatabase = getMyWritableDatabase()!!

        val cursor: Cursor = myWritableDatabase.rawQuery("Select * from $table $whereClause", whereArgs)


        // The cursor is returned open, and the caller must close it.
        return cursor
    }

    fun updateDataRaw(nameOFColoums: List<String>, dataForColums: List<String>, tableName: String, id: String, idValue: String) {
        // If the two lists differ in size, nothing is updated and no error is raised.
        if (nameOFColoums.size == dataForColums.size) {
            val myWritableDatabase = getMyWritableDatabase()

            val values = ContentValues()

            for (i in nameOFColoums.indices) {


                values.put(nameOFColoums[i], dataForColums[i])


            }

            myWritableDatabase!!.update(tableName, values, id + "=?", arrayOf(idValue))

            Log.i("LBOOK---", "$tableName data updated")
        }

    }

    companion object {


        private var mInstance: DatabaseHandlear? = null

        /**
         * The first call creates the helper. Later calls return that same object and ignore their
         * context argument.
         */
        fun instance(myContext: Context?): DatabaseHandlear {
            if (mInstance == null) {
                mInstance = DatabaseHandlear(myContext)
            }
            return mInstance!!
        }
    }
}
