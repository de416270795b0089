/*
 * Converts Calendar to and from epoch milliseconds for the DAOs; toCalendar uses the default time
 * zone and locale, so only the instant survives a round trip.
 */
package com.brivotor.blackjack.data;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

public final class DateConverter {
    public final long toLong(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "calendar");
        return calendar.getTimeInMillis();
    }

    public final Calendar toCalendar(long value) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(value);
        Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance().a\u2026 { timeInMillis = value }");
        return calendar;
    }
}
