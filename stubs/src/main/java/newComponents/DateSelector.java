/*
 * Stand-in for DateSelector of the maker's component library (newComponents), which cannot be had:
 * only the members this program calls, reading dates in the form OldDateSelector shows them.
 */
package newComponents;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers: reading a date from its text and moving a date by days.
 */
public class DateSelector {
	/** The text form of a date, for example 18-12-2026. */
	static final String PATTERN = "dd-MM-yyyy";

	/**
	 * Reads a date written as OldDateSelector.getDateShowable writes it.
	 * @throws ParseException when the text is not such a date, e.g. "31-02-2026" or "20-12-26"
	 */
	public static Date getDate(String text) throws ParseException {
		if (!text.trim().matches("\\d{2}-\\d{2}-\\d{4}"))
			throw new ParseException("Not a date in the form " + PATTERN + ": " + text, 0);
		SimpleDateFormat sdf = new SimpleDateFormat(PATTERN);
		sdf.setLenient(false);
		return sdf.parse(text.trim());
	}

	/**
	 * The same time of day, days later (earlier when days is negative).
	 */
	public static Date getAnotherDate(Date date, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DAY_OF_MONTH, days);
		return cal.getTime();
	}
}
