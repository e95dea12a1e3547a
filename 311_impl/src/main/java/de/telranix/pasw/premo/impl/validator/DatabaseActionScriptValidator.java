/*
 * Maps a database action script key to the lowest edition allowed to run it and reports whether
 * the project's current edition reaches that level. Unlisted keys fall back to ESSENTIALS after
 * checkThrowNotFoundError, so a run started with "-ea" or with the throw-error system property set
 * to "true" raises IllegalStateException for them instead.
 */
package de.telranix.pasw.premo.impl.validator;

import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IPremoFeatureValidator;
import de.telranix.pasw.premo.spi.IProjectPremoManager;

/**
 * Definition der Premo-Vorraussetzungen für die Datenbankaktionsskripte
 */
public class DatabaseActionScriptValidator extends AbstractValidator implements IPremoFeatureValidator {

	public DatabaseActionScriptValidator(IProjectPremoManager premoManager) {
		super(premoManager);
	}

	@Override
	public boolean validate(String scriptKey) {
		EPremoEdition premoEdition = null;
		// A null key makes this String switch throw NullPointerException, and matching is exact
		// and case-sensitive.
		switch(scriptKey) {
			/**
			 * Standard oder höher Edition
			 */
			case "DeleteAlarmsWithinTimerange":
			case "PurgeDatabase":
			case "SwapDevices":
			case "AccumulateTimebaseOfMeasuringValues":
			case "DeleteValuesPerDevice":
			case "BackupProject":
			case "DeleteMeasuringValues":
			case "RestoreDevices":
			case "DeleteAlarms":
			case "DeleteDevices":
			case "ChangeDbIndexMode":
			case "ExportDevices":
			case "ImportDevices":
			case "ChangeDevices":
				premoEdition = EPremoEdition.STANDARD;
				break;

			/**
			 * Essentials oder höher Edition
			 */
			default:
				premoEdition = EPremoEdition.ESSENTIALS;
				checkThrowNotFoundError(scriptKey);
				break;
		}
		// True when the current edition's value is equal to or above the required one, so a higher
		// value also meets every lower requirement.
		return getCurrentEdition().getEditionValue() >= premoEdition.getEditionValue();
	}

}
