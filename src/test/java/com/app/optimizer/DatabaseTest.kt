/*
 * Checks the local SQLite helper against its NAPAC_DB program table. The table must exist once the
 * helper is built. Rows are read back either whole or filtered by one column, updated through
 * paired column and value lists, and deleted only when two columns both match. Rows go in through
 * the plain writable database, so the helper's own reader, updater and deleter run on known data.
 */
package com.app.optimizer

import android.content.ContentValues
import com.app.optimizer.localdb.DatabaseHandlear
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    @Test
    fun programTableRowsAreReadUpdatedAndDeleted() {
        val db = DatabaseHandlear(RuntimeEnvironment.getApplication())
        val table = "NAPAC_DB"
        // The schema must already hold the table before anything is inserted; a count other than 1
        // means the helper created no table under this name.
        db.getMyWritableDatabase()!!.rawQuery("select name from sqlite_master where type = 'table' and name = ?", arrayOf(table)).use {
            assertEquals(1, it.count)
        }
        for ((id, lender) in listOf("1" to "L1", "2" to "L1", "3" to "L2")) {
            db.getMyWritableDatabase()!!.insert(table, null, ContentValues().apply {
                put("id", id)
                put("lender_id", lender)
                put("intrest", "5.5")
            })
        }
        // Collects the id of every row the helper's cursor returns, in cursor order, and closes
        // the cursor afterwards.
        fun ids(column: String, value: String) = db.getDataFromTable(table, column, value).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(cursor.getColumnIndexOrThrow("id")) else null }.toList()
        }
        // An empty column and value return every row, so all three ids come back.
        assertEquals(listOf("1", "2", "3"), ids("", ""))
        assertEquals(listOf("1", "2"), ids("lender_id", "L1"))

        db.updateDataRaw(listOf("intrest", "loan_min"), listOf("6.25", "500"), table, "id", "2")
        // The value list here is longer than the column list, and the assertions below expect such
        // a call to leave the row as the first update set it.
        db.updateDataRaw(listOf("intrest"), listOf("9", "9"), table, "id", "2")
        db.getDataFromTable(table, "id", "2").use {
            it.moveToFirst()
            assertEquals("6.25", it.getString(it.getColumnIndexOrThrow("intrest")))
            assertEquals("500", it.getString(it.getColumnIndexOrThrow("loan_min")))
        }

        // Deletion needs both columns to match: row 1 has lender L1 and goes. The next call pairs
        // id 3 with L1, but row 3 belongs to L2, so it stays.
        db.deletion(table, "id", "lender_id", arrayOf("1", "L1"))
        db.deletion(table, "id", "lender_id", arrayOf("3", "L1"))
        assertEquals(listOf("2", "3"), ids("", ""))
    }
}
