package de.telranix.pasw.device.core.config.ext.api.configuration;

import java.util.function.Supplier;

public enum RcmCheckTimeIntervalValues implements IRcmCheckTimeIntervalValues {

	NO_TIME_INTERVAL(Bundle::CheckTimeInterval_NO_TIME_INTERVAL),
	ONE_MONTH(Bundle::CheckTimeInterval_ONE_MONTH),
	THREE_MONTHS(Bundle::CheckTimeInterval_THREE_MONTHS),
	SIX_MONTHS(Bundle::CheckTimeInterval_SIX_MONTHS),
	ONE_YEAR(Bundle::CheckTimeInterval_ONE_YEAR);

	private final Supplier<String> m_Translator;

	private RcmCheckTimeIntervalValues(Supplier<String> translator) {
		m_Translator = translator;
	}

	/**
	 * Die Überführung des Intervallwerts in den Enumtyp.
	 *
	 * @param checkTimeInterval Der Test-Interval in Monaten.
	 * @return das korrekte Enumelement zum Wert.
	 */
	public static RcmCheckTimeIntervalValues convertRcmCheckInterval2TestIntervalValue(int checkTimeInterval) {
		// The input is in months. Only 1, 3, 6 and 12 map to an interval; any other value,
		// including 0 and negatives, gives NO_TIME_INTERVAL.
		final RcmCheckTimeIntervalValues testIntervalValue;
		switch (checkTimeInterval) {
			case 1:
				testIntervalValue = ONE_MONTH;
				break;
			case 3:
				testIntervalValue = THREE_MONTHS;
				break;
			case 6:
				testIntervalValue = SIX_MONTHS;
				break;
			case 12:
				testIntervalValue = ONE_YEAR;
				break;
			default:
				testIntervalValue = NO_TIME_INTERVAL;
		}
		return testIntervalValue;
	}

	/**
	 * Die Überführung des Enums in den Intervallwert in Monaten.
	 *
	 * @param checkTimeInterval das reduzierte Abbild des Intervallwerts.
	 * @return der Intervallwert, 0 wenn kein Intervall zugeordnet ist.
	 */
	public static int convertRcmCheckIntervalValue2TestInterval(IRcmCheckTimeIntervalValues checkTimeInterval) {
		// This is the inverse of the mapping above. NO_TIME_INTERVAL, null and any other
		// IRcmCheckTimeIntervalValues implementation give 0, which converts back to
		// NO_TIME_INTERVAL.
		final int testInterval;
		if (RcmCheckTimeIntervalValues.ONE_MONTH.equals(checkTimeInterval)) {
			testInterval = 1;
		} else if (RcmCheckTimeIntervalValues.THREE_MONTHS.equals(checkTimeInterval)) {
			testInterval = 3;
		} else if (RcmCheckTimeIntervalValues.SIX_MONTHS.equals(checkTimeInterval)) {
			testInterval = 6;
		} else if (RcmCheckTimeIntervalValues.ONE_YEAR.equals(checkTimeInterval)) {
			testInterval = 12;
		} else {
			testInterval = 0;
		}
		return testInterval;
	}

	/**
	 * The ID is the constant name, so renaming a constant changes its ID.
	 */
	@Override
	public final String getIDString() {
		return this.name();
	}

	@Override
	public final String getDisplayString() {
		return this.m_Translator.get();
	}

}
