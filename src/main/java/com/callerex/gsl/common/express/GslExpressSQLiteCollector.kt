/*
 * Keeps serialized deliverables in a single SQLite table whose rows have an autoincrement key and
 * a text value. put stores serialize() output, and peek returns the newest rows first as
 * InternalDeliverable objects that carry their row key. remove deletes rows by those keys, and
 * freeToSize trims the oldest rows. Each operation locks the instance, closes the database
 * afterwards and logs and swallows SQL errors.
 */
package com.callerex.gsl.common.express

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.callerex.gsl.common.express.express.GslExpress
import com.callerex.gsl.common.util.GslCommonLog

class GslExpressSQLiteCollector(context: Context) :
    SQLiteOpenHelper(context, "express.db", null, VERSION),
    GslExpress.Collector {

    companion object {
        private const val VERSION = 1
        private const val TABLE_NAME = "express"
        private const val COLUMN_KEY = "k"
        private const val COLUMN_VAL = "v"
    }

    override fun onCreate(db: SQLiteDatabase) {
        // AUTOINCREMENT keys only grow, so key order matches insertion order, which peek and
        // freeToSize rely on.
        db.execSQL("create table $TABLE_NAME ($COLUMN_KEY INTEGER PRIMARY KEY AUTOINCREMENT,$COLUMN_VAL text)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // An upgrade discards every queued row.
        db.execSQL("DROP TABLE $TABLE_NAME")
        onCreate(db)
    }

    override fun peek(max: Int): MutableList<GslExpress.Deliverable> {
        val list = mutableListOf<GslExpress.Deliverable>()
        try {
            // Every method closes the database through use, so the lock stops one call from
            // closing it while another is still using it.
            synchronized(this) {
                readableDatabase.use { db ->
                    db.query(TABLE_NAME, null, null, null, null, null, "$COLUMN_KEY DESC", max.toString())
                        .use {
                            val i1 = it.getColumnIndex(COLUMN_KEY)
                            val i2 = it.getColumnIndex(COLUMN_VAL)
                            while (it.moveToNext()) {
                                val key = it.getInt(i1)
                                val value = it.getString(i2)
                                // The row key is kept so that remove can find this row later.
                                list.add(InternalDeliverable(key, value))
                            }
                        }
                }
            }
        } catch (e: Exception) {
            GslCommonLog.e(e)
        }
        return list
    }

    override fun put(deliverable: GslExpress.Deliverable) {
        // serialize runs outside the try, so an exception it throws reaches the caller.
        val value = deliverable.serialize()
        try {
            synchronized(this) {
                writableDatabase.use { db ->
                    db.replace(TABLE_NAME, null, ContentValues().apply {
                        // No key is given, so each call inserts a new row.
                        put(COLUMN_VAL, value)
                    })
                }
            }
        } catch (e: Exception) {
            GslCommonLog.e(e)
        }
    }

    override fun remove(deliverable: List<GslExpress.Deliverable>) {
        // Only objects returned by peek carry keys; other deliverables are ignored, and an empty
        // list skips the database.
        val list = deliverable.filterIsInstance<InternalDeliverable>()
        if (list.isNotEmpty()) {
            try {
                synchronized(this) {
                    // Keys 7 and 5 produce the clause "k in (7,5)".
                    writableDatabase.use { db ->
                        db.delete(
                            TABLE_NAME,
                            "$COLUMN_KEY in (${list.joinToString(separator = ",") { "" + it.key }})",
                            null
                        )
                    }
                }
            } catch (e: Exception) {
                GslCommonLog.e(e)
            }
        }
    }

    override fun freeToSize(size: Int) {
        try {
            synchronized(this) {
                // Deletes the count minus size rows with the lowest keys: 120 rows with size 100
                // removes the oldest 20. If count is at most size, max gives 0 and nothing is
                // deleted.
                writableDatabase.use { db ->
                    db.execSQL(
                        """
                        delete from $TABLE_NAME where $COLUMN_KEY in (
                            select $COLUMN_KEY from $TABLE_NAME order by $COLUMN_KEY limit 0,max(0,(
                                select count($COLUMN_KEY) from $TABLE_NAME
                            )-$size)
                        )
                    """
                    )
                }
            }
        } catch (e: Exception) {
            GslCommonLog.e(e)
        }
    }

    private class InternalDeliverable(val key: Int, val data: String) : GslExpress.Deliverable{
        /**
         * Returns the stored text unchanged, so a peeked row is delivered exactly as it was put.
         */
        override fun serialize(): String = data
    }
}
