/*
 * Maps a GridVis report name to the minimum edition it needs and compares that with the project's
 * current edition. Names fall into STANDARD, EXPERT and explicitly listed ESSENTIALS groups, and
 * "dataexport-uploader" is kept apart but also needs EXPERT. Unlisted names default to ESSENTIALS,
 * and those not starting with "gex" go through checkThrowNotFoundError.
 */
package de.telranix.pasw.premo.impl.validator;

import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IPremoFeatureValidator;
import de.telranix.pasw.premo.spi.IProjectPremoManager;

/**
 * Definition der Premo-Vorraussetzungen für die verfügbaren Reports in GV
 */
public class GridVisScriptValidator extends AbstractValidator implements IPremoFeatureValidator {

	public GridVisScriptValidator(IProjectPremoManager premoManager) {
		super(premoManager);
	}

	@Override
	public boolean validate(String reportName) {
		EPremoEdition premoEdition = null;
		switch(reportName) {
			/**
			 * Standard oder höher Edition
			 */
			case "hore-Hore":
			case "let-Let":
			case "aure-AuRe":
			case "enre-Enre":
			case "EnergyReport-LastWithCurrentYearComparison":
			case "pqdevices-PQDevices":
			case "pqheatmap-PQHeatmap":
			case "pqmatrix-PQMatrix":
			case "pqtable-PQTable":
			case "zsg-Zsg":
			case "Extended Cost Report":
			case "nequal-export-NeQualExport":
				premoEdition = EPremoEdition.STANDARD;
				break;

			/**
			 * Expert oder höher Edition
			 */
			case "comtrade-comtrade":
			case "mscons-mscons":
				premoEdition = EPremoEdition.EXPERT;
				break;

			/**
			 * Essentials oder höher Edition(sind in der Liste)
			 */
			case "FreeRangeEnergyReport":
			case "epve-v2-csv":
			case "mexpv2-MExpV2":
			case "Enhanced Power Quality Report":
			case "Messwerte.Export":
			case "Consumption Export":
			case "SimpleVoltage":
			case "EN50160 2019":
			case "EN50160 2016":
			case "EN50160":
			case "en61000_2_4":
			case "rcm-Rcm":
			case "lare-Lare":
			case "EnergyExport":
			case "ReZaTest-New":
			case "teex-TeEx":
			case "decoex-DeviceConfigExport":
				// These names get the same edition as the default branch, but matching them here
				// keeps them from reaching checkThrowNotFoundError.
				premoEdition = EPremoEdition.ESSENTIALS;
				break;

			/**
			 * Spezielle Behandlung
			 */
			case "dataexport-uploader":
				premoEdition = EPremoEdition.EXPERT;
				break;

			default:
				premoEdition = EPremoEdition.ESSENTIALS;
				// The name is lower-cased before the prefix test, so "GEX-Report" and "gex-report"
				// both skip the not-found check and are allowed at ESSENTIALS.
				if (!reportName.toLowerCase().startsWith("gex")) { //$NON-NLS-1$
					checkThrowNotFoundError(reportName);
				}
				break;
		}
		return getCurrentEdition().getEditionValue() >= premoEdition.getEditionValue();
	}

}
