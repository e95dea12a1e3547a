/*
 * Shifts a RestDate's preset time by relative offsets read from its date string, each a sign,
 * digits and a RelativeChunk name. All offsets are added to one calendar taken from the date, and
 * the result is written back after each step, so offsets accumulate from left to right.
 */
package de.telranix.pasw.rest.common.types;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RelativeConverterImpl implements RestDate.Converter {

	// optional sign, amount and RelativeChunk name
	static private final Pattern g_Pattern = Pattern.compile("([\\+\\-]?)(\\d+)([\\p{Upper}_]+)");

	public RelativeConverterImpl() {
	}

	public void parse(RestDate date) {
		String dateStr = date.getDateString();
		Calendar cal = date.getDateInternal();
		Matcher matcher = g_Pattern.matcher(dateStr);
		// find() skips text between matches without error.
		while (matcher.find()) {

			try {
				boolean positive;
				{
					String signum = matcher.group(1);
					if ("-".equals(signum)) {
						positive = false;
					} else positive = true;
				}

				int amount;
				{
					String digits = matcher.group(2);
					amount = Integer.parseInt(digits);
				}

				RelativeChunk timeChunk;
				{
					timeChunk = RelativeChunk.valueOf(matcher.group(3));
				}

				// A missing or "+" sign counts as positive, e.g. "-5" followed by a chunk name
				// adds -5 units of that chunk's calendar field.
				cal.add(timeChunk.getCalContant(), (positive ? 1 : -1) * amount);

				date.setTimeAsCalendar(cal);

			} catch (NumberFormatException e) {
				// The pattern admits only digits, so this fires when the number is too large for
				// an int.
				throw new IllegalStateException("Can't parse relative part, no number:" + matcher.group(0), e);
			} catch (IllegalArgumentException e) {
				// Caught after NumberFormatException, its subclass; here valueOf rejected a name
				// that is no RelativeChunk constant.
				throw new IllegalStateException("Can't parse relative part, unkown type:" + matcher.group(0), e);
			}
		}

	}

}
