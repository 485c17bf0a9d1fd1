/*
 * Implements the courier's Collector on SQLite, storing each Deliverable's serialized string as a
 * row with an autoincrement integer key. peek wraps rows as InternalDeliverable carrying that key,
 * and remove deletes by those keys, so only items obtained from peek are removed. freeToSize trims
 * the oldest rows. Each method locks on the helper, opens and closes a database handle via use,
 * and logs and swallows any exception.
 */
package com.callerex.gsl.common.express.alilog

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.callerex.gsl.common.util.GslCommonLog

class GslAliLogExpressSQLiteCollector(context: Context) :
    SQLiteOpenHelper(context, "aliexpress.db", null, VERSION),
    GslAliLogExpress.Collector {

    companion object {

        private const val VERSION = 1
        private const val TABLE_NAME = "aliexpress"
        private const val COLUMN_KEY = "k"
        private const val COLUMN_VAL = "v"

    }

    /**
     * key holds the row's k value, which remove uses to delete it.
     */
    private class InternalDeliverable(val key: Int, val data: String) :
        GslAliLogExpress.Deliverable {
        override fun serialize(): String {
            return data
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("create table $TABLE_NAME (k INTEGER PRIMARY KEY AUTOINCREMENT,v text)")
    }

    /**
     * An upgrade drops the table, discarding every queued row.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE $TABLE_NAME")
        onCreate(db)
    }

    override fun peek(max: Int): List<GslAliLogExpress.Deliverable> {
        val list = mutableListOf<GslAliLogExpress.Deliverable>()
        try {
            synchronized(this@GslAliLogExpressSQLiteCollector) {
                readableDatabase.use {
                    // Ordered by k descending with limit max, so the newest rows come first: rows
                    // 1..120 with max 50 yield keys 120 down to 71.
                    it.query(
                        TABLE_NAME,
                        null,
                        null,
                        null,
                        null,
                        null,
                        "$COLUMN_KEY DESC",
                        max.toString()
                    ).use { c ->
                        val kidx = c.getColumnIndex(COLUMN_KEY)
                        val vidx = c.getColumnIndex(COLUMN_VAL)
                        while (c.moveToNext()) {
                            list.add(
                                InternalDeliverable(c.getInt(kidx), c.getString(vidx))
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // On failure the list holds whatever rows were read before it, possibly none.
            GslCommonLog.e(e)
        }
        return list
    }

    override fun put(deliverable: GslAliLogExpress.Deliverable) {
        val data = deliverable.serialize()
        try {
            synchronized(this@GslAliLogExpressSQLiteCollector) {
                writableDatabase.use {
                    // No k is given, so autoincrement assigns a new key and each put adds a row.
                    it.replace(
                        TABLE_NAME,
                        null,
                        ContentValues().apply {
                            put(COLUMN_VAL, data)
                        })
                }
            }
        } catch (e: Exception) {
            GslCommonLog.e(e)
        }
    }

    override fun remove(deliverable: List<GslAliLogExpress.Deliverable>) {
        // Items not created by this collector are ignored; if none remain, no statement runs.
        deliverable.filterIsInstance<InternalDeliverable>().takeIf {
            it.isNotEmpty()
        }?.let { list ->
            try {
                synchronized(this@GslAliLogExpressSQLiteCollector) {
                    writableDatabase.use {
                        // Keys are integers, so the clause reads like "k in (3,4,5)" without
                        // quoting.
                        it.delete(
                            TABLE_NAME, list
                                .joinToString(",") {
                                    "${it.key}"
                                }.let {
                                    "$COLUMN_KEY in ($it)"
                                }, null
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
            synchronized(this@GslAliLogExpressSQLiteCollector) {
                writableDatabase.use {
                    // Keeps only the newest `size` rows
                    val sql = """
                        delete from $TABLE_NAME where $COLUMN_KEY in (
                            select $COLUMN_KEY from $TABLE_NAME order by $COLUMN_KEY limit 0,max(0,(
                                select count($COLUMN_KEY) from $TABLE_NAME
                            )-$size)
                        )
                    """
                    // Example: 5,200 rows and size 5,000 give max(0,200), deleting the 200 lowest
                    // keys; with 300 rows, max(0,-4,700) is 0 and nothing is deleted.
                    it.execSQL(sql)
                }
            }
        } catch (e: Exception) {
            GslCommonLog.e(e)
        }
    }
}
