package com.peltalio.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as the server writes them: "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Now, e.g. "2016-03-08 14:05:09"; sent as optime.
	 */
	public static String getCurrentDate() {
		// A new SimpleDateFormat is built per call because one instance cannot be shared between
		// threads. It uses the device's default time zone.
		return new SimpleDateFormat(FORMAT).format(new Date());
	}

	/**
	 * Epoch milliseconds to a date string.
	 */
	public static String getDateToString(long time) {
		return new SimpleDateFormat(FORMAT).format(new Date(time));
	}

	/**
	 * A date string to epoch milliseconds; 0 when it cannot be read, which a countdown treats as
	 * already over.
	 */
	public static long getStringToDate(String time) {
		try {
			return new SimpleDateFormat(FORMAT).parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			// Callers must expect 0 for any text that does not start in FORMAT.
			return 0;
		}
	}

}
