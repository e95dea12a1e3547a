package de.telranix.pasw.premo.impl.validator;

import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IPremoFeatureValidator;
import de.telranix.pasw.premo.spi.IProjectPremoManager;

/**
 * Prüft für die Emitter aus dem PaSW alarmbase Plugin ob alle notwendigen PreMo-Vorraussetzungen erfüllt sind.
 */
public class AlarmBaseValidator extends AbstractValidator implements IPremoFeatureValidator {

	public AlarmBaseValidator(IProjectPremoManager premoManager) {
		super(premoManager);
	}

	@Override
	public boolean validate(String alarmEmitterName) {
		EPremoEdition premoEdition = null;
		// A null name makes the String switch throw NullPointerException before any lookup.
		switch(alarmEmitterName) {
			/**
			 * Standard oder höher Edition
			 */
			case "Alarm.Emitter.NoConnectivityCheck":
				premoEdition = EPremoEdition.STANDARD;
				break;

			/**
			 * Expert oder höher Edition
			 */
			case "Alarm.Emitter.OnlineValueCheck":
			case "Alarm.Emitter.DeviceSyncCheck":
			case "Alarm.Emitter.DeviceTransientEventCheck":
			case "Alarm.Emitter.HistBoundaryCheck":
			case "Alarm.Emitter.HistConsumptionCheck":
			case "Alarm.Emitter.LastValueCheck":
				premoEdition = EPremoEdition.EXPERT;
				break;

			/**
			 * Essentials oder höher Edition
			 */
			default:
				premoEdition = EPremoEdition.ESSENTIALS;
				// Unknown emitters need only ESSENTIALS; in strict mode the call throws instead,
				// flagging an emitter missing from this list.
				checkThrowNotFoundError(alarmEmitterName);
				break;
		}

		// Allowed when the active edition's value is at least the required one.
		return getCurrentEdition().getEditionValue() >= premoEdition.getEditionValue();
	}
}
