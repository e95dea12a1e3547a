package de.telranix.pasw.device.core.config.ext.api.configuration.payrollrelevant;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/**
 * Liefert payroll(Abrechnungs)-relevante Parameter des Messgerätes.
 */
public interface IPayrollRelevantInformations
extends IConfigurationItem
{
	/**
	 * Property key for the calibration term of the last year, the element value is given as String.
	 */
	String PROP_CALIBRATION_TERM = "CALIBRATION_TERM";

	/**
	 * Property key for the market location ID of the device, the element value is given as String.
	 */
	String PROP_MARKET_LOCATION_ID = "MARKET_LOCATION_ID";

	/**
	 * @return "Eichfrist z.J. z. Z."
	 */
	Element<String> getCalibrationTermLastYear();

	/**
	 * @return "Marktlokationsnummer"
	 */
	Element<String> getMarketLocationID();

}
