package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.transformer;

import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasmeasmodes.MeasModeHelper;

/**
 * Tool class, which allows to specify a string for the limit in an error message. The difference to simple number is, that the units may differ,
 * because the CT primary is defined in mA in RCM mode.
 */
public class LimitStringSupplier {

	private final IMeasMode m_MeasMode;
	private final String m_Unit;

	/**
	 * Constructor
	 *
	 * @param measMode measure mode which is needed in the transformer is stored
	 * @param unitForFailMsg unit for the value, which is not AC
	 */
	public LimitStringSupplier(IMeasMode measMode, String unitForFailMsg) {
		m_MeasMode = measMode;
		m_Unit = unitForFailMsg;
	}

	public String getLimitStringForFailMsg(double limit) {
		// In RCM 20 mA mode the limit is scaled by 1000 for display, so the lower limit 0.001
		// prints as "1 mA". %.0f rounds the result to a whole number.
		double factorForDisplay = MeasModeHelper.isMeasModeRCM20mA(m_MeasMode) ? 1000.0 : 1.0;
		return String.format("%.0f %s", limit * factorForDisplay, m_Unit);
	}
}
