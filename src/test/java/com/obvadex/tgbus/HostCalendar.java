package com.obvadex.tgbus;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.CalendarContract;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The part of the calendar provider, which the host lacks, played through Robolectric's content resolver shadow
 * (for the start harness and the tests): the device has one calendar, and an event is found by its title once the
 * app has inserted it.
 */
public final class HostCalendar extends BaseCursor {
  private final ShadowContentResolver resolver;
  private final boolean calendars;
  private String title;

  private HostCalendar(ShadowContentResolver resolver, boolean calendars) {
    this.resolver = resolver;
    this.calendars = calendars;
  }

  public static void install(ContentResolver resolver) {
    ShadowContentResolver shadow = shadowOf(resolver);
    shadow.setCursor(CalendarContract.Calendars.CONTENT_URI, new HostCalendar(shadow, true));
    shadow.setCursor(CalendarContract.Events.CONTENT_URI, new HostCalendar(shadow, false));
  }

  @Override
  public void setQuery(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    title = selectionArgs == null ? null : selectionArgs[0];
  }

  @Override
  public int getCount() {
    if (calendars) return 1;
    int found = 0;
    for (ShadowContentResolver.InsertStatement insert : resolver.getInsertStatements()) {
      if (insert.getUri().equals(CalendarContract.Events.CONTENT_URI)
          && insert.getContentValues().getAsString(CalendarContract.Events.TITLE).equals(title)) found++;
    }
    return found;
  }

  @Override
  public boolean moveToFirst() {
    return getCount() > 0;
  }

  @Override
  public long getLong(int column) {
    return 1;
  }

  @Override
  public void close() {
  }
}
