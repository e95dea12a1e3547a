package de.telranix.pasw.premo.impl.validator;

import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IPremoFeatureValidator;
import de.telranix.pasw.premo.spi.IProjectPremoManager;

/**
 * Definition der Premo-Vorraussetzungen für die notwendige PaSW Editionen der Geräte
 */
public class DeviceValidator extends AbstractValidator implements IPremoFeatureValidator {

	public DeviceValidator(IProjectPremoManager premoManager) {
		super(premoManager);
	}

	@Override
	public boolean validate(String deviceName) {
		EPremoEdition premoEdition = null;
		// Names are matched exactly, including spaces and case; null throws NullPointerException.
		switch(deviceName) {
			/**
			 * Standard oder höher Edition
			 */
			case "Virtual Device":
			case "extern-values-device":
				premoEdition = EPremoEdition.STANDARD;
				break;

			/**
			 * Expert oder höher Edition
			 */
			case "Generic modbus device":
			case "Generic OPC-UA client":
			case "Generic OPC-UA client Group":
				premoEdition = EPremoEdition.EXPERT;
				break;

			/**
			 * Essentials oder höher Edition
			 */
			default:
				// Unlike the other validators, unknown devices never reach the not-found check, so
				// any unlisted device silently needs only ESSENTIALS.
				premoEdition = EPremoEdition.ESSENTIALS;
				break;
		}
		return getCurrentEdition().getEditionValue() >= premoEdition.getEditionValue();
	}

}
