package de.telranix.pasw.device.core.config.ext.api.configuration;

import java.util.function.Supplier;

public enum RcmMeasRangeValues implements IRcmMeasRangeValues {
	MEAS_RANGE_5A(Bundle::RcmMeasRange_MEAS_RANGE_5A),
	MEAS_RANGE_10A(Bundle::RcmMeasRange_MEAS_RANGE_10A),
	MEAS_RANGE_25A(Bundle::RcmMeasRange_MEAS_RANGE_25A),
	MEAS_RANGE_125A(Bundle::RcmMeasRange_MEAS_RANGE_125A);

	private final Supplier<String> m_Translator;

	private RcmMeasRangeValues(Supplier<String> translator) {
		m_Translator = translator;
	}

	/**
	 * The ID is the constant name. The display text comes from the bundle supplier on every call.
	 */
	@Override
	public String getIDString() {
		return this.name();
	}

	@Override
	public String getDisplayString() {
		return m_Translator.get();
	}


	/**
	 * Die Überführung des Shorts in den Enumtyp.
	 *
	 * @param MeasRangeShort Der Measurement-Range als Kurzwert.
	 * @return das korrekte Enumelement zum Wert.
	 */
	public static RcmMeasRangeValues convertMeasRangeShort2MeasRangeElement(short MeasRangeShort) {

		// Codes 0 and 4 both mean 5A, and unknown codes also fall back to 5A.
		final RcmMeasRangeValues MeasRangeElement;

		// MR (0=5A,1=125A,2=25A,3=10A,4=5A)
		switch (MeasRangeShort) {
			case 1:
				MeasRangeElement = MEAS_RANGE_125A;
				break;
			case 2:
				MeasRangeElement = MEAS_RANGE_25A;
				break;
			case 3:
				MeasRangeElement = MEAS_RANGE_10A;
				break;
			case 0:
				/*fall through*/
			case 4:
				/*fall through*/
			default:
				MeasRangeElement = MEAS_RANGE_5A;

		}
		return MeasRangeElement;
	}

	/**
	 * Die Überführung des Enums in den Short-Wert.
	 *
	 * @param MeasRangeElement Der Measurement-Range als vollständiges Enum.
	 * @return der Measurement-Range als Short-Wert, im Fehlerfall 0.
	 */
	public static short convertMeasRangeElement2MeasRangeShort(RcmMeasRangeValues MeasRangeElement) {

		// 5A is always written as 4, never as 0, so a code of 0 read from the device comes back as
		// 4. Null gives 0, which reads back as 5A.
		final short MeasRangeShort;

		// MR (0=5A,1=125A,2=25A,3=10A,4=5A)
		if (MEAS_RANGE_125A.equals(MeasRangeElement)) {
			MeasRangeShort = 1;
		} else if (MEAS_RANGE_25A.equals(MeasRangeElement)) {
			MeasRangeShort = 2;
		} else if (MEAS_RANGE_10A.equals(MeasRangeElement)) {
			MeasRangeShort = 3;
		} else if (MEAS_RANGE_5A.equals(MeasRangeElement)) {
			MeasRangeShort = 4;
		} else {
			MeasRangeShort = 0;
		}
		return MeasRangeShort;
	}
}
