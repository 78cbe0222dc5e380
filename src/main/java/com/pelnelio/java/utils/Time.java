/*
 * Static formatters that turn microsecond event times and millisecond epoch times into text.
 */
package com.pelnelio.java.utils;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * Formats times: event times in microseconds, real times in milliseconds since the epoch.
 */
public class Time {

	/**
	 * Shared by all calls; a DateTimeFormatter is immutable, so one instance serves every thread.
	 */
	private static final DateTimeFormatter REAL_TIME = DateTimeFormatter
			.ofPattern("uuuu-MM-dd HH:mm:ss.SSS 'UTC'").withZone(ZoneOffset.UTC);

	private Time() {
	}

	/**
	 * @return the time in seconds with six decimals, e.g. 1.234567
	 */
	public static String formatMicrosecondTime(long us) {
		// Scale 6 moves the decimal point six places: 1234567 gives 1.234567 and -5 gives
		// -0.000005.
		return BigDecimal.valueOf(us, 6).toPlainString();
	}

	/**
	 * @return the time as hours, minutes and seconds with six decimals, e.g. 1:02:03.000004
	 */
	public static String formatFriendlyMicrosecondTime(long us) {
		// The sign is taken from us and printed once, and hours do not wrap: -1500000 gives
		// -0:00:01.500000.
		long seconds = Math.abs(us / 1000000);
		long micros = Math.abs(us % 1000000);
		return String.format("%s%d:%02d:%02d.%06d", us < 0 ? "-" : "", seconds / 3600, seconds / 60 % 60,
				seconds % 60, micros);
	}

	/**
	 * @return the date and time in UTC, e.g. 2026-01-02 03:04:05.678 UTC
	 */
	public static String formatRealTime(long ms) {
		return REAL_TIME.format(Instant.ofEpochMilli(ms));
	}
}
