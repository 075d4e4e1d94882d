/*
 * Writes and looks up events in the system calendar through the Calendar content provider.
 * addEvent finds a calendar with calendarId, which takes the first calendar the provider lists or
 * else creates a local one under a fixed account. It then inserts a one-hour event and reports
 * through a NetCallback. hasEvent checks for any event whose title matches exactly.
 */
package com.obvadex.tgbus.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.obvadex.base.net.NetCallback;

import java.util.TimeZone;

/**
 * Events in the system calendar (CalendarContract), on its first calendar, or on a local one made
 * when there is none.
 */
public class CalendarUtils {
    private static final CalendarUtils INSTANCE = new CalendarUtils();
    /**
     * Used as the account name, owner, calendar name and display name of the local calendar.
     */
    private static final String ACCOUNT = "tgbus";

    public static CalendarUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Adds a one-hour event; the callback gets the event's URI, or -1 on failure.
     */
    public void addEvent(Context context, String title, String description, long startMillis, NetCallback callback) {
        try {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId(context));
            values.put(CalendarContract.Events.TITLE, title);
            values.put(CalendarContract.Events.DESCRIPTION, description);
            values.put(CalendarContract.Events.DTSTART, startMillis);
            // The end is one hour after the start: a startMillis of 1,000,000 gives an end of
            // 4,600,000.
            values.put(CalendarContract.Events.DTEND, startMillis + 3600 * 1000L);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
            // A null URI and any RuntimeException, such as a SecurityException without calendar
            // permission, both reach onFailure with code -1 and the title as the response.
            if (uri == null) {
                callback.onFailure(-1, "insert failed", title);
            } else {
                // Success hands back the new event's URI as the response string.
                callback.onSuccess(uri.toString(), null);
            }
        } catch (RuntimeException e) {
            callback.onFailure(-1, String.valueOf(e.getMessage()), title);
        }
    }

    public boolean hasEvent(Context context, String title) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID}, CalendarContract.Events.TITLE + "=?",
                new String[]{title}, null)) {
            // A null cursor counts as no event; errors from the query are not caught here and
            // reach the caller.
            return cursor != null && cursor.getCount() > 0;
        }
    }

    private long calendarId(Context context) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            // Whichever calendar the provider returns first is used, with no filter by account or
            // access level.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.NAME, ACCOUNT);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        // Creating a calendar goes through the sync-adapter URI, naming the same local account as
        // the values.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        // The new calendar's id is the last path segment of the returned URI.
        return Long.parseLong(context.getContentResolver().insert(uri, values).getLastPathSegment());
    }
}
