/*
 * Stand-in for OldDateSelector of the maker's component library (newComponents), which cannot be
 * had: only the member this program calls.
 */
package newComponents;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows dates as text.
 */
public class OldDateSelector {
	/**
	 * The date as DateSelector.getDate reads it back, e.g. 18-12-2026; the text has no character
	 * that a file name cannot hold.
	 */
	public static String getDateShowable(Date date) {
		return new SimpleDateFormat(DateSelector.PATTERN).format(date);
	}
}
