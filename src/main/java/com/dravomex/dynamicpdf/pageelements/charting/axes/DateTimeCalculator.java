package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.pageelements.charting.DateTimeType;

import java.util.Calendar;

/**
 * Date arithmetic of the date-time axes: the unit that suits a range of dates, the number of units
 * between two dates and the step that keeps an axis at about ten labels.
 */
public class DateTimeCalculator {
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	// the first date and the unit of the axis this calculator lays out
	private Calendar start;
	private DateTimeType usedType;

	/**
	 * Lays an axis out from its first date (now when it has none) to its last in the given unit, or in the one that
	 * suits the range; gives the units between them.
	 */
	float layOut(Calendar first, Calendar last, DateTimeType type) {
		start = first != null ? first : Calendar.getInstance();
		Calendar end = last != null ? last : start;
		usedType = type == null || type == DateTimeType.UNDEFINED ? getDateTimeType(start, end) : type;
		return getDifference(end, start, usedType);
	}

	/** The unit of the laid-out axis. */
	DateTimeType getUsedType() {
		return usedType;
	}

	/** The whole number of units between the labels of an axis: the set interval, else about ten steps over the units. */
	float getInterval(float units, float interval, boolean set) {
		return Math.max(1, Math.round(set ? interval : units >= 10 ? getStepSize(units) : 1));
	}

	/** The position of a date in units from the first date of the laid-out axis. */
	float getPosition(Calendar date) {
		return getDifference(date, start, usedType);
	}

	/** The date a number of units after the first date of the laid-out axis. */
	Calendar getDate(int units) {
		return add(start, usedType, units);
	}

	/** The Calendar field of a unit. */
	public int getCalendarField(DateTimeType type) {
		switch (type.getValue()) {
		case DateTimeType.VAR_YEAR:
			return Calendar.YEAR;
		case DateTimeType.VAR_MONTH:
			return Calendar.MONTH;
		case DateTimeType.VAR_HOUR:
			return Calendar.HOUR_OF_DAY;
		case DateTimeType.VAR_MINUTE:
			return Calendar.MINUTE;
		case DateTimeType.VAR_SECOND:
			return Calendar.SECOND;
		default:
			return Calendar.DAY_OF_MONTH;
		}
	}

	/** The unit that suits the range between two dates: years from two years, months from two months, days from a day, and so on. */
	public DateTimeType getDateTimeType(Calendar first, Calendar second) {
		if (first == null || second == null) {
			return null;
		}
		long span = Math.abs(first.getTimeInMillis() - second.getTimeInMillis());
		if (span >= 730 * DAY_MILLIS) {
			return DateTimeType.YEAR;
		}
		if (span >= 60 * DAY_MILLIS) {
			return DateTimeType.MONTH;
		}
		if (span >= DAY_MILLIS) {
			return DateTimeType.DAY;
		}
		if (span >= 60 * 60 * 1000L) {
			return DateTimeType.HOUR;
		}
		if (span >= 60 * 1000L) {
			return DateTimeType.MINUTE;
		}
		return DateTimeType.SECOND;
	}

	/** A date counted in units from a fixed origin, so that two counts subtract to the units between them. */
	public int getFieldValue(DateTimeType type, Calendar date, String format) {
		if (type == null) {
			type = DateTimeType.DAY;
		}
		long local = date.getTimeInMillis() + date.get(Calendar.ZONE_OFFSET) + date.get(Calendar.DST_OFFSET);
		switch (type.getValue()) {
		case DateTimeType.VAR_YEAR:
			return date.get(Calendar.YEAR);
		case DateTimeType.VAR_MONTH:
			return date.get(Calendar.YEAR) * 12 + date.get(Calendar.MONTH);
		case DateTimeType.VAR_HOUR:
			return (int) Math.floorDiv(local, 60 * 60 * 1000L);
		case DateTimeType.VAR_MINUTE:
			return (int) Math.floorDiv(local, 60 * 1000L);
		case DateTimeType.VAR_SECOND:
			return (int) Math.floorDiv(local, 1000L);
		default:
			return (int) Math.floorDiv(local, DAY_MILLIS);
		}
	}

	/** The units from the second date to the first. */
	public float getDifference(Calendar first, Calendar second, DateTimeType type) {
		return getFieldValue(type, first, null) - getFieldValue(type, second, null);
	}

	/** The Calendar field of a unit when a label format shows it, else -1. */
	public int getLabelCalendarField(DateTimeType type, String format) {
		if (type == null || format == null) {
			return -1;
		}
		String letters = "yMdHms";
		char letter = letters.charAt(Math.min(type.getValue(), letters.length() - 1));
		return format.indexOf(letter) >= 0 ? getCalendarField(type) : -1;
	}

	/** The smallest step of 1, 2 or 5 times a power of ten that divides a number of units into ten steps at most. */
	public float getStepSize(float units) {
		float target = units / 10;
		float power = 1;
		while (true) {
			if (power >= target) {
				return power;
			}
			if (2 * power >= target) {
				return 2 * power;
			}
			if (5 * power >= target) {
				return 5 * power;
			}
			power *= 10;
		}
	}

	/** A date moved on by a number of units. */
	Calendar add(Calendar date, DateTimeType type, int units) {
		Calendar result = (Calendar) date.clone();
		result.add(getCalendarField(type), units);
		return result;
	}

	/** The label format used when none is set. */
	String getDefaultFormat(DateTimeType type) {
		switch (type.getValue()) {
		case DateTimeType.VAR_YEAR:
			return "yyyy";
		case DateTimeType.VAR_MONTH:
			return "MMM yyyy";
		case DateTimeType.VAR_HOUR:
		case DateTimeType.VAR_MINUTE:
			return "HH:mm";
		case DateTimeType.VAR_SECOND:
			return "HH:mm:ss";
		default:
			return "dd MMM";
		}
	}
}
