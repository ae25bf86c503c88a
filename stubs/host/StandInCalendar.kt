/*
 * STAND-IN: the phone's calendar provider (CalendarContract). Robolectric 4.18.1 has no calendar
 * provider, so this plain stand-in is registered under the calendar's authority: its Events
 * table keeps the rows a run inserts, as a user's calendar holds them (title, start in epoch
 * milliseconds, repeat rule, all-day flag, time zone), and answers the app's queries from them
 * with SQLite.
 */
package stubs

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.CalendarContract
import org.robolectric.Robolectric

/** The calendar's events, in one in-memory table named after `CalendarContract.Events`' columns. */
class StandInCalendar : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT, " +
                "dtstart INTEGER, dtend INTEGER, duration TEXT, rrule TEXT, allDay INTEGER NOT NULL DEFAULT 0, " +
                "eventTimezone TEXT, deleted INTEGER NOT NULL DEFAULT 0)",
        )
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor =
        db.query("Events", projection, selection, args, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("Events", null, values))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) =
        db.update("Events", values, selection, args)

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = db.delete("Events", selection, args)

    override fun getType(uri: Uri): String? = null

    companion object {
        /** Registers a new, empty calendar under the calendar provider's authority. */
        fun install(): StandInCalendar =
            Robolectric.buildContentProvider(StandInCalendar::class.java)
                .create(ProviderInfo().apply { authority = CalendarContract.AUTHORITY }).get()
    }
}
