package de.telranix.pasw.device.core.config.ext.api.configuration;

import java.util.function.Supplier;

public enum RcmWarningReportMode implements IRcmWarningReportMode {
	NORMAL(Bundle::RcmWarningThreshold_REPORT_MODE_NORMAL),
	INVERSE(Bundle::RcmWarningThreshold_REPORT_MODE_INVERSE);

	private final Supplier<String> m_Translator;

	private RcmWarningReportMode(Supplier<String> translator) {
		m_Translator = translator;
	}

	/**
	 * The ID is the constant name. The display text is fetched from the bundle on every call.
	 */
	public String getIDString() {
		return this.name();
	}

	public String getDisplayString() {
		return m_Translator.get();
	}


	/**
	 * Die Überführung des Shorts in den Enumtyp.
	 *
	 * @param ReportModeValue Der Wert des Report-Modus.
	 * @return das korrekte Enumelement zum Wert.
	 */
	public static RcmWarningReportMode convertWarningReportModeValueToElement(short ReportModeValue) {
		// Only 1 selects INVERSE; 0 and every other value give NORMAL.
		final RcmWarningReportMode ReportModeElement;
		switch (ReportModeValue) {
			case 0:
				ReportModeElement = NORMAL;
				break;
			case 1:
				ReportModeElement = INVERSE;
				break;
			default:
				ReportModeElement = NORMAL;
		}
		return ReportModeElement;
	}

	/**
	 * Die Überführung des Enums in den Short-Wert.
	 *
	 * @param ReportModeElement das reduzierte Abbild des Short-Wertes.
	 * @return der Short-Wert.
	 */
	public static short convertWarningReportModeElementToValue(RcmWarningReportMode ReportModeElement) {
		// Anything but INVERSE, null included, writes 0, so an unknown value such as 5 comes back
		// as 0.
		final short ReportMode;
		if (RcmWarningReportMode.INVERSE.equals(ReportModeElement)) {
			ReportMode = 1;
		} else {
			ReportMode = 0;
		}
		return ReportMode;
	}
}
